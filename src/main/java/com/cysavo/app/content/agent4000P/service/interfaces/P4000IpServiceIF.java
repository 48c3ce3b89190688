/*
 * Declares IP settings for single and dual IP boards: output setup in plain, DVB and IPTV forms,
 * input setup for the single board, a program load for IP output and a refresh that depends on the
 * board type.
 */
package com.cysavo.app.content.agent4000P.service.interfaces;

import com.cysavo.common.base.devices.agent.service.IpServiceIF;

/**
 * IP input/output service for the 4000P device (single and dual IP boards).
 */
public interface P4000IpServiceIF extends IpServiceIF {

	/**
	 * Returns nothing, so whatever it loads does not come back to the caller.
	 */
	public void getIpOutIpInProgramInfos(int ipOutputSource);

	/**
	 * The single board takes one address, mask, gateway and gateway MAC.
	 */
	public int applyIpOutputInfo4Single(int ipOutSource, String streamIp, int tsPktsPerUdp, String streamSubnetMask, int protocol, String streamGateway, String timeToLive, int typeOfService, String gatewayMac, int ipOutMode);

	/**
	 * Dual-board methods take each address field twice, port 1 before port 2, followed by the
	 * settings both ports share.
	 */
	public int applyIpOutputInfo4Dual(String streamIp1, String streamIp2, String streamSubnetMask1, String streamSubnetMask2, String streamGateway1, String streamGateway2, String gatewayMac1, String gatewayMac2, int ipOutSource, int protocol, int tsPktsPerUdp, String timeToLive, int typeOfService, int ipOutMode);

	/**
	 * Adds, for each port, a DVB enable flag, a unicast or multicast address, a UDP port and a
	 * target MAC.
	 */
	public int applyIpOutputDvbInfo4Dual(String streamIp1, String streamIp2, String streamSubnetMask1, String streamSubnetMask2, String streamGateway1, String streamGateway2, String gatewayMac1, String gatewayMac2, int dvbEnable1, String dvbUniMulticastIp1, String dvbUniMulticastUdpPort1, String dvbTargetMac1, int dvbEnable2, String dvbUniMulticastIp2, String dvbUniMulticastUdpPort2, String dvbTargetMac2, int ipOutSource, int protocol, int tsPktsPerUdp, String timeToLive, int typeOfService, int ipOutMode);

	/**
	 * Its parameter list is the same as applyIpOutputInfo4Dual, so only the method chosen tells
	 * the two apart.
	 */
	public int applyIpOutputIptvInfo4Dual(String streamIp1, String streamIp2, String streamSubnetMask1, String streamSubnetMask2, String streamGateway1, String streamGateway2, String gatewayMac1, String gatewayMac2, int ipOutSource, int protocol, int tsPktsPerUdp, String timeToLive, int typeOfService, int ipOutMode);

	/**
	 * Input setup exists only in single-board form.
	 */
	public int applyIpInputInfo4Single(String uniMulticastIp, String uniMulticastUdpPort, String streamIp, int protocol, String streamSubnetMask, int outputSmoothing, String streamGateway, String tsBitRate);

	/**
	 * The board type decides which IP fields are read back.
	 */
	public int refreshIpInfo(int externalBoardType);

}
