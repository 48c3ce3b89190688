/*
 * Shows and edits one multiplexer setup held in a TM1300MuxInfoBean. Input channels fill the left
 * tree and output programs fill the right tree, with table-insertion checkboxes, a Remove CA
 * checkbox and a TS ID field above. The constructor builds the widgets, fills the input tree,
 * attaches listeners and only then shows the bean's values. After that, the bean's "muxInputInfos"
 * and "muxOutputInfos" property events redraw the matching side. Apply, Refresh and Remove CA
 * actions are passed to a MuxInfoHandle created with this pane. Of the output list, only the first
 * entry is ever shown.
 */
package com.cysavo.app.content.agent1300TM.contentui;

import com.cysavo.app.content.agent1300TM.contentmodel.TM1300MuxInfoBean;
import com.cysavo.app.content.agent1300TM.contentui.listener.AddProgram4MuxOut;
import com.cysavo.app.content.agent1300TM.contentui.listener.MuxInfoHandle;
import com.cysavo.app.content.agent1300TM.contentui.listener.RemoveProgram4Mux;
import com.cysavo.app.content.agent1300TM.service.interfaces.TM1300AgentDelegateServiceIF;
import com.cysavo.app.content.agent1300TM.service.interfaces.TM1300MuxServiceIF;
import com.cysavo.app.content.agent1300TM.tsDispose.TM1300AgentChannelManager;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.content.interfaces.CompoundProgramBeanIF;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;
import com.cysavo.content.device.ui.MuxInfoPane;
import com.cysavo.content.device.ui.listener.ProgramTreeEvent;
import com.cysavo.content.device.ui.listener.ProgramTreeSelectionEventTest;
import com.cysavo.content.device.ui.model.TsInTreeModel;
import com.cysavo.si.ui.SiEditPane;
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

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.tree.DefaultMutableTreeNode;

public class TM1300MuxInfoPane extends MuxInfoPane {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Model for the whole pane; the constructor takes it in, and destroy() drops every listener on
	 * it.
	 */
	private TM1300MuxInfoBean muxInfoBean;
	/**
	 * Created in initListener(), so any action that reaches actionPerformed before then would find
	 * it null; destroy() sets it back to null.
	 */
	private MuxInfoHandle muxInfoHandle;

	public TM1300MuxInfoPane(TM1300MuxInfoBean muxInfoBean,
			TM1300AgentDelegateServiceIF agentServiceIF) {
		// The bean and service are set before buildUI() so that the later steps, which read them,
		// find them ready.
		this.muxInfoBean = muxInfoBean;
		this.agentServiceIF = agentServiceIF;
		buildUI();
		// The order matters: fillTreeChannelNodes() needs tsInTree from buildUI(), and
		// initListener() needs the buttons and checkboxes made by the build methods. Values are
		// shown last so the listeners are already in place.
		initTreeCellRenderer();
		fillTreeChannelNodes();
		initListener();
		displayValues();
	}

	private void initListener() {
		// Registers this pane for the bean's input and output list changes, which propertyChange()
		// handles.
		muxInfoBean.addPropertyChangeListener(this);

		// One ProgramTreeEvent handles mouse events for both the input and output trees.
		ProgramTreeEvent treeEvent = new ProgramTreeEvent(this);
		this.tsInTree.addMouseListener(treeEvent);

		ProgramTreeSelectionEventTest tsOutTreeevent  = new ProgramTreeSelectionEventTest();
		this.tsOutTree.addTreeSelectionListener(tsOutTreeevent);
		this.tsOutTree.addTreeExpansionListener(tsOutTreeevent);
		this.tsOutTree.addMouseListener(treeEvent);

		this.addProgramInfo = new AddProgram4MuxOut(this);
		this.jbAdd.addActionListener(addProgramInfo);

		RemoveProgram4Mux removeProgram4Mux = new RemoveProgram4Mux(this);
		this.jbRemove.addActionListener(removeProgram4Mux);

		this.muxInfoHandle = new MuxInfoHandle(this);
		// These sources are handled in actionPerformed() below, which sends most of them to
		// muxInfoHandle.
		jcbRemoveCA.addActionListener(this);
		jbApply.addActionListener(this);
		jbRefresh.addActionListener(this);
		jbEditPsiSi.addActionListener(this);
		jbPidRemapping.addActionListener(this);
	}

