package com.cysavo.tsDispose.program;

/**
 * Per-channel mapping from an old PID to a new one. type marks what the PID carries: 0 normal,
 * 101 PMT, 102 PCR, 103 ECM, 104 EMM.
 */
public class AgentPIDInfoMapping implements Cloneable {
	private int channel = 0;
	private int oldPid = 0;
	private int newPid = 0;
	private int type = 0;

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public int getOldPid() {
		return oldPid;
	}

	public void setOldPid(int oldPid) {
		this.oldPid = oldPid;
	}

	public int getNewPid() {
		return newPid;
	}

	public void setNewPid(int newPid) {
		this.newPid = newPid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * All four fields are ints, so the shallow copy shares nothing. The exception cannot occur,
	 * since the class implements Cloneable.
	 */
	@Override
	public Object clone() {
		AgentPIDInfoMapping tmpPidInfo = null;
		try {
			tmpPidInfo = (AgentPIDInfoMapping) super.clone();
		} catch (CloneNotSupportedException cnse) {
			cnse.printStackTrace();
		}
		return tmpPidInfo;
	}
}
