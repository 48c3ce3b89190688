/*
 * Builds and drives a Swing pane for a still-picture multiplexer: an input tree with Tuner and ASI
 * channel nodes, an output tree of programs with still-picture check boxes, an SDT table, and a
 * row of action buttons. The constructor requires a fixed order: build the widgets, add the two
 * input channel nodes, register listeners, then fill everything from the
 * TM1300StillPictureMuxInfoBean. Button and check box events are forwarded to a MuxInfoHandle, and
 * program add and remove go to AddProgram4MuxOut and RemoveProgram4Mux. Later property changes
 * from the bean refresh the output tree, the Remove CAT box and the video PID field. Display
 * updates that start off the event dispatch thread are queued onto it, and every read of output
 * data uses the first MuxOutputInfo of the bean.
 */
package com.cysavo.app.content.agent1300TMStillPicture.contentui;

import com.cysavo.app.content.agent1300TMStillPicture.contentmodel.TM1300StillPictureMuxInfoBean;
import com.cysavo.app.content.agent1300TMStillPicture.contentui.listener.AddProgram4MuxOut;
import com.cysavo.app.content.agent1300TMStillPicture.contentui.listener.MuxInfoHandle;
import com.cysavo.app.content.agent1300TMStillPicture.contentui.listener.RemoveProgram4Mux;
import com.cysavo.app.content.agent1300TMStillPicture.contentui.model.Sdt2TableModel;
import com.cysavo.app.content.agent1300TMStillPicture.service.interfaces.TM1300StillPictureAgentDelegateServiceIF;
import com.cysavo.app.content.agent1300TMStillPicture.tsDispose.TM1300StillPictureAgentChannelManager;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.content.interfaces.CompoundProgramBeanIF;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;
import com.cysavo.content.device.ui.MuxInfoPane;
import com.cysavo.content.device.ui.listener.ProgramTreeSelectionEventTest;
import com.cysavo.content.device.ui.model.TsInTreeModel;
import com.cysavo.content.device.ui.model.TsOutTreeModel;
import com.cysavo.si.ui.SiEditPane;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutChnParameterInfo;
import com.cysavo.tsDispose.program.MuxOutChnProgramInfo;
import com.cysavo.tsDispose.program.MuxOutTableHeaderInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NCheckBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Trees, buttons, jcbRemoveCA, treeChannelNodes, addProgramInfo and muxOutputInfo are not declared
 * here; they come from MuxInfoPane.
 */
public class TM1300StillPictureMuxInfoPane extends MuxInfoPane{

	private static final long serialVersionUID = 1L;

	/**
	 * Maps each "Still Picture ON" node of the output tree to its CheckBoxState; it is filled only
	 * in addOutProgramToTree.
	 */
	private Map<DefaultMutableTreeNode, Object> hm = new HashMap<DefaultMutableTreeNode, Object>();

	private TM1300StillPictureMuxInfoBean muxInfoBean;

	private TM1300StillPictureAgentDelegateServiceIF agentServiceIF;

	private MuxInfoHandle muxOutInfoHandle;

	private NButton jbAudioPID;

	private NButton jbPIDFilter;

	private NButton jbSdtShow;

	private NButton jbSdtApply;

	/**
	 * Slot 0 holds the Tuner input node and slot 1 the ASI input node, set by buildInTreeNode; any
	 * other channel index used with it throws ArrayIndexOutOfBoundsException.
	 */
	private DefaultMutableTreeNode[] channelNodes = new DefaultMutableTreeNode[2];

	private NNumberField jnfVideoPid;

	private NTable sdtSetupTable;

	/**
	 * Read only by buildInTreeNode; rows 2 and 3 supply the channel index 1 or 0 that becomes the
	 * slot in channelNodes.
	 */
	private Object[][] channelNodesString = { { "Tuner", 17 }, { "ASI", 18 }, { 1, "ASI" },
	        { 0, "Tuner" } };

	/**
	 * buildUI must come first because initListener registers on buttons it creates, and
	 * buildInTreeNode must fill channelNodes before displayValues hangs programs under them.
	 */
	public TM1300StillPictureMuxInfoPane(TM1300StillPictureMuxInfoBean muxInfoBean,
	        TM1300StillPictureAgentDelegateServiceIF agentServiceIF) {
		this.muxInfoBean = muxInfoBean;
		this.agentServiceIF = agentServiceIF;
		buildUI();
		buildInTreeNode();
		initListener();
		displayValues();
	}

