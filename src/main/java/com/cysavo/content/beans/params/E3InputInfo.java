/*
 * Holds the input type code for one E3 input channel, both values starting at -1, and can copy
 * itself through clone.
 */
package com.cysavo.content.beans.params;

import com.cysavo.common.base.log.LogManager;

/**
 * E3输入信息
 */
public class E3InputInfo implements Cloneable {

	private int channel = -1;
	// 输入类型
	private int inputType = -1;

	public E3InputInfo() {
	}

	public E3InputInfo(int channel) {
		this();
		this.channel = channel;
	}

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public int getInputType() {
		return inputType;
	}

	public void setInputType(int inputType) {
		this.inputType = inputType;
	}

	/**
	 * Both fields are ints, so the shallow copy from Object.clone is already independent; a
	 * failure is logged and yields null.
	 */
	@Override
	public Object clone() {
		E3InputInfo tmpE3InputInfo = null;
		try {
			tmpE3InputInfo = (E3InputInfo) super.clone();
		} catch (CloneNotSupportedException e) {
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
		return tmpE3InputInfo;
	}

}
