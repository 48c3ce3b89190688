/*
 * Builds and drives a Swing pane for one multiplexer's settings. Input channels appear in two
 * trees grouped under ASI and IP, and output programs and output-channel parameters appear beside
 * them (remux, SDT/NIT/BAT insertion, CA removal, bypass, TS ID, bit rates). The pane registers
 * itself as a property listener on the bean and on every channel parameter object, and re-displays
 * the selected output channel when the bean reports new outputs. Button, combo and tree events are
 * routed to MuxInfoHandle, AddProgram4MuxOut, RemoveProgram4Mux and the tree event classes. The
 * length of an output channel's status buffer decides which optional controls exist: bypass above
 * 48, and Insert BAT above 56.
 */
package com.cysavo.app.content.agent5000TM.contentui;

import com.cysavo.app.content.agent3000TMPlus.contentui.TM3000PlusProgramTreeCellRenderer;
import com.cysavo.app.content.agent5000TM.contentmodel.TM5000MuxInfoBean;
import com.cysavo.app.content.agent5000TM.contentui.listener.AddProgram4MuxOut;
import com.cysavo.app.content.agent5000TM.contentui.listener.MuxInfoHandle;
import com.cysavo.app.content.agent5000TM.contentui.listener.RemoveProgram4Mux;
import com.cysavo.app.content.agent5000TM.service.interfaces.TM5000AgentDelegateServiceIF;
import com.cysavo.app.content.agent5000TM.service.interfaces.TM5000MuxServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.content.interfaces.CompoundProgramBeanIF;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;
import com.cysavo.content.device.service.tools.TMServiceDispose;
import com.cysavo.content.device.ui.MuxInfoPane4Web;
import com.cysavo.content.device.ui.PidFilterChannelListCellRenderer;
import com.cysavo.content.device.ui.listener.ProgramTreeEvent;
import com.cysavo.content.device.ui.listener.ProgramTreeSelectionEventTest;
import com.cysavo.content.device.ui.model.TsInTreeModel;
import com.cysavo.si.ui.SiEditPane;
import com.cysavo.tsDispose.AgentChannelManager;
import com.cysavo.tsDispose.program.MuxInChnParameterInfo;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutChnParameterInfo;
import com.cysavo.tsDispose.program.MuxOutChnProgramInfo;
import com.cysavo.tsDispose.program.MuxOutTableHeaderInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.pc.common.ui.NCheckBox;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NTextField;
import com.pc.common.ui.NTree;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Mux Info Pane
 */
public class TM5000MuxInfoPane extends MuxInfoPane4Web {

	private static final long serialVersionUID = 1L;
	/**
	 * Rows 0 and 1 pair a group name with a number, and rows 2 onward pair a channel number with
	 * its ASI label. initInTreeNode keys the map by the second column, so "170" maps to "ASI",
	 * "171" to "IP", and "ASI-1" to "ASI-4" map to 161 to 164.
	 */
	private Object[][] channelNodesString = { { "ASI", new Integer(170) }, { "IP", new Integer(171) }, { new Integer(161), "ASI-1" },
			{ new Integer(162), "ASI-2" }, { new Integer(163), "ASI-3" }, { new Integer(164), "ASI-4" } };
	private TM5000MuxInfoBean muxInfoBean;
	private MuxInfoHandle muxInfoHandle;
	private NComboBox jcbBypassSwitch;
	private NComboBox jcbBypassSource;
	/**
	 * Gates optional features: above 48 the bypass controls are built and used, and above 56
	 * Insert BAT is used as well. It is re-read from the current output in buildMuxOutParaPane,
	 * initListener, setMuxOutputInfo and bypassSwitchStateChangeBy.
	 */
	private int muxItemsStatusBufferLength;
	/**
	 * Last bypass source passed to setBypassSource, which is the stored device value already
	 * raised by one.
	 */
	private int curBypassSource;
	/**
	 * Last non-negative bypass switch shown by setBypassSwitch; it is exposed through
	 * getCurBypassSwitch and setCurBypassSwitch.
	 */
	private int curBypassSwitch;

	/**
	 * Runs setup in a fixed order: widgets, tree renderers, input channel nodes, listeners, and
	 * finally the values from the bean.
	 */
	public TM5000MuxInfoPane(TM5000MuxInfoBean muxInfoBean, TM5000AgentDelegateServiceIF agentServiceIF) {
		this.muxInfoBean = muxInfoBean;
		this.agentServiceIF = agentServiceIF;
		buildUI();
		initRendererBean();
		initInTreeNode();
		initListener();
		displayValues();
	}

