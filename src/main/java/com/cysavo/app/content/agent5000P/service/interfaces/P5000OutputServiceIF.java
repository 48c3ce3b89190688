/*
 * Extends the generic output service with one call taking connector, signal, frequency and the
 * other output settings together, and a refresh.
 */
package com.cysavo.app.content.agent5000P.service.interfaces;

import com.cysavo.common.base.devices.agent.service.OutputServiceIF;

public interface P5000OutputServiceIF extends OutputServiceIF {

	int applyOutputInfo(int connector, int signal, int frequency,
			int pattern, int ts_id, int netid, int power, int format, int allTSData);
	
	int refreshOutputInfo();
	
}
