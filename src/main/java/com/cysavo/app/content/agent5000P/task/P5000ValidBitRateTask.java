/*
 * Runnable that asks the delegate's mux service for the mux input bit rates, once per run.
 */
package com.cysavo.app.content.agent5000P.task;

import com.cysavo.app.content.agent5000P.service.interfaces.P5000AgentDelegateServiceIF;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000MuxServiceIF;

public class P5000ValidBitRateTask implements Runnable{

	private P5000AgentDelegateServiceIF agentServiceIF = null;
	
	public P5000ValidBitRateTask(P5000AgentDelegateServiceIF agentServiceIF) {
		this.agentServiceIF = agentServiceIF;
	}
	
	@Override
	public void run() {
		// The cast throws ClassCastException unless the delegate returns a P5000MuxServiceIF, the
		// type that declares getMuxInputBitRate.
		P5000MuxServiceIF muxServiceIF = (P5000MuxServiceIF) agentServiceIF.getMuxServiceIF();
		
		muxServiceIF.getMuxInputBitRate();
	}
}
