/*
 * Reads and writes the IP input of a UDI4000MX over SNMP. This covers the receiving address and
 * UDP port, protocol, output smoothing, TS bit rate, stream IP, mask and gateway, and the input
 * status. The TS ID preference and filters go through UDI4000MXFilterDispose under the IP_INPUT
 * subtree, tagged with source 2. getData reads the settings and then the status into the
 * delegate's IP bean through its setters. applyIpInputInfo validates the raw strings, sends the
 * stream settings and then the filters, and reads the settings back. Status 3 of the delegate
 * makes getStatus, applyIpInputInfo and refreshIpInfo return 3 before any SNMP traffic.
 */
package com.cysavo.app.content.agentUDI4000MX.service;

import com.cysavo.app.content.agentUDI4000MX.UDI4000MXAgentDelegate;
import com.cysavo.app.content.agentUDI4000MX.content.UDI4000MXOIDs;
import com.cysavo.app.content.agentUDI4000MX.content.ValidateUDI4000MXValues;
import com.cysavo.app.content.agentUDI4000MX.contentmodel.UDI4000MXIpInfoBean;
import com.cysavo.app.content.agentUDI4000MX.service.interfaces.UDI4000MXIpServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.beans.params.IPInputStatusInfo;
import com.cysavo.content.beans.params.IpInputInfo;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;

import java.util.List;

/**
 * IP input (source 2) of a UDI4000MX: the stream and its receiving port, the input status, and
 * the TS ID preference and filters it shares with the ASI input.
 */
public class UDI4000MXIpServiceImpl implements UDI4000MXIpServiceIF {

	public static final int SOURCE_IP = 2;

	private AgentDelegateIF agentIF;

