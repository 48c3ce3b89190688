/*
 * Polls device status each time it runs, calling the status service first and then the mux
 * service.
 */
package com.cysavo.app.content.agent4000P.task;

import com.cysavo.app.content.agent4000P.service.interfaces.P4000AgentDelegateServiceIF;

public class P4000StatusTask implements Runnable {

	private P4000AgentDelegateServiceIF agentServiceIF = null;

	public P4000StatusTask(P4000AgentDelegateServiceIF agentServiceIF) {
		this.agentServiceIF = agentServiceIF;
	}

	@Override
	public void run() {
		// If this call throws, the mux status is not polled on that run.
		agentServiceIF.getStatusServiceIF().getStatus();
		agentServiceIF.getMuxServiceIF().getStatus();
	}
}
