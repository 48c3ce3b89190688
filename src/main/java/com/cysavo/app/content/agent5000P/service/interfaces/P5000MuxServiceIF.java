/*
 * Extends the generic mux service with loading of input and output program infos, one mux-table
 * setting write, a refresh, emergency data write and read, and an input bit-rate query.
 */
package com.cysavo.app.content.agent5000P.service.interfaces;

import com.cysavo.common.base.devices.agent.service.MuxServiceIF;

public interface P5000MuxServiceIF extends MuxServiceIF {

	void initInProgramInfos();
	void initOutProgramInfos();
	
	int applyMuxInfo(int channelID, int tableInterval, String model,
								 String vendorName, boolean isTotalRemoveCa, boolean isInsertSdtActual,
								 boolean isInsertNitActual, String networkName);
	
	int refreshMuxInfo();
	
	int applyEmergencyData();
	
	int getEmergencyData();
	
	void getMuxInputBitRate();

}
