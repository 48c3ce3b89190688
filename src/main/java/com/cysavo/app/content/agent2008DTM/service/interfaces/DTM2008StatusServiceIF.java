package com.cysavo.app.content.agent2008DTM.service.interfaces;

import com.cysavo.common.base.devices.agent.service.StatusServiceIF;

/**
 * 2008DTM status service that can force a fresh read from the device.
 */
public interface DTM2008StatusServiceIF extends StatusServiceIF {

	/**
	 * Returns an int code; the polling task uses getStatus instead.
	 */
	public int refreshStatusInfo();

}
