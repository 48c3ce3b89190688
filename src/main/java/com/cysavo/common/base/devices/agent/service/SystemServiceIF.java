package com.cysavo.common.base.devices.agent.service;

/**
 * System service of a device.
 */
public interface SystemServiceIF extends ContentBaseServiceIF {

	/**
	 * @return status code of the last SNMP exchange
	 */
	int getStatus();

	/**
	 * 重启设备
	 */
	int rebootDevice();

	/**
	 * 恢复出厂设置
	 */
	int sendFactorySetting();
}
