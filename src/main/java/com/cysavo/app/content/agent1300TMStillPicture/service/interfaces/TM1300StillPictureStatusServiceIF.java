/*
 * Extends the generic status service with one call that refreshes status info.
 */
package com.cysavo.app.content.agent1300TMStillPicture.service.interfaces;

import com.cysavo.common.base.devices.agent.service.StatusServiceIF;

public interface TM1300StillPictureStatusServiceIF extends StatusServiceIF{
	public int refreshStatusInfo();
}
