/*
 * Shows and edits one multiplexer configuration, made of input channels and output channels, in a
 * Swing pane bound to a P4000MuxInfoBean. The constructor stores the bean and service, builds the
 * widgets, fills the input trees from the bean, and then wires listeners before showing the
 * current values, so every widget exists before anything listens to it. User actions on buttons,
 * the remux combo box and the trees go to a MuxInfoHandle or to list listeners that get this pane.
 * Changes to the bean come back through propertyChange and refresh the widgets. destroy takes the
 * listeners off again.
 */
package com.cysavo.app.content.agent4000P.contentui;

import com.cysavo.app.content.agent4000P.contentmodel.P4000MuxInfoBean;
import com.cysavo.app.content.agent4000P.contentui.listener.AddProgram4MuxOut;
import com.cysavo.app.content.agent4000P.contentui.listener.MuxInfoHandle;
import com.cysavo.app.content.agent4000P.contentui.listener.RemoveProgram4MuxOut;
import com.cysavo.app.content.agent4000P.service.interfaces.P4000AgentDelegateServiceIF;
import com.cysavo.app.content.agent4000P.service.interfaces.P4000MuxServiceIF;
import com.cysavo.app.content.agent4000P.tsDispose.P4000AgentChannelManager;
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
import javax.swing.border.Border;

/**
 * Builds on the inherited mux pane with a device-specific output panel and button row; the trees,
 * buttons and current output info it uses are inherited fields.
 */
public class P4000MuxInfoPane extends MuxInfoPane4Web {
	private static final long serialVersionUID = 1L;
	private P4000MuxInfoBean muxInfoBean = null;

	private MuxInfoHandle muxInfoHandle;

	/**
	 * The bean is assigned before the build steps because fillTreeChannelNodes and displayValues
	 * read it, and initListener dereferences the combo box and buttons, so those must already be
	 * created.
	 */
	public P4000MuxInfoPane(P4000MuxInfoBean muxInfoBean,
			P4000AgentDelegateServiceIF agentServiceIF) {
		this.muxInfoBean = muxInfoBean;
		this.agentServiceIF = agentServiceIF;

		buildUI();
		initRendererBean();
		fillTreeChannelNodes();
		initListener();
		displayValues();
	}

