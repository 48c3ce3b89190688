package com.cysavo.app.content.agent5000EC.service.interfaces;

import com.cysavo.app.content.agent3000ECMX.service.interfaces.ECMX3000IpServiceIF;

/**
 * IP services of the 5000EC: those of the 3000ECMX (the IP output board, external board type 1,
 * and refreshing the board's info) and the IP input board (type 2).
 */
public interface EC5000IpServiceIF extends ECMX3000IpServiceIF {

	/**
	 * Protocol and output smoothing are ints, while addresses, port and TS bit rate are passed as
	 * text.
	 */
	public int applyIpInputInfo(String uniMulticastIp, String uniMulticastUdpPort, String streamIp, int protocol,
			String streamSubnetMask, int outputSmoothing, String streamGateway, String tsBitRate);
}
