/*
 * Shows one multiplexer output's PID remapping settings: a top row of input source, packet length
 * and max bit rate controls, a tree of input channels, and a PID filter table pane.
 * displayPIDRemappingInfo moves the work onto the event dispatch thread. It then fills the top row
 * from the output channel parameters and keeps only the inputs whose channel equals the input
 * source. It rebuilds the tree from those inputs and hands the output's filter PID list to the
 * table pane. A user change of input source is passed to PIDRemappingHandle only when it differs
 * from curInputSource. The filtered input list is shared with the table pane through
 * getMuxInputInfos.
 */
package com.cysavo.app.content.agent3800EC.contentui;

import com.cysavo.app.content.agent3800EC.contentui.listener.PIDRemappingHandle;
import com.cysavo.app.content.agent3800EC.service.interfaces.EC3800AgentDelegateServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.content.interfaces.CompoundProgramBeanIF;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;
import com.cysavo.content.device.ui.MuxInfoPane;
import com.cysavo.content.device.ui.ProgramTreeCellRenderer;
import com.cysavo.content.device.ui.listener.ProgramTreeEvent;
import com.cysavo.content.device.ui.model.TsInTreeModel;
import com.cysavo.tsDispose.AgentChannelManager;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.MuxInChnParameterInfo;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutChnParameterInfo;
import com.cysavo.tsDispose.program.MuxOutChnProgramInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

public class IM3000PIDRemappingPane extends MuxInfoPane {
	
	private static final long serialVersionUID = 1L;
	
	private NComboBox jcbInputSource;
	private IM3000PIDRemappingTablePane pidRemappingTablePane;
	private PIDRemappingHandle pidRemappingHandle;

	/**
	 * Holds only the inputs of the current input source; getMuxInputInfos returns this same
	 * instance, so it is cleared and refilled in place rather than replaced.
	 */
	private List<MuxInputInfo> curMuxInputInfos = new ArrayList<MuxInputInfo>();
	/**
	 * Last input source seen, -1 until one is set; itemStateChanged compares against it so that
	 * reselecting the same source does nothing.
	 */
	private int curInputSource = -1;

	public IM3000PIDRemappingPane(EC3800AgentDelegateServiceIF agentServiceIF) {
		// The service is stored before buildUI, and the renderer and listeners are attached last,
		// after tsInTree and jcbInputSource exist.
		this.agentServiceIF = agentServiceIF;
		buildUI();
		initTreeCellRenderer();
		initListener();
	}

	private void initListener() {
		ProgramTreeEvent treeEvent = new ProgramTreeEvent(this);
		tsInTree.addMouseListener(treeEvent);
		
		// The handle is created before the item listener is registered, so an item event never
		// finds it null; the combo items added earlier in buildTopPane fire no events here.
		pidRemappingHandle = new PIDRemappingHandle(this);
		jcbInputSource.addItemListener(this);
	}
	
	/**
	 * All six cells sit in row 0: labels at gridx 0, 2 and 4, each followed by its control, which
	 * fills the remaining fields jcbPacketLength and jtfOutTotalBitRate.
	 */
	protected NPanel buildTopPane() {
		StringBuilder sb = new StringBuilder();

		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;

		NLabel jlInputSource = new NLabel(LanguageProSet.getInstance().getLanProperty("Input Source"),
				SwingConstants.LEFT);
		jlInputSource.setPreferredSize(new Dimension(120, 20));
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlInputSource, c);

		jcbInputSource = new NComboBox();
		jcbInputSource.setPreferredSize(new Dimension(120, 20));
		// Item order is a contract with getInputSource and setInputSource: index 0 means input
		// source 0 and index 1 means input source 1.
		jcbInputSource.addItem("IP Input");
		jcbInputSource.addItem("ASI Input");
		c.gridx = 1;
		pane.add(jcbInputSource, c);

		NLabel jlPacketLength = new NLabel(LanguageProSet.getInstance().getLanProperty("Packet Length"),
				SwingConstants.LEFT);
		jlPacketLength.setPreferredSize(new Dimension(120, 20));
		c.gridx = 2;
		pane.add(jlPacketLength, c);

		jcbPacketLength = new NComboBox();
		// Index order is a contract with getPacketLength and setPacketLength, where index 0
		// ("188") maps to code 1 and index 1 ("204") maps to code 0.
		jcbPacketLength.addItem("188");
		jcbPacketLength.addItem("204");
		jcbPacketLength.setPreferredSize(new Dimension(120, 20));
		c.gridx = 3;
		pane.add(jcbPacketLength, c);

