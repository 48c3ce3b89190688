/*
 * Carries one converter's output settings, with every int at -1 until set. Most settings come in
 * pairs: a selection code and a custom number that counts only when the selection is 166, and the
 * transcoder pane enables each custom field on that rule. The output source decides how the single
 * output string is read. It is split at its last colon into address and port for 178 and 179, and
 * taken as a URL for 180.
 */
package com.cysavo.app.content.agent3000V.contentmodel;

import java.io.Serializable;

/**
 * 转码器输出参数 (one converter's output). 166 in a selection means the custom value is used.
 */
public class V3000OutputInfo implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	/** 输出源: 178/179 IP (ip:port), 180 HTTP */
	private int outputSource = -1;
	/** 输出字符串长度 */
	private int length = -1;
	/** 输出字符串 (ip:port or URL) */
	private String outputStr;
	/** 视频输出质量 */
	private int videoOutputQuality = -1;
	/** 自定视频质量 */
	private int videoQualityCustom = -1;
	/** 音频输出质量 */
	private int audioOutputQuality = -1;
	/** 自定音频质量 */
	private int audioQualityCustom = -1;
	/** 视频输出帧速率 */
	private int videoOutputFrameRate = -1;
	/** 自定帧率 */
	private int videoFrameRateCustom = -1;
	/** 视频输出分辨率 */
	private int videoOutputResolution = -1;
	/** 视频分辨率宽 */
	private int videoResolutionWide = -1;
	/** 视频分辨率高 */
	private int videoResolutionHigh = -1;
	/** 音频输出采样率 */
	private int audioOutputSamplingRate = -1;
	/** 自定采样率 */
	private int audioSamplingRateCustom = -1;
	/** 音视频同步: 1 是, 0 否 */
	private int audioSync = -1;
	/** 发布格式 */
	private int audioOutputEncodingFormat = -1;

	public V3000OutputInfo() {
	}

	public int getOutputSource() {
		return outputSource;
	}

	public void setOutputSource(int outputSource) {
		this.outputSource = outputSource;
	}

	/**
	 * Stored next to the output string but never derived from it here; setting one leaves the
	 * other unchanged.
	 */
	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public String getOutputStr() {
		return outputStr;
	}

	public void setOutputStr(String outputStr) {
		this.outputStr = outputStr;
	}

	public int getVideoOutputQuality() {
		return videoOutputQuality;
	}

	public void setVideoOutputQuality(int videoOutputQuality) {
		this.videoOutputQuality = videoOutputQuality;
	}

	public int getVideoQualityCustom() {
		return videoQualityCustom;
	}

	public void setVideoQualityCustom(int videoQualityCustom) {
		this.videoQualityCustom = videoQualityCustom;
	}

	public int getAudioOutputQuality() {
		return audioOutputQuality;
	}

	public void setAudioOutputQuality(int audioOutputQuality) {
		this.audioOutputQuality = audioOutputQuality;
	}

	public int getAudioQualityCustom() {
		return audioQualityCustom;
	}

	public void setAudioQualityCustom(int audioQualityCustom) {
		this.audioQualityCustom = audioQualityCustom;
	}

	public int getVideoOutputFrameRate() {
		return videoOutputFrameRate;
	}

	public void setVideoOutputFrameRate(int videoOutputFrameRate) {
		this.videoOutputFrameRate = videoOutputFrameRate;
	}

	/**
	 * The pane ticks its tuning box only when the frame rate code is 166 and this value is above
	 * 0; 0 or -1 leave the box clear.
	 */
	public int getVideoFrameRateCustom() {
		return videoFrameRateCustom;
	}

	public void setVideoFrameRateCustom(int videoFrameRateCustom) {
		this.videoFrameRateCustom = videoFrameRateCustom;
	}

	public int getVideoOutputResolution() {
		return videoOutputResolution;
	}

	public void setVideoOutputResolution(int videoOutputResolution) {
		this.videoOutputResolution = videoOutputResolution;
	}

	/**
	 * Width and height pair with the resolution selection and are enabled in the pane only when
	 * that selection is 166.
	 */
	public int getVideoResolutionWide() {
		return videoResolutionWide;
	}

	public void setVideoResolutionWide(int videoResolutionWide) {
		this.videoResolutionWide = videoResolutionWide;
	}

	public int getVideoResolutionHigh() {
		return videoResolutionHigh;
	}

	public void setVideoResolutionHigh(int videoResolutionHigh) {
		this.videoResolutionHigh = videoResolutionHigh;
	}

	public int getAudioOutputSamplingRate() {
		return audioOutputSamplingRate;
	}

	public void setAudioOutputSamplingRate(int audioOutputSamplingRate) {
		this.audioOutputSamplingRate = audioOutputSamplingRate;
	}

	public int getAudioSamplingRateCustom() {
		return audioSamplingRateCustom;
	}

	public void setAudioSamplingRateCustom(int audioSamplingRateCustom) {
		this.audioSamplingRateCustom = audioSamplingRateCustom;
	}

	/**
	 * Only 1 selects Yes in the pane; 0, -1 and any other value select No.
	 */
	public int getAudioSync() {
		return audioSync;
	}

	public void setAudioSync(int audioSync) {
		this.audioSync = audioSync;
	}

	/**
	 * The pane edits this as a plain number field, left blank while the value is -1.
	 */
	public int getAudioOutputEncodingFormat() {
		return audioOutputEncodingFormat;
	}

	public void setAudioOutputEncodingFormat(int audioOutputEncodingFormat) {
		this.audioOutputEncodingFormat = audioOutputEncodingFormat;
	}

	/**
	 * Copies every field; arrays are copied, not shared.
	 */
	@Override
	public Object clone() {
		try {
			// Shallow copy by Object.clone: the ints are copied and the output string is shared,
			// which strings allow since they can't change.
			V3000OutputInfo copy = (V3000OutputInfo) super.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}
}
