package com.cysavo.app.content.agent3800EC.task;

import com.cysavo.app.content.agent3800EC.service.interfaces.EC3800AgentDelegateServiceIF;

/**
 * Periodic poll of the remux output status (valid bit rate) through the mux service.
 */
public class EC3800CheckStatusTask implements Runnable {

	private EC3800AgentDelegateServiceIF agentServiceIF;

	public EC3800CheckStatusTask(EC3800AgentDelegateServiceIF agentServiceIF) {
		this.agentServiceIF = agentServiceIF;
	}

	@Override
	public void run() {
		// Any value getStatus returns is ignored; the task only triggers the read.
		agentServiceIF.getMuxServiceIF().getStatus();
	}
}
