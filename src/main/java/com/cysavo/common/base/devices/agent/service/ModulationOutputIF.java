package com.cysavo.common.base.devices.agent.service;

/**
 * Modulation (RF) output service of a device.
 */
public interface ModulationOutputIF extends ContentBaseServiceIF {

	/**
	 * Unlike getStatus in the other services, this returns no status code.
	 */
	void getStatus();
}
