/*
 * Backs Apply and Refresh on the IP input tab. Apply snapshots the TS ID preference, the multicast
 * and stream settings, the ECM PID range and both filter lists from the pane. UDI4000MXHandleTools
 * then runs the IP service call on a worker thread and reports its result code. Refresh only asks
 * the service to reread the IP input from the device.
 */
package com.cysavo.app.content.agentUDI4000MX.contentui.listener;

import com.cysavo.app.content.agentUDI4000MX.UDI4000MXAgentDelegate;
import com.cysavo.app.content.agentUDI4000MX.contentui.UDI4000MXIpInfoPane;
import com.cysavo.app.content.agentUDI4000MX.service.interfaces.UDI4000MXIpServiceIF;

import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Apply and Refresh of the IP input tab: the stream and its port, TS ID preference and filters.
 */
public class IpInfoHandle {
	private UDI4000MXIpInfoPane pane;

	public IpInfoHandle(UDI4000MXIpInfoPane pane) {
		this.pane = pane;
	}

	public void applyAction(int type) {
		// The pane's values are read on the event thread, before the worker starts.
		final String tsIdPreference = pane.getTsIdPreference();
		final String multicastIp = pane.getInMulticastIp();
		final String udpPort = pane.getInMulticastUdpPort();
		final int protocol = pane.getInProtocol();
		final int outputSmoothing = pane.getInOutputSmoothing();
		final String tsBitRate = pane.getInTsBitRate();
		final String streamIp = pane.getInStreamIp();
		final String streamNetMask = pane.getInStreamNetMask();
		final String streamGateway = pane.getInStreamGateway();
		final int ecmMinPid = pane.getEcmMinPid();
		final int ecmMaxPid = pane.getEcmMaxPid();
		final List<AgentPIDInfoMapping> filterPidInfos = pane.getFilterPidInfos();
		final List<AgentPNInfoMapping> selectedPnInfos = pane.getSelectedPnInfos();
		// true means every outcome is reported to the user, success included.
		UDI4000MXHandleTools.execute(pane, true, new Callable<Integer>() {
			public Integer call() {
				return getIpServiceIF().applyIpInputInfo(tsIdPreference, multicastIp, udpPort, protocol,
						outputSmoothing, tsBitRate, streamIp, streamNetMask, streamGateway, filterPidInfos,
						selectedPnInfos, ecmMinPid, ecmMaxPid);
			}
		});
	}

	public void refreshAction() {
		// false keeps a refresh that returns 0 silent; a refresh that returns 3 still shows the
		// device-dead warning.
		UDI4000MXHandleTools.execute(pane, false, new Callable<Integer>() {
			public Integer call() {
				return getIpServiceIF().refreshIpInfo();
			}
		});
	}

	/**
	 * Resolved on each call, on the worker thread, from the pane's device delegate. The cast gives
	 * the UDI4000MX interface that declares applyIpInputInfo and refreshIpInfo.
	 */
	private UDI4000MXIpServiceIF getIpServiceIF() {
		UDI4000MXAgentDelegate agent = UDI4000MXAgentDelegate.getAgentDelegateOf(pane);
		return (UDI4000MXIpServiceIF) agent.getAgentDelegateService().getIpServiceIF();
	}
}
