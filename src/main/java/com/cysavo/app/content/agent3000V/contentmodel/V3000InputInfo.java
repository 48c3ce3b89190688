/*
 * Carries one converter's input settings as device codes and strings, with every int at -1 until
 * set. The source code decides how the single input string is read. The transcoder pane splits it
 * at the last colon into address and port for 178, shows it as a file for 179 and as a URL for
 * 180. It enables the width and height fields only for capture, 177.
 */
package com.cysavo.app.content.agent3000V.contentmodel;

import java.io.Serializable;

/**
 * 转码器输入参数 (one converter's input).
 */
public class V3000InputInfo implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	/** 输入源: 177 采集, 178 IP (ip:port), 179 本地文件, 180 HTTP */
	private int inputSource = -1;
	/** 采集输入视频宽 */
	private int inputSourceWide = -1;
	/** 采集输入视频高 */
	private int inputSourceHigh = -1;
	/** 输入字符串长度 */
	private int length = -1;
	/** 输入字符串 (ip:port, file or URL) */
	private String inputStr;
	/** 视频采集设备 */
	private int videoCaptureDevice = -1;
	/** 音频采集设备 */
	private int audioDevice = -1;
	/** 视频输入帧速率 */
	private int videoInputFrameRate = -1;
	/** 节目名称长度 */
	private int programLength = -1;
	/** 节目名称 */
	private String serviceName;

	public V3000InputInfo() {
	}

	public int getInputSource() {
		return inputSource;
	}

	public void setInputSource(int inputSource) {
		this.inputSource = inputSource;
	}

	public int getInputSourceWide() {
		return inputSourceWide;
	}

	public void setInputSourceWide(int inputSourceWide) {
		this.inputSourceWide = inputSourceWide;
	}

	public int getInputSourceHigh() {
		return inputSourceHigh;
	}

	public void setInputSourceHigh(int inputSourceHigh) {
		this.inputSourceHigh = inputSourceHigh;
	}

	/**
	 * Stored next to the input string but never derived from it here; setting one leaves the other
	 * unchanged.
	 */
	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public String getInputStr() {
		return inputStr;
	}

	public void setInputStr(String inputStr) {
		this.inputStr = inputStr;
	}

	public int getVideoCaptureDevice() {
		return videoCaptureDevice;
	}

	public void setVideoCaptureDevice(int videoCaptureDevice) {
		this.videoCaptureDevice = videoCaptureDevice;
	}

	/**
	 * The pane fills its audio capture device selection from this value.
	 */
	public int getAudioDevice() {
		return audioDevice;
	}

	public void setAudioDevice(int audioDevice) {
		this.audioDevice = audioDevice;
	}

	public int getVideoInputFrameRate() {
		return videoInputFrameRate;
	}

	public void setVideoInputFrameRate(int videoInputFrameRate) {
		this.videoInputFrameRate = videoInputFrameRate;
	}

	public int getProgramLength() {
		return programLength;
	}

	public void setProgramLength(int programLength) {
		this.programLength = programLength;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	/**
	 * Copies every field; arrays are copied, not shared.
	 */
	@Override
	public Object clone() {
		try {
			// Shallow copy by Object.clone: the int fields are copied, and the input and service
			// name strings are shared, which is harmless because strings can't change.
			// InternalError marks the case of a class that isn't Cloneable, which can't happen
			// here.
			V3000InputInfo copy = (V3000InputInfo) super.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}
}