	private void initListener() {
		// 初始化设置属性监听器
		muxInfoBean.addPropertyChangeListener(this);
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		for (MuxInputInfo muxInputInfo : muxInputInfos) {
			MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
			// Existing registrations are cleared before this pane is added, so this pane becomes
			// the parameter object's listener for its change events.
			muxInChnParameterInfo.removeAllPropertyChangeListener();
			muxInChnParameterInfo.addPropertyChangeListener(this);
		}
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		for (MuxOutputInfo muxOutputInfo : muxOutputInfos) {
			MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
			muxOutChnParameterInfo.removeAllPropertyChangeListener();
			muxOutChnParameterInfo.addPropertyChangeListener(this);
		}
		// Takes the first output channel's buffer length, the same one buildMuxOutParaPane uses to
		// decide whether the optional widgets exist; an empty output list makes get(0) throw here.
		MuxOutputInfo muxOutputInfo = muxOutputInfos.get(0);
		muxItemsStatusBufferLength = muxOutputInfo.getMuxItemsStatusBuffer().length;
		// 初始化设置树监听器
		ProgramTreeEvent treeEvent = new ProgramTreeEvent(this);
		// One ProgramTreeEvent instance serves as the mouse listener of both trees.
		tsInTree.addMouseListener(treeEvent);
		ProgramTreeSelectionEventTest tsOutTreeEvent = new ProgramTreeSelectionEventTest();
		tsOutTree.addTreeSelectionListener(tsOutTreeEvent);
		tsOutTree.addTreeExpansionListener(tsOutTreeEvent);
		tsOutTree.addMouseListener(treeEvent);
		// 初始化设置按钮监听器
		addProgramInfo = new AddProgram4MuxOut(this);
		jbAdd.addActionListener(addProgramInfo);
		RemoveProgram4Mux removeProgram4Mux = new RemoveProgram4Mux(this);
		jbRemove.addActionListener(removeProgram4Mux);
		muxInfoHandle = new MuxInfoHandle(this);
		// jcbBypassSwitch is created only above 48 in buildMuxOutParaPane, so its listener is
		// gated by the same test; the Insert BAT listener follows the 56 threshold used there.
		if (muxItemsStatusBufferLength > 48) {
			jcbBypassSwitch.addItemListener(this);
			if (muxItemsStatusBufferLength > 56) {
				jcbInsertBAT.addActionListener(this);
			}
		}
		jcbMuxOutChannel.addItemListener(this);
		jcbRemuxEnable.addItemListener(this);
		jcbRemoveCA.addActionListener(this);
		jbApply.addActionListener(this);
		jbRefresh.addActionListener(this);
		jbEditPsiSi.addActionListener(this);
		jbPidRemapping.addActionListener(this);
		jbAdvancedConfig.addActionListener(this);
		jbLoad.addActionListener(this);
		jbSave.addActionListener(this);
	}

