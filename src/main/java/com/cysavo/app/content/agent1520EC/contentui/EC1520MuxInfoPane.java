/*
 * The pane keeps its own reference to the 3800EC remux bean and listens to it: when the bean's
 * output list changes, the inputs and the remux output are redrawn, and changes to each output's
 * channel parameters reach the base pane. Apply and Refresh go to MuxInfoHandle after the base
 * pane has handled the same click; this class adds nothing for the other buttons. Only the output
 * for EC3800MuxServiceImpl.REMUX_OUT_CHANNEL is shown; if the bean has none, the output side keeps
 * its earlier values.
 */
package com.cysavo.app.content.agent1520EC.contentui;

import com.cysavo.app.content.agent1520EC.contentui.listener.AddProgram4MuxOut;
import com.cysavo.app.content.agent3800EC.contentmodel.EC3800MuxInfoBean;
import com.cysavo.app.content.agent3800EC.contentui.EC3800MuxInfoPane;
import com.cysavo.app.content.agent3800EC.contentui.listener.MuxInfoHandle;
import com.cysavo.app.content.agent3800EC.contentui.listener.RemoveProgram4MuxOut;
import com.cysavo.app.content.agent3800EC.service.EC3800MuxServiceImpl;
import com.cysavo.app.content.agent3800EC.service.interfaces.EC3800AgentDelegateServiceIF;
import com.cysavo.content.device.service.tools.ECServiceDispose;
import com.cysavo.content.device.ui.listener.ProgramTreeEvent;
import com.cysavo.content.device.ui.listener.ProgramTreeSelectionEventTest;
import com.cysavo.content.device.ui.model.TsInTreeModel;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutChnParameterInfo;
import com.cysavo.tsDispose.program.MuxOutTableHeaderInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NTree;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.List;

/**
 * Remux tab of a 1520EC device: the input tree, the output tree of remux output 1001 and its
 * parameters (TS ID, total bit rate, SDT/NIT insertion, remove CA), with Apply, Refresh and PSI/SI
 * editing. Built like ECMX3000MuxInfoPane, on the 3800EC remux pane and handler.
 */
public class EC1520MuxInfoPane extends EC3800MuxInfoPane {

	private static final long serialVersionUID = 1L;

	/**
	 * Assigned first in the constructor; getMuxInfoBean and getMuxInputInfos read it, so they
	 * return null if called while a superclass constructor runs.
	 */
	private EC3800MuxInfoBean muxInfoBean;
	/**
	 * Created in initListener and used only by actionPerformed for Apply and Refresh; it is not
	 * registered on any widget.
	 */
	private MuxInfoHandle muxInfoHandle;

	/**
	 * Order matters: the widgets exist before the renderer, channel nodes and listeners, and the
	 * listeners before the first values are shown.
	 */
	public EC1520MuxInfoPane(EC3800MuxInfoBean muxInfoBean, EC3800AgentDelegateServiceIF agentServiceIF) {
		this.muxInfoBean = muxInfoBean;
		this.agentServiceIF = agentServiceIF;
		buildUI();
		initRendererBean();
		// Both the input tree and the PSI/SI pane's tree get one channel node per bean input, in
		// list order.
		fillTreeChannelNode(tsInTree);
		fillTreeChannelNode(inputPsiSiPane.getTree());
		initListener();
		displayValues();
	}

