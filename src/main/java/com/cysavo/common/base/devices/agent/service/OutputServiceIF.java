package com.cysavo.common.base.devices.agent.service;

/**
 * Output service of a device.
 */
public interface OutputServiceIF extends ContentBaseServiceIF {

	/**
	 * @return status code of the last SNMP exchange
	 */
	int getStatus();
}
