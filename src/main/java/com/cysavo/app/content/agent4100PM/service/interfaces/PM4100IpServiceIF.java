/*
 * Declares the 4100PM IP operations added to the shared IP interface: reading the IP output and
 * input programs for a given output source, applying single IP output and IP input settings
 * (addresses, TTL and VLAN ids as text, choices as ints), and refreshing by external board type.
 */
package com.cysavo.app.content.agent4100PM.service.interfaces;

import com.cysavo.common.base.devices.agent.service.IpServiceIF;

/**
 * IP input/output service for the 4100PM device.
 */
public interface PM4100IpServiceIF extends IpServiceIF {

	public void getIpOutIpInProgramInfos(int ipOutputSource);

	public int applyIpOutputInfo4Single(int ipOutSource, String streamIp, int tsPktsPerUdp, String streamSubnetMask, int protocol, String streamGateway, String timeToLive, int typeOfService, String gatewayMac,int ipOutMode);

	public int applyIpInputInfo4Single(String uniMulticastIp, String uniMulticastUdpPort, String streamIp, int protocol, String streamSubnetMask, int outputSmoothing, String streamGateway, String tsBitRate, int vlanSwitch, String vlanId, String vlanIdBackup, int vlanPriority);

	public int refreshIpInfo(int externalBoardType);

}
