/*
 * Adds a status refresh that returns an int to the status service contract.
 */
package com.cysavo.app.content.agent2008DPM.service.interfaces;

import com.cysavo.common.base.devices.agent.service.StatusServiceIF;

public interface DPM2008StatusServiceIF extends StatusServiceIF{
	
	public int refreshStatusInfo();

}