	/**
	 * Shows every input channel, then only the first output channel. Any exception is printed and
	 * stops the remaining steps, which can leave the pane partly filled.
	 */
	private void displayValues() {
		try {
			List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
			for (MuxInputInfo muxInputInfo : muxInputInfos) {
				displayMuxInputInfo(muxInputInfo);
			}
			List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
			MuxOutputInfo muxOutputInfo = muxOutputInfos.get(0);
			displayMuxOutputInfo(muxOutputInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stacks the output channel selector, sized from the bean's output count, above the parameter
	 * grid.
	 */
	protected NPanel buildMuxOutValuePane() {
		NPanel pane = new NPanel();
		pane.setLayout(new BorderLayout());
		int muxOutputCount = muxInfoBean.getMuxOutputCount();
		NPanel muxOutChannelPane = buildMuxOutChannelPane(muxOutputCount);
		pane.add(muxOutChannelPane, BorderLayout.NORTH);
		NPanel muxOutParaPane = buildMuxOutParaPane();
		pane.add(muxOutParaPane, BorderLayout.CENTER);
		return pane;
	}

	/**
	 * Lays out a two-column grid, adding one row per setting and advancing gridy after each row;
	 * which optional rows appear depends on the first output's status buffer length.
	 */
	protected NPanel buildMuxOutParaPane() {
		StringBuilder sb = new StringBuilder();
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		int gridy = 0;
		NLabel jlRemuxEnable = new NLabel("Remux Enable");
		jlRemuxEnable.setPreferredSize(new Dimension(140, 20));
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jlRemuxEnable, c);
		jcbRemuxEnable = new NComboBox();
		jcbRemuxEnable.setPreferredSize(new Dimension(100, 20));
		jcbRemuxEnable.addItem("Enabled");
		jcbRemuxEnable.addItem("Disabled");
		c.gridx = 1;
		pane.add(jcbRemuxEnable, c);
		gridy++;
		jcbInsertSDTActual = new NCheckBox(LanguageProSet.getInstance().getLanProperty("Insert SDT Actual"));
		jcbInsertSDTActual.setPreferredSize(new Dimension(150, 20));
		jcbInsertSDTActual.setBorderPainted(false);
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jcbInsertSDTActual, c);
		jcbInsertNITActual = new NCheckBox(LanguageProSet.getInstance().getLanProperty("Insert NIT Actual"));
		jcbInsertNITActual.setPreferredSize(new Dimension(150, 20));
		jcbInsertNITActual.setBorderPainted(false);
		c.gridx = 1;
		pane.add(jcbInsertNITActual, c);
		gridy++;
		jcbRemoveCA = new NCheckBox(LanguageProSet.getInstance().getLanProperty("Remove CA"));
		jcbRemoveCA.setPreferredSize(new Dimension(150, 20));
		jcbRemoveCA.setBorderPainted(false);
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jcbRemoveCA, c);
		gridy++;
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		// With no outputs, the length keeps its previous value (0 if never set), so neither
		// optional block below is built.
		if (muxOutputInfos.size() > 0) {
			MuxOutputInfo muxOutputInfo = muxOutputInfos.get(0);
			muxItemsStatusBufferLength = muxOutputInfo.getMuxItemsStatusBuffer().length;
		}
		if (muxItemsStatusBufferLength > 56) {
			// 大于56时方支持insertBat
			jcbInsertBAT = new NCheckBox(LanguageProSet.getInstance().getLanProperty("Insert BAT"));
			jcbInsertBAT.setPreferredSize(new Dimension(150, 20));
			jcbInsertBAT.setBorderPainted(false);
			// gridy was already advanced, but c.gridy still holds the Remove CA row, so Insert BAT
			// sits beside Remove CA in column 1.
			c.gridx = 1;
			pane.add(jcbInsertBAT, c);
		}
		if (muxItemsStatusBufferLength > 48) {
			// 大于48时方支持bypass
			NLabel jlBypass = new NLabel("Bypass Switch", SwingConstants.LEFT);
			jlBypass.setPreferredSize(new Dimension(140, 20));
			c.gridx = 0;
			c.gridy = gridy;
			pane.add(jlBypass, c);
			jcbBypassSwitch = new NComboBox();
			jcbBypassSwitch.setPreferredSize(new Dimension(100, 20));
			jcbBypassSwitch.addItem("Off");
			jcbBypassSwitch.addItem("On");
			c.gridx = 1;
			pane.add(jcbBypassSwitch, c);
			gridy++;
			NLabel jlBypassSource = new NLabel("Bypass Source", SwingConstants.LEFT);
			jlBypassSource.setPreferredSize(new Dimension(140, 20));
			c.gridx = 0;
			c.gridy = gridy;
			pane.add(jlBypassSource, c);
			jcbBypassSource = new NComboBox();
			jcbBypassSource.setPreferredSize(new Dimension(100, 20));
			// The combo holds MuxInChnParameterInfo objects, not strings, so a channel list
			// renderer draws them.
			jcbBypassSource.setRenderer(new PidFilterChannelListCellRenderer());
			fillBypassSource();
			c.gridx = 1;
			pane.add(jcbBypassSource, c);
			gridy++;
		}

		NLabel jlTsId = new NLabel(LanguageProSet.getInstance().getLanProperty("TS ID"), SwingConstants.LEFT);
		jlTsId.setPreferredSize(new Dimension(140, 20));
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jlTsId, c);
		// Limited to 0 to 65535, the range a 16-bit transport stream id can take.
		jnfTsId = new NNumberField(5, 0, 65535);
		jnfTsId.setPreferredSize(new Dimension(100, 20));
		jnfTsId.setToolTipText("0 ~ 65535");
		c.gridx = 1;
		pane.add(jnfTsId, c);
		gridy++;

