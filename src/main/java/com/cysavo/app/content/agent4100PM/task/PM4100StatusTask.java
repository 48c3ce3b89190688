/*
 * Runnable that polls a 4100PM device through its delegate on each run, reading the status
 * service's status first and then the mux service's status.
 */
package com.cysavo.app.content.agent4100PM.task;

import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100AgentDelegateServiceIF;

public class PM4100StatusTask implements Runnable {

	private PM4100AgentDelegateServiceIF agentServiceIF = null;

	public PM4100StatusTask(PM4100AgentDelegateServiceIF agentServiceIF) {
		this.agentServiceIF = agentServiceIF;
	}

	@Override
	public void run() {
		agentServiceIF.getStatusServiceIF().getStatus();
		agentServiceIF.getMuxServiceIF().getStatus();
	}
}
