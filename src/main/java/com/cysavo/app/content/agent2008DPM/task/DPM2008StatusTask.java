/*
 * A Runnable that, on each run, asks the status service of the delegate given at construction for
 * its status.
 */
package com.cysavo.app.content.agent2008DPM.task;

import com.cysavo.app.content.agent2008DPM.service.interfaces.DPM2008AgentDelegateServiceIF;

public class DPM2008StatusTask implements Runnable{
	
	private DPM2008AgentDelegateServiceIF agentServiceIF =null;

	public DPM2008StatusTask(DPM2008AgentDelegateServiceIF agentServiceIF) {
		this.agentServiceIF =agentServiceIF;
	}
	
	@Override
	public void run() {
		// A null delegate or status service causes a NullPointerException on each run.
		agentServiceIF.getStatusServiceIF().getStatus();
	}

}
