package com.cysavo.app.content.agent3000ECMX.service.interfaces;

import com.cysavo.common.base.devices.agent.service.CoderServiceIF;

/**
 * Encoder services of this device: applying the encoder settings and reading them back; both
 * return a result code, where 0 means success.
 */
public interface ECMX3000CoderServiceIF extends CoderServiceIF {

	/**
	 * Many neighbouring parameters share a type, int or String, so two swapped arguments at a call
	 * site still compile; keep every call site in exactly this order.
	 */
	public int applyEncodeInfo(int videoSource, int videoResolution,
			int videoGop, int videoMode, String videoSaturation,
			String videoHue, String videoBrightness, String videoContrast,
			String videoGopSize, int videoAspectRatio,
			int videoSpatialFilterMode, int audioSource, int audioLayer,
			int audioBitRate, int audioChannel, int audioSample,
			String audioLevel, int audioAesGroup,
			int audioFramesNumPerPES, String outBitRate4Encode,
			String encodeProgramNumber, String encodePmtPid,
			String encodeVideoPid, String encodeAudioPid);

	public int refreshEncodeInfo();
}
