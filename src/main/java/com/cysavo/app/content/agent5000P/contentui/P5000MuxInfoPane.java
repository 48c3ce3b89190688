/*
 * A Swing pane for P5000 multiplexing: it shows input channels in two trees and edits the
 * parameters of one output channel. The constructor stores the model bean and agent service,
 * builds the widgets, fills both input trees, registers listeners, then shows the bean's current
 * values. The pane listens to the bean and to each channel parameter object, and redraws itself
 * when the bean reports new input or output lists. Apply, Refresh, Remove CA and Remux Enable
 * events go to a MuxInfoHandle. destroy detaches the listeners that initListener attached.
 */
package com.cysavo.app.content.agent5000P.contentui;

import com.cysavo.app.content.agent5000P.contentmodel.P5000MuxInfoBean;
import com.cysavo.app.content.agent5000P.contentui.listener.AddProgram4MuxOut;
import com.cysavo.app.content.agent5000P.contentui.listener.MuxInfoHandle;
import com.cysavo.app.content.agent5000P.contentui.listener.RemoveProgram4MuxOut;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000AgentDelegateServiceIF;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000MuxServiceIF;
import com.cysavo.app.content.agent5000P.tsDispose.P5000AgentChannelManager;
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
 * P5000 复用的界面。
 * 
 */
public class P5000MuxInfoPane extends MuxInfoPane4Web {
	
	private static final long serialVersionUID = 1L;
	
//	复用AV同步偏移值
	private NNumberField jnfAvSyncOffset;

	/**
	 * Model shared by display, tree filling and listener registration; it must be set before any
	 * of them run.
	 */
	private P5000MuxInfoBean muxInfoBean;
	/**
	 * Created in initListener; Apply, Refresh, Remove CA and Remux Enable events go through it,
	 * and destroy sets it back to null.
	 */
	private MuxInfoHandle muxInfoHandle;
	
	/**
	 * 第二次风格界面方格抽象
	 * @param muxInfoBean
	 * @param agentServiceIF
	 */
	public P5000MuxInfoPane(P5000MuxInfoBean muxInfoBean, P5000AgentDelegateServiceIF agentServiceIF) {
		// The fields are assigned before the other calls because fillTreeChannelNodes,
		// initListener and displayValues all read muxInfoBean.
		this.muxInfoBean = muxInfoBean;
		this.agentServiceIF = agentServiceIF;
		buildUI();
		initRendererBean();
		fillTreeChannelNodes();
		// Listeners go on after the widgets exist, since initListener attaches to the combo box,
		// check box and buttons created when the pane is built.
		initListener();
		displayValues();
	}

	private void initListener() {
		muxInfoBean.addPropertyChangeListener(this);
//		输入属性更改
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		for(MuxInputInfo muxInputInfo : muxInputInfos) {
			int channel = muxInputInfo.getChannel();
			// Channel 5 gets no listener, matching its absence from the input trees.
			if(channel == 5) {
				continue;
			}
			MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
//			先移除原有监听器
			muxInChnParameterInfo.removeAllPropertyChangeListener();
			muxInChnParameterInfo.addPropertyChangeListener(this);
		}
//		输出属性更改
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		for(MuxOutputInfo muxOutputInfo : muxOutputInfos) {
			MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
			// Unlike the inputs, output parameter objects keep any listeners already attached to
			// them.
			muxOutChnParameterInfo.addPropertyChangeListener(this);
		}
//		树事件监听
		ProgramTreeEvent treeEvent = new ProgramTreeEvent(this);
		tsInTree.addMouseListener(treeEvent);	
		ProgramTreeSelectionEventTest tsOutTreeEvent = new ProgramTreeSelectionEventTest();
		tsOutTree.addTreeSelectionListener(tsOutTreeEvent);
		tsOutTree.addTreeExpansionListener(tsOutTreeEvent);
		tsOutTree.addMouseListener(treeEvent);
//		按钮点击
		addProgramInfo = new AddProgram4MuxOut(this);
		jbAdd.addActionListener(addProgramInfo);
		RemoveProgram4MuxOut removeProgram4Mux = new RemoveProgram4MuxOut(this);
		jbRemove.addActionListener(removeProgram4Mux);
		
		muxInfoHandle = new MuxInfoHandle(this);
		
		// Remux Enable reports through itemStateChanged; the check box and buttons below report
		// through actionPerformed.
		jcbRemuxEnable.addItemListener(this);
		jcbRemoveCA.addActionListener(this);
		jbApply.addActionListener(this);
		jbRefresh.addActionListener(this);
		jbEditPsiSi.addActionListener(this);
		jbPidRemapping.addActionListener(this);
		jbAdvancedConfig.addActionListener(this);
	}
	
