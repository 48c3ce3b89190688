/*
 * Runnable that polls device status by calling getStatus on the delegate service's status service
 * each time it runs.
 */
package com.cysavo.app.content.agent2200P.task;

import com.cysavo.app.content.agent2200P.P2200AgentDelegate;
import com.cysavo.app.content.agent2200P.service.interfaces.P2200AgentDelegateServiceIF;

public class CheckDeviceStatusTask implements Runnable {
	
	private P2200AgentDelegateServiceIF agentServiceIF = null;

	public CheckDeviceStatusTask(P2200AgentDelegate agent) {
		// The cast is done once here, so a delegate whose service is not a
		// P2200AgentDelegateServiceIF fails at construction rather than on each run.
		this.agentServiceIF = (P2200AgentDelegateServiceIF)agent.getAgentDelegateService();
	}
	
	@Override
	public void run() {
		agentServiceIF.getStatusServiceIF().getStatus();
	}
}
