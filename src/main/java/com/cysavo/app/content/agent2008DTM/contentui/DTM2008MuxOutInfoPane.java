/*
 * Shows one multiplexer output channel for editing: an input tree of source programs on the left,
 * an output program tree with PMT Mapping, PID Remapping and Edit SI buttons in the middle, and
 * output settings (NIT insertion, CA removal, bit rates, TS ID) on the right. The constructor
 * builds the widgets, seeds the input tree from the first available source, and then wires
 * listeners, so components exist before any listener is attached to them. Data arrives through
 * displayInProgramInfos and displayMuxOutInfos, which move onto the Swing event thread before
 * filling the fields and trees from MuxInputInfo and MuxOutputInfo. Device-wide lookups (bean,
 * channel manager, agent service) are forwarded to the parent DTM2008MuxInfoPane.
 */
package com.cysavo.app.content.agent2008DTM.contentui;

import com.cysavo.app.content.agent2008DTM.contentmodel.DTM2008MuxInfoBean;
import com.cysavo.app.content.agent2008DTM.contentui.listener.AddProgram4MuxOut;
import com.cysavo.app.content.agent2008DTM.contentui.listener.MuxOutInfoHandle;
import com.cysavo.app.content.agent2008DTM.contentui.listener.RemoveProgram4MuxOut;
import com.cysavo.app.content.agent2008DTM.service.interfaces.DTM2008AgentDelegateServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.content.interfaces.CompoundProgramBeanIF;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;
import com.cysavo.content.device.ui.MuxInfoPane;
import com.cysavo.content.device.ui.ProgramTreeCellRenderer;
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
import com.pc.common.ui.NButton;
import com.pc.common.ui.NCheckBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * 混合输出
 * 
 */
public class DTM2008MuxOutInfoPane extends MuxInfoPane {

	private static final long serialVersionUID = 1L;
	/**
	 * Created in initListener; PMT mapping clicks and Remove CA changes call it, so it must be set
	 * before those events can fire.
	 */
	private MuxOutInfoHandle muxOutInfoHandle = null;

	private DTM2008MuxInfoPane muxInfoPane;

	private DTM2008MuxInfoBean muxInfoBean;

	// 工作模式
	private int workMode = -1;

	/**
	 * Numeric id of the first available source, parsed once in buildInTreeNode and returned
	 * unchanged by getChannel.
	 */
	private int channel;

	public DTM2008MuxOutInfoPane(DTM2008MuxInfoPane muxInfoPane,
			DTM2008MuxInfoBean muxInfoBean) {

		// Both references are stored before buildUI and buildInTreeNode run, because
		// buildInTreeNode reads the parent's available sources and the bean's input list.
		this.muxInfoPane = muxInfoPane;
		this.muxInfoBean = muxInfoBean;
		buildUI();
		buildInTreeNode();
		// Listeners are attached only after buildUI has created the buttons and checkboxes this
		// class builds; calling initListener first would hand listeners to fields that are still
		// null.
		initListener();
		initRendererBean();
	}

	protected void initRendererBean() {
		// One renderer instance is shared by both trees and is built with this pane as its
		// context.
		ProgramTreeCellRenderer treeCellRenderer = new ProgramTreeCellRenderer(
				this);
		tsInTree.setCellRenderer(treeCellRenderer);
		tsOutTree.setCellRenderer(treeCellRenderer);
	}

	/**
	 * 建立tsInTree在创建时的节点信息
	 */
	private void buildInTreeNode() {
		// Only row 0 of the parent's available-source table is registered: column 1 becomes the
		// key matched against channel strings, and column 0 the numeric id. For a row {"3", "X"},
		// key "X" maps to 3 and channel becomes 3; a non-numeric column 0 throws
		// NumberFormatException here.
		treeChannelNodes.put(muxInfoPane.getAvailableSource()[0][1],
				new Integer(muxInfoPane.getAvailableSource()[0][0]));

		channel = Integer.parseInt(muxInfoPane.getAvailableSource()[0][0]);

		TsInTreeModel model = (TsInTreeModel) tsInTree.getModel();

		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();

		// Each registered source key is compared with every input's channel string, and each match
		// adds one channel node, so an input whose channel string equals no key stays out of the
		// tree.
		for (String source : treeChannelNodes.keySet()) {

			for (MuxInputInfo muxInputInfo : muxInputInfos) {

				MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo
						.getMuxInChnParameterInfo();

				String channelStr = muxInChnParameterInfo.getChannelStr();

				if (source.equals(channelStr)) {

					model.insertInputChannelNode(muxInChnParameterInfo);
				}
			}
		}
	}