	private void displayValues() {
		// A null bean leaves the widgets at their defaults; the earlier constructor steps have
		// already used the bean.
		if (muxInfoBean == null) {
			return;
		}
		try {
			// region 填充输入节目块
			List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
			displayMuxInputInfos(muxInputInfos);
			// endregion

			// region 填充输出节目块
			List<MuxOutputInfo> muxOutputInfos = muxInfoBean
					.getMuxOutputInfos();
			// Only the first output entry is shown. If the list is empty, get(0) throws, and the
			// catch below logs it and leaves the output side unfilled.
			MuxOutputInfo muxOutputInfo = muxOutputInfos.get(0);
			displayMuxOutputInfo(muxOutputInfo);
			// endregion
		} catch (Exception e) {
			// The error is both printed and logged, and the pane stays open.
			e.printStackTrace();
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}

	}

	protected NPanel buildTopPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		// region Insert BAT 选项
		jcbInsertBAT = new NCheckBox(LanguageProSet.getInstance().getLanProperty("Insert BAT"));
		jcbInsertBAT.setPreferredSize(new Dimension(150, 20));
		jcbInsertBAT.setBorderPainted(false);
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jcbInsertBAT, c);
		// endregion
		// region Insert SDTActual 选项
		jcbInsertSDTActual = new NCheckBox(LanguageProSet.getInstance().getLanProperty("Insert SDT Actual"));
		jcbInsertSDTActual.setPreferredSize(new Dimension(150, 20));
		jcbInsertSDTActual.setBorderPainted(false);
		c.gridx = 1;
		pane.add(jcbInsertSDTActual, c);
		// endregion
		// region Insert NITActual 选项
		jcbInsertNITActual = new NCheckBox(LanguageProSet.getInstance().getLanProperty("Insert NIT Actual"));
		jcbInsertNITActual.setPreferredSize(new Dimension(150, 20));
		jcbInsertNITActual.setBorderPainted(false);
		c.gridx = 2;
		pane.add(jcbInsertNITActual, c);
		// endregion
		// region Remove CA 选项
		jcbRemoveCA = new NCheckBox(LanguageProSet.getInstance().getLanProperty("Remove CA"));
		jcbRemoveCA.setPreferredSize(new Dimension(150, 20));
		jcbRemoveCA.setBorderPainted(false);
		c.gridx = 0;
		// Row 1 holds Remove CA, then the TS ID label and field in the same three columns as row
		// 0.
		c.gridy = 1;
		pane.add(jcbRemoveCA, c);

		NLabel jlTsId = new NLabel(LanguageProSet.getInstance().getLanProperty("TS ID"), SwingConstants.LEFT);
		jlTsId.setPreferredSize(new Dimension(140, 20));
		c.gridx = 1;
		pane.add(jlTsId, c);

		// A 5-digit field limited to 0 to 65535, the full range of a 16-bit transport stream ID.
		jnfTsId = new NNumberField(5, 0, 65535);
		jnfTsId.setPreferredSize(new Dimension(120, 20));
		jnfTsId.setToolTipText("0 ~ 65535");
		c.gridx = 2;
		pane.add(jnfTsId, c);

		pane.setBorder(BorderFactory.createTitledBorder(""));
		return pane;
	}

	// region Transport Stream 选择面板
	protected NPanel buildTSInfoPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;

		NScrollPane jspTSInPane = buildTsInPane();
		jspTSInPane.setPreferredSize(new Dimension(370, 470));
		// Columns 0 to 4 hold the input tree, column 5 the narrow option strip, and columns 6 to
		// 10 the output tree. Both trees get the same preferred size of 370 by 470.
		c.gridwidth = 5;
		c.gridheight = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jspTSInPane, c);

		NPanel optionPane = buildOptionPane();
		optionPane.setPreferredSize(new Dimension(60, 470));
		c.gridwidth = 1;
		c.gridheight = 1;
		c.gridx = 5;
		c.gridy = 0;
		pane.add(optionPane, c);

		// region 节目块选择目标树
		NScrollPane outTSPane = buildTsOutPane();
		outTSPane.setPreferredSize(new Dimension(370, 470));

		c.gridwidth = 5;
		c.gridheight = 1;
		c.gridx = 6;
		c.gridy = 0;
		pane.add(outTSPane, c);

		// endregion

		return pane;
	}

	// endregion

	protected NPanel buildButtonPane() {
		NPanel pane = new NPanel();
		jbApply = new NButton(LanguageProSet.getInstance().getLanProperty("Apply"));
		pane.add(jbApply);
		jbRefresh = new NButton(LanguageProSet.getInstance().getLanProperty("Refresh"));
		pane.add(jbRefresh);
		jbEditPsiSi = new NButton(LanguageProSet.getInstance().getLanProperty("Edit PSI SI"));
		pane.add(jbEditPsiSi);

		jbPidRemapping = new NButton(LanguageProSet.getInstance().getLanProperty("PID Remapping"));
		pane.add(jbPidRemapping);
		return pane;
	}

	/**
	 * Rebuilds the input tree from scratch, with one channel node for each MuxInputInfo in the
	 * bean.
	 */
	private void fillTreeChannelNodes() {
		TsInTreeModel model = (TsInTreeModel) this.tsInTree.getModel();
		DefaultMutableTreeNode inRoot = (DefaultMutableTreeNode) model
				.getRoot();
		// fills In which tree from Left Pane
		if (inRoot.getChildCount() > 0) {
			// Existing children are removed first so that a repeat call does not add every channel
			// twice.
			inRoot.removeAllChildren();
		}
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		for (MuxInputInfo muxInputInfo : muxInputInfos) {
			MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
			model.insertInputChannelNode(muxInChnParameterInfo);
		}
		// Row 0 is the root, so expanding it shows the channel nodes right away.
		this.tsInTree.expandRow(0);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The superclass runs first so it can handle any sources this override does not test for.
		super.actionPerformed(e);
		Object o = e.getSource();
		if (o == jbApply) {
			// Apply always passes 1 to applyAction.
			this.muxInfoHandle.applyAction(1);
		} else if (o == jbRefresh) {
			this.muxInfoHandle.refreshAction();
		} else if (o == jcbRemoveCA) {
			this.muxInfoHandle.caItemChange(this);
		} else if (o == jbEditPsiSi) {
			SiEditPane siEditPane = new SiEditPane(this);
			int status  = siEditPane.getButtonStatus();
			// Closing the PSI/SI dialog with OK reloads the output program list from the
			// current output. Any other status leaves the tree as it was.
			if (status == SiEditPane.OK_BUTTON_IS_PRESS) {
				setMuxOutChnProgramInfo(muxOutputInfo.getMuxOutChnProgramInfo());
			}
		} 
	}

	/**
	 * Property change listener(call back method)
	 * 
	 */
	@Override
	public void propertyChange(PropertyChangeEvent e) {
		Object o = e.getSource();
		String propertyName = e.getPropertyName();
		Object newValue = e.getNewValue();
		if (o instanceof TM1300MuxInfoBean) {
			// Input changes rebuild the tree from the bean before the new list is shown, so the
			// tree nodes and the shown values come from the same data.
			if ("muxInputInfos".equals(propertyName)) {
				fillTreeChannelNodes();
				@SuppressWarnings("unchecked")
				List<MuxInputInfo> muxInputInfos = (List<MuxInputInfo>) newValue;
				displayMuxInputInfos(muxInputInfos);
			} else if ("muxOutputInfos".equals(propertyName)) {
				@SuppressWarnings("unchecked")
				List<MuxOutputInfo> muxOutInfos = (List<MuxOutputInfo>) newValue;
				// As in displayValues(), only the first output entry is shown.
				MuxOutputInfo muxOutputInfo = muxOutInfos.get(0);
				displayMuxOutputInfo(muxOutputInfo);
			}
		}
	}

	protected void setMuxOutputInfo(MuxOutputInfo muxOutputInfo) {
		// Before switching outputs, every listener on the old output's parameter info is removed,
		// so changes to it no longer reach this pane.
		if (this.muxOutputInfo != null) {
			MuxOutChnParameterInfo muxOutChnParameterInfo_pre = this.muxOutputInfo.getMuxOutChnParameterInfo();
			muxOutChnParameterInfo_pre.removeAllPropertyChangeListener();
		}

		this.muxOutputInfo = muxOutputInfo;
		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo
				.getMuxOutChnParameterInfo();
		// The new parameter info reports its changes to this pane through propertyChange().
		muxOutChnParameterInfo.addPropertyChangeListener(this);
		MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo
				.getMuxOutTableHeaderInfo();

		int removeCA = muxOutChnParameterInfo.getRemoveCA();
		int insertSDTActual = muxOutTableHeaderInfo.getInsertSDTActual();
		int insertNITActual = muxOutTableHeaderInfo.getInsertNITActual();
		int insertBAT = muxOutTableHeaderInfo.getInsertBAT();
		int tsId = muxOutTableHeaderInfo.getTsId();
		setRemoveCA(removeCA);
		setInsertSDTActual(insertSDTActual);
		setInsertNITActual(insertNITActual);
		setInsertBAT(insertBAT);
		// 0xFFFF is 65535, the same upper limit given to jnfTsId.
		setTsId(tsId, 0xFFFF);
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo
				.getMuxOutChnProgramInfo();
		// Last step: the output program tree is refilled from the new output's program list.
		setMuxOutChnProgramInfo(muxOutChnProgramInfo);

	}

	/**
	 * Also called after the PSI/SI dialog is closed with OK, to redraw the output programs from
	 * the current muxOutputInfo.
	 */
	public void setMuxOutChnProgramInfo(MuxOutChnProgramInfo muxOutChnProgramInfo) {
		List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
		setOutputProgramInfos(outputProgramInfos);
	}

	public void clearTsInTreeNode() {
		clearTsInTreeChannelNode();
	}

	@Override
	public void destroy() {
		// The superclass cleanup runs first. Then the bean's listeners and the action listeners
		// that initListener() registered on this pane are removed.
		super.destroy();
		this.muxInfoBean.removeAllListener();
		this.muxInfoHandle = null;
		jcbRemoveCA.removeActionListener(this);
		jbApply.removeActionListener(this);
		jbRefresh.removeActionListener(this);
		jbEditPsiSi.removeActionListener(this);
		jbPidRemapping.removeActionListener(this);
	}

	public void addCombinedProgramInfos(List<ProgramInfo> combinedProgramInfos) {

	}

	public TM1300MuxServiceIF getMuxServiceIF() {
		TM1300AgentDelegateServiceIF agentDelegateServiceIF = this.getAgentServiceIF();
		// The cast assumes the delegate's mux service is a TM1300MuxServiceIF; any other type
		// throws ClassCastException here.
		return (TM1300MuxServiceIF)agentDelegateServiceIF.getMuxServiceIF();
	}

	/**
	 * @return the muxInfoBean
	 */
	@Override
	public TM1300MuxInfoBean getMuxInfoBean() {
		return this.muxInfoBean;
	}

	/**
	 * @return the deviceType
	 */
	@Override
	public int getDeviceType() {
		// Reads through to the bean on each call, so it throws if the bean is null.
		return this.muxInfoBean.getDeviceType();
	}

	/**
	 * @return the muxInputInfos
	 */
	public List<MuxInputInfo> getMuxInputInfos() {
		return this.muxInfoBean.getMuxInputInfos();
	}

	@Override
	public TM1300AgentDelegateServiceIF getAgentServiceIF() {
		// Narrows the inherited service field to the TM1300 type set in the constructor.
		return (TM1300AgentDelegateServiceIF)this.agentServiceIF;
	}
	
	@Override
	public TM1300AgentChannelManager getAgentChannelManager(){
		return this.getAgentServiceIF().getAgentChannelManager();
	}
	
	public CompoundProgramBeanIF getCompoundProgramBeanIF(){
		return this.getAgentServiceIF().getCompoundProgramBeanIF();
	}
	
	public ProgramChooseInfoIF getProgramChooseInfoIF(){
		return this.getAgentServiceIF().getProgramChooseInfoIF();
	}

}
