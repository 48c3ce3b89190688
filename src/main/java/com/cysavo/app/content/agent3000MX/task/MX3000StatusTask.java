/*
 * On each run, this Runnable polls status from the delegate's status, IP and mux services, in that
 * order and on the calling thread.
 */
package com.cysavo.app.content.agent3000MX.task;

import com.cysavo.app.content.agent3000MX.service.MX3000AgentDelegateServiceImpl;

public class MX3000StatusTask implements Runnable{
	private MX3000AgentDelegateServiceImpl agentService = null;

	public MX3000StatusTask(MX3000AgentDelegateServiceImpl agentService) {
		this.agentService = agentService;
	}

	@Override
	public void run() {
		agentService.getStatusServiceIF().getStatus();
		agentService.getIpServiceIF().getStatus();
		agentService.getMuxServiceIF().getStatus();
	}
}
