/*
 * Holds one converter's ID and state plus five part objects, each of which stays null until it is
 * set. The setters and getters share the part objects by reference. clone returns a copy whose
 * non-null parts are replaced by their own clones, so the copy and the original do not hold the
 * same part objects.
 */
package com.cysavo.app.content.agent3000V.contentmodel;

import java.io.Serializable;

/**
 * 转码器信息 (one converter): its state and its input, output, H.264, option and status parts.
 */
public class V3000ConverterInfo implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	/** 转码器ID (0 based) */
	private int converterId = -1;
	/** 状态: 163 启动, 162 暂停, 其余 停止 */
	private int converterState = -1;
	/** 输入参数 */
	private V3000InputInfo inputInfo;
	/** 输出参数 */
	private V3000OutputInfo outputInfo;
	/** H.264参数 */
	private V3000H264SettingInfo h264SettingInfo;
	/** 可选项 */
	private V3000ConverterOptionInfo converterOptionInfo;
	/** 状态信息 */
	private V3000ConverterStatusInfo converterStatusInfo;

	/**
	 * The ID and state start at -1 rather than 0, because 0 is the first converter's ID. An
	 * instance that has not been filled in therefore holds no valid ID or state.
	 */
	public V3000ConverterInfo() {
	}

	public int getConverterId() {
		return converterId;
	}

	public void setConverterId(int converterId) {
		this.converterId = converterId;
	}

	public int getConverterState() {
		return converterState;
	}

	/**
	 * Any value other than 163 or 162, including the initial -1, counts as stopped.
	 */
	public void setConverterState(int converterState) {
		this.converterState = converterState;
	}

	public V3000InputInfo getInputInfo() {
		return inputInfo;
	}

	/**
	 * The part is stored as given, not copied, so later changes made to it through the caller's
	 * reference show up here.
	 */
	public void setInputInfo(V3000InputInfo inputInfo) {
		this.inputInfo = inputInfo;
	}

	public V3000OutputInfo getOutputInfo() {
		return outputInfo;
	}

	public void setOutputInfo(V3000OutputInfo outputInfo) {
		this.outputInfo = outputInfo;
	}

	public V3000H264SettingInfo getH264SettingInfo() {
		return h264SettingInfo;
	}

	public void setH264SettingInfo(V3000H264SettingInfo h264SettingInfo) {
		this.h264SettingInfo = h264SettingInfo;
	}

	public V3000ConverterOptionInfo getConverterOptionInfo() {
		return converterOptionInfo;
	}

	public void setConverterOptionInfo(V3000ConverterOptionInfo converterOptionInfo) {
		this.converterOptionInfo = converterOptionInfo;
	}

	public V3000ConverterStatusInfo getConverterStatusInfo() {
		return converterStatusInfo;
	}

	public void setConverterStatusInfo(V3000ConverterStatusInfo converterStatusInfo) {
		this.converterStatusInfo = converterStatusInfo;
	}

	/**
	 * Deep copy: every part is cloned as well.
	 */
	@Override
	public Object clone() {
		try {
			// super.clone copies the ID and state and shares the parts. Each non-null part is then
			// replaced by its own clone, and null parts stay null in the copy.
			V3000ConverterInfo copy = (V3000ConverterInfo) super.clone();
			if (inputInfo != null) {
				copy.inputInfo = (V3000InputInfo) inputInfo.clone();
			}
			if (outputInfo != null) {
				copy.outputInfo = (V3000OutputInfo) outputInfo.clone();
			}
			if (h264SettingInfo != null) {
				copy.h264SettingInfo = (V3000H264SettingInfo) h264SettingInfo.clone();
			}
			if (converterOptionInfo != null) {
				copy.converterOptionInfo = (V3000ConverterOptionInfo) converterOptionInfo.clone();
			}
			if (converterStatusInfo != null) {
				copy.converterStatusInfo = (V3000ConverterStatusInfo) converterStatusInfo.clone();
			}
			return copy;
		} catch (CloneNotSupportedException e) {
			// This cannot happen while the class implements Cloneable. InternalError turns the
			// checked exception into an unchecked one, so clone needs no throws clause.
			throw new InternalError(e.toString());
		}
	}
}
