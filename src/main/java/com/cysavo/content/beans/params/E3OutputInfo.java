/*
 * Holds the source and protocol codes for one E3 output channel, both starting at -1 like the
 * channel, and can copy itself through clone.
 */
package com.cysavo.content.beans.params;

import com.cysavo.common.base.log.LogManager;

/**
 * E3输出信息
 */
public class E3OutputInfo implements Cloneable {

	private int channel = -1;
	// 来源
	private int source = -1;
	// 协议
	private int protocol = -1;

	public E3OutputInfo() {
	}

	public E3OutputInfo(int channel) {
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
	 * With only int fields, the shallow copy from Object.clone shares nothing with this object; on
	 * failure the error is logged and null is returned.
	 */
	@Override
	public Object clone() {
		E3OutputInfo tmpE3OutputInfo = null;
		try {
			tmpE3OutputInfo = (E3OutputInfo) super.clone();
		} catch (CloneNotSupportedException e) {
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
		return tmpE3OutputInfo;
	}

}