		sb.append(LanguageProSet.getInstance().getLanProperty("Valid Bit Rate"));
		sb.append("(Kb/s)");
		sb.trimToSize();
		NLabel jlOutValidBitRate = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlOutValidBitRate.setPreferredSize(new Dimension(140, 20));
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jlOutValidBitRate, c);
		// The builder is emptied so that the next bit-rate label starts from an empty string.
		sb.delete(0, sb.length());
		jtfOutValidBitRate = new NTextField();
		jtfOutValidBitRate.setPreferredSize(new Dimension(100, 20));
		// Valid bit rate is display-only; displayOutValidBitRate fills it.
		jtfOutValidBitRate.setEditable(false);
		jtfOutValidBitRate.setEnabled(false);
		c.gridx = 1;
		pane.add(jtfOutValidBitRate, c);
		gridy++;
		sb.append(LanguageProSet.getInstance().getLanProperty("Max Bit Rate"));
		sb.append("(Kb/s)");
		sb.trimToSize();
		NLabel jlOutMaxBitRate = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlOutMaxBitRate.setPreferredSize(new Dimension(140, 20));
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jlOutMaxBitRate, c);
		sb.delete(0, sb.length());
		// Display-only; setOutTotalBitRate writes the value, caps it at the device maximum and
		// rewrites the tooltip with that maximum.
		jtfOutTotalBitRate = new NNumberField(6, 0, 216000);
		jtfOutTotalBitRate.setPreferredSize(new Dimension(100, 20));
		jtfOutTotalBitRate.setEditable(false);
		jtfOutTotalBitRate.setEnabled(false);
		c.gridx = 1;
		pane.add(jtfOutTotalBitRate, c);
		gridy++;

		Border titleBorder = BorderFactory.createTitledBorder("Out Channel Parameter");
		pane.setBorder(titleBorder);
		return pane;
	}

	/**
	 * Adds one item per input channel in bean order; getBypassSource and setBypassSource later
	 * match items by channel number.
	 */
	private void fillBypassSource() {
		jcbBypassSource.removeAllItems();
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		for (MuxInputInfo muxInputInfo : muxInputInfos) {
			MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
			jcbBypassSource.addItem(muxInChnParameterInfo);
		}
	}

	/**
	 * A single renderer instance is shared by the input and output trees.
	 */
	@Override
	protected void initRendererBean() {
		TM3000PlusProgramTreeCellRenderer treeCellRenderer = new TM3000PlusProgramTreeCellRenderer(this);
		tsInTree.setCellRenderer(treeCellRenderer);
		tsOutTree.setCellRenderer(treeCellRenderer);
	}

	/**
	 * Fills treeChannelNodes with group names, ASI channel labels and the labels IP-1 to IP-160
	 * mapped to channels 1 to 160, then builds the input tree and the PSI/SI pane's tree from that
	 * map.
	 */
	private void initInTreeNode() {
		// ASI、IP
		treeChannelNodes.put(channelNodesString[0][1].toString(), channelNodesString[0][0]);
		treeChannelNodes.put(channelNodesString[1][1].toString(), channelNodesString[1][0]);
		for (int i = 2; i < channelNodesString.length; i++) {
			treeChannelNodes.put(channelNodesString[i][1].toString(), channelNodesString[i][0]);
		}
		// IP-1~IP-160
		for (int i = 1; i <= 160; i++) {
			String ip = new StringBuilder("IP-").append(i).toString();
			treeChannelNodes.put(ip, new Integer(i));
		}
		// The same channel set is built into two separate tree models, so both trees list the same
		// inputs.
		TsInTreeModel tsInTreeModel = (TsInTreeModel) tsInTree.getModel();
		buildInTreeNode(tsInTree, tsInTreeModel);
		NTree psiSiTree = inputPsiSiPane.getTree();
		TsInTreeModel psiTsInTreeModel = (TsInTreeModel) psiSiTree.getModel();
		buildInTreeNode(psiSiTree, psiTsInTreeModel);
	}

	/**
	 * First adds a group node for each String value and places ASI channels under the ASI group,
	 * then places IP channels 1 to 160 under the IP group; only channels that the bean actually
	 * has get a node.
	 */
	public void buildInTreeNode(NTree tsInTree, TsInTreeModel tsInTreeModel) {
		for (String key : treeChannelNodes.keySet()) {
			Object value = treeChannelNodes.get(key);
			// The String test must come first: keys such as "170" contain no dash, and
			// substring(0, -1) would throw for them.
			if (value instanceof String) {
				tsInTreeModel.addInChannelNode(value.toString());
				continue;
			}
			if (value instanceof Integer) {
				Integer channel = (Integer) value;
				// Example: key "ASI-3" gives source "ASI" and channel 163, so the input whose
				// channel is 163 goes under the ASI node.
				String source = key.substring(0, key.indexOf("-"));
				if ("ASI".equals(source)) {
					// If the ASI group node is not found when this key is visited, the channel is
					// skipped and is not retried later.
					DefaultMutableTreeNode node = tsInTreeModel.findTreeNodeBySource(source);
					if (node == null) {
						continue;
					}
					// Only the first input with a matching channel is inserted for an ASI label.
					List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
					for (MuxInputInfo muxInputInfo : muxInputInfos) {
						if (channel.intValue() == muxInputInfo.getChannel()) {
							MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
							tsInTreeModel.insertInputChannelNode(node, muxInChnParameterInfo);
							break;
						}
					}
				}
			}
		}

		// IP labels are ignored by the loop above and handled here by number; unlike the ASI case,
		// every input that matches a channel is inserted, with no break.
		for (int channel = 1; channel <= 160; channel++) {
			DefaultMutableTreeNode node = tsInTreeModel.findTreeNodeBySource("IP");
			if (node == null) {
				continue;
			}
			List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
			for (MuxInputInfo muxInputInfo : muxInputInfos) {
				if (channel == muxInputInfo.getChannel()) {
					MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
					tsInTreeModel.insertInputChannelNode(node, muxInChnParameterInfo);
				}
			}
		}

		// Opens the first two visible rows so that the group level shows without user clicks.
		tsInTree.expandRow(0);
		tsInTree.expandRow(1);
	}

	/**
	 * Lets the base class handle the event first, then routes Apply, Refresh and Remove CA to
	 * MuxInfoHandle and opens the PSI/SI editor for the Edit button.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		Object o = e.getSource();
		if (o == jbApply) {
			muxInfoHandle.applyAction(1);
		} else if (o == jbRefresh) {
			muxInfoHandle.refreshAction();
		} else if (o == jcbRemoveCA) {
			muxInfoHandle.caItemChange(this);
		} else if (o == jbEditPsiSi) {
			// The button status is read right after construction, so the result relies on the
			// dialog having closed by then.
			SiEditPane siEditPane = new SiEditPane(this);
			// The program list is reloaded only when the PSI/SI dialog is closed with OK.
			if (siEditPane.getButtonStatus() == SiEditPane.OK_BUTTON_IS_PRESS) {
				setMuxOutChnProgramInfo(muxOutputInfo.getMuxOutChnProgramInfo());
			}
		}
	}

	/**
	 * Reacts only to SELECTED, since a combo change also fires DESELECTED for the old item and
	 * would otherwise run each handler twice.
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		Object o = e.getSource();
		int stateChange = e.getStateChange();
		if (jcbMuxOutChannel == o) {
			if (stateChange == ItemEvent.SELECTED) {
				List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
				// The combo's selected index is used directly as the position in the bean's output
				// list.
				int index = getJcbMuxOutChannel();
				MuxOutputInfo muxOutputInfo = muxOutputInfos.get(index);
				displayMuxOutputInfo(muxOutputInfo);
			}
		} else if (jcbRemuxEnable == o) {
			if (stateChange == ItemEvent.SELECTED) {
				muxInfoHandle.muxSwitchStateChange(this);
			}
		} else if (jcbBypassSwitch == o) {
			if (stateChange == ItemEvent.SELECTED) {
				muxInfoHandle.bypassSwitchChange();
			}
		}
	}

	/**
	 * After base handling, re-displays the output at the currently selected combo index whenever
	 * the bean reports a new muxOutputInfos list; events of every other name, and events from
	 * other sources, only reach the base class here.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		super.propertyChange(evt);
		Object o = evt.getSource();
		String propertyName = evt.getPropertyName();
		Object newValue = evt.getNewValue();
		if (o instanceof TM5000MuxInfoBean && !"muxInputInfos".equals(propertyName)
				&& "muxOutputInfos".equals(propertyName)) {
			List<MuxOutputInfo> muxOutInfos = (List<MuxOutputInfo>) newValue;
			int index = getJcbMuxOutChannel();
			displayMuxOutputInfo(muxOutInfos.get(index));
		}
	}

	/**
	 * 先折叠给定节点下所有含子节点的通道节点，再展开其中第一个
	 */
	protected void expandInputTree(TreePath treePath, boolean expand) {
		// Channel nodes are two levels below the given path (node, then group, then channel); only
		// channel nodes that have children are collapsed or expanded.
		Object lastPathComp = treePath.getLastPathComponent();
		if (lastPathComp instanceof DefaultMutableTreeNode) {
			DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) lastPathComp;
			int childCount = treeNode.getChildCount();
			// 折叠
			for (int i = 0; i < childCount; i++) {
				TreeNode childNode = treeNode.getChildAt(i);
				TreePath path = treePath.pathByAddingChild(childNode);
				if (childNode.getChildCount() > 0) {
					for (int j = 0; j < childNode.getChildCount(); j++) {
						TreeNode child = childNode.getChildAt(j);
						if (child.getChildCount() > 0 && child instanceof DefaultMutableTreeNode) {
							DefaultMutableTreeNode channelNode = (DefaultMutableTreeNode) child;
							TreePath channelNodePath = path.pathByAddingChild(channelNode);
							if (channelNodePath != null) {
								tsInTree.collapsePath(channelNodePath);
							}
						}
					}
				}
			}
			// 展开
			boolean flag = true;
			// flag stops the outer loop from expanding anything further once the first channel
			// with children has been opened; break only leaves the inner loop.
			for (int i = 0; i < childCount; i++) {
				TreeNode childNode = treeNode.getChildAt(i);
				TreePath path = treePath.pathByAddingChild(childNode);
				if (childNode.getChildCount() > 0) {
					for (int j = 0; j < childNode.getChildCount(); j++) {
						TreeNode child = childNode.getChildAt(j);
						if (child.getChildCount() > 0 && child instanceof DefaultMutableTreeNode) {
							DefaultMutableTreeNode channelNode = (DefaultMutableTreeNode) child;
							TreePath channelNodePath = path.pathByAddingChild(channelNode);
							if (channelNodePath != null && flag) {
								tsInTree.expandPath(channelNodePath);
								flag = false;
								break;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Moves this pane's listener from the old output's parameter object to the new one, reads all
	 * parameters, and pushes them into the widgets and program list.
	 */
	protected void setMuxOutputInfo(MuxOutputInfo muxOutputInfo) {
		if (this.muxOutputInfo != null) {
			MuxOutChnParameterInfo muxOutChnParameterInfo = this.muxOutputInfo.getMuxOutChnParameterInfo();
			muxOutChnParameterInfo.removeAllPropertyChangeListener();
		}
		// Must be assigned before setBypassSwitch runs below, because bypassSwitchStateChangeBy
		// reads this field.
		this.muxOutputInfo = muxOutputInfo;
		muxItemsStatusBufferLength = muxOutputInfo.getMuxItemsStatusBuffer().length;
		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
		muxOutChnParameterInfo.addPropertyChangeListener(this);
		MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
		int muxSwitch = muxOutputInfo.getMuxSwitch();
		int removeCA = muxOutChnParameterInfo.getRemoveCA();
		int insertSDTActual = muxOutTableHeaderInfo.getInsertSDTActual();
		int insertNITActual = muxOutTableHeaderInfo.getInsertNITActual();
		int tsId = muxOutTableHeaderInfo.getTsId();
		int outValidBitRate = muxOutChnParameterInfo.getValidBitRate();
		int outTotalBitRate = muxOutChnParameterInfo.getTotalBitRate();
		int outMuxBitRate = muxOutChnParameterInfo.getMaxBitRate();
		// -1 marks a value that is not supported; the setters below are then either skipped or
		// disable their widget.
		int bypassSwitch = -1;
		int bypassSource = -1;
		int insertBATActual = -1;
		if (muxItemsStatusBufferLength > 48) {
			bypassSwitch = muxOutChnParameterInfo.getBypassSwitch();
			bypassSource = muxOutChnParameterInfo.getBypassSource();
			// The combo is matched by channel number, so a stored source of 0 becomes 1 and
			// selects the input whose channel is 1.
			bypassSource++;
			if (muxItemsStatusBufferLength > 56) {
				insertBATActual = muxOutTableHeaderInfo.getInsertBAT();
			}
		}
		// Values are applied in this order so that setBypassSwitch runs after the TS ID, SDT, NIT
		// and CA controls are set; with bypass On it re-applies the stored TS ID and disables
		// those controls.
		setMuxSwitch(muxSwitch);
		setRemoveCA(removeCA);
		setInsertSDTActual(insertSDTActual);
		setInsertNITActual(insertNITActual);
		setTsId(tsId, 65535);
		setOutTotalBitRate(outTotalBitRate, outMuxBitRate);
		// Same thresholds as at build time, so setters are called only for widgets that
		// buildMuxOutParaPane created.
		if (muxItemsStatusBufferLength > 48) {
			setBypassSwitch(bypassSwitch);
			setBypassSource(bypassSource);
			if (muxItemsStatusBufferLength > 56) {
				setInsertBATActual(insertBATActual);
			}
		}
		displayOutValidBitRate(outValidBitRate);
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		// Reloads the output program list for the newly shown channel.
		setMuxOutChnProgramInfo(muxOutChnProgramInfo);
	}

	/**
	 * A negative value leaves the check box untouched; 1 checks it and any other value clears it.
	 */
	@Override
	public void setRemoveCA(int removeCA) {
		if (removeCA < 0) {
			return;
		}
		switch (removeCA) {
		case 1:
			jcbRemoveCA.setSelected(true);
			break;
		default:
			jcbRemoveCA.setSelected(false);
			break;
		}
	}

	@Override
	protected void setInsertSDTActual(int insertSDT) {
		switch (insertSDT) {
		case 2:
			jcbInsertSDTActual.setSelected(false);
			break;
		default:
			// 非2均视为插入
			jcbInsertSDTActual.setSelected(true);
			break;
		}
	}

	@Override
	protected void setInsertNITActual(int insertNIT) {
		switch (insertNIT) {
		case 2:
			jcbInsertNITActual.setSelected(false);
			break;
		default:
			// 非2均视为插入
			jcbInsertNITActual.setSelected(true);
			break;
		}
	}

	private void setInsertBATActual(int insertBAT) {
		switch (insertBAT) {
		case 2:
			jcbInsertBAT.setSelected(false);
			break;
		default:
			// 非2均视为插入
			jcbInsertBAT.setSelected(true);
			break;
		}
	}

	/**
	 * Maps the combo to a device value: -1 when disabled, 0 for index 0 ("Off"), and 1 for any
	 * other index. The combo exists only when the buffer length exceeded 48 at build time.
	 */
	public int getBypassSwitch() {
		int bypassSwitch = -1;
		if (jcbBypassSwitch.isEnabled()) {
			int selIndex = jcbBypassSwitch.getSelectedIndex();
			switch (selIndex) {
			case 0:
				bypassSwitch = 0;
				break;
			default:
				bypassSwitch = 1;
				break;
			}
		}
		return bypassSwitch;
	}

	/**
	 * A negative value disables the combo; 0 and 1 select the matching entry, and other values
	 * leave the selection unchanged but still enable it.
	 */
	private void setBypassSwitch(int bypassSwitch) {
		if (bypassSwitch < 0) {
			jcbBypassSwitch.setEnabled(false);
		} else {
			curBypassSwitch = bypassSwitch;
			switch (bypassSwitch) {
			case 0:
				jcbBypassSwitch.setSelectedIndex(0);
				break;
			case 1:
				jcbBypassSwitch.setSelectedIndex(1);
				break;
			}
			jcbBypassSwitch.setEnabled(true);
		}
		// Runs for every input, so a negative switch takes the Off branch and re-enables the table
		// controls.
		bypassSwitchStateChangeBy(bypassSwitch);
	}

	/**
	 * Bypass On locks the settings that a bypassed stream carries unchanged; any other value,
	 * including -1, unlocks them.
	 */
	public void bypassSwitchStateChangeBy(int bypassSwitch) {
		// 读取当前输出通道的状态缓冲长度
		muxItemsStatusBufferLength = muxOutputInfo.getMuxItemsStatusBuffer().length;
		switch (bypassSwitch) {
		case 1:
			// On
			MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutputInfo.getMuxOutChnParameterInfo()
					.getMuxOutTableHeaderInfo();
			// Restores the stored TS ID so that an edit made before switching On is not left on
			// screen.
			int tsId = muxOutTableHeaderInfo.getTsId();
			setTsId(tsId, 65535);
			jnfTsId.setEnabled(false);
			jcbInsertSDTActual.setEnabled(false);
			jcbInsertNITActual.setEnabled(false);
			jcbRemoveCA.setEnabled(false);
			if (muxItemsStatusBufferLength > 56) {
				jcbInsertBAT.setEnabled(false);
			}
			break;
		default:
			// Off
			jnfTsId.setEnabled(true);
			jcbInsertSDTActual.setEnabled(true);
			jcbInsertNITActual.setEnabled(true);
			jcbRemoveCA.setEnabled(true);
			if (muxItemsStatusBufferLength > 56) {
				jcbInsertBAT.setEnabled(true);
			}
			break;
		}
	}

	/**
	 * Returns -1 when disabled, the selected input's channel number when an input is selected, and
	 * 0 for any other selection, including none.
	 */
	public int getBypassSource() {
		int bypassSource = -1;
		if (jcbBypassSource.isEnabled()) {
			Object selItem = jcbBypassSource.getSelectedItem();
			if (selItem instanceof MuxInChnParameterInfo) {
				MuxInChnParameterInfo muxInChnParameterInfo = (MuxInChnParameterInfo) selItem;
				bypassSource = muxInChnParameterInfo.getChannel();
			} else {
				bypassSource = 0;
			}
		}
		return bypassSource;
	}

	/**
	 * Selects the item whose channel equals the value; a non-negative value with no match leaves
	 * the selection as it was but still enables the combo, and a negative value only disables it.
	 */
	private void setBypassSource(int bypassSource) {
		if (bypassSource >= 0) {
			curBypassSource = bypassSource;
			// 遍历所有
			int itemCount = jcbBypassSource.getItemCount();
			// Scanning runs from the last item to the first, so when two items share a channel the
			// later one is selected.
			for (int i = itemCount - 1; i >= 0; i--) {
				Object item = jcbBypassSource.getItemAt(i);
				if (item instanceof MuxInChnParameterInfo) {
					MuxInChnParameterInfo muxInChnParameterInfo = (MuxInChnParameterInfo) item;
					int channel = muxInChnParameterInfo.getChannel();
					if (bypassSource == channel) {
						jcbBypassSource.setSelectedIndex(i);
						break;
					}
				} else if (item instanceof Object) {
					// no in selected
					if (bypassSource == 0) {
						// Any non-null item that is not an input channel stands for "none" and is
						// selected for value 0.
						jcbBypassSource.setSelectedIndex(i);
						break;
					}
				} else {
					if (bypassSource == -1) {
						jcbBypassSource.setSelectedIndex(0);
						bypassSource = 0;
						break;
					}
				}
			}
			jcbBypassSource.setEnabled(true);
		} else {
			jcbBypassSource.setEnabled(false);
		}
	}

	/**
	 * Shows the total bit rate capped at the maximum, and writes the maximum into the tooltip.
	 * Example: 250000 with a maximum of 216000 shows 216000 and "0Kb/s ~ 216000Kb/s"; a negative
	 * total only disables the field.
	 */
	@Override
	protected void setOutTotalBitRate(int outBitRate, int muxOutBitRate) {
		if (outBitRate < 0) {
			jtfOutTotalBitRate.setEnabled(false);
		} else {
			if (outBitRate >= muxOutBitRate) {
				outBitRate = muxOutBitRate;
			}
			jtfOutTotalBitRate.setToolTipText(new StringBuilder("0Kb/s ~ ").append(muxOutBitRate).append("Kb/s").toString());
			jtfOutTotalBitRate.setText(String.valueOf(outBitRate));
			jtfOutTotalBitRate.setEnabled(true);
		}
	}

	/**
	 * Empties the channel contents of both the input tree and the PSI/SI pane's tree.
	 */
	public void clearTreeNode() {
		clearTsInTreeChannelNode();
		inputPsiSiPane.clearPsisiTreeNode();
	}

	/**
	 * Removes only the nodes below each channel (root, then group, then channel, then contents),
	 * keeping the group and channel nodes, so later loads can reuse them.
	 */
	@Override
	public void clearTsInTreeChannelNode() {
		TsInTreeModel tsInTreeModel = (TsInTreeModel) tsInTree.getModel();
		DefaultMutableTreeNode inRoot = (DefaultMutableTreeNode) tsInTreeModel.getRoot();
		for (int i = 0; i < inRoot.getChildCount(); i++) {
			DefaultMutableTreeNode inChannelNode = (DefaultMutableTreeNode) inRoot.getChildAt(i);
			for (int j = 0; j < inChannelNode.getChildCount(); j++) {
				DefaultMutableTreeNode channelNode = (DefaultMutableTreeNode) inChannelNode.getChildAt(j);
				if (channelNode.getChildCount() > 0) {
					channelNode.removeAllChildren();
				}
			}
		}
		// Called once after all removals instead of once per channel.
		updateInTreeUi();
	}

	public int getCurBypassSwitch() {
		return curBypassSwitch;
	}

	public void setCurBypassSwitch(int curBypassSwitch) {
		this.curBypassSwitch = curBypassSwitch;
	}

	/**
	 * Reads the output shown last; it depends on setMuxOutputInfo having run.
	 */
	public int getOutChannel() {
		return muxOutputInfo.getChannel();
	}

	public int getMuxItemsStatusBufferLength() {
		return muxItemsStatusBufferLength;
	}

	public void setMuxItemsStatusBufferLength(int muxItemsStatusBufferLength) {
		this.muxItemsStatusBufferLength = muxItemsStatusBufferLength;
	}

	/**
	 * Narrows the delegate's mux service to the TM5000 interface; the cast fails if the delegate
	 * returns another kind.
	 */
	public TM5000MuxServiceIF getMuxServiceIF() {
		TM5000AgentDelegateServiceIF agentDelegateServiceIF = getAgentServiceIF();
		return (TM5000MuxServiceIF) agentDelegateServiceIF.getMuxServiceIF();
	}

	@Override
	public TM5000MuxInfoBean getMuxInfoBean() {
		return muxInfoBean;
	}

	@Override
	public int getDeviceType() {
		return muxInfoBean.getDeviceType();
	}

	public List<MuxInputInfo> getMuxInputInfos() {
		return muxInfoBean.getMuxInputInfos();
	}

	/**
	 * The constructor stores a TM5000AgentDelegateServiceIF here, so the cast holds for values set
	 * there.
	 */
	@Override
	public TM5000AgentDelegateServiceIF getAgentServiceIF() {
		return (TM5000AgentDelegateServiceIF) agentServiceIF;
	}

	@Override
	public AgentChannelManager getAgentChannelManager() {
		return getAgentServiceIF().getAgentChannelManager();
	}

	@Override
	public ProgramChooseInfoIF getProgramChooseInfoIF() {
		return getAgentServiceIF().getProgramChooseInfoIF();
	}

	public CompoundProgramBeanIF getCompoundProgramBeanIF() {
		return getAgentServiceIF().getCompoundProgramBeanIF();
	}

	/**
	 * CA descriptors are merged first, then each program is added through the AddProgram4MuxOut
	 * listener created in initListener.
	 */
	public void addCombinedProgramInfos(List<ProgramInfo> combinedProgramInfos) {
		addCADescriptor(combinedProgramInfos);
		for (ProgramInfo combinedProgramInfo : combinedProgramInfos) {
			addProgramInfo.addCombinedProgramInfo(combinedProgramInfo);
		}
	}

	/**
	 * For each program, appends the CAT descriptors of its input channel to the output's CAT list,
	 * unless that list already has a descriptor for the channel.
	 */
	private void addCADescriptor(List<ProgramInfo> combinedProgramInfos) {
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		List<Descriptor> outdescriptors2CAT = muxOutputInfo.getDescriptors2CAT();
		for (ProgramInfo programInfo : combinedProgramInfos) {
			int channel = programInfo.getChannel();
			boolean flag = true;
			// Example: a program from channel 3 with no channel-3 descriptor in the output list
			// adds all of input 3's CAT descriptors; a second channel-3 program is skipped only if
			// the added descriptors report channel 3.
			for (Descriptor descriptor : outdescriptors2CAT) {
				if (channel == descriptor.getChannel()) {
					flag = false;
					break;
				}
			}
			if (flag) {
				// Looks up the input by the program's channel in the bean's list of inputs.
				MuxInputInfo muxInputInfo = TMServiceDispose.getInstance().getMuxInputInfoBy(muxInputInfos, channel);
				List<Descriptor> indescriptors2CAT = muxInputInfo.getDescriptors2CAT();
				outdescriptors2CAT.addAll(indescriptors2CAT);
			}
		}
	}

}