	public void initListener() {

		// Registering this pane sends bean property changes to propertyChange, which passes them
		// straight to the superclass.
		muxInfoBean.addPropertyChangeListener(this);

		ProgramTreeEvent treeEvent = new ProgramTreeEvent(this);
		// One object serves as both the selection and the expansion listener of the output tree,
		// while mouse clicks go to ProgramTreeEvent.
		ProgramTreeSelectionEventTest tsOutTreeevent = new ProgramTreeSelectionEventTest();
		tsOutTree.addTreeSelectionListener(tsOutTreeevent);
		tsOutTree.addTreeExpansionListener(tsOutTreeevent);
		tsOutTree.addMouseListener(treeEvent);

		// 添加输出节目的事件处理
		addProgramInfo = new AddProgram4MuxOut(this);
		jbAdd.addActionListener(addProgramInfo);

		// 删除输出节目的事件处理
		RemoveProgram4MuxOut removeProgramListener = new RemoveProgram4MuxOut(
				this);
		jbRemove.addActionListener(removeProgramListener);

		// PMT Mapping,PID Mapping,Edit Si的事件处理
		muxOutInfoHandle = new MuxOutInfoHandle(this);

		// Checkbox and button events return to this pane's itemStateChanged and actionPerformed,
		// which either route them to muxOutInfoHandle or handle them in place.
		jcbRemoveCA.addItemListener(this);
		jcbInsertNITActual.addItemListener(this);

		jbPidRemapping.addActionListener(this);
		jbEditPsiSi.addActionListener(this);
		jbPmtMapping.addActionListener(this);

	}

	protected void buildUI() {
		NPanel pane = new NPanel();
		pane.setLayout(new BoxLayout(pane, BoxLayout.X_AXIS));

		NPanel leftPane = buildTSInfoPane();

		NPanel bottomPane = buildMuxOutPane();

		NPanel rightPane = buildRightPane();

		NPanel pane1 = new NPanel();
		pane1.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(1, 1, 1, 1);
		c.fill = GridBagConstraints.BOTH;

		// Row 0 holds three columns from left to right: the input tree with its options, the
		// output tree with its buttons, and the settings panel.
		c.gridx = 0;
		c.gridy = 0;
		pane1.add(leftPane, c);

		c.gridx = 1;
		c.gridy = 0;
		pane1.add(bottomPane, c);

		c.gridx = 2;
		pane1.add(rightPane, c);

		setLayout(new BorderLayout());
		add(pane1, BorderLayout.CENTER);

	}

	protected NPanel buildTSInfoPane() {

		NPanel pane = new NPanel();
		pane.setLayout(new BoxLayout(pane, BoxLayout.LINE_AXIS));

		NScrollPane tSInPane = buildTsInPane();
		tSInPane.setPreferredSize(new Dimension(300, 280));

		pane.add(tSInPane);

		NPanel optionPane = buildOptionPane();
		optionPane.setPreferredSize(new Dimension(60, 70));

		pane.add(optionPane);

		return pane;
	}

	protected NPanel buildRightPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(12, 3, 12, 3);
		c.fill = GridBagConstraints.BOTH;

		StringBuilder sb = new StringBuilder();

