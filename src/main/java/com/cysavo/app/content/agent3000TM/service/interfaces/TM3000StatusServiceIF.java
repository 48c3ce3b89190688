/*
 * Adds a refresh call, with an int result, to the generic status service.
 */
package com.cysavo.app.content.agent3000TM.service.interfaces;

import com.cysavo.common.base.devices.agent.service.StatusServiceIF;

public interface TM3000StatusServiceIF extends StatusServiceIF {

	public int refreshStatusInfo();
}
