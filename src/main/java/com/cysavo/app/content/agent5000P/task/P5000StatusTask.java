/*
 * Runnable that polls device status once per run, first through the delegate's status service and
 * then through its mux service.
 */
package com.cysavo.app.content.agent5000P.task;

import com.cysavo.app.content.agent5000P.service.interfaces.P5000AgentDelegateServiceIF;

public class P5000StatusTask implements Runnable{

	private P5000AgentDelegateServiceIF agentServiceIF = null;
	
	public P5000StatusTask(P5000AgentDelegateServiceIF agentServiceIF) {
		this.agentServiceIF = agentServiceIF;
	}
	
	@Override
	public void run() {

		agentServiceIF.getStatusServiceIF().getStatus();
		agentServiceIF.getMuxServiceIF().getStatus();
	}

}
