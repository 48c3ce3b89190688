/*
 * Service contract for trap settings: write one entry, commit the configuration and reload it,
 * each returning an int status code.
 */
package com.cysavo.content.trap.service.interfaces;

import com.cysavo.common.base.devices.agent.service.ContentBaseServiceIF;

public interface TrapServiceIF extends ContentBaseServiceIF {
	int applyTrapConfigInfo(int index, String ip, int port, String community, int version, int action);

	int applyTrapConfigCommand();

	int refreshTrapConfigInfo();
}
