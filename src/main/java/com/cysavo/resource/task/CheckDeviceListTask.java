/*
 * Pings every registered agent delegate and, depending on its status and the result, marks it or
 * refreshes it. A status-1 agent that fails the ping is set to 3 and device listeners are told. A
 * status-1 or status-3 agent that answers is refreshed synchronously through AgentSendSNMPTask.
 * Its id and device type are then compared with the values saved beforehand to decide whether to
 * reload its data or replace it. Agents in other statuses are left alone.
 */
package com.cysavo.resource.task;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.devices.task.AgentDelegateGetDataTask;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.service.BaseServiceIF;
import com.cysavo.resource.scan.SnmpPing;

import java.util.Iterator;
import java.util.concurrent.ExecutionException;

public class CheckDeviceListTask implements Runnable {

	private BaseServiceIF baseServiceIF;

	public CheckDeviceListTask(BaseServiceIF baseServiceIF) {
		this.baseServiceIF = baseServiceIF;
	}

	@Override
	public void run() {
		System.out.println("CheckDeviceListTask start!!!");
		try {
			Iterator<AgentDelegateIF> agents = this.baseServiceIF.getDevicesManagerIF().getAgentDelegates();
			while (agents.hasNext()) {
				AgentDelegateIF agentIF = agents.next();
				if (null != agentIF) {
					// A delegate of another class throws here, and the outer catch logs it and
					// ends the whole pass.
					AgentDelegate agent = (AgentDelegate) agentIF;
					checkAgentDelegate(agent);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
		System.out.println("CheckDeviceListTask end!!!");

	}

	private void checkAgentDelegate(AgentDelegate agent) {

		String ip = agent.getIp();

		// check ping
		boolean isOnline = SnmpPing.ping(ip, this.baseServiceIF, 2000);

		switch (agent.getStatus()) {
		case 1:
			if (!isOnline) {
				agent.setStatus(3);
				this.baseServiceIF.getDevicesManagerIF().fireDeviceListener(agent, 3);
			} else {
				agentAlive(agent);
			}

			break;
		case 3:
			if (isOnline) {
				agentAlive(agent);
			}
			break;
		}
	}

	private void agentAlive(AgentDelegate agent) {
		int deviceType = agent.getDeviceType();

		String mac = agent.getId();

		// The task is submitted and waited for, so the comparisons below see the values after the
		// refresh.
		try {
			this.baseServiceIF.getThreadPoolManagerIF().getCachedThreadPool()
					.submit(new AgentSendSNMPTask(this.baseServiceIF, agent.getIp())).get();
		} catch (InterruptedException e) {
			// Restores the interrupt flag for the calling thread and skips the comparisons.
			Thread.currentThread().interrupt();
			return;
		} catch (ExecutionException e) {
			LogManager.getInstance().getLog(this.getClass()).error(e);
			return;
		}

		// A changed id ends the check. With the same id and type, a null bean list maps to -1 and
		// is left alone, while an empty list starts a data fetch with argument 1.
		if (mac.equals(agent.getId())) {
			if (agent.getDeviceType() == deviceType) {
				switch (agent.getBeans() == null ? -1 : agent.getBeans().size()) {
				case 0:
					// reget data
					this.baseServiceIF.getThreadPoolManagerIF().getCachedThreadPool()
							.execute(new AgentDelegateGetDataTask(agent, 1));
					break;

				default:
					break;
				}
			} else {
				// type change: the delegate of the old type goes, and the refresh registers one of the new type
				this.baseServiceIF.getDevicesManagerIF().deleteAgentDelegate(agent);
				// This second refresh is not waited for.
				this.baseServiceIF.getThreadPoolManagerIF().getCachedThreadPool()
						.submit(new AgentSendSNMPTask(this.baseServiceIF, agent.getIp()));
			}
		}
	}
}
