/*
 * Each run reads status through the status service, then the mux service; run catches nothing, so
 * an exception from the first skips the second.
 */
package com.cysavo.app.content.agent1300TM.task;

import com.cysavo.app.content.agent1300TM.service.interfaces.TM1300AgentDelegateServiceIF;

/**
 * 对agent进行状态更新的线程
 */
public class TM1300StatusTask implements Runnable {

	private TM1300AgentDelegateServiceIF agentServiceIF = null;

	public TM1300StatusTask(TM1300AgentDelegateServiceIF agentServiceIF) {
		this.agentServiceIF = agentServiceIF;
	}

	@Override
	public void run() {
		agentServiceIF.getStatusServiceIF().getStatus();
		agentServiceIF.getMuxServiceIF().getStatus();
	}
}
