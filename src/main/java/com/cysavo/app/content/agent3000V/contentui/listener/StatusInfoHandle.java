/*
 * Adapts the shared StatusInfoDispose logic to the 3000V status pane held from the constructor.
 * getStatusAction runs the inherited getStatusAction(pane, agent) only when the pane has a status
 * bean and the status service's agent is a V3000AgentDelegate. getStatusInfo refreshes through the
 * device status service and returns its code, and setResult forwards a code to the inherited
 * setResult with this pane.
 */
package com.cysavo.app.content.agent3000V.contentui.listener;

import com.cysavo.app.content.agent3000V.V3000AgentDelegate;
import com.cysavo.app.content.agent3000V.contentmodel.V3000StatusInfoBean;
import com.cysavo.app.content.agent3000V.contentui.V3000StatusInfoPane;
import com.cysavo.app.content.agent3000V.service.interfaces.V3000AgentDelegateServiceIF;
import com.cysavo.app.content.agent3000V.service.interfaces.V3000StatusServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.content.device.ui.listener.StatusInfoDispose;

public class StatusInfoHandle extends StatusInfoDispose {
    
	private V3000StatusInfoPane pane; 
		
	public StatusInfoHandle(V3000StatusInfoPane pane) {
		super();
		this.pane = pane;
	}

	public int getStatusAction() {
		// Stays -1 when the bean is null or the agent is not a V3000AgentDelegate, which includes
		// a null agent.
		int result = -1;
		
		V3000StatusInfoBean bean = this.pane.getStatusInfoBean();
		if (bean != null) {
			V3000AgentDelegateServiceIF agentServiceIF = this.pane.getAgentServiceIF();
			AgentDelegateIF agentIF = agentServiceIF.getStatusServiceIF().getAgentDelegateIF();
			if (agentIF instanceof V3000AgentDelegate) {
				result = getStatusAction(this.pane, agentIF);
			}
		}
		return result;
	}

	/*-----------------------------------------------------------------------------------*/

	/**
	 * 设备可能有不同的相关需要，此处可能需要根据需求重写；
	 */
	protected int getStatusInfo() {
		V3000AgentDelegateServiceIF agentServiceIF = this.pane.getAgentServiceIF();
		V3000StatusServiceIF serviceIF = (V3000StatusServiceIF)agentServiceIF.getStatusServiceIF();
		return serviceIF.refreshStatusInfo();
	}

	protected void setResult(int result) {
		setResult(this.pane, result);
	}
}
