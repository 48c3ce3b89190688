/*
 * Declares the device discovery and status-polling operations that the resource tasks call back
 * into. Each search method returns the task object it configures, and the getters give those tasks
 * the shared SNMP helper and base service.
 */
package com.cysavo.resource;

import com.cysavo.common.base.service.BaseServiceIF;
import com.cysavo.resource.task.AgentSendSNMP;
import com.cysavo.resource.task.SearchDevicesByGatewaysTask;
import com.cysavo.resource.task.SearchDevicesByIpsTask;
import com.cysavo.resource.task.SearchLocalGatewayDevicesTask;

public interface ResourceManagerIF {

	SearchDevicesByIpsTask searchDevicesBySpecifiedIPs(Object[] ips);

	SearchLocalGatewayDevicesTask searchDevicesByLocalGateway();

	SearchDevicesByGatewaysTask searchDevicesByGateways(Object[] gatewayIps);

	SearchDevicesByIpsTask searchDevicesByIntevalIP(String initialIP,
			String endIP);

	void setLocalGatewayPollingTime(int time);

	void setLocalDevicesTaskStatus(boolean enable);

	boolean isLocalDevicesTaskStatus();

	void setCheckStatusPollingTime(int time);

	void setCheckStatusTaskStatus(boolean enable);


	int getLocalGatewayPollingTime();

	boolean isCheckStatusTaskStatus();

	int getCheckStatusPollingTime();

	AgentSendSNMP getAgentSendSNMP();

	BaseServiceIF getBaseServiceIF();

	void clearCheckAndPingAgentStatusMap();

}
