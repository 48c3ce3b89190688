/*
 * Extends the system service contract with a refresh and an apply that passes identity, versions,
 * LED switch and time together.
 */
package com.cysavo.app.content.agent2008DPM.service.interfaces;

import com.cysavo.common.base.devices.agent.service.SystemServiceIF;

public interface DPM2008SystemServiceIF extends SystemServiceIF{

	public int applySystemInfo(String serial, String device, String sn, String softwareVersion, String hardwareVersion,
            boolean onOffLed, String time);
	
	public int refreshSystemInfo();
}
