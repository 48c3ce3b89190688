/*
 * System service contract for this device: apply name and network settings in one call that
 * returns a result code, and re-read them.
 */
package com.cysavo.app.content.agent3000ECMX.service.interfaces;

import com.cysavo.common.base.devices.agent.service.SystemServiceIF;

public interface ECMX3000SystemServiceIF extends SystemServiceIF {
    int applySystemInfo(String deviceName, String deviceIP, String deviceNetMask,
                        String deviceDefaultGateway, String snmpTrapAddress);

    int refreshSystemInfo();
}
