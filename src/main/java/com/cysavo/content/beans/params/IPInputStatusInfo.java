/*
 * Holds the status read for an IP input: lock, packet length, TS bit rate, link state, TS id and
 * VLAN use, all -1 until set. Unlike its neighbours, it is not Cloneable.
 */
package com.cysavo.content.beans.params;

/**
 * IP输入状态信息
 * 
 */
public class IPInputStatusInfo {

	// ip锁定状态
	private int lock = -1;
	// ip包长度
	private int packageLength = -1;
	// ts码率
	private int totalBitRate = -1;
	// 连接状态
	private int linkStatus = -1;
	// ts id
	private int tsId=-1;
	
	private int vlanUsing =-1;

	public int getLock() {
		return lock;
	}

	public void setLock(int lock) {
		// Assigns only on a change; either way, the field equals the argument afterwards.
		if (lock != this.lock) {
			this.lock = lock;
		}
	}

	public int getPackageLength() {
		return packageLength;
	}

	public void setPackageLength(int packageLength) {
		if (packageLength != this.packageLength) {
			this.packageLength = packageLength;
		}
	}

	public int getTotalBitRate() {
		return totalBitRate;
	}

	public void setTotalBitRate(int totalBitRate) {
		// Any non-positive rate is stored as 0, so -5 becomes 0. After the first call, this field
		// is never negative.
		if (totalBitRate <= 0) {
			totalBitRate = 0;
		}
		if (totalBitRate != this.totalBitRate) {
			this.totalBitRate = totalBitRate;
		}
	}

	public int getLinkStatus() {
		return linkStatus;
	}

	public void setLinkStatus(int linkStatus) {
		if (linkStatus != this.linkStatus) {
			this.linkStatus = linkStatus;
		}
	}

	public int getTsId() {
		return tsId;
	}

	public void setTsId(int tsId) {
		this.tsId = tsId;
	}

	public int getVlanUsing() {
		return vlanUsing;
	}

	public void setVlanUsing(int vlanUsing) {
		this.vlanUsing = vlanUsing;
	}

}
