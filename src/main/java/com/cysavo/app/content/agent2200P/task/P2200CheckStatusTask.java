package com.cysavo.app.content.agent2200P.task;

import com.cysavo.app.content.agent2200P.service.interfaces.P2200AgentDelegateServiceIF;

/**
 * Periodic poll, while the remux function is on, of the input and output status through the mux
 * service.
 */
public class P2200CheckStatusTask implements Runnable {

	private P2200AgentDelegateServiceIF agentServiceIF = null;

	public P2200CheckStatusTask(P2200AgentDelegateServiceIF agentServiceIF) {
		this.agentServiceIF = agentServiceIF;
	}

	@Override
	public void run() {
		// Each run hands the whole poll to the mux service; this task keeps no state between runs.
		agentServiceIF.getMuxServiceIF().getStatus();
	}
}
