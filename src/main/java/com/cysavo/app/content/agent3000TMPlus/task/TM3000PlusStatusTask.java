/*
 * Each run asks the status service and then the mux service for status, in that order, on
 * whichever thread runs the task.
 */
package com.cysavo.app.content.agent3000TMPlus.task;

import com.cysavo.app.content.agent3000TMPlus.service.interfaces.TM3000PlusAgentDelegateServiceIF;

/**
 * 对agent进行状态更新的线程
 */
public class TM3000PlusStatusTask implements Runnable {

	private TM3000PlusAgentDelegateServiceIF agentServiceIF = null;

	public TM3000PlusStatusTask(TM3000PlusAgentDelegateServiceIF agentServiceIF) {
		this.agentServiceIF = agentServiceIF;
	}

	@Override
	public void run() {
		agentServiceIF.getStatusServiceIF().getStatus();
		agentServiceIF.getMuxServiceIF().getStatus();
	}
}
