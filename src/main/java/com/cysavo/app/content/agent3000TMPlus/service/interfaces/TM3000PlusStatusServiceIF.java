/*
 * Adds a status refresh, which returns a result code, to the base status service.
 */
package com.cysavo.app.content.agent3000TMPlus.service.interfaces;

import com.cysavo.common.base.devices.agent.service.StatusServiceIF;

/**
 * Status queries of a TM3000Plus.
 */
public interface TM3000PlusStatusServiceIF extends StatusServiceIF {

	public int refreshStatusInfo();
}
