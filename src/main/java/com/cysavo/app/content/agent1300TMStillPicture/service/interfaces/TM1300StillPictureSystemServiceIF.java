/*
 * Extends the generic system service with a call that applies the system settings and a call that
 * refreshes them from the device.
 */
package com.cysavo.app.content.agent1300TMStillPicture.service.interfaces;

import com.cysavo.common.base.devices.agent.service.SystemServiceIF;

public interface TM1300StillPictureSystemServiceIF extends SystemServiceIF{
	/**
	 * The polling period arrives as a String and is validated and parsed by the implementation.
	 */
	public int applySystemInfo(String deviceName, String deviceIp,
			String subnetMask, String gateway, String trapIp,
			boolean isAutoPolling, String pollingPeriod);
	public int refreshSystemInfo();
}
