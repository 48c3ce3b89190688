package com.cysavo.app.content.agent5000TM.task;

import com.cysavo.app.content.agent5000TM.service.interfaces.TM5000AgentDelegateServiceIF;

/**
 * Periodic poll, while the remux function is on, of the input status through the mux service.
 */
public class TM5000StatusTask implements Runnable {

	private TM5000AgentDelegateServiceIF agentServiceIF = null;

	public TM5000StatusTask(TM5000AgentDelegateServiceIF agentServiceIF) {
		this.agentServiceIF = agentServiceIF;
	}

	@Override
	public void run() {
		// Any result of getStatus is dropped here; each run only asks the mux service to poll
		// once.
		agentServiceIF.getMuxServiceIF().getStatus();
	}
}
