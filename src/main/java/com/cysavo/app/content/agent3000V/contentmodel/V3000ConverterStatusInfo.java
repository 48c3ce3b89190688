/*
 * Holds one converter's id, state code and state text as a plain serializable bean. The int fields
 * start at -1 and the text at null until they are set; the transcoder pane treats 163 as started,
 * 162 as paused and every other code as stopped.
 */
package com.cysavo.app.content.agent3000V.contentmodel;

import java.io.Serializable;

/**
 * 转码器状态信息 (one converter).
 */
public class V3000ConverterStatusInfo implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	/** 转码器ID (0 based) */
	private int converterId = -1;
	/** 状态: 163 启动, 162 暂停, 其余 停止 */
	private int converterState = -1;
	/** 状态信息文本 */
	private String converterStateInfo;

	public V3000ConverterStatusInfo() {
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

	public void setConverterState(int converterState) {
		this.converterState = converterState;
	}

	public String getConverterStateInfo() {
		return converterStateInfo;
	}

	public void setConverterStateInfo(String converterStateInfo) {
		this.converterStateInfo = converterStateInfo;
	}

	/**
	 * Copies every field; arrays are copied, not shared.
	 */
	@Override
	public Object clone() {
		// Object.clone copies each field value, so the state text string is shared with the copy.
		// The catch can't be reached because the class implements Cloneable.
		try {
			V3000ConverterStatusInfo copy = (V3000ConverterStatusInfo) super.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}
}
