package com.cysavo.app.content.agent5000EC.service.interfaces;

import com.cysavo.common.base.devices.agent.service.CoderServiceIF;

/**
 * Coder services of the 5000EC: the encoder (work mode 1) and the transcoder (work mode 2)
 * settings, and reading them back. Optional parameters the device does not carry are passed as
 * null or -1. Each returns a result code, where 0 means success.
 */
public interface EC5000CoderServiceIF extends CoderServiceIF {

	/**
	 * Encoder form, work mode 1. Bit rates, PIDs, levels and picture adjustments arrive as text,
	 * while sources, formats, channels and colour values arrive as ints.
	 */
	public int applyEncodeInfo(int workMode, int videoSource, int audioSource, int videoRateCtl, int videoMode,
			int audio1Format, String audio1BitRate, int audio1Channel, String videoBitRate, String outputVideoPid,
			String outputAudioPid, String outputPmtPid, String outputPcrPid, String outputProgramNumber, int aesGroup,
			String audioLevel, String brightness, String contrast, String saturation, String hue, int blue, int green,
			int red, String encodeOutBitRate, String outputAudioPid4Insert, int audioSdiEmb4Insert,
			String audioLevel4Insert, int audioSource4Insert, String ptsTime, int videoAspectRatio,
			int audioBitRate4Insert1, int audioChannel4Insert1);

	/**
	 * Transcoder form, work mode 2. The input PIDs and program number are ints, and the output
	 * ones are strings.
	 */
	public int applyTranscoderInfo(int workMode, int videoRateCtl, int videoMode, int audioFormat,
			String videoBitRate, String outputVideoPid, String outputAudioPid, String outputPmtPid,
			String outputPcrPid, String outputProgramNumber, int inputVideoMode, int inputVideoPid,
			int inputAudio2Pid, int inputAudio1Pid, int inputPmtPid, int inputPcrPid, int inputProgramNumber,
			String transcoderOutBitRate, String outputAudio2Pid, String outputAudioPid4Insert,
			int audioSdiEmb4Insert, String audioLevel4Insert, int audioSource4Insert, String ptsTime,
			int audio2Format, int videoAspectRatio, int audioBitRate4Insert1, int audioChannel4Insert1);

	/**
	 * Reads the coder settings back from the device into the agent's bean.
	 */
	public int refreshCoderInfo();
}
