/*
 * Declares applying the 4100PM system settings (name, addresses, trap IP, auto polling and its
 * period) and refreshing them, both returning an int.
 */
package com.cysavo.app.content.agent4100PM.service.interfaces;

import com.cysavo.common.base.devices.agent.service.SystemServiceIF;

/**
 * System service for the 4100PM device.
 */
public interface PM4100SystemServiceIF extends SystemServiceIF {

	public int applySystemInfo(String deviceName, String deviceIp, String subnetMask, String gateway, String trapIp, boolean isAutoPolling, String pollingPeriod);

	public int refreshSystemInfo();

}
