package com.cysavo.app.content.agent1300EC.service.interfaces;

import com.cysavo.common.base.devices.agent.service.IpServiceIF;

/**
 * IP services of the 1300EC: applying the IP output settings and refreshing the IP info of the
 * external board type.
 */
public interface EC1300IpServiceIF extends IpServiceIF {

	public int applyIpOutputInfo(int protocol, String streamIp, int tsPktsPerUdp, String streamSubnetMask,
			String timeToLive, String streamGateway, int typeOfService, String gatewayMac);

	public int refreshIpInfo(int externalBoardType);
}
