/*
 * Holds a snapshot of ipIn counters and states: up and lock status, bit rate, protocol, column and
 * row FEC, TS packets per UDP frame, received TS frames and fixed RTP frames. Every field is an
 * int starting at -1, which the getters return until a setter runs.
 */
package com.cysavo.content.beans.params;

import com.cysavo.common.base.log.LogManager;

/**
 * ipIn状态
 */
public class GigabitIpInStatus implements Cloneable {

	// 运行状态
	private int upStatus = -1;
	// 锁定状态
	private int lockStatus = -1;
	// 码率
	private int bitRate = -1;
	// 协议
	private int protocol = -1;
	// 列fec
	private int columnFec = -1;
	// 行fec
	private int rowFec = -1;
	// 每个udp包的ts包数量
	private int pktsPerUdpFrames = -1;
	// 接收的ts帧
	private int receivedTsFrames = -1;
	// 修复的rtp帧
	private int fixedRtpFrames = -1;

	/**
	 * No setter here validates its value, so -1 or any other int passes through unchanged.
	 */
	public int getUpStatus() {
		return upStatus;
	}

	public void setUpStatus(int upStatus) {
		this.upStatus = upStatus;
	}

	public int getLockStatus() {
		return lockStatus;
	}

	public void setLockStatus(int lockStatus) {
		this.lockStatus = lockStatus;
	}

	public int getBitRate() {
		return bitRate;
	}

	public void setBitRate(int bitRate) {
		this.bitRate = bitRate;
	}

	public int getProtocol() {
		return protocol;
	}

	public void setProtocol(int protocol) {
		this.protocol = protocol;
	}

	public int getColumnFec() {
		return columnFec;
	}

	public void setColumnFec(int columnFec) {
		this.columnFec = columnFec;
	}

	public int getRowFec() {
		return rowFec;
	}

	public void setRowFec(int rowFec) {
		this.rowFec = rowFec;
	}

	public int getPktsPerUdpFrames() {
		return pktsPerUdpFrames;
	}

	public void setPktsPerUdpFrames(int pktsPerUdpFrames) {
		this.pktsPerUdpFrames = pktsPerUdpFrames;
	}

	public int getReceivedTsFrames() {
		return receivedTsFrames;
	}

	public void setReceivedTsFrames(int receivedTsFrames) {
		this.receivedTsFrames = receivedTsFrames;
	}

	public int getFixedRtpFrames() {
		return fixedRtpFrames;
	}

	public void setFixedRtpFrames(int fixedRtpFrames) {
		this.fixedRtpFrames = fixedRtpFrames;
	}

	/**
	 * Every field is a primitive, so the copy made by Object.clone is already independent of this
	 * object, which GigabitIpInInfo relies on when it clones its status. Failure is logged and
	 * yields null.
	 */
	@Override
	public Object clone() {
		GigabitIpInStatus tmpGigabitIpInStatus = null;
		try {
			tmpGigabitIpInStatus = (GigabitIpInStatus) super.clone();
		} catch (CloneNotSupportedException e) {
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
		return tmpGigabitIpInStatus;
	}

}
