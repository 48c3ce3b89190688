/*
 * Builds and runs a Swing editing pane for a multiplexer: two trees list the input channels, a
 * grid edits the first output's parameters, and a row of buttons triggers apply, refresh and
 * editing dialogs. The constructor builds the components, fills the trees, wires listeners and
 * then copies the bean's values into the widgets. The bean and its channel parameter objects call
 * back into propertyChange, which redraws the inputs or the first output. Button, checkbox and
 * combo events are handed to a MuxInfoHandle created during listener setup. destroy detaches those
 * listeners and drops the handle.
 */
package com.cysavo.app.content.agent4100PM.contentui;

import com.cysavo.app.content.agent4100PM.contentmodel.PM4100MuxInfoBean;
import com.cysavo.app.content.agent4100PM.contentui.listener.AddProgram4MuxOut;
import com.cysavo.app.content.agent4100PM.contentui.listener.MuxInfoHandle;
import com.cysavo.app.content.agent4100PM.contentui.listener.RemoveProgram4MuxOut;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100AgentDelegateServiceIF;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100MuxServiceIF;
import com.cysavo.app.content.agent4100PM.tsDispose.PM4100AgentChannelManager;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.content.interfaces.CompoundProgramBeanIF;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;
import com.cysavo.content.device.ui.MuxInfoPane4Web;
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
import com.pc.common.ui.NButton;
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

/**
 * The pane holds the bean it edits and the handle that carries out user actions; the inherited
 * widgets are assigned in the build methods below.
 */
