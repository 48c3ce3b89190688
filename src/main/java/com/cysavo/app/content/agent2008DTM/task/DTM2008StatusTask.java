package com.cysavo.app.content.agent2008DTM.task;

import com.cysavo.app.content.agent2008DTM.service.interfaces.DTM2008AgentDelegateServiceIF;

/**
 * Runnable status poll meant for a scheduler: each run reads the input status and then the status
 * of the modulation outputs, the two parts the status tab shows. (The 2008DTM mux has no status of
 * its own.)
 */
public class DTM2008StatusTask implements Runnable {

	private DTM2008AgentDelegateServiceIF agentServiceIF = null;

	public DTM2008StatusTask(DTM2008AgentDelegateServiceIF agentServiceIF) {
		this.agentServiceIF = agentServiceIF;
	}

	@Override
	public void run() {
		// Input status is read before output status; an exception in the first call skips the
		// second for this run.
		agentServiceIF.getStatusServiceIF().getStatus();
		agentServiceIF.getModulationOutputIF().getStatus();
	}
}
