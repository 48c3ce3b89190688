package com.cysavo.app.content.agent1300TM.service.interfaces;

import com.cysavo.common.base.devices.agent.service.SystemServiceIF;

/**
 * System service of a TM1300 that applies network and polling settings and refreshes the system
 * info, each returning a result code.
 */
public interface TM1300SystemServiceIF extends SystemServiceIF {
	/**
	 * pollingPeriod is a string. The implementation validates it before converting it to an int.
	 */
	public int applySystemInfo(String deviceName, String deviceIp, String subnetMask, String gateway,
			String trapIp, boolean isAutoPolling, String pollingPeriod);

	public int refreshSystemInfo();
}
