package com.cysavo.common.base.devices.agent.service;

/**
 * Ip service of a device.
 */
public interface IpServiceIF extends ContentBaseServiceIF {

	/**
	 * @return status code of the last SNMP exchange
	 */
	int getStatus();
}
