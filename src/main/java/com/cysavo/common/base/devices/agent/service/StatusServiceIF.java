package com.cysavo.common.base.devices.agent.service;

/**
 * Status service of a device.
 */
public interface StatusServiceIF extends ContentBaseServiceIF {

	/**
	 * @return status code of the last SNMP exchange
	 */
	int getStatus();

	/**
	 * @return lock status of the input
	 */
	int checkInputLockStatus(int index);
}
