/*
 * Declares the 2008DTM system service, which applies the network, trap and polling settings and
 * re-reads them, each call returning an int status.
 */
package com.cysavo.app.content.agent2008DTM.service.interfaces;

import com.cysavo.common.base.devices.agent.service.SystemServiceIF;

/**
 * 2008DTM system service.
 */
public interface DTM2008SystemServiceIF extends SystemServiceIF {

	public int applySystemInfo(String deviceName, String deviceIp, String subnetMask, String gateway, String trapIp, boolean isAutoPolling, String pollingPeriod);

	public int refreshSystemInfo();

}
