/*
 * Extends the generic system service with one call that takes old and new credentials, device
 * name, display and network settings and a reset-defaults flag, and a refresh.
 */
package com.cysavo.app.content.agent5000P.service.interfaces;

import com.cysavo.common.base.devices.agent.service.SystemServiceIF;

public interface P5000SystemServiceIF extends SystemServiceIF {
	
	int applySystemInfo(String newUser, String oldUser, String newPassword,
			String oldPassword, String deviceName, int screenDisplay,
			int ipOutputBitrate, int ethernetLink, boolean restDefault, String cpuNameAlias);
	
	int refreshSystemInfo();
	
}
