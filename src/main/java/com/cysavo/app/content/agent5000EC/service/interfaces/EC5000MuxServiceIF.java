package com.cysavo.app.content.agent5000EC.service.interfaces;

import com.cysavo.common.base.devices.agent.service.MuxServiceIF;

/**
 * Mux services of the 5000EC: applying the mux output (TS ID, total bit rate, CA removal, NIT
 * insertion) with its programmes, and refreshing the mux.
 */
public interface EC5000MuxServiceIF extends MuxServiceIF {

	/**
	 * TS ID and total bit rate are text, and CA removal and NIT insertion are plain flags.
	 */
	public int applyMuxOutInfo(int outChannel, String tsId, String outTotalBitRate, boolean isRemoveCA,
			boolean isInsertNIT);

	public int refreshMuxInfo();
}
