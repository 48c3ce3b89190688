/*
 * Extends the 3000ECMX IP service with the IP input board. The input settings are validated,
 * written to the device over SNMP and cached in the agent's IP info bean, and they are also read
 * back into that bean. Both apply methods follow one order: return 3 when the agent status is 3,
 * return any non-zero validator code, and only then do the work. Reads run the superclass read
 * first. getData then decides on the input board from the board type that read leaves in the bean,
 * and refreshIpInfo decides from the caller's type after a 0 result.
 */
package com.cysavo.app.content.agent5000EC.service;

import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000IpInfoBean;
import com.cysavo.app.content.agent3000ECMX.service.ECMX3000IpServiceImpl;
import com.cysavo.app.content.agent5000EC.EC5000AgentDelegate;
import com.cysavo.app.content.agent5000EC.content.ValidateEC5000Values;
import com.cysavo.app.content.agent5000EC.service.interfaces.EC5000IpServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.beans.params.IpInputInfo;

/**
 * IP service of the 5000EC: the 3000ECMX IP output board (external board type 1, same OIDs) with
 * the 5000EC's range code, and the IP input board (type 2) on the IP input OIDs of the 4000P
 * single IP input board (1070.3.1.1.104.13).
 */
public class EC5000IpServiceImpl extends ECMX3000IpServiceImpl implements EC5000IpServiceIF {

	private static final String OID_IN_STREAM_IP = "1.3.6.1.4.1.1070.3.1.1.104.13.1.0";
	private static final String OID_IN_SUBNET_MASK = "1.3.6.1.4.1.1070.3.1.1.104.13.2.0";
	private static final String OID_IN_GATEWAY = "1.3.6.1.4.1.1070.3.1.1.104.13.3.0";
	private static final String OID_IN_STREAM_MAC = "1.3.6.1.4.1.1070.3.1.1.104.13.4.0";
	private static final String OID_IN_UNI_MULTICAST_IP = "1.3.6.1.4.1.1070.3.1.1.104.13.5.0";
	private static final String OID_IN_UDP_PORT = "1.3.6.1.4.1.1070.3.1.1.104.13.6.0";
	private static final String OID_IN_PROTOCOL = "1.3.6.1.4.1.1070.3.1.1.104.13.7.0";
	private static final String OID_IN_OUTPUT_SMOOTHING = "1.3.6.1.4.1.1070.3.1.1.104.13.8.0";
	private static final String OID_IN_TS_BIT_RATE = "1.3.6.1.4.1.1070.3.1.1.104.13.9.0";
	/** written last: the board takes the new input settings */
	private static final String OID_IN_APPLY = "1.3.6.1.4.1.1070.3.1.1.104.13.10.0";

	/**
	 * Kept so the methods here can cast it to EC5000AgentDelegate; each cast is unchecked, so a
	 * delegate of another type throws ClassCastException.
	 */
	private AgentDelegateIF agentIF = null;

	public EC5000IpServiceImpl(AgentDelegateIF agentIF) {
		super(agentIF);
		this.agentIF = agentIF;
	}

	/**
	 * Checks the values with the 5000EC codes before the 3000ECMX apply.
	 */
	@Override
	public int applyIpOutputInfo(String streamIp, String streamSubnetMask, String streamGateway, int protocol,
			int tsPktsPerUdp, String timeToLive, int typeOfService, String gatewayMac) {
		EC5000AgentDelegate agent = (EC5000AgentDelegate) agentIF;
		if (agent.getStatus() == 3) {
			return 3;
		}
		// The status check comes first, so a device with status 3 gets 3 back without any
		// validation.
		int result = ValidateEC5000Values.getInstance().validateIpOutputInfo(timeToLive, gatewayMac, streamIp,
				streamSubnetMask, streamGateway);
		if (result != 0) {
			return result;
		}
		return super.applyIpOutputInfo(streamIp, streamSubnetMask, streamGateway, protocol, tsPktsPerUdp,
				timeToLive, typeOfService, gatewayMac);
	}