	private void displayValues() {
		// Without a bean there is nothing to show, so the widgets keep their built defaults.
		if(muxInfoBean == null) {
			return;
		}
		try {
			List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
			displayMuxInputInfos(muxInputInfos);
	//		待修改多口
			List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
			// Only the first output is shown. An empty output list throws here, the catch below
			// prints it, and the inputs already displayed stay on screen.
			MuxOutputInfo muxOutputInfo = muxOutputInfos.get(0);
			displayMuxOutputInfo(muxOutputInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected NPanel buildMuxOutValuePane() {
		NPanel pane = new NPanel();
		// BorderLayout CENTER lets the parameter panel fill the whole value pane.
		pane.setLayout(new BorderLayout());
		{
			NPanel muxOutParaPane = buildMuxOutParaPane();
			pane.add(muxOutParaPane, BorderLayout.CENTER);
		}
		
		return pane;
	}
	
	protected NPanel buildMuxOutParaPane() {
		// One builder is reused for both bit-rate labels and emptied after each one, so the second
		// label does not carry the first label's text.
		StringBuilder sb = new StringBuilder();
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		// A single constraints object is reused, so gridy carries over when only gridx changes;
		// for example, Insert NIT Actual lands at column 1, row 2, beside Insert SDT Actual.
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);// 四周间距像素
		{
			NLabel jlRemuxEnable = new NLabel(LanguageProSet.getInstance().getLanProperty("Remux Enable"), SwingConstants.LEFT);
			jlRemuxEnable.setPreferredSize(new Dimension(140, 20));
			c.gridx = 0;
			c.gridy = 0;
			pane.add(jlRemuxEnable, c);
			
			jcbRemuxEnable = new NComboBox();
			jcbRemuxEnable.setPreferredSize(new Dimension(100, 20));
			// Item order fixes the indices: Enable is 0 and Disable is 1.
			jcbRemuxEnable.addItem("Enable");
			jcbRemuxEnable.addItem("Disable");
			c.gridx = 1;	
			pane.add(jcbRemuxEnable, c);
			
			jcbRemoveCA = new NCheckBox(LanguageProSet.getInstance().getLanProperty("Remove CA"));
			jcbRemoveCA.setPreferredSize(new Dimension(150, 20));
			jcbRemoveCA.setBorderPainted(false);
			c.gridx = 0;
			c.gridy = 1;	
			pane.add(jcbRemoveCA, c);
			
			jcbInsertSDTActual = new NCheckBox(LanguageProSet.getInstance().getLanProperty("Insert SDT Actual"));
			jcbInsertSDTActual.setPreferredSize(new Dimension(150, 20));
			jcbInsertSDTActual.setBorderPainted(false);
			c.gridx = 0;
			c.gridy = 2;
			pane.add(jcbInsertSDTActual, c);
			
			jcbInsertNITActual = new NCheckBox(LanguageProSet.getInstance().getLanProperty("Insert NIT Actual"));
			jcbInsertNITActual.setPreferredSize(new Dimension(150, 20));
			jcbInsertNITActual.setBorderPainted(false);
			c.gridx = 1;
			pane.add(jcbInsertNITActual, c);
			
			{
				NLabel jlTsId = new NLabel(LanguageProSet.getInstance().getLanProperty("TS ID"), SwingConstants.LEFT);
				jlTsId.setPreferredSize(new Dimension(140, 20));
				c.gridx = 0;
				c.gridy = 3;
				pane.add(jlTsId, c);
			}
			
			{
				// The TS ID range is 0 to 65535, as the tooltip says, and matches the 0xffff limit
				// that setMuxOutputInfo passes to setTsId.
				jnfTsId = new NNumberField(5, 0, 65535);
				jnfTsId.setPreferredSize(new Dimension(100, 20));
				jnfTsId.setToolTipText("0 ~ 65535");
				c.gridx = 1;
				pane.add(jnfTsId, c);
			}
			
			{
				sb.append(LanguageProSet.getInstance().getLanProperty("Valid Bit Rate"));
				sb.append("(Kb/s)");
				sb.trimToSize();
				NLabel jlOutValidBitRate = new NLabel(sb.toString(), SwingConstants.LEFT);
				jlOutValidBitRate.setPreferredSize(new Dimension(140, 20));
				c.gridx = 0;
				c.gridy = 4;
				pane.add(jlOutValidBitRate, c);
				sb.delete(0, sb.length());
			}
			
			{
				// Display only: the user cannot edit it, and displayOutValidBitRate fills it.
				jtfOutValidBitRate = new NTextField();
				jtfOutValidBitRate.setPreferredSize(new Dimension(100, 20));
				jtfOutValidBitRate.setEditable(false);
				jtfOutValidBitRate.setEnabled(false);
				c.gridx = 1;
				pane.add(jtfOutValidBitRate, c);
			}
			
			{
				sb.append(LanguageProSet.getInstance().getLanProperty("Max Bit Rate"));
				sb.append("(Kb/s)");
				sb.trimToSize();
				NLabel jlOutMaxBitRate = new NLabel(sb.toString(), SwingConstants.LEFT);
				jlOutMaxBitRate.setPreferredSize(new Dimension(140, 20));
				c.gridx = 0;
				c.gridy = 5;
				pane.add(jlOutMaxBitRate, c);
				sb.delete(0, sb.length());
			}
			
			{
				// The 150000 Kb/s ceiling matches the limit passed to setOutTotalBitRate.
				jtfOutTotalBitRate = new NNumberField(6, 0, 150000);
				jtfOutTotalBitRate.setPreferredSize(new Dimension(100, 20));
				jtfOutTotalBitRate.setToolTipText("0Kb/s ~ 150000Kb/s");
				c.gridx = 1;
				pane.add(jtfOutTotalBitRate, c);
			}
			
			Border titleBorder = BorderFactory.createTitledBorder(
					LanguageProSet.getInstance().getLanProperty("Output Parameter"));
			pane.setBorder(titleBorder);
		}
		
		return pane;
	}
	
	protected NPanel buildButtonPane() {
		NPanel pane = new NPanel();
		{
			jbApply = new NButton(LanguageProSet.getInstance().getLanProperty("Apply"));
			pane.add(jbApply);
			
			jbRefresh = new NButton(LanguageProSet.getInstance().getLanProperty("Refresh"));
			pane.add(jbRefresh);
			
			jbEditPsiSi = new NButton(LanguageProSet.getInstance().getLanProperty("Edit PSI SI"));
			pane.add(jbEditPsiSi);
			
			jbPidRemapping = new NButton(LanguageProSet.getInstance().getLanProperty("PID Remapping"));
			pane.add(jbPidRemapping);
			
			jbAdvancedConfig = new NButton(LanguageProSet.getInstance().getLanProperty("Advanced Settings"));
			pane.add(jbAdvancedConfig);
		}
		
		return pane;
	}
	
	private void fillTreeChannelNodes() {
//		输入树
		TsInTreeModel tsInTreeModel = (TsInTreeModel) tsInTree.getModel();
		buildInTreeNode(tsInTree, tsInTreeModel);
//		输入PSI SI树
		NTree inputPsiSiTree = inputPsiSiPane.getTree();
		tsInTreeModel = (TsInTreeModel) inputPsiSiTree.getModel();
		buildInTreeNode(inputPsiSiTree, tsInTreeModel);
	}
	
	protected void buildInTreeNode(NTree tsInTree, TsInTreeModel tsInTreeModel) {
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		for(MuxInputInfo muxInputInfo : muxInputInfos) {
			int inputChannel = muxInputInfo.getChannel();
			// The same channel-5 rule is applied in initListener and setMuxInputInfos.
			if(inputChannel == 5) {
//				IPGP不添加树中
				continue;
			}
			MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
			tsInTreeModel.insertInputChannelNode(muxInChnParameterInfo);
		}
		// Expanding row 0 opens the root so the channel nodes show at once.
		tsInTree.expandRow(0);
	}

	public void actionPerformed(ActionEvent e) {
		// The superclass handles its own sources first; PID Remapping and Advanced Settings are
		// not matched below, so only that call can act on them.
		super.actionPerformed(e);
		Object o = e.getSource();
		if (o == jbApply) {
			muxInfoHandle.applyAction(1);
		}
		else if (o == jbRefresh) {
			muxInfoHandle.refreshAction();
		}
		else if (o == jcbRemoveCA) {
			muxInfoHandle.caItemChange(this);
		}
		else if (o == jbEditPsiSi) {
			SiEditPane siEditPane = new SiEditPane(this);
			// The status is read right after the editor is built. A status of 1 reloads the
			// program info from the output currently held in muxOutputInfo.
			int editButtonStatus = siEditPane.getButtonStatus();
			if(editButtonStatus == 1) {
				setMuxOutChnProgramInfo(muxOutputInfo.getMuxOutChnProgramInfo());
			}
		}
	}

	public void propertyChange(PropertyChangeEvent evt) {
		// Events from the channel parameter objects are handled only by the superclass; this
		// method reacts only to events from the bean.
		super.propertyChange(evt);
		Object o = evt.getSource();
		String propertyName = evt.getPropertyName();
		Object newValue = evt.getNewValue();
//		复用信息属性更新
		if(o instanceof P5000MuxInfoBean) {
			if("muxInputInfos".equals(propertyName)) {
				// The cast relies on the bean sending a List of MuxInputInfo as the new value for
				// this property.
				List<MuxInputInfo> muxInputInfos = (List<MuxInputInfo>) newValue;
				displayMuxInputInfos(muxInputInfos);
			}
			else if("muxOutputInfos".equals(propertyName)) {
				List<MuxOutputInfo> muxOutputInfos = (List<MuxOutputInfo>) newValue;
			//		待修改多口
				MuxOutputInfo muxOutputInfo = muxOutputInfos.get(0);
				displayMuxOutputInfo(muxOutputInfo);
			}
		}
	}
	
	public void itemStateChanged(ItemEvent e) {
		Object o = e.getSource();
		int stateChange = e.getStateChange();
		// A combo selection change fires both DESELECTED and SELECTED events; filtering on
		// SELECTED makes each switch call the handler only once.
		if(o == jcbRemuxEnable && stateChange == ItemEvent.SELECTED) {
			muxInfoHandle.muxSwitchStateChange(this);
		}
	}

	protected void setMuxInputInfos(List<MuxInputInfo> muxInputInfos) {
		// The existing channel nodes are cleared first so that repeated calls do not duplicate
		// them.
		clearTsInTreeChannelNode();
		for(MuxInputInfo muxInputInfo : muxInputInfos) {
			int channel = muxInputInfo.getChannel();
//			输入树上不包括IPGP
			if(channel == 5) {
				continue;
			}
			setMuxInputInfo(muxInputInfo);
		}
		// Expanding and refreshing once after the loop, not per channel, updates the tree in a
		// single pass.
		expandInputTree();
		updateInTreeUi();
	}

	public void setMuxOutputInfo(MuxOutputInfo muxOutputInfo) {
		// Stored so the Edit PSI SI branch of actionPerformed can later reload this output's
		// program info.
		this.muxOutputInfo = muxOutputInfo;
		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
		MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
		int muxSwitch = muxOutputInfo.getMuxSwitch();
		int removeCA = muxOutChnParameterInfo.getRemoveCA();
		int insertSDTActual = muxOutTableHeaderInfo.getInsertSDTActual();
		int insertNITActual = muxOutTableHeaderInfo.getInsertNITActual();
		int tsId = muxOutTableHeaderInfo.getTsId();
		int outValidBitRate = muxOutChnParameterInfo.getValidBitRate();
		int outTotalBitRate = muxOutChnParameterInfo.getTotalBitRate();
		
		// All values are read before any widget is set, so a null in the header or parameter chain
		// throws before the display changes.
		setMuxSwitch(muxSwitch);
		setRemoveCA(removeCA);
		setInsertSDTActual(insertSDTActual);
		setInsertNITActual(insertNITActual);
		setTsId(tsId, 0xffff);
		displayOutValidBitRate(outValidBitRate);
		setOutTotalBitRate(outTotalBitRate, 150000);
//		用于PSI SI页面保存
//		界面也采用此值
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		setMuxOutChnProgramInfo(muxOutChnProgramInfo);
	}
	
	public void setRemoveCA(int removeCA) {
		// A negative value leaves the check box as it is; 1 ticks it, and any other non-negative
		// value, such as 0 or 2, clears it.
		if(removeCA < 0) {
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
	 * 复用AV同步偏移值
	 * @return
	 */
	public String getAvSyncOffset() {
		String avTemp = null;
		// Returns the trimmed text only when the field exists and is enabled; otherwise it returns
		// null, never an empty string.
		if(jnfAvSyncOffset != null && jnfAvSyncOffset.isEnabled()) {
			avTemp = jnfAvSyncOffset.getText().trim();
			return avTemp;
		}
		return null;
	}
	
	/**
	 * 清空输入树
	 */
	public void clearTsInTreeNode() {
		// Clears both input trees that fillTreeChannelNodes filled.
		clearTsInTreeChannelNode();
		inputPsiSiPane.clearPsisiTreeNode();
	}
	
	public void destroy() {
		super.destroy();

		// The bean drops all its listeners, not only this pane.
		muxInfoBean.removeAllListener();
		
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		// Unlike initListener, this loop also clears channel 5, so every input parameter object
		// ends with no listeners.
		for(MuxInputInfo muxInputInfo : muxInputInfos) {
			MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
			muxInChnParameterInfo.removeAllPropertyChangeListener();
		}
	
//		移除输出属性监听
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		for(MuxOutputInfo muxOutputInfo : muxOutputInfos) {
			MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
			muxOutChnParameterInfo.removeAllPropertyChangeListener();
		}
		// Any later Apply, Refresh, Remove CA or Remux Enable event would reach a null handle, so
		// destroy must be the last call on the pane.
		muxInfoHandle = null;
	}
	
	public P5000MuxServiceIF getMuxServiceIF() {
		P5000AgentDelegateServiceIF agentDelegateServiceIF = getAgentServiceIF();
		// The cast assumes the delegate's mux service is a P5000MuxServiceIF; any other type
		// throws ClassCastException.
		return (P5000MuxServiceIF) agentDelegateServiceIF.getMuxServiceIF();
	}

	public P5000MuxInfoBean getMuxInfoBean() {
		return this.muxInfoBean;
	}
	
	public int getDeviceType() {
		return muxInfoBean.getDeviceType();
	}

	public List<MuxInputInfo> getMuxInputInfos() {
		return muxInfoBean.getMuxInputInfos();
	}

	public P5000AgentDelegateServiceIF getAgentServiceIF() {
		// agentServiceIF is an inherited field; the constructor sets it from a
		// P5000AgentDelegateServiceIF, so this cast holds for panes built here.
		return (P5000AgentDelegateServiceIF) this.agentServiceIF;
	}
	
	public P5000AgentChannelManager getAgentChannelManager() {
		// This getter and the two below only forward to the agent service.
		return getAgentServiceIF().getAgentChannelManager();
	}

	public ProgramChooseInfoIF getProgramChooseInfoIF() {
		return getAgentServiceIF().getProgramChooseInfoIF();
	}
	
	public CompoundProgramBeanIF getCompoundProgramBeanIF() {
		return getAgentServiceIF().getCompoundProgramBeanIF();
	}

}
