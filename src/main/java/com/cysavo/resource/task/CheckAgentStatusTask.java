/*
 * Rechecks one known agent by SNMP ping and reconciles its stored state. The ping makes up to
 * three tries with timeout value 2000. An agent in status 1 that fails is set to status 3 and the
 * listeners are notified. An agent in status 1 or 3 that answers is re-identified through
 * AgentSendSNMP. Re-identification then starts a data fetch, replaces the agent when its type
 * changed, or sets status 3 when a different id answers. Other statuses are left alone.
 */
package com.cysavo.resource.task;

import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.devices.task.AgentDelegateGetDataTask;
import com.cysavo.resource.ResourceManagerIF;
import com.cysavo.resource.scan.SnmpPing;

public class CheckAgentStatusTask implements Runnable {

	private ResourceManagerIF resourceManagerIF;

	private AgentDelegate agentDelegate;

	public CheckAgentStatusTask(ResourceManagerIF resourceManagerIF,
			AgentDelegate agentDelegate) {
		this.resourceManagerIF = resourceManagerIF;
		this.agentDelegate = agentDelegate;
	}

	public void run() {
		boolean isOnline = SnmpPing.ping(agentDelegate.getIp(),
				resourceManagerIF.getBaseServiceIF(), 2000);

		switch (agentDelegate.getStatus()) {
		case 1:
			if (!isOnline) {
				// device offline
				agentDelegate
						.setStatus(3);
				resourceManagerIF
						.getBaseServiceIF()
						.getDevicesManagerIF()
						.fireDeviceListener(agentDelegate,
								3);
			} else {
				agentAlive(agentDelegate);
			}
			break;
		case 3:
			if (isOnline) {
				agentAlive(agentDelegate);
			}
			break;
		default:
			break;
		}
	}

	private void agentAlive(AgentDelegate agent) {
		int deviceType;
		String mac;
		deviceType = agent.getDeviceType();
		// The id and device type are captured before the re-query so that the fresh delegate can
		// be compared against them.
		mac = agent.getId();
		AgentDelegate tempAgent = (AgentDelegate) resourceManagerIF
				.getAgentSendSNMP().sendAgentSnmpRequest(agent.getIp());
		// 如果为同一设备,重新获取数据
		if (tempAgent.getId().equals(mac)) {
			if (tempAgent.getDeviceType() == deviceType) {
				// Only an agent whose bean collection exists but is empty gets a data task; an
				// agent with beans, or with a null collection, is left as it is.
				if (agent.getBeans() == null) {
					return;
				}

				switch (agent.getBeans().size()) {
				case 0:
					AgentDelegateGetDataTask agentDelegateGetDataTask = agent
							.getAgentDelegateGetDataTask();
					if (agentDelegateGetDataTask == null) {
						agentDelegateGetDataTask = new AgentDelegateGetDataTask(
								agent, 1);
					}
					agentDelegateGetDataTask
							.setMode(1);
					resourceManagerIF.getBaseServiceIF()
							.getThreadPoolManagerIF().getFixedThreadPool()
							.execute(agentDelegateGetDataTask);
					break;
				default:
					break;
				}
			} else {
				// 如果为不同设备，需要重新创建
				resourceManagerIF.getBaseServiceIF().getDevicesManagerIF()
						.deleteAgentDelegate(agent);
				// Replacing the field makes getAgentDelegate return the newly registered delegate,
				// which is null if the re-query failed.
				agentDelegate = (AgentDelegate) resourceManagerIF
						.getAgentSendSNMP().sendAgentSnmpRequest(agent.getIp());
			}
		} else {
			// The field still refers to the checked agent, so a different id at this IP leaves
			// that agent in status 3.
			agentDelegate.setStatus(3);
		}
	}

	public AgentDelegate getAgentDelegate() {
		return agentDelegate;
	}

	public void setAgentDelegate(AgentDelegate agentDelegate) {
		this.agentDelegate = agentDelegate;
	}
}