	public int applyIpInputInfo(String uniMulticastIp, String uniMulticastUdpPort, String streamIp, int protocol,
			String streamSubnetMask, int outputSmoothing, String streamGateway, String tsBitRate) {
		EC5000AgentDelegate agent = (EC5000AgentDelegate) agentIF;
		if (agent.getStatus() == 3) {
			return 3;
		}
		int result = ValidateEC5000Values.getInstance().validateIpInputInfo(uniMulticastUdpPort, tsBitRate,
				uniMulticastIp, streamIp, streamSubnetMask, streamGateway);
		if (result != 0) {
			return result;
		}
		// The validator saw the raw strings; once it returns 0 they are trimmed and converted, and
		// the resulting ints serve both the SNMP writes and the cached bean.
		int udpPort = DataTransform.getInstance().stringToInt(uniMulticastUdpPort.trim());
		int bitRate = DataTransform.getInstance().stringToInt(tsBitRate.trim());
		SnmpManagerIF snmp = agent.getSnmpManagerIF();
		String ip = agent.getIp();
		// The results of the send calls are not checked, so the method returns 0 once all nine
		// writes have been made.
		snmp.sendIPVariableToAgent(uniMulticastIp, OID_IN_UNI_MULTICAST_IP, ip);
		snmp.sendIntegerToAgent(udpPort, OID_IN_UDP_PORT, ip);
		snmp.sendIPVariableToAgent(streamIp, OID_IN_STREAM_IP, ip);
		snmp.sendIntegerToAgent(protocol, OID_IN_PROTOCOL, ip);
		snmp.sendIPVariableToAgent(streamSubnetMask, OID_IN_SUBNET_MASK, ip);
		snmp.sendIntegerToAgent(outputSmoothing, OID_IN_OUTPUT_SMOOTHING, ip);
		snmp.sendIPVariableToAgent(streamGateway, OID_IN_GATEWAY, ip);
		snmp.sendIntegerToAgent(bitRate, OID_IN_TS_BIT_RATE, ip);
		// Must stay after the eight value writes, since this write makes the board take them.
		snmp.sendIntegerToAgent(1, OID_IN_APPLY, ip);

		// The cache is updated only when an IpInputInfo already exists; if none has been read yet,
		// the new values appear in the bean only after the next input read. The MAC is not written
		// here, so it is left as it was.
		IpInputInfo ipInputInfo = agent.getIpInfoBean().getIpInputInfo();
		if (ipInputInfo != null) {
			ipInputInfo.setUniMulticastIp(uniMulticastIp);
			ipInputInfo.setUniMulticastUdpPort(udpPort);
			ipInputInfo.setStreamIp(streamIp);
			ipInputInfo.setProtocol(protocol);
			ipInputInfo.setStreamSubnetMask(streamSubnetMask);
			ipInputInfo.setOutputSmoothing(outputSmoothing);
			ipInputInfo.setStreamGateway(streamGateway);
			ipInputInfo.setTsBitRate(bitRate);
		}
		return result;
	}

	/**
	 * The 3000ECMX read (board type, and the IP output for type 1), then the IP input for type 2.
	 */
	@Override
	public Object getData() {
		// Fills the bean's external board type, which the check below reads.
		super.getData();
		EC5000AgentDelegate agent = (EC5000AgentDelegate) agentIF;
		if (agent.getIpInfoBean().getExternalBoardType() == 2) {
			getIpInputInfo();
		}
		return null;
	}

	@Override
	public int refreshIpInfo(int externalBoardType) {
		int result = super.refreshIpInfo(externalBoardType);
		// Uses the caller's board type, not the bean's, and skips the input read when the
		// superclass refresh returned non-zero.
		if (result == 0 && externalBoardType == 2) {
			getIpInputInfo();
		}
		return result;
	}

	/**
	 * Reads the nine input values into the bean's IpInputInfo, creating one when none exists. Any
	 * exception is logged and swallowed: an existing object keeps the fields set before the
	 * failure, while a new one is never attached to the bean.
	 */
	private void getIpInputInfo() {
		try {
			EC5000AgentDelegate agent = (EC5000AgentDelegate) agentIF;
			ECMX3000IpInfoBean ipInfoBean = agent.getIpInfoBean();
			SnmpManagerIF snmp = agent.getSnmpManagerIF();
			String ip = agent.getIp();
			IpInputInfo ipInputInfo = ipInfoBean.getIpInputInfo();
			if (ipInputInfo == null) {
				ipInputInfo = new IpInputInfo();
			}
			ipInputInfo.setStreamIp(snmp.getIpAddressParameterBy(OID_IN_STREAM_IP, ip));
			ipInputInfo.setStreamSubnetMask(snmp.getIpAddressParameterBy(OID_IN_SUBNET_MASK, ip));
			ipInputInfo.setStreamGateway(snmp.getIpAddressParameterBy(OID_IN_GATEWAY, ip));
			ipInputInfo.setStreamMac(snmp.getMacParameterBy(OID_IN_STREAM_MAC, ip));
			ipInputInfo.setUniMulticastIp(snmp.getIpAddressParameterBy(OID_IN_UNI_MULTICAST_IP, ip));
			ipInputInfo.setUniMulticastUdpPort(snmp.getIntParameterBy(OID_IN_UDP_PORT, ip));
			ipInputInfo.setProtocol(snmp.getIntParameterBy(OID_IN_PROTOCOL, ip));
			ipInputInfo.setOutputSmoothing(snmp.getIntParameterBy(OID_IN_OUTPUT_SMOOTHING, ip));
			ipInputInfo.setTsBitRate(snmp.getIntParameterBy(OID_IN_TS_BIT_RATE, ip));
			ipInfoBean.setIpInputInfo(ipInputInfo);
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(getClass()).error(e);
		}
	}
}
