package com.cysavo.app.content.agent4100PM.service.interfaces;

import com.cysavo.common.base.devices.agent.service.OutputServiceIF;

/**
 * ASI output service for the 4100PM device.
 */
public interface PM4100OutputServiceIF extends OutputServiceIF {

	/**
	 * Writes the ASI 1 output source and package length to the device in one call.
	 */
	public int applyOutputInfo(int asi1OutSource, int asi1OutPackageLength);

	public int refreshOutputInfo();

}
