/*
 * Holds the run state, link state and link speed of the local input as int codes, each -1 until
 * set. clone returns a field-for-field copy that shares nothing, since all fields are primitives.
 */
package com.cysavo.content.beans.params;

import com.cysavo.common.base.log.LogManager;

/**
 * 本地输入状态
 * 
 */
public class GigabitLocalStatus implements Cloneable {

	// 运行状态
	private int upStatus = -1;
	// 连接状态
	private int linkStatus = -1;
	// 链接速度
	private int linkSpeed = -1;

	public int getUpStatus() {
		return upStatus;
	}

	public void setUpStatus(int upStatus) {
		this.upStatus = upStatus;
	}

	public int getLinkStatus() {
		return linkStatus;
	}

	public void setLinkStatus(int linkStatus) {
		this.linkStatus = linkStatus;
	}

	public int getLinkSpeed() {
		return linkSpeed;
	}

	public void setLinkSpeed(int linkSpeed) {
		this.linkSpeed = linkSpeed;
	}

	@Override
	public Object clone() {
		GigabitLocalStatus tmpGigabitLocalStatus = null;
		try {
			tmpGigabitLocalStatus = (GigabitLocalStatus) super.clone();
		} catch (CloneNotSupportedException e) {
			// Logged only; the method then returns null.
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
		return tmpGigabitLocalStatus;
	}
}
