package com.cysavo.app.content.agent2400TM.task;

import com.cysavo.app.content.agent2400TM.service.interfaces.TM2400AgentDelegateServiceIF;

/**
 * Periodic poll, while the remux function is on, of the input and output status through the mux
 * service.
 */
public class TM2400CheckStatusTask implements Runnable {

	private TM2400AgentDelegateServiceIF agentServiceIF = null;

	public TM2400CheckStatusTask(TM2400AgentDelegateServiceIF agentServiceIF) {
		this.agentServiceIF = agentServiceIF;
	}

	@Override
	public void run() {
		// Each run issues one status poll and ignores any result. A null service passed to the
		// constructor makes every run throw NullPointerException.
		agentServiceIF.getMuxServiceIF().getStatus();
	}
}
