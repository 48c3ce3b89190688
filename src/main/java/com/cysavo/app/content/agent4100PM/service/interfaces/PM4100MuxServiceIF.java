package com.cysavo.app.content.agent4100PM.service.interfaces;

import com.cysavo.common.base.devices.agent.service.MuxServiceIF;

/**
 * Mux service for the 4100PM device; also holds the input bit rate read.
 */
public interface PM4100MuxServiceIF extends MuxServiceIF {

	public void initInProgramInfos();

	public void initOutProgramInfos();

	/**
	 * The TS id and total bit rate are strings; CA removal and NIT insertion are boolean flags.
	 */
	public int applyMuxInfo(int outChannel, int muxSwitch, String tsId, String outTotalBitRate, boolean isRemoveCA, boolean isInsertNITActual);

	public int refreshMuxInfo(int outChannel);

	public void getMuxInputBitRate();

}
