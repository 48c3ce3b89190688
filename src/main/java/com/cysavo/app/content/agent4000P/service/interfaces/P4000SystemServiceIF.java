package com.cysavo.app.content.agent4000P.service.interfaces;

import com.cysavo.common.base.devices.agent.service.SystemServiceIF;

/**
 * System service for the 4000P device; the mux function switch is applied with the other system settings.
 */
public interface P4000SystemServiceIF extends SystemServiceIF {

	/**
	 * The mux function switch and polling settings are sent in the same call as the network
	 * settings.
	 */
	public int applySystemInfo(String deviceName, String deviceIp, String subnetMask, String gateway, String trapIp, int muxFunctionEnable, boolean isAutoPolling, String pollingPeriod);

	public int refreshSystemInfo();

}
