package com.cysavo.app.content.agent3000MX.service.interfaces;

import com.cysavo.common.base.devices.agent.service.SystemServiceIF;

/**
 * System service for the MX3000.
 */
public interface MX3000SystemServiceIF extends SystemServiceIF{
	/**
	 * 把SystemBean信息,设置到设备中
	 * @param deviceName System.name
	 * @param location System.location
	 * @param contact System.contact
	 * @param description System.description
	 * @param softVersion System.version
	 * @param isAutoSwitch System.switchEnable
	 * @param switchTime System.timing
	 * @return
	 */
	public int applySystemInfo(String deviceName,String location,String contact,String description,
			String softVersion,boolean isAutoSwitch,String switchTime);
	/**
	 * Reads the system settings back from the device.
	 */
	public int refreshSystemInfo();
}