	private void initListener() {
		// The pane itself is the property, action and item listener, so every event ends up in
		// propertyChange, actionPerformed or itemStateChanged below.
		muxInfoBean.addPropertyChangeListener(this);
		// One listener object handles both selection and expansion events of the output tree.
		ProgramTreeSelectionEventTest tsOutTreeevent = new ProgramTreeSelectionEventTest();
		tsOutTree.addTreeSelectionListener(tsOutTreeevent);
		tsOutTree.addTreeExpansionListener(tsOutTreeevent);
		addProgramInfo = new AddProgram4MuxOut(this);
		jbAdd.addActionListener(addProgramInfo);
		RemoveProgram4Mux removeProgramListener = new RemoveProgram4Mux(this);
		jbRemove.addActionListener(removeProgramListener);
		// The handle must exist before any button can fire, since actionPerformed and
		// itemStateChanged call it without a null check.
		muxOutInfoHandle = new MuxInfoHandle(this);
		jbApply.addActionListener(this);
		jbRefresh.addActionListener(this);
		jbEditPsiSi.addActionListener(this);
		jbSdtShow.addActionListener(this);
		jbSdtApply.addActionListener(this);
		jbAudioPID.addActionListener(this);
		jbPIDFilter.addActionListener(this);
		jcbRemoveCA.addItemListener(this);
	}

	private void displayValues() {
		// Without a bean nothing is shown, and the trees keep only their channel nodes.
		if (muxInfoBean == null)
			return;
		try {
			displayInProgramInfos(muxInfoBean.getMuxInputInfos());
			List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
			// An empty output list throws here; the catch below logs it, and the video PID is then
			// never set.
			MuxOutputInfo muxOutputInfo = muxOutputInfos.get(0);
			displayMuxOutInfo(muxOutputInfo);
			setVideoPid(muxInfoBean.getVideoPid());
		} catch (Exception e) {
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}

	protected void buildUI() {
		setLayout(new BorderLayout());

		// Besides returning the scrolled mux pane, this call also places the button row at SOUTH
		// of this panel.
		NScrollPane contentPane = buildConentPane();
		add(contentPane, BorderLayout.CENTER);
	}

	protected NScrollPane buildConentPane() {
		NPanel muxPane = buildMuxPane();
		NScrollPane scrollPane = new NScrollPane(muxPane);
		NPanel buttonPane = buildButtonPane();
		add(buttonPane, BorderLayout.SOUTH);

		return scrollPane;
	}

	private NPanel buildMuxPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new BorderLayout());

		NPanel muxInfoPane = buildTSInfoPane();
		NPanel SDTPane = buildNewSDTInfoPane();

		// The renderer is set after buildTSInfoPane so that it applies to the trees set up by that
		// step.
		initTreeCellRenderer();

		pane.add(muxInfoPane, BorderLayout.WEST);
		pane.add(SDTPane, BorderLayout.CENTER);

