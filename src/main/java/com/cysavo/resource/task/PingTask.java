/*
 * Pings one IP and, if it answers, runs AgentSendSNMPTask on the cached pool and waits for it,
 * returning the resulting delegate, or null when the ping fails or no delegate comes back.
 */
package com.cysavo.resource.task;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.service.BaseServiceIF;
import com.cysavo.resource.scan.SnmpPing;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public class PingTask implements Callable<AgentDelegateIF> {

	private String ip;
	private BaseServiceIF baseServiceIF;

	public PingTask(BaseServiceIF baseServiceIF, String ip) {
		this.baseServiceIF = baseServiceIF;
		this.ip = ip;
	}

	@Override
	public AgentDelegateIF call() throws Exception {
		boolean online = SnmpPing.ping(this.ip, this.baseServiceIF);

		if (online) {
			Future future = this.baseServiceIF.getThreadPoolManagerIF().getCachedThreadPool()
					.submit(new AgentSendSNMPTask(this.baseServiceIF, this.ip));
			LogManager.getInstance().getLog(this.getClass()).info("online = " + this.ip);

			// Blocks until the refresh ends; an exception inside it is rethrown from get wrapped
			// in ExecutionException and leaves call.
			Object object = future.get();

			if (null != object && object instanceof AgentDelegateIF) {
				return (AgentDelegateIF) future.get();
			}
		}
		return null;
	}

}
