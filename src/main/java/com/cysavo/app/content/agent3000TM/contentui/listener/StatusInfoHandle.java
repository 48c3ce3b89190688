/*
 * Links the TM3000 status pane to its status service. Status requests are checked against the
 * pane's bean and the agent's type, and fresh status is fetched through the service.
 */
package com.cysavo.app.content.agent3000TM.contentui.listener;

import com.cysavo.app.content.agent3000TM.TM3000AgentDelegate;
import com.cysavo.app.content.agent3000TM.contentmodel.TM3000StatusInfoBean;
import com.cysavo.app.content.agent3000TM.contentui.TM3000StatusInfoPane;
import com.cysavo.app.content.agent3000TM.service.interfaces.TM3000AgentDelegateServiceIF;
import com.cysavo.app.content.agent3000TM.service.interfaces.TM3000StatusServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.content.device.ui.listener.StatusInfoDispose;

public class StatusInfoHandle extends StatusInfoDispose {

	private TM3000StatusInfoPane pane = null;
	
	public StatusInfoHandle(TM3000StatusInfoPane pane) {
		super();
		this.pane = pane;
	}

	/**
	 * Returns -1 when the pane has no status bean or the status service's agent is not a
	 * TM3000AgentDelegate. Otherwise the inherited getStatusAction overload supplies the result.
	 */
	public int getStatusAction() {
		int result = -1;
		TM3000StatusInfoBean bean = pane.getStatusInfoBean();
		if (bean != null) {
			TM3000AgentDelegateServiceIF agentServiceIF = pane.getAgentServiceIF();
			AgentDelegateIF agentIF = agentServiceIF.getStatusServiceIF().getAgentDelegateIF();
			if ((agentIF instanceof TM3000AgentDelegate)) { 
				result = getStatusAction(pane, agentIF);
			}
		}
		return result;
	}

	protected int getStatusInfo() {
		TM3000AgentDelegateServiceIF agentServiceIF = pane.getAgentServiceIF();
		// The cast throws ClassCastException if the agent service returns a status service of
		// another type.
		TM3000StatusServiceIF statusServiceIF = (TM3000StatusServiceIF) agentServiceIF.getStatusServiceIF();
		return statusServiceIF.refreshStatusInfo();
	}
	
	protected void setResult(int result) {
		setResult(pane, result);
	}
	
}
