/*
 * Records, for one channel, which ECM PID is rewritten to which new one. All fields start at -1,
 * and the shallow clone copies them all, but it returns null after logging if super.clone fails.
 */
package com.cysavo.tsDispose.program;

import com.cysavo.common.base.log.LogManager;

public class ECMPIDMapping implements Cloneable {
	private int oldEcmPid = -1;
	private int newEcmPid = -1;
	private int channel = -1;

	public int getNewEcmPid() {
		return newEcmPid;
	}

	public void setNewEcmPid(int newEcmPid) {
		this.newEcmPid = newEcmPid;
	}

	public int getOldEcmPid() {
		return oldEcmPid;
	}

	public void setOldEcmPid(int oldEcmPid) {
		this.oldEcmPid = oldEcmPid;
	}

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	@Override
	public Object clone() {
		ECMPIDMapping tmpEcmPidInfo = null;
		try {
			tmpEcmPidInfo = (ECMPIDMapping) super.clone();
		} catch (CloneNotSupportedException cnse) {
			LogManager.getInstance().getLog(this.getClass()).error(cnse);
		}
		return tmpEcmPidInfo;
	}
}
