package com.cysavo.app.content.agent4000P.service.interfaces;

import com.cysavo.common.base.devices.agent.service.MuxServiceIF;

/**
 * Mux service for the 4000P device; also holds the input bit rate read.
 */
public interface P4000MuxServiceIF extends MuxServiceIF {

	public void initInProgramInfos();

	public void initOutProgramInfos();

	/**
	 * Settings apply to one output channel, and refresh reads back the same channel.
	 */
	public int applyMuxInfo(int outChannel, int muxSwitch, String tsId, String outTotalBitRate, boolean isRemoveCA, boolean isInsertSDTActual, boolean isInsertNITActual);

	public int refreshMuxInfo(int outChannel);

	/**
	 * P4000ValidBitRateTask calls this on each run.
	 */
	public void getMuxInputBitRate();

}