	public UDI4000MXIpServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
	}

	@Override
	public AgentDelegateIF getAgentDelegateIF() {
		return agentIF;
	}

	@Override
	public Object getData() {
		// getIpInfo has no status check; only getStatus returns early on status 3, and its result
		// is ignored here.
		getIpInfo();
		getStatus();
		return null;
	}

	@Override
	public void apply(Object object) {
		// Beans of any other type are ignored, and the write result is discarded; the stream MAC
		// that getIpInfo reads has no write here.
		if (object instanceof UDI4000MXIpInfoBean) {
			UDI4000MXIpInfoBean bean = (UDI4000MXIpInfoBean) object;
			UDI4000MXAgentDelegate agent = (UDI4000MXAgentDelegate) agentIF;
			IpInputInfo in = bean.getIpInputInfo();
			// Without an IpInputInfo only the TS ID preference and filters are written; bean
			// values go to sendIpInput as they are, so negative numbers and null strings are
			// skipped.
			if (in != null) {
				sendIpInput(agent, in.getUniMulticastIp(), in.getUniMulticastUdpPort(), in.getProtocol(),
						in.getOutputSmoothing(), in.getTsBitRate(), in.getStreamIp(), in.getStreamSubnetMask(),
						in.getStreamGateway());
			}
			UDI4000MXFilterDispose.writeInputFilter(agent.getSnmpManagerIF(), agent.getIp(), UDI4000MXOIDs.IP_INPUT,
					bean.getTsIdPreference(), bean.getFilterPidInfos(), bean.getProgramFilterInfos());
		}
	}

	/**
	 * Lock, total bit rate and TS ID of the IP input.
	 */
	@Override
	public int getStatus() {
		UDI4000MXAgentDelegate agent = (UDI4000MXAgentDelegate) agentIF;
		if (agent.getStatus() == 3) {
			return 3;
		}
		SnmpManagerIF snmp = agent.getSnmpManagerIF();
		String ip = agent.getIp();
		IPInputStatusInfo status = new IPInputStatusInfo();
		status.setLock(snmp.getIntParameterBy(UDI4000MXOIDs.IP_INPUT + UDI4000MXOIDs.LOCK, ip));
		status.setTotalBitRate(snmp.getIntParameterBy(UDI4000MXOIDs.IP_INPUT + UDI4000MXOIDs.TOTAL_BIT_RATE, ip));
		status.setTsId(snmp.getIntParameterBy(UDI4000MXOIDs.IP_INPUT + UDI4000MXOIDs.TS_ID, ip));
		// The status is stored apart from the IpInputInfo, so polling it leaves the settings in
		// the bean untouched.
		agent.getIpInfoBean().setIpInputStatusInfo(status);
		return 0;
	}

	@Override
	public int applyIpInputInfo(String tsIdPreference, String multicastIp, String udpPort, int protocol,
			int outputSmoothing, String tsBitRate, String streamIp, String streamNetMask, String streamGateway,
			List<AgentPIDInfoMapping> filterPidInfos, List<AgentPNInfoMapping> selectedPnInfos, int ecmMinPid,
			int ecmMaxPid) {
		UDI4000MXAgentDelegate agent = (UDI4000MXAgentDelegate) agentIF;
		if (agent.getStatus() == 3) {
			return 3;
		}
		// Validation sees the raw strings, and conversion happens only after it returns 0.
		int result = ValidateUDI4000MXValues.getInstance().validateIpInputInfo(tsIdPreference, multicastIp, udpPort,
				tsBitRate, streamIp, streamNetMask, streamGateway, ecmMinPid, ecmMaxPid);
		if (result != 0) {
			return result;
		}
		// toInt turns a null port or bit rate into -1, which sendIpInput skips; " 1234 " becomes
		// 1234.
		boolean sent = sendIpInput(agent, multicastIp, toInt(udpPort), protocol, outputSmoothing, toInt(tsBitRate),
				streamIp, streamNetMask, streamGateway);
		// The filters are written even if a stream setting failed, because &= does not
		// short-circuit; any failure gives FAIL.
		sent &= UDI4000MXFilterDispose.writeInputFilter(agent.getSnmpManagerIF(), agent.getIp(), UDI4000MXOIDs.IP_INPUT,
				toInt(tsIdPreference), filterPidInfos, selectedPnInfos, ecmMinPid, ecmMaxPid);
		// Only the settings are read back here; the status is not re-read.
		getIpInfo();
		return sent ? 0 : ValidateUDI4000MXValues.FAIL;
	}

	@Override
	public int refreshIpInfo() {
		if (((UDI4000MXAgentDelegate) agentIF).getStatus() == 3) {
			return 3;
		}
		// getData reads the settings and then the status, whose own status-3 check repeats the one
		// above.
		getData();
		return 0;
	}

	/**
	 * Values the pane has disabled (null / -1) are not sent.
	 */
	private boolean sendIpInput(UDI4000MXAgentDelegate agent, String multicastIp, int udpPort, int protocol,
			int outputSmoothing, int tsBitRate, String streamIp, String streamNetMask, String streamGateway) {
		SnmpManagerIF snmp = agent.getSnmpManagerIF();
		String ip = agent.getIp();
		// Starts as true, so a call with every value disabled sends nothing and reports success.
		boolean sent = true;
		// Each value is sent on its own; a failed set does not stop the ones after it.
		if (multicastIp != null) {
			sent &= UDI4000MXFilterDispose.isSent(snmp.sendIPVariableToAgent(multicastIp, UDI4000MXOIDs.OID_IP_IN_MULTICAST_IP, ip));
		}
		if (udpPort >= 0) {
			sent &= UDI4000MXFilterDispose.isSent(snmp.sendIntegerToAgent(udpPort, UDI4000MXOIDs.OID_IP_IN_UDP_PORT, ip));
		}
		if (protocol >= 0) {
			sent &= UDI4000MXFilterDispose.isSent(snmp.sendIntegerToAgent(protocol, UDI4000MXOIDs.OID_IP_IN_PROTOCOL, ip));
		}
		if (outputSmoothing >= 0) {
			sent &= UDI4000MXFilterDispose.isSent(snmp.sendIntegerToAgent(outputSmoothing, UDI4000MXOIDs.OID_IP_IN_OUTPUT_SMOOTHING, ip));
		}
		if (tsBitRate >= 0) {
			sent &= UDI4000MXFilterDispose.isSent(snmp.sendIntegerToAgent(tsBitRate, UDI4000MXOIDs.OID_IP_IN_TS_BIT_RATE, ip));
		}
		if (streamIp != null) {
			sent &= UDI4000MXFilterDispose.isSent(snmp.sendIPVariableToAgent(streamIp, UDI4000MXOIDs.OID_IP_IN_STREAM_IP, ip));
		}
		if (streamNetMask != null) {
			sent &= UDI4000MXFilterDispose.isSent(snmp.sendIPVariableToAgent(streamNetMask, UDI4000MXOIDs.OID_IP_IN_STREAM_MASK, ip));
		}
		if (streamGateway != null) {
			sent &= UDI4000MXFilterDispose.isSent(snmp.sendIPVariableToAgent(streamGateway, UDI4000MXOIDs.OID_IP_IN_STREAM_GATEWAY, ip));
		}
		return sent;
	}

	private void getIpInfo() {
		UDI4000MXAgentDelegate agent = (UDI4000MXAgentDelegate) agentIF;
		SnmpManagerIF snmp = agent.getSnmpManagerIF();
		String ip = agent.getIp();
		UDI4000MXIpInfoBean bean = agent.getIpInfoBean();
		IpInputInfo in = new IpInputInfo();
		in.setUniMulticastIp(snmp.getIpAddressParameterBy(UDI4000MXOIDs.OID_IP_IN_MULTICAST_IP, ip));
		in.setUniMulticastUdpPort(snmp.getIntParameterBy(UDI4000MXOIDs.OID_IP_IN_UDP_PORT, ip));
		in.setProtocol(snmp.getIntParameterBy(UDI4000MXOIDs.OID_IP_IN_PROTOCOL, ip));
		in.setOutputSmoothing(snmp.getIntParameterBy(UDI4000MXOIDs.OID_IP_IN_OUTPUT_SMOOTHING, ip));
		in.setTsBitRate(snmp.getIntParameterBy(UDI4000MXOIDs.OID_IP_IN_TS_BIT_RATE, ip));
		in.setStreamIp(snmp.getIpAddressParameterBy(UDI4000MXOIDs.OID_IP_IN_STREAM_IP, ip));
		in.setStreamSubnetMask(snmp.getIpAddressParameterBy(UDI4000MXOIDs.OID_IP_IN_STREAM_MASK, ip));
		in.setStreamGateway(snmp.getIpAddressParameterBy(UDI4000MXOIDs.OID_IP_IN_STREAM_GATEWAY, ip));
		in.setStreamMac(snmp.getMacParameterBy(UDI4000MXOIDs.OID_IP_IN_STREAM_MAC, ip));
		bean.setIpInputInfo(in);
		// The filter entries are read with SOURCE_IP, so each carries channel 2.
		bean.setTsIdPreference(snmp.getIntParameterBy(UDI4000MXOIDs.IP_INPUT + UDI4000MXOIDs.TS_ID_PREFERENCE, ip));
		bean.setFilterPidInfos(UDI4000MXFilterDispose.readPidFilter(snmp, ip, UDI4000MXOIDs.IP_INPUT, SOURCE_IP));
		bean.setProgramFilterInfos(UDI4000MXFilterDispose.readProgramFilter(snmp, ip, UDI4000MXOIDs.IP_INPUT, SOURCE_IP));
	}

	private static int toInt(String value) {
		// A null value becomes -1, the disabled marker that sendIpInput skips; writeInputFilter
		// sends the TS ID preference as given, including -1.
		return value == null ? -1 : DataTransform.getInstance().stringToInt(value.trim());
	}
}
