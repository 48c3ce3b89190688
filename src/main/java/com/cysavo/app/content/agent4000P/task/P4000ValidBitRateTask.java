/*
 * Reads the mux input bit rate each time it runs, through the delegate's mux service.
 */
package com.cysavo.app.content.agent4000P.task;

import com.cysavo.app.content.agent4000P.service.interfaces.P4000AgentDelegateServiceIF;
import com.cysavo.app.content.agent4000P.service.interfaces.P4000MuxServiceIF;

public class P4000ValidBitRateTask implements Runnable {

	private P4000AgentDelegateServiceIF agentServiceIF = null;

	public P4000ValidBitRateTask(P4000AgentDelegateServiceIF agentServiceIF) {
		this.agentServiceIF = agentServiceIF;
	}

	@Override
	public void run() {
		// The cast requires the delegate's mux service to implement P4000MuxServiceIF; any other
		// implementation throws ClassCastException.
		P4000MuxServiceIF muxServiceIF = (P4000MuxServiceIF) agentServiceIF.getMuxServiceIF();
		// Returns nothing, so the task itself does not pass the rate on.
		muxServiceIF.getMuxInputBitRate();
	}
}