		jcbInsertNITActual = new NCheckBox(LanguageProSet.getInstance()
				.getLanProperty("Insert NIT"));
		jcbInsertNITActual.setPreferredSize(new Dimension(105, 20));
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jcbInsertNITActual, c);

		jcbRemoveCA = new NCheckBox(LanguageProSet.getInstance().getLanProperty(
				"Remove CA"));
		jcbRemoveCA.setPreferredSize(new Dimension(105, 20));
		c.gridwidth = 1;
		c.gridx = 1;
		pane.add(jcbRemoveCA, c);

		sb.append(LanguageProSet.getInstance().getLanProperty("Max Bit Rate"));
		sb.append("(Kb/s)");
		sb.trimToSize();

		NLabel jlOutBitRate = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlOutBitRate.setPreferredSize(new Dimension(140, 20));
		// Row 1 is skipped; GridBagLayout gives an empty row no height, so the bit rate rows sit
		// directly under the checkboxes.
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlOutBitRate, c);

		sb.delete(0, sb.length());

		jtfOutTotalBitRate = new NNumberField(6, 0, 150000);
		jtfOutTotalBitRate.setPreferredSize(new Dimension(80, 20));
		// The stated range of 0 to 150000 matches the limit that setMuxOutInfos passes to
		// setOutTotalBitRate.
		jtfOutTotalBitRate.setToolTipText("0Kb/s ~ 150000 Kb/s");
		c.gridx = 1;
		pane.add(jtfOutTotalBitRate, c);

		sb.append(LanguageProSet.getInstance()
				.getLanProperty("Valid Bit Rate"));
		sb.append("(Kbps)");
		sb.trimToSize();

		NLabel jlOutValidBitRate = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlOutValidBitRate.setPreferredSize(new Dimension(140, 20));
		c.gridx = 0;
		c.gridy = 3;
		pane.add(jlOutValidBitRate, c);

		sb.delete(0, sb.length());

		jtfOutValidBitRate = new NTextField();
		jtfOutValidBitRate.setPreferredSize(new Dimension(80, 20));
		// The valid bit rate is display-only; its value comes from setMuxOutInfos.
		jtfOutValidBitRate.setEditable(false);
		c.gridx = 1;
		pane.add(jtfOutValidBitRate, c);

		NLabel jlTsId = new NLabel(LanguageProSet.getInstance().getLanProperty(
				"TS ID"), SwingConstants.LEFT);
		jlTsId.setPreferredSize(new Dimension(140, 20));
		c.gridx = 0;
		c.gridy = 4;
		pane.add(jlTsId, c);

		// The transport stream id is a 16-bit field, hence the 0 to 65535 range, which is also the
		// limit setMuxOutInfos passes to setTsId.
		jnfTsId = new NNumberField(5, 0, 65535);
		jnfTsId.setPreferredSize(new Dimension(80, 20));
		jnfTsId.setToolTipText("0 ~ 65535");
		c.gridx = 1;
		pane.add(jnfTsId, c);

		sb = null;
		return pane;
	}

	private NPanel buildMuxOutPane() {
		NPanel muxPane = new NPanel();
		muxPane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;

		NScrollPane outTSPane = buildTsOutPane();
		outTSPane.setPreferredSize(new Dimension(300, 280));
		c.gridx = 0;
		c.gridy = 0;
		muxPane.add(outTSPane, c);

		NPanel bottomPane = new NPanel();
		bottomPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		jbPmtMapping = new NButton(LanguageProSet.getInstance()
				.getLanProperty("PMT Mapping"));
		bottomPane.add(jbPmtMapping);

		jbPidRemapping = new NButton(LanguageProSet.getInstance()
				.getLanProperty("PID Remapping"));
		bottomPane.add(jbPidRemapping);

		jbEditPsiSi = new NButton(LanguageProSet.getInstance().getLanProperty(
				"Edit SI"));
		bottomPane.add(jbEditPsiSi);

		c.gridx = 0;
		c.gridy = 1;
		muxPane.add(bottomPane, c);

		NPanel pane = new NPanel();
		pane.setLayout(new BoxLayout(pane, BoxLayout.LINE_AXIS));
		pane.add(muxPane);
		return pane;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The superclass handler runs first for every event; only PMT Mapping and Edit SI get
		// extra handling here, so jbPidRemapping events get only what the superclass does.
		super.actionPerformed(e);

		Object o = e.getSource();
		if (jbPmtMapping == o) {

			this.getChannel();

			muxOutInfoHandle.pmtMappingAction(this);
		} else if (o == jbEditPsiSi) {
			SiEditPane siEditPane = new SiEditPane(this);

			// 点击了OK按钮
			if (siEditPane.getButtonStatus() == SiEditPane.OK_BUTTON_IS_PRESS) {
				this.setMuxOutChnProgramInfo(muxOutputInfo
						.getMuxOutChnProgramInfo());
			}
		}
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		Object o = e.getSource();

		if (o == jcbRemoveCA) {
			muxOutInfoHandle.caItemChange(this);
		} else if (o == jcbInsertNITActual) {
			// Edit SI follows the NIT checkbox only when workMode is 1; in any other mode,
			// toggling the checkbox leaves the button's enabled state alone.
			if (workMode == 1) {

				if (jcbInsertNITActual.isSelected()) {
					jbEditPsiSi.setEnabled(true);
				} else {
					jbEditPsiSi.setEnabled(false);
				}
			}
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		super.propertyChange(evt);
	}

	public void fillTreeChannelNodes(MuxInputInfo muxInputInfo) {

		// Replaces the whole input tree with a single channel: existing root children are dropped,
		// one node for muxInputInfo is inserted, and row 0 is expanded to show it.
		TsInTreeModel model = (TsInTreeModel) tsInTree.getModel();

		DefaultMutableTreeNode inRoot = (DefaultMutableTreeNode) model
				.getRoot();

		if (inRoot.getChildCount() > 0) {
			inRoot.removeAllChildren();
		}

		MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo
				.getMuxInChnParameterInfo();

		model.insertInputChannelNode(muxInChnParameterInfo);

		tsInTree.expandRow(0);
	}

	/**
	 * 编辑混合输入源的信息
	 * 
	 * @param muxInputInfo
	 */
	public void displayInProgramInfos(final MuxInputInfo muxInputInfo) {

		try {
			// Off the event thread, the call is reposted with invokeLater and the rerun takes this
			// branch, so tree and field updates happen on the Swing thread. Exceptions are printed
			// rather than thrown, and the reposted run catches its own.
			if (SwingUtilities.isEventDispatchThread()) {
				clearTsInTreeChannelNode();
				// 设置混合输入源的具体信息
				setMuxInputInfo(muxInputInfo);
				updateInTreeUi();
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayInProgramInfos(muxInputInfo);
					}
				};

				SwingUtilities.invokeLater(runnable);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 编辑混合输出源的信息
	 * 
	 * @param muxOutInfo
	 */
	public void displayMuxOutInfos(final MuxOutputInfo muxOutInfo) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				// The mode passed is the current field value, so setMuxOutInfos writes back the
				// same workMode, which starts at -1.
				setMuxOutInfos(muxOutInfo, workMode);
			} else {

				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayMuxOutInfos(muxOutInfo);
					}
				};

				SwingUtilities.invokeLater(runnable);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 设置混合输出源的具体信息
	 * 
	 * @param muxOutputInfo
	 * @param workMode
	 */
	private void setMuxOutInfos(MuxOutputInfo muxOutputInfo, int workMode) {

		// Kept so that a later Edit SI OK can reload the programs from the same output info.
		this.muxOutputInfo = muxOutputInfo;

		this.workMode = workMode;

		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo
				.getMuxOutChnParameterInfo();

		MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo
				.getMuxOutTableHeaderInfo();

		int outTotalBitRate = muxOutChnParameterInfo.getTotalBitRate();
		int outValidBitRate = muxOutChnParameterInfo.getValidBitRate();
		int removeCA = muxOutChnParameterInfo.getRemoveCA();
		int tsId = muxOutTableHeaderInfo.getTsId();
		int insertNITActual = muxOutTableHeaderInfo.getInsertNITActual();

		// Each limit matches the range of the input field built for it in buildRightPane.
		setTsId(tsId, 65535);
		setOutTotalBitRate(outTotalBitRate, 150000);
		setOutValidBitRate(outValidBitRate);
		setInsertNITActual(insertNITActual);
		setRemoveCA(removeCA);

		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo
				.getMuxOutChnProgramInfo();

		setMuxOutChnProgramInfo(muxOutChnProgramInfo);
	}

	/**
	 * 设置是否去掉CA
	 * 
	 * @param removeCA
	 */
	protected void setRemoveCA(int removeCA) {

		// A negative value means no change; 0 clears the box and 1 ticks it; any other value, such
		// as 2, also leaves it untouched.
		if (removeCA < 0) {
			return;
		}

		if (removeCA == 0) {
			jcbRemoveCA.setSelected(false);
		} else if (removeCA == 1) {
			jcbRemoveCA.setSelected(true);
		}
	}

	@Override
	public void setMuxOutChnProgramInfo(
			MuxOutChnProgramInfo muxOutChnProgramInfo) {
		List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo
				.getOutputProgramInfos();

		setOutputProgramInfos(outputProgramInfos);
	}

	@Override
	public DTM2008MuxInfoBean getMuxInfoBean() {
		// Delegates to the parent pane instead of returning the muxInfoBean field given to the
		// constructor.
		return muxInfoPane.getMuxInfoBean();
	}

	public void addCombinedProgramInfos(List<ProgramInfo> combinedProgramInfos) {

	}

	@Override
	public AgentChannelManager getAgentChannelManager() {
		return muxInfoPane.getAgentChannelManager();
	}

	@Override
	public DTM2008AgentDelegateServiceIF getAgentServiceIF() {
		return muxInfoPane.getAgentServiceIF();
	}

	
	public CompoundProgramBeanIF getCompoundProgramBeanIF() {
		// Returns null, so callers get no compound program bean from this pane.
		return null;
	}

	
	public ProgramChooseInfoIF getProgramChooseInfoIF() {
		// Program choice info comes from the parent pane's agent service.
		return getAgentServiceIF().getProgramChooseInfoIF();
	}

	public int getChannel() {
		return channel;
	}

	public int getDeviceType() {
		return muxInfoPane.getMuxInfoBean().getDeviceType();
	}

	public List<MuxInputInfo> getMuxInputInfos() {
		return muxInfoPane.getMuxInfoBean().getMuxInputInfos();
	}
}
