/*
 * Holds the source and protocol codes chosen for one DS3 output channel, all starting at -1, and
 * can copy itself through clone.
 */
package com.cysavo.content.beans.params;

import com.cysavo.common.base.log.LogManager;

/**
 * DS3输出信息
 */
public class DS3OutputInfo implements Cloneable {

	private int channel = -1;
	// 来源
	private int source = -1;
	// 协议
	private int protocol = -1;

	public DS3OutputInfo() {
	}

	public DS3OutputInfo(int channel) {
		this();
		this.channel = channel;
	}

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public int getProtocol() {
		return protocol;
	}

	public void setProtocol(int protocol) {
		this.protocol = protocol;
	}

	/**
	 * Every field is an int, so the field-by-field copy from Object.clone shares nothing with this
	 * object; if cloning fails the error is logged and null is returned.
	 */
	@Override
	public Object clone() {
		DS3OutputInfo tmpDS3OutputInfo = null;
		try {
			tmpDS3OutputInfo = (DS3OutputInfo) super.clone();
		} catch (CloneNotSupportedException e) {
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
		return tmpDS3OutputInfo;
	}

}
