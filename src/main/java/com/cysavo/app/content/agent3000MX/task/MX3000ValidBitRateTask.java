/*
 * On each run, this Runnable asks the mux service to fetch input bit rates. The mux service is
 * cast to MX3000MuxServiceIF, so a delegate that returns another mux type fails with
 * ClassCastException.
 */
package com.cysavo.app.content.agent3000MX.task;

import com.cysavo.app.content.agent3000MX.service.interfaces.MX3000AgentDelegateServiceIF;
import com.cysavo.app.content.agent3000MX.service.interfaces.MX3000MuxServiceIF;

public class MX3000ValidBitRateTask implements Runnable {
	private MX3000AgentDelegateServiceIF agentServiceIF = null;

	public MX3000ValidBitRateTask(MX3000AgentDelegateServiceIF agentServiceIF) {
		this.agentServiceIF = agentServiceIF;
	}

	@Override
	public void run() {
		MX3000MuxServiceIF muxServiceIF = (MX3000MuxServiceIF)agentServiceIF.getMuxServiceIF();
		muxServiceIF.getMuxInputBitRate();
	}

}
