package com.cysavo.app.content.agent1300EC.service.interfaces;

import com.cysavo.app.content.agent3000ECMX.service.interfaces.ECMX3000IpServiceIF;

/**
 * IP services of the 1300EC: those of the 3000ECMX (its IP pane is the 3000ECMX one) and applying
 * the IP output settings in the order the 1300EC handler passes them.
 */
public interface EC1300IpServiceIF extends ECMX3000IpServiceIF {

	/**
	 * The types match the inherited apply at other positions, so the argument order picks the
	 * overload. Returns 0 on success.
	 */
	public int applyIpOutputInfo(int protocol, String streamIp, int tsPktsPerUdp, String streamSubnetMask,
			String timeToLive, String streamGateway, int typeOfService, String gatewayMac);
}
