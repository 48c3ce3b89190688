package com.cysavo.app.content.agent1300TM.service.interfaces;

import com.cysavo.common.base.devices.agent.service.MuxServiceIF;

/**
 * Mux service of a TM1300: sets up the input and output program infos and applies the output
 * table settings of one output channel.
 */
public interface TM1300MuxServiceIF extends MuxServiceIF {
	public void initInProgramInfos();

	public void initOutProgramInfos();

	public int applyMuxInfo(int outChannel, String tsId, boolean isRemoveCA, boolean isInsertBAT,
			boolean isInsertSDTActual, boolean isInsertNITActual);

	/**
	 * Takes the same output channel index as applyMuxInfo.
	 */
	public int refreshMuxInfo(int outChannel);
}
