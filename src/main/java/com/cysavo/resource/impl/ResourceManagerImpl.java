/*
 * Owns one instance of each discovery task plus the shared AgentSendSNMP helper. The constructor
 * builds all of them and passes this manager into each task. A search configures one of these
 * tasks and submits it to the base service's fixed thread pool. The same task object is reused, so
 * every search call overwrites its IP input before resubmitting it and returns that same instance.
 * The local-gateway task is the only one tracked by a Future, and the enable flag decides whether
 * searchDevicesByLocalGateway submits it or cancels the running one. Polling times and flags are
 * stored here, and only the local-gateway time is forwarded to its task.
 */
package com.cysavo.resource.impl;

import com.cysavo.common.base.service.BaseServiceIF;
import com.cysavo.resource.ResourceManagerIF;
import com.cysavo.resource.task.AgentSendSNMP;
import com.cysavo.resource.task.SearchDevicesByGatewaysTask;
import com.cysavo.resource.task.SearchDevicesByIpsTask;
import com.cysavo.resource.task.SearchLocalGatewayDevicesTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public class ResourceManagerImpl implements ResourceManagerIF {
	private BaseServiceIF baseServiceIF;
	private SearchLocalGatewayDevicesTask searchLocalGatewayDevicesTask;
	private SearchDevicesByGatewaysTask searchDevicesByGatewaysTask;
	private SearchDevicesByIpsTask searchDevicesByIpsTask;

	/**
	 * initTask hands this default to the local-gateway task at construction; later values reach
	 * the task only through setLocalGatewayPollingTime.
	 */
	private int localGatewayPollingTime = 30;

	private boolean localTaskEnable = true;

	/**
	 * This value and checkStatusTaskEnable are only stored and returned by this class; nothing
	 * here passes them to a task.
	 */
	private int checkStatusPollingTime = 10;

	private boolean checkStatusTaskEnable = true;

	private AgentSendSNMP agentSendSNMP;

	/**
	 * Holds a Future only after the local-gateway task has been submitted with polling on; null
	 * means there is nothing to cancel.
	 */
	private Future<?> searchLocalGatewayDevicesFuture = null;

	public ResourceManagerImpl(BaseServiceIF baseServiceIF) {
		this.baseServiceIF = baseServiceIF;
		this.initTask();
	}

	private void initTask() {
		agentSendSNMP = new AgentSendSNMP(baseServiceIF);
		searchDevicesByGatewaysTask = new SearchDevicesByGatewaysTask(this);
		searchDevicesByIpsTask = new SearchDevicesByIpsTask(this);
		searchLocalGatewayDevicesTask = new SearchLocalGatewayDevicesTask(this,
				localGatewayPollingTime);
	}

	public SearchDevicesByGatewaysTask searchDevicesByGateways(
			Object[] gatewayIps) {
		searchDevicesByGatewaysTask.setGatewayIps(gatewayIps);
		baseServiceIF.getThreadPoolManagerIF().getFixedThreadPool()
				.submit(searchDevicesByGatewaysTask);

		return searchDevicesByGatewaysTask;
	}

	public SearchDevicesByIpsTask searchDevicesByIntevalIP(String initialIP,
			String endIP) {
		List<String> ipList = new ArrayList<String>();
		String[] initIpArray = initialIP.split("\\.");
		String[] endIpArray = endIP.split("\\.");
		// Only the last octet varies. With last octets 10 and 13, ipSize is 3 and the loop adds
		// four addresses ending in 10, 11, 12 and 13, all built on the first three octets of
		// initialIP. An end octet below the start octet gives an empty list.
		int ipSize = Integer.parseInt(endIpArray[3])
				- Integer.parseInt(initIpArray[3]);
		String subnetIp = initIpArray[0] + "." + initIpArray[1] + "."
				+ initIpArray[2] + ".";
		for (int i = 0; i < ipSize + 1; i++) {
			ipList.add(subnetIp + (Integer.parseInt(initIpArray[3]) + i));
		}
		searchDevicesByIpsTask.setIpList(ipList);
		baseServiceIF.getThreadPoolManagerIF().getFixedThreadPool()
				.submit(searchDevicesByIpsTask);

		return searchDevicesByIpsTask;
	}

	public SearchLocalGatewayDevicesTask searchDevicesByLocalGateway() {
		if (localTaskEnable) {
			searchLocalGatewayDevicesTask.setPollFlag(true);
			searchLocalGatewayDevicesFuture = baseServiceIF
					.getThreadPoolManagerIF().getFixedThreadPool()
					.submit(searchLocalGatewayDevicesTask);
		} else {
			// The poll flag is cleared before the interrupting cancel, and the future is reset so
			// a repeated disable does nothing.
			if (searchLocalGatewayDevicesFuture != null) {
				searchLocalGatewayDevicesTask.setPollFlag(false);
				searchLocalGatewayDevicesFuture.cancel(true);
				searchLocalGatewayDevicesFuture = null;
			}
		}

		return searchLocalGatewayDevicesTask;
	}

	public SearchDevicesByIpsTask searchDevicesBySpecifiedIPs(Object[] ips) {
		List<String> ipList = new ArrayList<String>();
		for (Object ip : ips) {
			ipList.add(ip.toString());
		}
		searchDevicesByIpsTask.setIpList(ipList);
		baseServiceIF.getThreadPoolManagerIF().getFixedThreadPool()
				.submit(searchDevicesByIpsTask);

		return searchDevicesByIpsTask;
	}

	public BaseServiceIF getBaseServiceIF() {
		return baseServiceIF;
	}

	public int getLocalGatewayPollingTime() {
		return localGatewayPollingTime;
	}

	public void setLocalGatewayPollingTime(int time) {
		if (localGatewayPollingTime == time) {
			return;
		}
		localGatewayPollingTime = time;
		this.searchLocalGatewayDevicesTask.setPolltime(time);
	}

	public int getCheckStatusPollingTime() {
		return checkStatusPollingTime;
	}

	public void setCheckStatusPollingTime(int time) {
		if (checkStatusPollingTime == time) {
			return;
		}
		checkStatusPollingTime = time;
	}

	public AgentSendSNMP getAgentSendSNMP() {
		return agentSendSNMP;
	}

	public boolean isLocalDevicesTaskStatus() {
		return localTaskEnable;
	}

	public void setLocalDevicesTaskStatus(boolean enable) {
		if (enable == localTaskEnable) {
			return;
		}
		localTaskEnable = enable;
		// Only a real change reaches this call, so each toggle starts or cancels the polling task
		// once.
		searchDevicesByLocalGateway();
	}

	public boolean isCheckStatusTaskStatus() {
		return checkStatusTaskEnable;
	}

	public void setCheckStatusTaskStatus(boolean enable) {
		if (enable == checkStatusTaskEnable) {
			return;
		}
		checkStatusTaskEnable = enable;
	}

	public void clearCheckAndPingAgentStatusMap() {
		searchLocalGatewayDevicesTask.clearCheckAndPingAgentStatusMap();
	}

}
