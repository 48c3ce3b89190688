/*
 * Adds to the generic IP service the two calls a UDI4000MX's IP input page needs: one sends the
 * stream settings together with the PID and program filters, the other reads them back.
 */
package com.cysavo.app.content.agentUDI4000MX.service.interfaces;

import com.cysavo.common.base.devices.agent.service.IpServiceIF;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;

import java.util.List;

/**
 * IP (TS over IP) input of a UDI4000MX; results as UDI4000MXInputServiceIF.
 */
public interface UDI4000MXIpServiceIF extends IpServiceIF {

	/**
	 * Addresses, port and bit rate arrive as text, while the ECM PID range is given by its two
	 * ends.
	 */
	public int applyIpInputInfo(String tsIdPreference, String multicastIp, String udpPort, int protocol,
			int outputSmoothing, String tsBitRate, String streamIp, String streamNetMask, String streamGateway,
			List<AgentPIDInfoMapping> filterPidInfos, List<AgentPNInfoMapping> selectedPnInfos, int ecmMinPid,
			int ecmMaxPid);

	public int refreshIpInfo();
}
