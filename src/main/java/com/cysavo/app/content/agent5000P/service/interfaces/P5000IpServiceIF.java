/*
 * Extends the generic IP service with IP input and output program loading, separate setting writes
 * for single-output, dual-output and gigabit IP boards, and a typed refresh. Each write takes the
 * board's whole configuration in one call and returns an int.
 */
package com.cysavo.app.content.agent5000P.service.interfaces;

import com.cysavo.common.base.devices.agent.service.IpServiceIF;

public interface P5000IpServiceIF extends IpServiceIF {

	/**
	 * Returns nothing, unlike the list-returning lookups of the other services, so whatever type
	 * and startIndex load has to be read through other calls.
	 */
	void getIpOutIpInProgramInfos(int type, int startIndex);
	
	int applyIpInputInfo4Single(String netMask, String gateWay, String inputAddress, int inputPort, String multicastAddress, int enable, String interfaceName, String vlan);
	
	int applyIpOutputInfo4Single(int tsrstreamid, String gateWay, int port, String netMask, int qos, String interfaceName, String vlan, int ipVersion, String ipAddress, int packetNumber);
	
	int applyIpOutputInfo4Dual(String netMask, String gateWay, String ipLan, String ipLanNetMask, String ipLanGateWay, String tempStreamID, String blueURL, String redURL, String multicastURL, String streamURL, 
							int isSuportFEC, int isUpgradeEnable, int dualPathSupport, String dualPathStreamID, int dualPathECMuxNumber, int dualPathURLChannelMuxNumber, int muxnumber, int tablenumber);
	
	int applyGigabitIpInfo(String tsrStreamID, String ipAddress, String netMask, String gateWay, String dns, String blueRemoteIP,
			String redRemoteIP, String destinationIPaddress, int destinationPort,
			String coatl, int enableUpgrade, int isSupportFec, int dualIpSupport, 
			int createAudioDes, String audioIP, int audioPort, int protocolType,
			String portList, String portMapping, int createMuxNumber, String muxList, 
			String audioBitRate, int dualMulticastSupport, int termPort);
	
	/**
	 * Unlike the other services' refresh methods, this one takes a type argument.
	 */
	int refreshIpInfo(int type);
	
}
