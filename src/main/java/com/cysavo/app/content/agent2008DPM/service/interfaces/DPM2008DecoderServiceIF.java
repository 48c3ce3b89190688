/*
 * Extends the decoder service contract with a decoder output refresh, a per-row apply of decoder
 * output settings, and a program info request by channel and program number that returns nothing.
 */
package com.cysavo.app.content.agent2008DPM.service.interfaces;

import com.cysavo.common.base.devices.agent.service.DecoderServiceIF;

public interface DPM2008DecoderServiceIF extends DecoderServiceIF {

	public int refreshDecoderOutputInfo();

	public int applyDecoderOutputInfo(int row, int channel, int serviceId,
			int pcrPid, int videoPid, String videoType, String videoRatio,
			int audioPid, int audioType, String audioChannel,
			String pidContrl, int pidValue, String tsIdContrl, String tsIdValue,
			String protocol);
	
	public void getDecoderProgramInfos(int channel,int programNo);
	
}