	private void initListener() {
		// Bean-level events, such as a new muxOutputInfos list, reach propertyChange.
		muxInfoBean.addPropertyChangeListener(this);
		// the valid bit rate the status task reads
		for (MuxOutputInfo muxOutputInfo : muxInfoBean.getMuxOutputInfos()) {
			muxOutputInfo.getMuxOutChnParameterInfo().addPropertyChangeListener(this);
		}
		// One ProgramTreeEvent handles mouse clicks on both the input and the output tree.
		ProgramTreeEvent treeEvent = new ProgramTreeEvent(this);
		tsInTree.addMouseListener(treeEvent);
		ProgramTreeSelectionEventTest tsOutTreeEvent = new ProgramTreeSelectionEventTest();
		tsOutTree.addTreeSelectionListener(tsOutTreeEvent);
		tsOutTree.addTreeExpansionListener(tsOutTreeEvent);
		tsOutTree.addMouseListener(treeEvent);
		addProgramInfo = new AddProgram4MuxOut(this);
		jbAdd.addActionListener(addProgramInfo);
		jbRemove.addActionListener(new RemoveProgram4MuxOut(this));
		muxInfoHandle = new MuxInfoHandle(this);
		// The remove-CA box and every button below report to this pane's actionPerformed.
		jcbRemoveCA.addActionListener(this);
		jbApply.addActionListener(this);
		jbRefresh.addActionListener(this);
		jbEditPsiSi.addActionListener(this);
		jbPidRemapping.addActionListener(this);
		jbAdvancedConfig.addActionListener(this);
		jbLoad.addActionListener(this);
		jbSave.addActionListener(this);
	}

	private void displayValues() {
		displayMuxInputInfos(muxInfoBean.getMuxInputInfos());
		// Looks up the output for the remux channel; on null the output side is left as it was.
		MuxOutputInfo muxOutputInfo = ECServiceDispose.getInstance().getMuxOutputInfoBy(muxInfoBean.getMuxOutputInfos(),
				EC3800MuxServiceImpl.REMUX_OUT_CHANNEL);
		if (muxOutputInfo != null) {
			displayMuxOutputInfo(muxOutputInfo);
		}
	}

	/**
	 * One output only: its parameters without the output channel choice.
	 */
	@Override
	protected NPanel buildMuxOutValuePane() {
		NPanel pane = new NPanel();
		pane.setLayout(new BorderLayout());
		pane.add(buildMuxOutParaPane(), BorderLayout.CENTER);
		return pane;
	}

	private void fillTreeChannelNode(NTree tree) {
		TsInTreeModel tsInTreeModel = (TsInTreeModel) tree.getModel();
		for (MuxInputInfo muxInputInfo : muxInfoBean.getMuxInputInfos()) {
			tsInTreeModel.insertInputChannelNode(muxInputInfo.getMuxInChnParameterInfo());
		}
		// Row 0 is the root; expanding it shows the channel nodes just inserted.
		tree.expandRow(0);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		Object o = e.getSource();
		if (o == jbApply) {
			// The base pane has already handled this click, so Apply and Refresh get its handling
			// first and the handler's second.
			muxInfoHandle.applyAction(1);
		} else if (o == jbRefresh) {
			muxInfoHandle.refreshAction();
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		super.propertyChange(evt);
		// Only a new output list from this bean redraws the inputs and output; other events go to
		// the base pane alone.
		if (evt.getSource() instanceof EC3800MuxInfoBean && "muxOutputInfos".equals(evt.getPropertyName())) {
			displayValues();
		}
	}

	@Override
	protected void setMuxOutputInfo(MuxOutputInfo muxOutputInfo) {
		// The inherited field is set first, then every widget is filled from this output's
		// parameters and table header.
		this.muxOutputInfo = muxOutputInfo;
		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
		MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
		// 1520EC has no remux switch (MuxInfoHandle sends it only for types 67 to 69).
		setMuxSwitch(-1);
		setRemoveCA(muxOutChnParameterInfo.getRemoveCA());
		setInsertSDTActual(muxOutTableHeaderInfo.getInsertSDTActual());
		setInsertNITActual(muxOutTableHeaderInfo.getInsertNITActual());
		setTsId(muxOutTableHeaderInfo.getTsId(), 65535);
		displayOutValidBitRate(muxOutChnParameterInfo.getValidBitRate());
		setOutTotalBitRate(muxOutChnParameterInfo.getTotalBitRate(), muxOutChnParameterInfo.getMaxBitRate());
		setMuxOutChnProgramInfo(muxOutputInfo.getMuxOutChnProgramInfo());
	}

	@Override
	public EC3800MuxInfoBean getMuxInfoBean() {
		// Overridden so the base pane and its handlers work on this pane's bean.
		return muxInfoBean;
	}

	@Override
	public List<MuxInputInfo> getMuxInputInfos() {
		return muxInfoBean.getMuxInputInfos();
	}
}
