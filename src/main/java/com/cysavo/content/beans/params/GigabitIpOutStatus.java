/*
 * Holds the run state and the per-second counts of IP packets and of column and row FEC packets,
 * each -1 until set. clone returns a field-for-field copy, and since every field is a primitive
 * the copy shares nothing with this object.
 */
package com.cysavo.content.beans.params;

import com.cysavo.common.base.log.LogManager;

/**
 * ipOut状态
 * 
 */
public class GigabitIpOutStatus implements Cloneable {

	// 运行状态
	private int upStatus = -1;
	// ip报文包数量
	private int ipPacketsPerSec = -1;
	// 列fecUDP包数量
	private int columnFecPktsPerSec = -1;
	// 行fecUDP包数量
	private int rowFecPktsPerSec = -1;

	public int getUpStatus() {
		return upStatus;
	}

	public void setUpStatus(int upStatus) {
		this.upStatus = upStatus;
	}

	public int getIpPacketsPerSec() {
		return ipPacketsPerSec;
	}

	public void setIpPacketsPerSec(int ipPacketsPerSec) {
		this.ipPacketsPerSec = ipPacketsPerSec;
	}

	public int getColumnFecPktsPerSec() {
		return columnFecPktsPerSec;
	}

	public void setColumnFecPktsPerSec(int columnFecPktsPerSec) {
		this.columnFecPktsPerSec = columnFecPktsPerSec;
	}

	public int getRowFecPktsPerSec() {
		return rowFecPktsPerSec;
	}

	public void setRowFecPktsPerSec(int rowFecPktsPerSec) {
		this.rowFecPktsPerSec = rowFecPktsPerSec;
	}

	@Override
	public Object clone() {
		GigabitIpOutStatus tmpGigabitIpOutStatus = null;
		try {
			tmpGigabitIpOutStatus = (GigabitIpOutStatus) super.clone();
		} catch (CloneNotSupportedException e) {
			// Cannot occur while the class implements Cloneable; if it did, null would be returned
			// after logging.
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
		return tmpGigabitIpOutStatus;
	}

}
