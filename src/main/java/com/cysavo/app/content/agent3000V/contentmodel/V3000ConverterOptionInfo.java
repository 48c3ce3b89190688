/*
 * Holds an int array of the option codes the device offers for each of thirteen selections. Each
 * array is stored and returned by reference, so a caller that changes an element changes this
 * bean. clone is the only way to get independent arrays: it copies each non-null array and leaves
 * null ones null.
 */
package com.cysavo.app.content.agent3000V.contentmodel;

import java.io.Serializable;

/**
 * 转码器可选项: for each selection, the codes the device offers (read from 1.3.6.1.4.1.1070.3.1.1.112.1.3.2.0).
 */
public class V3000ConverterOptionInfo implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	/** 输入源选项 */
	private int[] inputSource;
	/** 视频采集设备选项 */
	private int[] videoCaptureDevice;
	/** 音频采集设备选项 */
	private int[] audioCaptureDevice;
	/** 输出源选项 */
	private int[] outputSource;
	/** 视频输出质量选项 */
	private int[] videoOutputQuality;
	/** 音频输出质量选项 */
	private int[] audioOutputQuality;
	/** 视频输出帧速率选项 */
	private int[] videoOutputFrameRate;
	/** 视频输出分辨率选项 */
	private int[] videoOutputResolution;
	/** 音频输出采样率选项 */
	private int[] audioOutputSamplingRate;
	/** H.264配置选项 */
	private int[] h264Configuration;
	/** H.264 Profile选项 */
	private int[] h264Profile;
	/** H.264 Level选项 */
	private int[] h264Level;
	/** 视频输入帧速率选项 */
	private int[] videoInputFrameRate;

	/**
	 * Every array starts null, so callers must check for null before iterating or indexing an
	 * array that may not have been set.
	 */
	public V3000ConverterOptionInfo() {
	}

	/**
	 * Returns the stored array itself, so writing into it changes this bean's options.
	 */
	public int[] getInputSource() {
		return inputSource;
	}

	/**
	 * The array is kept as given, so a caller must not reuse it for another list after setting it.
	 */
	public void setInputSource(int[] inputSource) {
		this.inputSource = inputSource;
	}

	public int[] getVideoCaptureDevice() {
		return videoCaptureDevice;
	}

	public void setVideoCaptureDevice(int[] videoCaptureDevice) {
		this.videoCaptureDevice = videoCaptureDevice;
	}

	public int[] getAudioCaptureDevice() {
		return audioCaptureDevice;
	}

	public void setAudioCaptureDevice(int[] audioCaptureDevice) {
		this.audioCaptureDevice = audioCaptureDevice;
	}

	public int[] getOutputSource() {
		return outputSource;
	}

	public void setOutputSource(int[] outputSource) {
		this.outputSource = outputSource;
	}

	public int[] getVideoOutputQuality() {
		return videoOutputQuality;
	}

	public void setVideoOutputQuality(int[] videoOutputQuality) {
		this.videoOutputQuality = videoOutputQuality;
	}

	public int[] getAudioOutputQuality() {
		return audioOutputQuality;
	}

	public void setAudioOutputQuality(int[] audioOutputQuality) {
		this.audioOutputQuality = audioOutputQuality;
	}

	/**
	 * This output frame rate list is separate from videoInputFrameRate, which holds the input
	 * frame rates.
	 */
	public int[] getVideoOutputFrameRate() {
		return videoOutputFrameRate;
	}

	public void setVideoOutputFrameRate(int[] videoOutputFrameRate) {
		this.videoOutputFrameRate = videoOutputFrameRate;
	}

	public int[] getVideoOutputResolution() {
		return videoOutputResolution;
	}

	public void setVideoOutputResolution(int[] videoOutputResolution) {
		this.videoOutputResolution = videoOutputResolution;
	}

	public int[] getAudioOutputSamplingRate() {
		return audioOutputSamplingRate;
	}

	public void setAudioOutputSamplingRate(int[] audioOutputSamplingRate) {
		this.audioOutputSamplingRate = audioOutputSamplingRate;
	}

	public int[] getH264Configuration() {
		return h264Configuration;
	}

	public void setH264Configuration(int[] h264Configuration) {
		this.h264Configuration = h264Configuration;
	}

	public int[] getH264Profile() {
		return h264Profile;
	}

	public void setH264Profile(int[] h264Profile) {
		this.h264Profile = h264Profile;
	}

	/**
	 * ValidateV3000Values checks a custom level only against the range 1 to 255 and does not
	 * consult this list.
	 */
	public int[] getH264Level() {
		return h264Level;
	}

	public void setH264Level(int[] h264Level) {
		this.h264Level = h264Level;
	}

	public int[] getVideoInputFrameRate() {
		return videoInputFrameRate;
	}

	public void setVideoInputFrameRate(int[] videoInputFrameRate) {
		this.videoInputFrameRate = videoInputFrameRate;
	}

	/**
	 * Copies every field; arrays are copied, not shared.
	 */
	@Override
	public Object clone() {
		try {
			// super.clone copies all thirteen references, so the copy first shares every array.
			// Each non-null array is then replaced by its own clone. An int array clone copies the
			// values, so setting copy.h264Level[0] leaves the original's h264Level[0] as it was.
			V3000ConverterOptionInfo copy = (V3000ConverterOptionInfo) super.clone();
			if (inputSource != null) {
				copy.inputSource = inputSource.clone();
			}
			if (videoCaptureDevice != null) {
				copy.videoCaptureDevice = videoCaptureDevice.clone();
			}
			if (audioCaptureDevice != null) {
				copy.audioCaptureDevice = audioCaptureDevice.clone();
			}
			if (outputSource != null) {
				copy.outputSource = outputSource.clone();
			}
			if (videoOutputQuality != null) {
				copy.videoOutputQuality = videoOutputQuality.clone();
			}
			if (audioOutputQuality != null) {
				copy.audioOutputQuality = audioOutputQuality.clone();
			}
			if (videoOutputFrameRate != null) {
				copy.videoOutputFrameRate = videoOutputFrameRate.clone();
			}
			if (videoOutputResolution != null) {
				copy.videoOutputResolution = videoOutputResolution.clone();
			}
			if (audioOutputSamplingRate != null) {
				copy.audioOutputSamplingRate = audioOutputSamplingRate.clone();
			}
			if (h264Configuration != null) {
				copy.h264Configuration = h264Configuration.clone();
			}
			if (h264Profile != null) {
				copy.h264Profile = h264Profile.clone();
			}
			if (h264Level != null) {
				copy.h264Level = h264Level.clone();
			}
			// Any array field added to this class needs its own null-checked copy here; otherwise
			// the copy and the original would share that array.
			if (videoInputFrameRate != null) {
				copy.videoInputFrameRate = videoInputFrameRate.clone();
			}
			return copy;
		} catch (CloneNotSupportedException e) {
			// This is reached only if the class no longer implemented Cloneable. The unchecked
			// InternalError keeps clone free of a throws clause.
			throw new InternalError(e.toString());
		}
	}
}