public class PM4100MuxInfoPane extends MuxInfoPane4Web {
	private static final long serialVersionUID = 1L;
	private PM4100MuxInfoBean muxInfoBean = null;
	private MuxInfoHandle muxInfoHandle = null;
	/**
	 * Order matters here: the trees must be filled and listeners wired after buildUI creates the
	 * components, and muxInfoHandle exists only once initListener has run.
	 */
	public PM4100MuxInfoPane(PM4100MuxInfoBean muxInfoBean,
			PM4100AgentDelegateServiceIF agentServiceIF) {
		super();
		this.muxInfoBean = muxInfoBean;
		this.agentServiceIF = agentServiceIF;
		buildUI();
		initRendererBean();
		fillTreeChannelNodes();
		initListener();
		displayValues();
	}
	/**
	 * Registers this pane on the bean and on every channel parameter object, then attaches tree,
	 * button and combo listeners.
	 */
	private void initListener() {
		muxInfoBean.addPropertyChangeListener(this);
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		for (MuxInputInfo muxInputInfo : muxInputInfos) {
			MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
			// Every existing listener is removed from each input channel parameter object before
			// this pane subscribes, so only this pane hears those changes; output parameter
			// objects only get this pane added.
			muxInChnParameterInfo.removeAllPropertyChangeListener();
			muxInChnParameterInfo.addPropertyChangeListener(this);
		}
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		for (int i = 0; i < muxOutputInfos.size(); i++) {
			MuxOutputInfo muxOutputInfo = muxOutputInfos.get(i);
			MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
			muxOutChnParameterInfo.addPropertyChangeListener(this);
		}
		// One ProgramTreeEvent instance serves as the mouse listener for both the input and the
		// output tree.
		final ProgramTreeEvent treeEvent = new ProgramTreeEvent(this);
		tsInTree.addMouseListener(treeEvent);
		final ProgramTreeSelectionEventTest tsOutTreeEvent = new ProgramTreeSelectionEventTest();
		tsOutTree.addTreeSelectionListener(tsOutTreeEvent);
		tsOutTree.addTreeExpansionListener(tsOutTreeEvent); // 增加对树型结构展开、折叠的事件监听	
		tsOutTree.addMouseListener(treeEvent);
		addProgramInfo = new AddProgram4MuxOut(this);
		jbAdd.addActionListener(addProgramInfo);
		RemoveProgram4MuxOut removeProgram4Mux = new RemoveProgram4MuxOut(this);
		jbRemove.addActionListener(removeProgram4Mux);
		// actionPerformed and itemStateChanged both call through this handle.
		muxInfoHandle = new MuxInfoHandle(this);
		jcbRemuxEnable.addItemListener(this);
		jcbRemoveCA.addActionListener(this);
		jbApply.addActionListener(this);
		jbRefresh.addActionListener(this);
		jbEditPsiSi.addActionListener(this);
		jbPidRemapping.addActionListener(this);
		jbAdvancedConfig.addActionListener(this);
	}
	/**
	 * Shows all inputs but only the output at index 0. An empty output list throws, and the catch
	 * prints the trace, leaving the output widgets unfilled.
	 */
	private void displayValues() {
		if (muxInfoBean == null) {
			return;
		}
		try {
			List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
			displayMuxInputInfos(muxInputInfos);
			
			List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
			MuxOutputInfo muxOutputInfo = muxOutputInfos.get(0);
			displayMuxOutputInfo(muxOutputInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	protected NPanel buildMuxOutValuePane() {
		final NPanel pane = new NPanel();
		pane.setLayout(new BorderLayout());
		final NPanel muxOutParaPane = buildMuxOutParaPane();
		pane.add(muxOutParaPane, BorderLayout.CENTER);
		return pane;
	}
	/**
	 * build output parameter panel
	 * 
	 * @return out parameter panel
	 */
	protected NPanel buildMuxOutParaPane() { // muxout param panel
		// The builder is reused for both bit-rate labels and emptied with delete after each label
		// is made.
		final StringBuilder sb = new StringBuilder();
		final NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		final GridBagConstraints c = new GridBagConstraints();
		// Labels sit in column 0 and editors in column 1; the shared constraints keep gridy from
		// the label, so each editor lands on its label's row.
		c.insets = new Insets(5, 5, 5, 5);
		// Row One
		final NLabel jlRemuxEnable = new NLabel(LanguageProSet.getInstance().getLanProperty("Remux Enable"),
				SwingConstants.LEFT);
		jlRemuxEnable.setPreferredSize(new Dimension(140, 20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlRemuxEnable, c);
		jcbRemuxEnable = new NComboBox();
		jcbRemuxEnable.setPreferredSize(new Dimension(100, 20));
		jcbRemuxEnable.addItem("Enabled");
		jcbRemuxEnable.addItem("Disabled");
		c.gridx = 1;
		pane.add(jcbRemuxEnable, c);
		// Row Two
		jcbRemoveCA = new NCheckBox(LanguageProSet.getInstance().getLanProperty("Remove CA"));
		jcbRemoveCA.setPreferredSize(new Dimension(150, 20));
		jcbRemoveCA.setBorderPainted(false);
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jcbRemoveCA, c);
		jcbInsertNITActual = new NCheckBox(LanguageProSet.getInstance().getLanProperty("Insert NIT Actual"));
		jcbInsertNITActual.setPreferredSize(new Dimension(150, 20));
		jcbInsertNITActual.setBorderPainted(false);
		c.gridx = 1;
		pane.add(jcbInsertNITActual, c);
		// Row Three
		final NLabel jlTsId = new NLabel(LanguageProSet.getInstance().getLanProperty("TS ID"), SwingConstants.LEFT);
		jlTsId.setPreferredSize(new Dimension(140, 20));
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlTsId, c);

		// 0xFFFF is 65535, matching the tooltip and the maximum passed to setTsId in
		// setMuxOutputInfo.
		jnfTsId = new NNumberField(5, 0, 0xFFFF);
		jnfTsId.setPreferredSize(new Dimension(100, 20));
		jnfTsId.setToolTipText("0 ~ 65535");
		c.gridx = 1;
		pane.add(jnfTsId, c);
		// Row Four
		sb.append(LanguageProSet.getInstance().getLanProperty("Valid Bit Rate"));
		sb.append("(Kb/s)");
		sb.trimToSize();
		final NLabel jlOutValidBitRate = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlOutValidBitRate.setPreferredSize(new Dimension(140, 20));
		c.gridx = 0;
		c.gridy = 3;
		pane.add(jlOutValidBitRate, c);
		sb.delete(0, sb.length());
		// This field is display-only; its value arrives through displayOutValidBitRate.
		jtfOutValidBitRate = new NTextField();
		jtfOutValidBitRate.setPreferredSize(new Dimension(100, 20));
		jtfOutValidBitRate.setEditable(false);
		jtfOutValidBitRate.setEnabled(false);
		c.gridx = 1;
		pane.add(jtfOutValidBitRate, c);
		// Row Five
		sb.append(LanguageProSet.getInstance().getLanProperty("Max Bit Rate"));
		sb.append("(Kb/s)");
		sb.trimToSize();
		final NLabel jlOutMaxBitRate = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlOutMaxBitRate.setPreferredSize(new Dimension(140, 20));
		c.gridx = 0;
		c.gridy = 4;
		pane.add(jlOutMaxBitRate, c);
		sb.delete(0, sb.length());
		// The 150000 upper limit matches the bound passed to setOutTotalBitRate.
		jtfOutTotalBitRate = new NNumberField(6, 0, 150000);
		jtfOutTotalBitRate.setPreferredSize(new Dimension(100, 20));
		jtfOutTotalBitRate.setToolTipText("0Kb/s ~ 150000Kb/s");
		c.gridx = 1;
		pane.add(jtfOutTotalBitRate, c);

		// set title pane and border
		final Border titleBorder = BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty(
				"Output Parameter"));
		pane.setBorder(titleBorder);
		return pane;
	}
	@Override
	protected NPanel buildButtonPane() {
		// Only creates the buttons; their action listeners are attached later in initListener.
		final NPanel pane = new NPanel();
		jbApply = new NButton(LanguageProSet.getInstance().getLanProperty("Apply"));
		pane.add(jbApply);
		jbRefresh = new NButton(LanguageProSet.getInstance().getLanProperty("Refresh"));
		pane.add(jbRefresh);
		jbEditPsiSi = new NButton(LanguageProSet.getInstance().getLanProperty("Edit PSI SI")); // Edit PSI SI
		pane.add(jbEditPsiSi);
		jbPidRemapping = new NButton(LanguageProSet.getInstance().getLanProperty("PID Remapping"));
		pane.add(jbPidRemapping);
		jbAdvancedConfig = new NButton(LanguageProSet.getInstance().getLanProperty("Advanced Settings"));
		pane.add(jbAdvancedConfig);
		return pane;
	}
	/**
	 * The same input channels are inserted into two models: the main input tree and the tree
	 * inside the PSI/SI pane. Both models are expected to be TsInTreeModel.
	 */
	private void fillTreeChannelNodes() {
		TsInTreeModel tsInTreeModel = (TsInTreeModel) tsInTree.getModel();
		buildInTreeNode(tsInTree, tsInTreeModel);
		NTree inputPsiSiTree = inputPsiSiPane.getTree();	
		tsInTreeModel = (TsInTreeModel) inputPsiSiTree.getModel();
		buildInTreeNode(inputPsiSiTree, tsInTreeModel);
	}
	/**
	 * The tree parameter shadows the tsInTree field, so the insertions and the row-0 expansion
	 * apply to whichever tree is passed in.
	 */
	protected void buildInTreeNode(NTree tsInTree, TsInTreeModel tsInTreeMode) {
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		for (MuxInputInfo muxInputInfo : muxInputInfos) {
			MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
			tsInTreeMode.insertInputChannelNode(muxInChnParameterInfo);
		}
		//先打开信息流节点
		tsInTree.expandRow(0);
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		// The superclass handles the event first; this method then dispatches on the event source.
		super.actionPerformed(e);
		final Object o = e.getSource();
		if (o == jbApply) {
			muxInfoHandle.applyAction(1);
		} else if (o == jbRefresh) {
			muxInfoHandle.refreshAction();
		} else if (o == jcbRemoveCA) {
			muxInfoHandle.caItemChange(this);
		} else if (o == jbEditPsiSi) { // Si Edit dialog
			// muxOutputInfo is the field assigned in setMuxOutputInfo, so the refresh uses the
			// output last shown.
			final SiEditPane siEditPane = new SiEditPane(this);
			// The program info is shown again only when the dialog was closed with OK.
			if (siEditPane.getButtonStatus() == SiEditPane.OK_BUTTON_IS_PRESS) {
				setMuxOutChnProgramInfo(muxOutputInfo.getMuxOutChnProgramInfo());
			}
		}
	}
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Every event also reaches the superclass. Only events whose source is the bean are
		// handled below; events from the channel parameter objects stop there.
		super.propertyChange(evt);
		Object o = evt.getSource();
		String propertyName = evt.getPropertyName();
		Object newValue = evt.getNewValue();
		if (o instanceof PM4100MuxInfoBean) {
			if ("muxInputInfos".equals(propertyName)) {
				// The cast is unchecked and relies on the bean firing a List of MuxInputInfo under
				// this name.
				List<MuxInputInfo> muxInputInfos = (List<MuxInputInfo>) newValue;
				displayMuxInputInfos(muxInputInfos);
			} else if ("muxOutputInfos".equals(propertyName)) { // 输出复用信息值
				List<MuxOutputInfo> muxOutputInfos = (List<MuxOutputInfo>) newValue;
				// As in displayValues, only the first output is shown; here an empty list is not
				// caught.
				MuxOutputInfo muxOutputInfo = muxOutputInfos.get(0);
				displayMuxOutputInfo(muxOutputInfo);
			}
		}
	}
	@Override
	public void itemStateChanged(ItemEvent e) {
		final Object o = e.getSource();
		final int stateChange = e.getStateChange();
		if (o == jcbRemuxEnable) {
			// Changing the combo's selection fires DESELECTED for the old item and SELECTED for
			// the new one; acting only on SELECTED calls the handle once per change.
			if (stateChange == ItemEvent.SELECTED) { // jcbRemuxEnable state change
				muxInfoHandle.muxSwitchStateChange(this);
			}
		}
	}
	/**
	 * Stores the output, reads its six values from the output, its parameters and its table
	 * header, and pushes each into its widget. The program info is set last and is the same data
	 * the Edit PSI SI action redisplays.
	 */
	protected void setMuxOutputInfo(MuxOutputInfo muxOutputInfo) {
		this.muxOutputInfo = muxOutputInfo;
		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
		MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
		final int muxSwitch = muxOutputInfo.getMuxSwitch();
		final int removeCA = muxOutChnParameterInfo.getRemoveCA();
		final int insertNITActual = muxOutTableHeaderInfo.getInsertNITActual();
		final int tsId = muxOutTableHeaderInfo.getTsId();
		final int outValidBitRate = muxOutChnParameterInfo.getValidBitRate();
		final int outTotalBitRate = muxOutChnParameterInfo.getTotalBitRate();
		setMuxSwitch(muxSwitch);
		setRemoveCA(removeCA);
		setInsertNITActual(insertNITActual);
		setTsId(tsId, 0xFFFF);
		displayOutValidBitRate(outValidBitRate);
		setOutTotalBitRate(outTotalBitRate, 150000);
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		setMuxOutChnProgramInfo(muxOutChnProgramInfo);
	}
	@Override
	public void setRemoveCA(int removeCA) {
		// A negative value leaves the checkbox untouched. Exactly 1 checks it, and any other value
		// unchecks it: 0 and 2 both clear the box.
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
	// 清除输入树型结构节点
	public void clearTsInTreeNode() {
		// Clears both trees filled by fillTreeChannelNodes: the input channel tree and the PSI/SI
		// tree.
		clearTsInTreeChannelNode();
		inputPsiSiPane.clearPsisiTreeNode();
	}
	@Override
	public void destroy() {
		// Undoes initListener. All listeners on the bean and on every channel parameter object are
		// removed, not only this pane.
		super.destroy();
		muxInfoBean.removeAllListener();
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		for (MuxInputInfo muxInputInfo : muxInputInfos) {
			MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
			muxInChnParameterInfo.removeAllPropertyChangeListener();
		}
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		for (MuxOutputInfo muxOutputInfo : muxOutputInfos) {
			MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
			muxOutChnParameterInfo.removeAllPropertyChangeListener();
		}
		// After this, action and item events must not reach the pane, since both handlers call
		// muxInfoHandle.
		muxInfoHandle = null;
	}
	public PM4100MuxServiceIF getMuxServiceIF() {
		// The delegate's mux service is cast to the PM4100 type; any other implementation would
		// throw ClassCastException.
		PM4100AgentDelegateServiceIF agentDelegateServiceIF = getAgentServiceIF();
		return (PM4100MuxServiceIF) agentDelegateServiceIF.getMuxServiceIF();
	}
	@Override
	public PM4100MuxInfoBean getMuxInfoBean() {
		return muxInfoBean;
	}
	public int getDeviceType() {
		return muxInfoBean.getDeviceType();
	}
	public List<MuxInputInfo> getMuxInputInfos() {
		return muxInfoBean.getMuxInputInfos();
	}
	@Override
	public PM4100AgentDelegateServiceIF getAgentServiceIF() {
		// The constructor stores a PM4100AgentDelegateServiceIF in this inherited field, so the
		// cast holds for that value.
		return ((PM4100AgentDelegateServiceIF) agentServiceIF);
	}
	@Override
	public PM4100AgentChannelManager getAgentChannelManager() {
		return getAgentServiceIF().getAgentChannelManager();
	}
	public ProgramChooseInfoIF getProgramChooseInfoIF() {
		return getAgentServiceIF().getProgramChooseInfoIF();
	}
	public CompoundProgramBeanIF getCompoundProgramBeanIF() {
		return getAgentServiceIF().getCompoundProgramBeanIF();
	}
}
