/*
 * Maps one elementary stream on a channel from an old PID to a new PID, together with its stream
 * type and a separate PID type value. Every field starts at -1, so a mapping whose fields were
 * never set can be told apart from one set to 0.
 */
package com.cysavo.tsDispose.program;

import com.cysavo.common.base.log.LogManager;

public class ElementaryPidMapping implements Cloneable {
	private int streamType = -1;
	private int oldElementaryPid = -1;
	private int newElementaryPid = -1;
	private int channel = -1;
	private int elementaryPidType = -1;

	public int getNewElementaryPid() {
		return newElementaryPid;
	}

	public void setNewElementaryPid(int newElementaryPid) {
		this.newElementaryPid = newElementaryPid;
	}

	public int getOldElementaryPid() {
		return oldElementaryPid;
	}

	public void setOldElementaryPid(int oldElementaryPid) {
		this.oldElementaryPid = oldElementaryPid;
	}

	public int getStreamType() {
		return streamType;
	}

	public void setStreamType(int streamType) {
		this.streamType = streamType;
	}

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public int getElementaryPidType() {
		return elementaryPidType;
	}

	public void setElementaryPidType(int elementaryPidType) {
		this.elementaryPidType = elementaryPidType;
	}

	/**
	 * The method used to clone the object.
	 * 
	 * @return The cloned object
	 * */
	@Override
	public Object clone() {
		// A shallow copy is complete here, since every field is an int. If super.clone throws, the
		// error is logged and the method returns null.
		ElementaryPidMapping tmpElementaryPidInfo = null;
		try {
			tmpElementaryPidInfo = (ElementaryPidMapping) super.clone();
		} catch (CloneNotSupportedException cnse) {
			LogManager.getInstance().getLog(this.getClass()).error(cnse);
		}
		return tmpElementaryPidInfo;
	}
}
