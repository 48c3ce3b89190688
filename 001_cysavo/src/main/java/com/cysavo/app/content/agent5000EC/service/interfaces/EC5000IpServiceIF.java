package com.cysavo.app.content.agent5000EC.service.interfaces;

import com.cysavo.common.base.devices.agent.service.IpServiceIF;

/**
 * IP services of the 5000EC: the IP output board (external board type 1), the IP input board
 * (type 2) and refreshing the board's info.
 */
public interface EC5000IpServiceIF extends IpServiceIF {

	public int applyIpOutputInfo(String streamIp, String streamSubnetMask, String streamGateway, int protocol,
			int tsPktsPerUdp, String timeToLive, int typeOfService, String gatewayMac);

	public int applyIpInputInfo(String uniMulticastIp, String uniMulticastUdpPort, String streamIp, int protocol,
			String streamSubnetMask, int outputSmoothing, String streamGateway, String tsBitRate);

	public int refreshIpInfo(int externalBoardType);
}
