package com.cysavo.app.content.agent1300EC.service.interfaces;

import com.cysavo.common.base.devices.agent.service.CoderServiceIF;

/**
 * Encoder services of the 1300EC: the encoder settings with the output program (service name,
 * provider name, TS ID and packet length) in one apply, and reading them back; both return a
 * result code, where 0 means success.
 */
public interface EC1300CoderServiceIF extends CoderServiceIF {

	/**
	 * Parameter order is fixed by the handler. A filter mode or frames per PES of -1 sends the
	 * plain resolution or audio source. Status 3 is returned untouched.
	 */
	public int applyEncodeInfo(int videoSource, int videoResolution, int videoGop, int videoMode,
			String videoSaturation, String videoHue, String videoBrightness, String videoContrast,
			String videoGopSize, int videoAspectRatio, int videoSpatialFilterMode,
			int audioSource, int audioLayer, int audioBitRate, int audioChannel, int audioSample,
			String audioLevel, int audioAesGroup, int audioFramesNumPerPES,
			String outBitRate4Encode,
			String encodeProgramNumber, String encodePmtPid, String encodeVideoPid, String encodeAudioPid,
			String encodeServiceName, String encodeServiceProviderName,
			String outputTsId, int packageLength);

	/**
	 * Returns 3 when the agent status is 3, otherwise 0.
	 */
	public int refreshEncodeInfo();
}
