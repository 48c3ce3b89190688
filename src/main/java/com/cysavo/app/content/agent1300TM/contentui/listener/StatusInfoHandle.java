/*
 * Fetches TM1300 device status for the status pane. getStatusAction goes to the inherited
 * two-argument version only when the pane holds a bean and the status service's agent delegate is
 * a TM1300AgentDelegate. getStatusInfo asks the status service to reload, and setResult passes
 * result codes to the inherited handler.
 */
package com.cysavo.app.content.agent1300TM.contentui.listener;

import com.cysavo.app.content.agent1300TM.TM1300AgentDelegate;
import com.cysavo.app.content.agent1300TM.contentmodel.TM1300StatusInfoBean;
import com.cysavo.app.content.agent1300TM.contentui.TM1300StatusInfoPane;
import com.cysavo.app.content.agent1300TM.service.interfaces.TM1300AgentDelegateServiceIF;
import com.cysavo.app.content.agent1300TM.service.interfaces.TM1300StatusServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.content.device.ui.listener.StatusInfoDispose;

public class StatusInfoHandle extends StatusInfoDispose {
	private TM1300StatusInfoPane pane;

	public StatusInfoHandle(TM1300StatusInfoPane pane) {
		this.pane = pane;
	}

	public int getStatusAction() {
		// The result stays -1 if there is no bean or the agent delegate is some other class.
		int result = -1;
		TM1300StatusInfoBean bean = pane.getStatusInfoBean();
		if (bean != null) {
			TM1300AgentDelegateServiceIF agentServiceIF = pane.getAgentServiceIF();
			AgentDelegateIF agentIF = agentServiceIF.getStatusServiceIF().getAgentDelegateIF();
			if (agentIF instanceof TM1300AgentDelegate) {
				result = getStatusAction(pane, agentIF);
			}
		}
		return result;
	}
	
	protected int getStatusInfo(){
		final TM1300AgentDelegateServiceIF agentServiceIF = pane.getAgentServiceIF();
		// The cast throws ClassCastException if the service returned is not a
		// TM1300StatusServiceIF.
		final TM1300StatusServiceIF statusServiceIF = (TM1300StatusServiceIF) agentServiceIF.getStatusServiceIF();
		return statusServiceIF.refreshStatusInfo();
	}

	protected void setResult(int result){
		setResult(pane, result);
	}
}