		return pane;
	}

	protected NPanel buildButtonPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new FlowLayout());

		jbApply = new NButton(LanguageProSet.getInstance().getLanProperty("Apply"));
		pane.add(jbApply);
		jbRefresh = new NButton(LanguageProSet.getInstance().getLanProperty("Refresh"));
		pane.add(jbRefresh);
		// add audioPid Button
		jbAudioPID = new NButton(LanguageProSet.getInstance().getLanProperty("Audio PID"));
		pane.add(jbAudioPID);
		// add Pid Filter Button
		jbPIDFilter = new NButton("PID Filter");
		pane.add(jbPIDFilter);
		jbEditPsiSi = new NButton(LanguageProSet.getInstance().getLanProperty("Edit SI"));
		pane.add(jbEditPsiSi);

		return pane;
	}

	// initial Tree channel node
	private void buildInTreeNode() {
		// channelNodesString rows are {key, value} or {value, key}: rows 1 and 0 map a number to a
		// name, rows 2 and 3 map a name to its input channel, so treeChannelNodes holds both
		// directions, e.g. "18" -> "ASI" and "ASI" -> 1.
		treeChannelNodes.put(channelNodesString[1][1].toString(), channelNodesString[1][0]);
		treeChannelNodes.put(channelNodesString[2][1].toString(), channelNodesString[2][0]);
		treeChannelNodes.put(channelNodesString[0][1].toString(), channelNodesString[0][0]);
		treeChannelNodes.put(channelNodesString[3][1].toString(), channelNodesString[3][0]);
		TsInTreeModel model = (TsInTreeModel) tsInTree.getModel();
		// Only the entries whose value is a String (the number-to-name rows) create input channel
		// nodes, so exactly "ASI" and "Tuner" are added, once each, and kept in channelNodes at
		// their input channel.
		for (String source : treeChannelNodes.keySet()) {
			Object object = treeChannelNodes.get(source);
			if (object instanceof String)
				channelNodes[(Integer) treeChannelNodes.get(object)] = model.addInChannelNode(object.toString());
		}
	}

	// renderer show flag
	protected void initTreeCellRenderer() {
		TM1300StillPictureProgramTreeCellRenderer treeCellRenderer = new TM1300StillPictureProgramTreeCellRenderer(
		        this);
		tsInTree.setCellRenderer(treeCellRenderer);
		tsOutTree.setCellRenderer(treeCellRenderer);
	}

	/* Build TSInfoPane */
	protected NPanel buildTSInfoPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new BorderLayout());

		NPanel removeCat = buildSiTableHeaderPane();
		removeCat.setPreferredSize(new Dimension(120, 45));
		pane.add(removeCat, BorderLayout.NORTH);

		NScrollPane jspTSInPane = buildTsInPane();
		jspTSInPane.setPreferredSize(new Dimension(260, 360));
		pane.add(jspTSInPane, BorderLayout.WEST);

		NPanel optionPane = buildOptionPane();
		optionPane.setPreferredSize(new Dimension(80, 360));
		pane.add(optionPane, BorderLayout.CENTER);

		NScrollPane outTSPane = buildTsOutPane();
		outTSPane.setPreferredSize(new Dimension(260, 360));
		pane.add(outTSPane, BorderLayout.EAST);

		pane.setBorder(BorderFactory.createTitledBorder(""));

		return pane;
	}

	private NPanel buildSiTableHeaderPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();

		// spacer label
		NLabel firstSpacer = new NLabel("   ");
		firstSpacer.setPreferredSize(new Dimension(100, 20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(firstSpacer, c);

		// spacer label
		NLabel secondSpacer = new NLabel("   ");
		firstSpacer.setPreferredSize(new Dimension(100, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(secondSpacer, c);

		jcbRemoveCA = new NCheckBox(
		        LanguageProSet.getInstance().getLanProperty("Remove CAT"));
		jcbRemoveCA.setPreferredSize(new Dimension(120, 20));

		// The constraints object is reused, so gridy stays 1 and the check box, label and PID
		// field share the second row, with column 1 left empty.
		c.gridx = 2;
		c.gridy = 1;
		pane.add(jcbRemoveCA, c);

		NLabel jlVideoPid = new NLabel(
		        LanguageProSet.getInstance().getLanProperty("Video PID"), NLabel.LEFT);
		jlVideoPid.setPreferredSize(new Dimension(120, 20));
		c.gridx = 3;
		pane.add(jlVideoPid, c);

		// video PID
		jnfVideoPid = new NNumberField(4, 0, 8191);
		jnfVideoPid.setPreferredSize(new Dimension(120, 20));
		c.gridx = 4;
		pane.add(jnfVideoPid, c);

		return pane;
	}

	// sdt pane
	private NPanel buildNewSDTInfoPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new BorderLayout());

		NScrollPane sdtTableView = buildNewSDTTable();

		NPanel sdtButtonPane = buildSDTButtonPane();

		pane.add(sdtTableView, BorderLayout.CENTER);
		pane.add(sdtButtonPane, BorderLayout.SOUTH);
		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance()
		        .getLanProperty("SDT Setting")));

		return pane;
	}

	private NScrollPane buildNewSDTTable() {
		Sdt2TableModel tableModel = new Sdt2TableModel();
		sdtSetupTable = new NTable();
		sdtSetupTable.setModel(tableModel);
		// Sizing reads columns 0 to 5, so the model must already have at least six columns.
		initSDTTableSize(sdtSetupTable);
		NScrollPane sdtTableView = new NScrollPane(sdtSetupTable);

		return sdtTableView;
	}

	private NPanel buildSDTButtonPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);

		jbSdtShow = new NButton(LanguageProSet.getInstance().getLanProperty("Show SDT"));
		jbSdtShow.setActionCommand("sdtShow");
		jbSdtShow.setToolTipText("show SDT Infos");

		c.gridx = 0;
		c.gridy = 0;
		pane.add(jbSdtShow, c);

		jbSdtApply = new NButton(LanguageProSet.getInstance().getLanProperty("Apply"));
		jbSdtApply.setActionCommand("sdtApply");
		jbSdtApply.setToolTipText("apply data to device");

		c.gridx = 1;
		pane.add(jbSdtApply, c);

		return pane;
	}

	// action listener
	public void actionPerformed(ActionEvent e) {
		// Routing compares the event source by identity, so the action commands set on the SDT
		// buttons do not affect it.
		Object o = e.getSource();
		if (o == jbApply) {
			muxOutInfoHandle.muxAction(1);
		} else if (o == jbRefresh) {
			muxOutInfoHandle.refreshAction();
		} else if (o == jbEditProgram) {
			muxOutInfoHandle.editProgramAction(this);
		} else if (o == jbEditPsiSi) {
			SiEditPane siEditPane = new SiEditPane(this);
			// The output tree is rebuilt only when the SI editor is closed with OK.
			if (siEditPane.getButtonStatus() == SiEditPane.OK_BUTTON_IS_PRESS)
				setMuxOutChnProgramInfo(this.muxOutputInfo.getMuxOutChnProgramInfo());
		} else if (o == jbSdtApply) {
			muxOutInfoHandle.applySDTInfos(1111);
		} else if (o == jbSdtShow) {
			muxOutInfoHandle.showSDTInfos(1111);
		} else if (o == jbAudioPID) {
			muxOutInfoHandle.audioPidAction();
		} else if (o == jbPIDFilter) {
			muxOutInfoHandle.pidFilterAction();

		}
	}

	public void itemStateChanged(ItemEvent e) {
		Object o = e.getSource();
		if (o == jcbRemoveCA) {
			// Only the Remove CAT check box is routed; events from other sources are ignored.
			muxOutInfoHandle.caItemChange(this);
		}
	}

	// update propertyChange for TSPane
	public void propertyChange(PropertyChangeEvent evt) {
		Object o = evt.getSource();
		String propertyName = evt.getPropertyName();
		Object newValue = evt.getNewValue();
		// Events are handled only when they come from the mux bean. They run on whichever thread
		// fires them, with no queuing onto the event dispatch thread.
		if (o instanceof TM1300StillPictureMuxInfoBean) {
			if ("muxOutputInfos".equals(propertyName)) {
				// Only the first output is shown, and only its program list is rebuilt; the Remove
				// CAT box and the PID filter are left untouched here.
				List<MuxOutputInfo> muxOutInfos = (ArrayList<MuxOutputInfo>) newValue;
				MuxOutputInfo muxOutInfo = muxOutInfos.get(0);
				setMuxOutChnProgramInfo(muxOutInfo.getMuxOutChnProgramInfo());
			}
			else if (propertyName.equals("removeCat")) {
				// The new value must be an Integer; 1 checks the box and any other value clears
				// it.
				setRemoveCat(((Integer) newValue).intValue());
			}
			else if (propertyName.equals("Video PID")) {
				// A negative value disables the PID field rather than showing the number.
				Integer videoPid = (Integer) newValue;
				setVideoPid(videoPid.intValue());
			}
		}
	}

	@Override
	public String getTsId() {
		// Reads the transport stream id of the first output's table header, e.g. a tsId of 1 is
		// returned as "1".
		MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxInfoBean.getMuxOutputInfos()
		        .get(0).getMuxOutChnParameterInfo().getMuxOutTableHeaderInfo();
		int tsId = muxOutTableHeaderInfo.getTsId();

		return String.valueOf(tsId);
	}

	private void setRemoveCat(int value) {
		// Only the value 1 selects the box; 0, 2 or -1 all clear it.
		if (value == 1)
			jcbRemoveCA.setSelected(true);
		else
			jcbRemoveCA.setSelected(false);
	}

	protected void setInProgramInfos(final List<ProgramInfo> inProgramInfos) {
		final TsInTreeModel tsInTreeModel = (TsInTreeModel) tsInTree.getModel();
		// The rebuild is always queued, even when called on the event dispatch thread, so
		// updateInTreeUi below runs before the queued work.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					clearTsInTreeChannelNode();
					for (ProgramInfo inProgramInfo : inProgramInfos) {

						int channel = inProgramInfo.getChannel();

						DefaultMutableTreeNode snNode = null;
						// Only channels 0 (Tuner) and 1 (ASI) get a program node; for other
						// channels snNode stays null when the PN and PMT PID entries are added.
						switch (channel) {
						case 0:
						case 1:
							snNode = tsInTreeModel.addInProgramNode(
							        channelNodes[channel], inProgramInfo);
							break;
						default:
							break;
						}

						// Each program gets two text children built from the old values, e.g. old
						// PN 5 and PMT PID 256 give "PN:5" and "PMT PID:256".
						int oldPn = inProgramInfo.getOldProgramNumber();
						int oldPmtPid = inProgramInfo.getOldPmtPid();
						tsInTreeModel.addInProgramNode(snNode, "PN:"
						        + oldPn);
						tsInTreeModel.addInProgramNode(snNode, "PMT PID:"
						        + oldPmtPid);
					}
				} catch (Exception e) {
					LogManager.getInstance().getLog(this.getClass()).error(e);
				}
			}
		});
		updateInTreeUi();
	}

	// set output infos into tree
	@SuppressWarnings("unchecked")
	protected void setOutputProgramInfos(List<ProgramInfo> outProgramInfos) {
		// A null list leaves the current output tree unchanged; a non-null one, even if empty,
		// clears it first.
		if (outProgramInfos != null) {
			clearTsOutTree();
			TsOutTreeModel tsOutTreeModel = (TsOutTreeModel) tsOutTree.getModel();
			DefaultMutableTreeNode outRootNode = (DefaultMutableTreeNode) tsOutTreeModel
			        .getRoot();
			for (ProgramInfo outProgramInfo : outProgramInfos) {
				addOutProgramToTree(outRootNode, outProgramInfo);
			}
			updateOutTreeUi();

		}
	}

	// add output program to tree
	private int addOutProgramToTree(DefaultMutableTreeNode outRootNode,
	        ProgramInfo outProgramInfo) {
		try {
			TsOutTreeModel tsOutTreeModel = (TsOutTreeModel) tsOutTree.getModel();
			int channel = outProgramInfo.getChannel();
			int newPn = outProgramInfo.getNewProgramNumber();
			// The channel name comes from the input node at the same index, e.g. channel 1 gives
			// "ASI"; an index other than 0 or 1 throws and ends in -1.
			String channelNodeName = getInputChannelNode(channel).toString();
			DefaultMutableTreeNode channelNode;
			boolean isExistChannelNode = false;
			for (int i = 0; i < outRootNode.getChildCount(); i++) {
				DefaultMutableTreeNode outChannelNode = (DefaultMutableTreeNode) outRootNode
				        .getChildAt(i);
				if (outChannelNode.toString().equals(channelNodeName))
					isExistChannelNode = true;
			}
			// A new channel node is appended after the existing ones, so channels appear in the
			// order their first program arrives.
			if (!isExistChannelNode) {
				channelNode = new DefaultMutableTreeNode(channelNodeName);
				tsOutTreeModel.insertNodeInto(channelNode, outRootNode, outRootNode
				        .getChildCount());
			}
			tsOutTreeModel.reload();
			StringBuilder sb = new StringBuilder();
			// Matching here uses the user object, which for nodes made above is the same String
			// that toString compared.
			for (int i = 0; i < outRootNode.getChildCount(); i++) { // channel
				DefaultMutableTreeNode outChannelNode = (DefaultMutableTreeNode) outRootNode
				        .getChildAt(i);
				if (channelNodeName.equals(outChannelNode.getUserObject())) {
					DefaultMutableTreeNode serviceNameNode = new DefaultMutableTreeNode(
					        outProgramInfo);
					tsOutTreeModel.insertNodeInto(serviceNameNode, outChannelNode,
					        outChannelNode.getChildCount());
					sb.delete(0, sb.length());
					sb.append("PN:");
					sb.append(newPn);
					sb.trimToSize();
					DefaultMutableTreeNode pnNode = new DefaultMutableTreeNode(sb
					        .toString());
					serviceNameNode.add(pnNode);
					// Only Tuner programs get the still-picture check box: a tag of 0 makes it
					// unchecked and NOT_SELECTED, and any other tag, e.g. 3, makes it checked and
					// SELECTED.
					if (outProgramInfo.getChannel() == 0) {
						CheckBoxNode stillPictureNodeObj = null;
						if (outProgramInfo.getStillPictureTag() == 0) {
							// Still Picture ON flag
							stillPictureNodeObj = new CheckBoxNode("Still Picture ON",
							        false);
						} else
							stillPictureNodeObj = new CheckBoxNode("Still Picture ON",
							        true);
						DefaultMutableTreeNode checkBoxNode = new DefaultMutableTreeNode(
						        stillPictureNodeObj);
						serviceNameNode.add(checkBoxNode);
						if (outProgramInfo.getStillPictureTag() == 0)
							this.hm.put(checkBoxNode, CheckBoxState.NOT_SELECTED);
						else
							this.hm.put(checkBoxNode, CheckBoxState.SELECTED);
					}

				}
				// This scroll step runs for every channel node, not only the matched one; each
				// already holds a child, because a channel is created only together with its first
				// program.
				int childCount = outChannelNode.getChildCount();
				TreePath path = new TreePath(tsOutTreeModel.getPathToRoot(outChannelNode
				        .getChildAt(childCount - 1)));
				tsOutTree.scrollPathToVisible(path);
			}
			return 1;
		} catch (Exception e) {
			LogManager.getInstance().getLog(this.getClass()).error(e);
			return -1;
		}
	}

	/** video pid */
	private void setVideoPid(int videoPid) {
		// A negative PID disables the field and keeps its old text; a non-negative PID only sets
		// the text and leaves the enabled state as it is.
		if (videoPid < 0)
			this.jnfVideoPid.setEnabled(false);
		else {
			String strVideoPid = String.valueOf(videoPid);
			this.jnfVideoPid.setText(strVideoPid);
		}
	}

	public String getVideoPid() {
		// Returns the field text without surrounding spaces, which can be an empty string.
		return this.jnfVideoPid.getText().trim();
	}

	// add in program
	private void displayInProgramInfos(final List<MuxInputInfo> muxInputInfos) {
		try {
			// Off the event dispatch thread this method schedules itself again there, so
			// setInProgramInfos always runs on that thread.
			if (SwingUtilities.isEventDispatchThread()) {
				// Programs of all inputs are joined into one list, in input order, before the tree
				// is rebuilt.
				List<ProgramInfo> inProgramInfos = new ArrayList<ProgramInfo>();
				for (MuxInputInfo muxInputInfo : muxInputInfos)
					inProgramInfos.addAll(muxInputInfo.getInputProgramInfos());
				setInProgramInfos(inProgramInfos);
			} else {
				Runnable runnable = new Runnable() {
					public void run() {
						displayInProgramInfos(muxInputInfos);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}

	private void displayMuxOutInfo(final MuxOutputInfo muxOutputInfo) {
		try {
			// Uses the same switch to the event dispatch thread as displayInProgramInfos.
			if (SwingUtilities.isEventDispatchThread())
				setMuxOutInfo(muxOutputInfo);
			else {
				Runnable runnable = new Runnable() {
					public void run() {
						displayMuxOutInfo(muxOutputInfo);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}

	private void setMuxOutInfo(MuxOutputInfo muxOutputInfo) {
		// Keeping this reference lets the Edit SI branch of actionPerformed rebuild the tree from
		// it later.
		this.muxOutputInfo = muxOutputInfo;
		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo
		        .getMuxOutChnParameterInfo();
		// A removeCA value of 1 checks the Remove CAT box; any other value clears it.
		int delCa = muxOutChnParameterInfo.getRemoveCA();

		setDelaCa(delCa);
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		setMuxOutChnProgramInfo(muxOutChnProgramInfo);
		List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
		// clear the PID filter when there is no output program
		if (outputProgramInfos.size() == 0) {
			List<AgentPIDInfoMapping> filterPidInfos = muxOutChnProgramInfo
			        .getFilterPidInfos();
			// The list returned by getFilterPidInfos is emptied in place rather than replaced.
			filterPidInfos.clear();
		}
	}

	public void setMuxOutChnProgramInfo(MuxOutChnProgramInfo muxOutChnProgramInfo) {
		// Only the output program list is used; the rest of the channel program info is ignored.
		List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();

		setOutputProgramInfos(outputProgramInfos);
	}

	private void setDelaCa(int delCa) {
		if (delCa == 1)
			jcbRemoveCA.setSelected(true);
		else
			jcbRemoveCA.setSelected(false);
	}

	// override methods
	public TM1300StillPictureAgentChannelManager getAgentChannelManager() {
		return getAgentServiceIF().getAgentChannelManager();
	}

	public DefaultMutableTreeNode getInputChannelNode(int channel) {
		// Index 0 gives the Tuner node and 1 the ASI node.
		return channelNodes[channel];
	}

	public TM1300StillPictureAgentDelegateServiceIF getAgentServiceIF() {
		return agentServiceIF;
	}

	public CompoundProgramBeanIF getCompoundProgramBeanIF() {
		return getAgentServiceIF().getCompoundProgramBeanIF();
	}

	public List<MuxInputInfo> getMuxInputInfos() {
		return muxInfoBean.getMuxInputInfos();
	}

	public ProgramChooseInfoIF getProgramChooseInfoIF() {
		return getAgentServiceIF().getProgramChooseInfoIF();
	}

	public int getInputType() {
		return muxInfoBean.getInputType();
	}

	public int getInputSource() {
		return muxInfoBean.getInputSource();
	}

	public TM1300StillPictureMuxInfoBean getMuxInfoBean() {

		return muxInfoBean;
	}

	public void addCombinedProgramInfos(List<ProgramInfo> combinedProgramInfos) {

	}

	private void initSDTTableSize(NTable table) {

		// Sets minimum widths for the first six columns, 70 to 160 pixels, so they stay readable
		// when the table shrinks.
		TableColumn index = table.getColumnModel().getColumn(0);
		index.setMinWidth(70);

		TableColumn inputChannel = table.getColumnModel().getColumn(1);
		inputChannel.setMinWidth(100);

		TableColumn old_programNumber = table.getColumnModel().getColumn(2);
		old_programNumber.setMinWidth(160);

		TableColumn new_programNumber = table.getColumnModel().getColumn(3);
		new_programNumber.setMinWidth(135);

		TableColumn service_name = table.getColumnModel().getColumn(4);
		service_name.setMinWidth(150);

		TableColumn service_provider = table.getColumnModel().getColumn(5);
		service_provider.setMinWidth(150);
	}

	public void displaySDTInfo(List<ProgramInfo> outProgramInfos) {
		Sdt2TableModel tableModel = (Sdt2TableModel) sdtSetupTable.getModel();
		// Clearing first makes each call replace the table content instead of appending to it.
		tableModel.clear();

		tableModel.addSDTInfos(outProgramInfos);
	}

	public NTable getSdtSetupTable() {
		return sdtSetupTable;
	}

	public AgentPIDInfoMapping getAudioPid() {
		return muxInfoBean.getAudioPid();
	}

	public MuxOutChnProgramInfo getMuxOutChnProgramInfo() {
		// Always uses the first output of the bean, like getTsId and getFilterPids.
		return this.muxInfoBean.getMuxOutputInfos().get(0).getMuxOutChnProgramInfo();
	}

	public List<AgentPIDInfoMapping> getFilterPids() {

		return this.muxInfoBean.getMuxOutputInfos().get(0).getMuxOutChnProgramInfo()
		        .getFilterPidInfos();

	}

}
