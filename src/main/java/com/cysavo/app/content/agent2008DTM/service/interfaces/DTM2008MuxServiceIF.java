package com.cysavo.app.content.agent2008DTM.service.interfaces;

import com.cysavo.common.base.devices.agent.service.MuxServiceIF;

/**
 * 2008DTM remux service: input/output program lists of the CI-A/CI-B inputs and the two outputs.
 */
public interface DTM2008MuxServiceIF extends MuxServiceIF {

	public void initInProgramInfo();

	public void initOutProgramInfo();

	/**
	 * Output channels are numbered 1111 and 2222, as in the channel builder; 1111 means all
	 * channels.
	 */
	public int applyMuxOutInfo(int outChannel, String tsId, String outTotalBitRate, boolean isRemoveCA, boolean isInsertNIT);

	public void sendMultiplexerInjunction();

	public int refreshMuxOutInfo();

}
