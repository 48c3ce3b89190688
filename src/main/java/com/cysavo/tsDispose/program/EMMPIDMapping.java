/*
 * Pairs an old EMM PID with its new PID, both starting at -1 and with no channel field. A failed
 * clone logs the error and returns null.
 */
package com.cysavo.tsDispose.program;

import com.cysavo.common.base.log.LogManager;

public class EMMPIDMapping implements Cloneable {
	private int oldEmmPid = -1;
	private int newEmmPid = -1;

	public int getNewEmmPid() {
		return newEmmPid;
	}

	public void setNewEmmPid(int newEmmPid) {
		this.newEmmPid = newEmmPid;
	}

	public int getOldEmmPid() {
		return oldEmmPid;
	}

	public void setOldEmmPid(int oldEmmPid) {
		this.oldEmmPid = oldEmmPid;
	}

	@Override
	public Object clone() {
		EMMPIDMapping other = null;
		try {
			other = (EMMPIDMapping) super.clone();
		} catch (CloneNotSupportedException cnse) {
			LogManager.getInstance().getLog(this.getClass()).error(cnse);
		}
		return other;
	}
}
