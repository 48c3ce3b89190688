/*
 * Links a DPM2008 status pane to the status handling it inherits. It reads the pane's status bean
 * and agent service, and runs the inherited status action only when the agent is a
 * DPM2008AgentDelegate. It refreshes status through the pane's status service and reports each
 * result against that same pane.
 */
package com.cysavo.app.content.agent2008DPM.contentui.listener;

import com.cysavo.app.content.agent2008DPM.DPM2008AgentDelegate;
import com.cysavo.app.content.agent2008DPM.contentmodel.DPM2008StatusInfoBean;
import com.cysavo.app.content.agent2008DPM.contentui.DPM2008StatusInfoPane;
import com.cysavo.app.content.agent2008DPM.service.interfaces.DPM2008AgentDelegateServiceIF;
import com.cysavo.app.content.agent2008DPM.service.interfaces.DPM2008StatusServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.content.device.ui.listener.StatusInfoDispose;

/**
 * StatusInfo相关公用操作
 * 
 *
 */
public class StatusInfoHandle extends StatusInfoDispose {

	private DPM2008StatusInfoPane pane = null;

	public StatusInfoHandle(DPM2008StatusInfoPane pane) {
		this.pane = pane;
	}

	public int getStatusAction() {
		// Stays -1 when no status bean is loaded or when the status service's agent is another
		// kind of delegate.
		int result = -1;
		DPM2008StatusInfoBean bean = pane.getStatusInfoBean();

		if (bean != null) {
			DPM2008AgentDelegateServiceIF agentServiceIF = pane.getAgentServiceIF();
			AgentDelegateIF agentIF = agentServiceIF.getStatusServiceIF().getAgentDelegateIF();

			if (agentIF instanceof DPM2008AgentDelegate) {
				result = super.getStatusAction(pane, agentIF);
			}
		}

		return result;
	}

	protected int getStatusInfo() {
		DPM2008AgentDelegateServiceIF agentServiceIF = pane.getAgentServiceIF();
		// The cast needs the agent service to return a DPM2008StatusServiceIF. The refresh call's
		// return value is passed on unchanged.
		DPM2008StatusServiceIF statusServiceIF = (DPM2008StatusServiceIF) agentServiceIF.getStatusServiceIF();

		return statusServiceIF.refreshStatusInfo();
	}

	protected void setResult(int result) {
		super.setResult(pane, result);
	}

}