	/**
	 * On each input-channel parameter object, all existing listeners are removed before this pane
	 * registers, which leaves the pane as the only listener there; output parameter objects keep
	 * their existing listeners.
	 */
	private void initListener() {
		muxInfoBean.addPropertyChangeListener(this);
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		for (MuxInputInfo muxInputInfo : muxInputInfos) {
			MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo
					.getMuxInChnParameterInfo();
			muxInChnParameterInfo.removeAllPropertyChangeListener();
			muxInChnParameterInfo.addPropertyChangeListener(this);
		}
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		for (MuxOutputInfo muxOutputInfo : muxOutputInfos) {
			MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo
					.getMuxOutChnParameterInfo();
			muxOutChnParameterInfo.addPropertyChangeListener(this);
		}
		// One ProgramTreeEvent instance serves as the mouse listener for both the input and the
		// output tree.
		ProgramTreeEvent treeEvent = new ProgramTreeEvent(this);
		tsInTree.addMouseListener(treeEvent);

		ProgramTreeSelectionEventTest tsOutTreeEvent = new ProgramTreeSelectionEventTest();
		tsOutTree.addTreeSelectionListener(tsOutTreeEvent);
		tsOutTree.addTreeExpansionListener(tsOutTreeEvent);
		tsOutTree.addMouseListener(treeEvent);

		addProgramInfo = new AddProgram4MuxOut(this);
		jbAdd.addActionListener(addProgramInfo);
		RemoveProgram4MuxOut removeProgram4Mux = new RemoveProgram4MuxOut(this);
		jbRemove.addActionListener(removeProgram4Mux);
		// The handle is created before the buttons are wired to this pane, because actionPerformed
		// and itemStateChanged hand work to it.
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
	 * A null bean leaves the widgets empty. Only the first output channel is shown. If the output
	 * list is empty, get(0) throws, and the catch prints it after the inputs are already
	 * displayed.
	 */
	private void displayValues() {
		if (muxInfoBean == null) {
			return;
		}

		try {
			List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
			displayMuxInputInfos(muxInputInfos);
			List<MuxOutputInfo> muxOutputInfos = muxInfoBean
					.getMuxOutputInfos();
			MuxOutputInfo muxOutputInfo = muxOutputInfos.get(0);
			displayMuxOutputInfo(muxOutputInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected NPanel buildMuxOutValuePane() {
		NPanel pane = new NPanel();
		pane.setLayout(new BorderLayout());

		NPanel muxOutParaPane = buildMuxOutParaPane();
		pane.add(muxOutParaPane, BorderLayout.CENTER);

		return pane;
	}

	/**
	 * Lays out a two-column grid: row 0 holds remux enable, row 1 Remove CA, row 2 the SDT and NIT
	 * checkboxes side by side, row 3 the TS ID, row 4 the read-only valid bit rate and row 5 the
	 * max bit rate. One GridBagConstraints object is reused for every cell, so a cell that sets
	 * only gridx keeps the gridy of the cell before it.
	 */
	protected NPanel buildMuxOutParaPane() {
		StringBuilder sb = new StringBuilder();
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);

		NLabel jlRemuxEnable = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Remux Enable"), NLabel.LEFT);
		jlRemuxEnable.setPreferredSize(new Dimension(140, 20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlRemuxEnable, c);
		jcbRemuxEnable = new NComboBox();
		jcbRemuxEnable.setPreferredSize(new Dimension(100, 20));
		// The item order matters to code that reads the selection: "Enable" is index 0 and
		// "Disable" is index 1. These items are not passed through the language lookup, unlike the
		// labels.
		jcbRemuxEnable.addItem("Enable");
		jcbRemuxEnable.addItem("Disable");
		c.gridx = 1;
		pane.add(jcbRemuxEnable, c);

		jcbRemoveCA = new NCheckBox(LanguageProSet.getInstance().getLanProperty(
				"Remove CA"));
		jcbRemoveCA.setPreferredSize(new Dimension(150, 20));
		jcbRemoveCA.setBorderPainted(false);
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jcbRemoveCA, c);

		jcbInsertSDTActual = new NCheckBox(LanguageProSet.getInstance()
				.getLanProperty("Insert SDT Actual"));
		jcbInsertSDTActual.setPreferredSize(new Dimension(150, 20));
		jcbInsertSDTActual.setBorderPainted(false);
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jcbInsertSDTActual, c);

		jcbInsertNITActual = new NCheckBox(LanguageProSet.getInstance()
				.getLanProperty("Insert NIT Actual"));
		jcbInsertNITActual.setPreferredSize(new Dimension(150, 20));
		jcbInsertNITActual.setBorderPainted(false);
		c.gridx = 1;
		pane.add(jcbInsertNITActual, c);

		NLabel jlTsId = new NLabel(LanguageProSet.getInstance().getLanProperty("TS ID"),
				NLabel.LEFT);
		jlTsId.setPreferredSize(new Dimension(140, 20));
		c.gridx = 0;
		c.gridy = 3;
		pane.add(jlTsId, c);
		// The tooltip states the same 0 to 65535 range given by the last two constructor
		// arguments, the full range of a 16-bit TS ID.
		jnfTsId = new NNumberField(5, 0, 65535);
		jnfTsId.setPreferredSize(new Dimension(100, 20));
		jnfTsId.setToolTipText("0 ~ 65535");
		c.gridx = 1;
		pane.add(jnfTsId, c);

		sb.append(LanguageProSet.getInstance().getLanProperty("Valid Bit Rate"));
		sb.append("(Kb/s)");
		sb.trimToSize();
		NLabel jlOutValidBitRate = new NLabel(sb.toString(), NLabel.LEFT);
		jlOutValidBitRate.setPreferredSize(new Dimension(140, 20));
		c.gridx = 0;
		c.gridy = 4;
		pane.add(jlOutValidBitRate, c);
		// The shared builder is cleared after each label so that the next label does not carry the
		// previous text.
		sb.delete(0, sb.length());
		jtfOutValidBitRate = new NTextField();
		jtfOutValidBitRate.setPreferredSize(new Dimension(100, 20));
		// Valid bit rate is shown but never typed in; only displayOutValidBitRate fills it.
		jtfOutValidBitRate.setEditable(false);
		jtfOutValidBitRate.setEnabled(false);
		c.gridx = 1;
		pane.add(jtfOutValidBitRate, c);

		sb.append(LanguageProSet.getInstance().getLanProperty("Max Bit Rate"));
		sb.append("(Kb/s)");
		sb.trimToSize();
		NLabel jlOutMaxBitRate = new NLabel(sb.toString(), NLabel.LEFT);
		jlOutMaxBitRate.setPreferredSize(new Dimension(140, 20));
		c.gridx = 0;
		c.gridy = 5;
		pane.add(jlOutMaxBitRate, c);
		sb.delete(0, sb.length());
		jtfOutTotalBitRate = new NNumberField(6, 0, 150000);
		jtfOutTotalBitRate.setPreferredSize(new Dimension(100, 20));
		jtfOutTotalBitRate.setToolTipText("0Kb/s ~ 150000Kb/s");
		c.gridx = 1;
		pane.add(jtfOutTotalBitRate, c);

		Border titleBorder = BorderFactory.createTitledBorder(LanguageProSet
				.getInstance().getLanProperty("Output Parameter"));
		pane.setBorder(titleBorder);

		return pane;
	}

	@Override
	protected NPanel buildButtonPane() {
		NPanel pane = new NPanel();
		jbApply = new NButton(LanguageProSet.getInstance().getLanProperty("Apply"));
		pane.add(jbApply);
		jbRefresh = new NButton(LanguageProSet.getInstance().getLanProperty("Refresh"));
		pane.add(jbRefresh);
		jbEditPsiSi = new NButton(LanguageProSet.getInstance().getLanProperty("Edit PSI SI"));
		pane.add(jbEditPsiSi);
		jbPidRemapping = new NButton(LanguageProSet.getInstance().getLanProperty(
				"PID Remapping"));
		pane.add(jbPidRemapping);
		jbAdvancedConfig = new NButton(LanguageProSet.getInstance().getLanProperty(
				"Advanced Settings"));
		pane.add(jbAdvancedConfig);

		return pane;
	}

	/**
	 * Both the routing tree and the PSI/SI pane's tree get one node for each input channel, so
	 * both stay in step with the bean's input list.
	 */
	private void fillTreeChannelNodes() {
		TsInTreeModel tsInTreeModel = (TsInTreeModel) tsInTree.getModel();
		buildInTreeNode(tsInTree, tsInTreeModel);

		NTree inputPsiSiTree = inputPsiSiPane.getTree();
		tsInTreeModel = (TsInTreeModel) inputPsiSiTree.getModel();
		buildInTreeNode(inputPsiSiTree, tsInTreeModel);
	}

	protected void buildInTreeNode(NTree tsInTree, TsInTreeModel tsInTreeModel) {
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		for (MuxInputInfo muxInputInfo : muxInputInfos) {
			MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo
					.getMuxInChnParameterInfo();
			tsInTreeModel.insertInputChannelNode(muxInChnParameterInfo);
		}
		// expandRow(0) opens the root so the channel nodes inserted above are visible without a
		// click.
		tsInTree.expandRow(0);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The superclass sees every event first; sources not matched below, such as PID Remapping
		// and Advanced Settings, are handled only by that call, if at all.
		super.actionPerformed(e);

		Object o = e.getSource();
		if (o == jbApply) {
			// Sources are matched by identity against the fields created in the build methods, so
			// replacing a widget without re-registering it stops its action.
			muxInfoHandle.applyAction(1);
		} else if (o == jbRefresh) {
			muxInfoHandle.refreshAction();
		} else if (o == jcbRemoveCA) {
			muxInfoHandle.caItemChange(this);
		} else if (o == jbEditPsiSi) {
			// After the dialog closes with OK, the program list is reloaded from the current
			// output info so the edits show up.
			SiEditPane siEditPane = new SiEditPane(this);	
			if(siEditPane.getButtonStatus() == SiEditPane.OK_BUTTON_IS_PRESS) {
				setMuxOutChnProgramInfo(muxOutputInfo.getMuxOutChnProgramInfo());
			}
		}
	}

	/**
	 * Only events whose source is the bean itself are handled here. Events from the per-channel
	 * parameter objects this pane also listens to reach only the superclass call.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		super.propertyChange(evt);
		Object o = evt.getSource();
		String propertyName = evt.getPropertyName();
		Object newValue = evt.getNewValue();

		if (o instanceof P4000MuxInfoBean) {
			if ("muxInputInfos".equals(propertyName)) {
				List<MuxInputInfo> muxInputInfos = (List<MuxInputInfo>) newValue;
				displayMuxInputInfos(muxInputInfos);
			} else if ("muxOutputInfos".equals(propertyName)) {
				List<MuxOutputInfo> muxOutputInfos = (List<MuxOutputInfo>) newValue;
				// As in displayValues, only the first output is shown, and an empty list would
				// throw here with no catch.
				MuxOutputInfo muxOutputInfo = muxOutputInfos.get(0);
				displayMuxOutputInfo(muxOutputInfo);
			}
		} 
	}

	@Override
	public void itemStateChanged(ItemEvent e) {

		Object o = e.getSource();
		int stateChange = e.getStateChange();
		// Changing the combo box from Enable to Disable fires a DESELECTED event and then a
		// SELECTED event, so checking SELECTED makes the handle run once per change, not twice.
		if (o == jcbRemuxEnable && stateChange == e.SELECTED) {
			muxInfoHandle.muxSwitchStateChange(this);
		} 

	}

	/**
	 * The output is stored in the inherited field first, because later code reads that field, for
	 * example when reloading the program list after PSI/SI edits.
	 */
	protected void setMuxOutputInfo(MuxOutputInfo muxOutputInfo) {
		this.muxOutputInfo = muxOutputInfo;
		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo
				.getMuxOutChnParameterInfo();
		MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo
				.getMuxOutTableHeaderInfo();

		int muxSwitch = muxOutputInfo.getMuxSwitch();
		int removeCA = muxOutChnParameterInfo.getRemoveCA();
		int insertSDTActual = muxOutTableHeaderInfo.getInsertSDTActual();
		int insertNITActual = muxOutTableHeaderInfo.getInsertNITActual();
		int tsId = muxOutTableHeaderInfo.getTsId();
		int outValidBitRate = muxOutChnParameterInfo.getValidBitRate();
		int outTotalBitRate = muxOutChnParameterInfo.getTotalBitRate();

		setMuxSwitch(muxSwitch);
		setRemoveCA(removeCA);
		setInsertSDTActual(insertSDTActual);
		setInsertNITActual(insertNITActual);
		// The limits 65535 and 150000 match the upper bounds given to the TS ID and max bit rate
		// fields in buildMuxOutParaPane.
		setTsId(tsId, 65535);
		displayOutValidBitRate(outValidBitRate);
		setOutTotalBitRate(outTotalBitRate, 150000);

		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo
				.getMuxOutChnProgramInfo();
		// The program list is set last, after all the scalar fields are filled.
		setMuxOutChnProgramInfo(muxOutChnProgramInfo);
	}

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

	/**
	 * Empties both trees that fillTreeChannelNodes fills, so a later rebuild does not add
	 * duplicate channel nodes.
	 */
	public void clearTsInTreeNode() {
		clearTsInTreeChannelNode();
		inputPsiSiPane.clearPsisiTreeNode();
	}

	@Override
	public void destroy() {
		super.destroy();
		muxInfoBean.removeAllListener();
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		for (MuxInputInfo muxInputInfo : muxInputInfos) {
			MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo
					.getMuxInChnParameterInfo();
			muxInChnParameterInfo.removeAllPropertyChangeListener();
		}
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		for (MuxOutputInfo muxOutputInfo : muxOutputInfos) {
			MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo
					.getMuxOutChnParameterInfo();
			muxOutChnParameterInfo.removeAllPropertyChangeListener();
		}
		muxInfoHandle = null;
	}

	public P4000MuxServiceIF getMuxServiceIF() {
		// The cast to the device-specific mux service assumes the delegate returns that type.
		P4000AgentDelegateServiceIF agentDelegateServiceIF = getAgentServiceIF();
		return (P4000MuxServiceIF) agentDelegateServiceIF.getMuxServiceIF();
	}

	@Override
	public P4000MuxInfoBean getMuxInfoBean() {
		return muxInfoBean;
	}

	public int getDeviceType() {
		return muxInfoBean.getDeviceType();
	}

	public List<MuxInputInfo> getMuxInputInfos() {
		return muxInfoBean.getMuxInputInfos();
	}

	/**
	 * The constructor stores a P4000AgentDelegateServiceIF in the inherited field, so this
	 * narrowing cast holds as long as nothing replaces that value.
	 */
	@Override
	public P4000AgentDelegateServiceIF getAgentServiceIF() {
		return (P4000AgentDelegateServiceIF) agentServiceIF;
	}

	@Override
	public P4000AgentChannelManager getAgentChannelManager() {
		return getAgentServiceIF().getAgentChannelManager();
	}

	public ProgramChooseInfoIF getProgramChooseInfoIF() {
		return getAgentServiceIF().getProgramChooseInfoIF();
	}

	public CompoundProgramBeanIF getCompoundProgramBeanIF() {
		return getAgentServiceIF().getCompoundProgramBeanIF();
	}

}
