/*
 * Probes one IP with a single SNMP ping at timeout value 1000. Only when the host answers does it
 * run a full agent identification through AgentSendSNMP. It returns null for an unreachable host
 * and also when identification fails.
 */
package com.cysavo.resource.task;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.resource.ResourceManagerIF;
import com.cysavo.resource.scan.SnmpPing;

import java.util.concurrent.Callable;

public class PingAndGetStatusTask implements Callable<AgentDelegateIF> {

	private ResourceManagerIF resourceManagerIF;
	private String ip;

	public PingAndGetStatusTask(ResourceManagerIF resourceManagerIF, String ip) {
		this.resourceManagerIF = resourceManagerIF;
		this.ip = ip;
	}

	public AgentDelegateIF call() throws Exception {
		boolean online = SnmpPing.ping(ip, resourceManagerIF.getBaseServiceIF());
		if (online) {
			return resourceManagerIF.getAgentSendSNMP().sendAgentSnmpRequest(
					this.ip);
		} else {
			return null;
		}
	}
}
