package com.cysavo.app.content.agent1300TM.service.interfaces;

import com.cysavo.common.base.devices.agent.service.StatusServiceIF;

/**
 * Status service of a TM1300 adding a refresh of the status info.
 */
public interface TM1300StatusServiceIF extends StatusServiceIF {
	/**
	 * Returns a result code, as the refresh methods of the other services do.
	 */
	public int refreshStatusInfo();
}