		sb.append(LanguageProSet.getInstance().getLanProperty("Max Bit Rate"));
		sb.append("(Kbps)");
		sb.trimToSize();
		NLabel jlOutBitRate = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlOutBitRate.setPreferredSize(new Dimension(120, 20));
		c.gridx = 4;
		pane.add(jlOutBitRate, c);
		jtfOutTotalBitRate = new NTextField();
		jtfOutTotalBitRate.setPreferredSize(new Dimension(120, 20));
		c.gridx = 5;
		pane.add(jtfOutTotalBitRate, c);

		pane.setBorder(BorderFactory.createTitledBorder(""));
		return pane;
	}
	
	protected NPanel buildTSInfoPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;

		c.gridx = 0;
		c.gridy = 0;

		// The input tree goes on the left and the PID table on the right, both with the same
		// preferred size.
		NScrollPane jspTSInPane = buildTsInPane();
		jspTSInPane.setPreferredSize(new Dimension(380, 400));
		pane.add(jspTSInPane, c);

		c.gridx = 1;
		NPanel pidFilterTablePane = buildPidFilterTablePane();
		pidFilterTablePane.setPreferredSize(new Dimension(380, 400));
		pane.add(pidFilterTablePane, c);

		return pane;

	}

	protected NPanel buildPidFilterTablePane() {
		pidRemappingTablePane = new IM3000PIDRemappingTablePane(this);
		return pidRemappingTablePane;
	}
	
	protected void initTreeCellRenderer() {
		ProgramTreeCellRenderer treeCellRenderer = new ProgramTreeCellRenderer(this);
		tsInTree.setCellRenderer(treeCellRenderer);
	}
	
	public void itemStateChanged(ItemEvent e) {
		Object o = e.getSource();
		int stateChange = e.getStateChange();
		// A combo switch fires DESELECTED for the old item and SELECTED for the new one; only the
		// latter is handled, so switching from IP to ASI reaches the handle once, with 1.
		if (jcbInputSource == o && stateChange == ItemEvent.SELECTED) {
			int inputSource = getInputSource();
			if (inputSource != curInputSource) {
				pidRemappingHandle.inputSourceChanged(inputSource);
				curInputSource = inputSource;
			}
		}
	}

	public void addCombinedProgramInfos(List<ProgramInfo> combinedProgramInfos) {
	}

	public void displayPIDRemappingInfo(final List<MuxInputInfo> muxInputInfos, final MuxOutputInfo muxOutputInfo) {
		try {
			if (SwingUtilities.isEventDispatchThread())
				setPIDRemappingInfo(muxInputInfos, muxOutputInfo);
			else {
				Runnable runnable = new Runnable() {
					public void run() {
						// This re-entry now runs on the event dispatch thread, so it takes the
						// direct branch; failures are printed, not rethrown.
						displayPIDRemappingInfo(muxInputInfos, muxOutputInfo);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setPIDRemappingInfo(List<MuxInputInfo> muxInputInfos, MuxOutputInfo muxOutputInfo) {
		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();

		int packetLength = muxOutChnParameterInfo.getPackageLength();
		setPacketLength(packetLength);

		int outTotalBitRate = muxOutChnParameterInfo.getTotalBitRate();
		setOutTotalBitRate(outTotalBitRate, 50000);

		// The input source is set before displayMuxInputInfos because that call keeps only the
		// inputs whose channel matches this value.
		int inputSource = muxOutChnParameterInfo.getInputSource();
		setInputSource(inputSource);

		displayMuxInputInfos(muxInputInfos, inputSource);
		displayMuxOutputInfo(muxOutputInfo);
	}

	public int getInputSource() {
		// Returns -1 while the combo is disabled; otherwise index 1 gives 1 and every other index,
		// including -1 for no selection, gives 0.
		int inputSource = -1;
		if (jcbInputSource.isEnabled()) {
			int selectedIndex = jcbInputSource.getSelectedIndex();
			switch (selectedIndex) {
			case 1:
				inputSource = 1;
				break;
			default:
				inputSource = 0;
				break;
			}
		}
		return inputSource;
	}

	private void setInputSource(int inputSource) {
		// A negative source only disables the combo and leaves the selection and curInputSource
		// unchanged.
		if (inputSource < 0) {
			jcbInputSource.setEnabled(false);
		} else {
			// curInputSource is updated before setSelectedIndex, so the resulting SELECTED event
			// finds no change while the combo is enabled and does not call the handle. Any value
			// other than 1, such as 2, selects index 0.
			curInputSource = inputSource;
			switch (inputSource) {
			case 1:
				jcbInputSource.setSelectedIndex(1);
				break;
			default:
				jcbInputSource.setSelectedIndex(0);
				break;
			}
			jcbInputSource.setEnabled(true);
		}
	}

	public int getPacketLength() {
		// The mapping is inverted: "188" at index 0 returns 1 and "204" at index 1 returns 0,
		// while a disabled combo returns -1.
		int packetLength = -1;
		if (jcbPacketLength.isEnabled()) {
			int selectedIndex = jcbPacketLength.getSelectedIndex();
			switch (selectedIndex) {
			case 1:
				packetLength = 0;
				break;
			default:
				packetLength = 1;
				break;
			}
		}
		return packetLength;
	}

	private void setPacketLength(int packetLength) {
		// Mirrors getPacketLength: 0 selects "204", any other non-negative value selects "188", so
		// setPacketLength(1) followed by getPacketLength returns 1.
		if (packetLength < 0) {
			jcbPacketLength.setEnabled(false);
		} else {
			switch (packetLength) {
			case 0:
				jcbPacketLength.setSelectedIndex(1);
				break;
			default:
				jcbPacketLength.setSelectedIndex(0);
				break;
			}
			jcbPacketLength.setEnabled(true);
		}
	}

	public void displayMuxInputInfos(final List<MuxInputInfo> muxInputInfos, final int inputSource) {
		try {
			if (SwingUtilities.isEventDispatchThread())
				setMuxInputInfos(muxInputInfos, inputSource);
			else {
				Runnable runnable = new Runnable() {
					public void run() {
						displayMuxInputInfos(muxInputInfos, inputSource);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setMuxInputInfos(List<MuxInputInfo> muxInputInfos, int inputSource) {
		// Example: inputs on channels 0, 1 and 0 with inputSource 0 leave two entries in the list.
		curMuxInputInfos.clear();
		for (MuxInputInfo muxInputInfo : muxInputInfos) {
			int channel = muxInputInfo.getChannel();
			if (channel == inputSource) {
				curMuxInputInfos.add(muxInputInfo);
			}
		}
		// The tree is rebuilt before the one-argument setMuxInputInfos receives the filtered list,
		// because setMuxInputInfo finds each input's node in the tree by channel.
		buildInputTreeNode(curMuxInputInfos);
		setMuxInputInfos(curMuxInputInfos);
	}

	private void buildInputTreeNode(List<MuxInputInfo> muxInputInfos) {
		// The old nodes are removed first, so each call rebuilds the tree with one channel node
		// per input given; expandRow(0) then opens the first visible row.
		removeAllNodes4InTree();
		TsInTreeModel tsInTreeModel = (TsInTreeModel) tsInTree.getModel();
		for (MuxInputInfo muxInputInfo : muxInputInfos) {
			MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
			tsInTreeModel.insertInputChannelNode(muxInChnParameterInfo);
		}
		tsInTree.expandRow(0);
	}

	protected void setMuxInputInfo(MuxInputInfo muxInputInfo) {
		int channel = muxInputInfo.getChannel();

		TsInTreeModel tsInTreeModel = (TsInTreeModel) tsInTree.getModel();
		// An input whose channel has no node in the tree is skipped without error.
		DefaultMutableTreeNode inputChannelNode = tsInTreeModel.findInputChannelNodeBy(channel);
		if (inputChannelNode != null) {
			setMuxInputInfo(muxInputInfo, inputChannelNode);
		}
	}
	
	protected void setMuxOutputInfo(MuxOutputInfo muxOutputInfo) {
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		List<AgentPIDInfoMapping> filterPidInfos = muxOutChnProgramInfo.getFilterPidInfos();
		// The table pane stores clones of these entries, so later edits in the table leave this
		// output object's list untouched.
		pidRemappingTablePane.displayFilterPidInfos(filterPidInfos);
	}

	public List<MuxInputInfo> getMuxInputInfos() {
		return curMuxInputInfos;
	}

	public IM3000PIDRemappingTablePane getPidRemappingTablePane() {
		return pidRemappingTablePane;
	}

	public EC3800AgentDelegateServiceIF getAgentServiceIF() {
		// The cast matches the type stored by the constructor.
		return (EC3800AgentDelegateServiceIF) agentServiceIF;
	}

	public AgentChannelManager getAgentChannelManager() {
		return null;
	}

	public ProgramChooseInfoIF getProgramChooseInfoIF() {
		return null;
	}

	public CompoundProgramBeanIF getCompoundProgramBeanIF() {
		return null;
	}

}
