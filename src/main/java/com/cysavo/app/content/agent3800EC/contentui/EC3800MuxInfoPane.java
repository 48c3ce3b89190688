package com.cysavo.app.content.agent3800EC.contentui;

import com.cysavo.app.content.agent3800EC.EC3800AgentDelegate;
import com.cysavo.app.content.agent3800EC.contentmodel.EC3800MuxInfoBean;
import com.cysavo.app.content.agent3800EC.contentui.listener.MuxInfoHandle;
import com.cysavo.app.content.agent3800EC.service.interfaces.EC3800AgentDelegateServiceIF;
import com.cysavo.app.content.agent3800EC.service.interfaces.EC3800MuxServiceIF;
import com.cysavo.content.device.content.interfaces.CompoundProgramBeanIF;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;
import com.cysavo.content.device.ui.MuxInfoPane4Web;
import com.cysavo.content.device.ui.model.TsOutTreeModel;
import com.cysavo.si.ui.SiEditPane;
import com.cysavo.tsDispose.AgentChannelManager;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutChnProgramInfo;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Remux pane of the 3800EC family (IM3000RemuxPane builds on it, the 1520EC pane too): the trees
 * and output fields of MuxInfoPane4Web, the values the MuxInfoHandle of 3800EC reads, and the
 * Remove CA and Edit PSI SI actions. The bean is the delegate's, so a subclass needs to set only
 * agentServiceIF.
 */
public class EC3800MuxInfoPane extends MuxInfoPane4Web {

	private static final long serialVersionUID = 1L;

	/**
	 * Protected, so only subclasses and this package create the pane.
	 */
	protected EC3800MuxInfoPane() {
		super();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The base handling runs first, then the Remove CA and PSI/SI actions of this family.
		super.actionPerformed(e);
		Object o = e.getSource();
		if (o == jcbRemoveCA) {
			new MuxInfoHandle(this).caItemChange(this);
		} else if (o == jbEditPsiSi) {
			SiEditPane siEditPane = new SiEditPane(this);
			// The program list is reloaded only when the PSI/SI dialog is closed with OK.
			if (siEditPane.getButtonStatus() == SiEditPane.OK_BUTTON_IS_PRESS) {
				// muxOutputInfo is the base pane's current output; its program info is shown again
				// after the PSI/SI edit.
				setMuxOutChnProgramInfo(muxOutputInfo.getMuxOutChnProgramInfo());
			}
		}
	}

	/**
	 * The output tree keeps its channel node even with no programs, so programs can be added to an
	 * empty output (AddProgram4MuxOut adds under the root's first child).
	 */
	@Override
	public void setMuxOutChnProgramInfo(MuxOutChnProgramInfo muxOutChnProgramInfo) {
		super.setMuxOutChnProgramInfo(muxOutChnProgramInfo);
		TsOutTreeModel tsOutTreeModel = (TsOutTreeModel) tsOutTree.getModel();
		if (((DefaultMutableTreeNode) tsOutTreeModel.getRoot()).getChildCount() == 0) {
			tsOutTreeModel.insertOutChannelNode("Remux");
		}
	}

	/**
	 * Device code of the packet length: 1 for "188 Byte" (index 0), 0 for "204 Byte", -1 while the
	 * combo is disabled.
	 */
	public int getPacketLength() {
		if (jcbPacketLength == null || !jcbPacketLength.isEnabled()) {
			return -1;
		}
		return jcbPacketLength.getSelectedIndex() == 0 ? 1 : 0;
	}

	/**
	 * Drops the programs under the input channel nodes and keeps the channels.
	 */
	public void clearTsInTreeNode() {
		clearTsInTreeChannelNode();
	}

	public EC3800MuxServiceIF getMuxServiceIF() {
		return (EC3800MuxServiceIF) agentServiceIF.getMuxServiceIF();
	}

	@Override
	public EC3800MuxInfoBean getMuxInfoBean() {
		// The cast needs the pane's agent delegate to be an EC3800AgentDelegate.
		return ((EC3800AgentDelegate) getAgentDelegateIF()).getMuxInfoBean();
	}

	@Override
	public int getDeviceType() {
		return getMuxInfoBean().getDeviceType();
	}

	@Override
	public List<MuxInputInfo> getMuxInputInfos() {
		return getMuxInfoBean().getMuxInputInfos();
	}

	@Override
	public EC3800AgentDelegateServiceIF getAgentServiceIF() {
		return (EC3800AgentDelegateServiceIF) agentServiceIF;
	}

	@Override
	public AgentChannelManager getAgentChannelManager() {
		// getAgentServiceIF casts agentServiceIF, so a subclass must set it to an
		// EC3800AgentDelegateServiceIF before these getters run.
		return getAgentServiceIF().getAgentChannelManager();
	}

	@Override
	public ProgramChooseInfoIF getProgramChooseInfoIF() {
		return getAgentServiceIF().getProgramChooseInfoIF();
	}

	@Override
	public CompoundProgramBeanIF getCompoundProgramBeanIF() {
		// This family has no compound program bean, so callers get null.
		return null;
	}
}
