/*
 * Declares two ways to write system settings. The full form takes a display mode, three trap IPs,
 * a byte sum and a trap-transmit flag. The shorter form takes one trap IP. refreshSystemInfo
 * refreshes the settings.
 */
package com.cysavo.app.content.agent3000TMPlus.service.interfaces;

import com.cysavo.common.base.devices.agent.service.SystemServiceIF;

import java.util.HashMap;
import java.util.List;

/**
 * Device-wide network, trap and polling settings of a TM3000Plus; each returns a result code.
 */
public interface TM3000PlusSystemServiceIF extends SystemServiceIF {

	public int applySystemInfo(int selectedDisplayMode, String deviceName, String deviceIp, String subnetMask,
			String gateway, String trapIp, String trapIp2, String trapIp3, byte sum, HashMap<String, List<String>> ips,
			boolean trapTransmitEnable, boolean isAutoPolling, String pollingPeriod);

	public int applySystemInfo(String deviceName, String deviceIp, String subnetMask, String gateway, String trapIp,
			HashMap<String, List<String>> ips, boolean isAutoPolling, String pollingPeriod);

	public int refreshSystemInfo();
}
