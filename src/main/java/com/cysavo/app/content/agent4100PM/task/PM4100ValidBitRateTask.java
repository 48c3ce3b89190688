/*
 * Runnable that reads a 4100PM device's mux input bit rate through its delegate on each run.
 */
package com.cysavo.app.content.agent4100PM.task;

import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100AgentDelegateServiceIF;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100MuxServiceIF;

public class PM4100ValidBitRateTask implements Runnable {

	private PM4100AgentDelegateServiceIF agentServiceIF = null;

	public PM4100ValidBitRateTask(PM4100AgentDelegateServiceIF agentServiceIF) {
		this.agentServiceIF = agentServiceIF;
	}

	@Override
	public void run() {
		// The delegate's mux service is cast to the 4100PM type to reach getMuxInputBitRate, so it
		// must be a PM4100MuxServiceIF or run throws.
		PM4100MuxServiceIF muxServiceIF = (PM4100MuxServiceIF) agentServiceIF.getMuxServiceIF();
		muxServiceIF.getMuxInputBitRate();
	}
}
