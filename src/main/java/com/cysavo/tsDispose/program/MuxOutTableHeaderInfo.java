/*
 * Holds transport stream header values for a multiplex output (a TS id, an original network id and
 * seven insert fields) as int fields that start at -1 and are read and written through plain
 * getters and setters.
 */
package com.cysavo.tsDispose.program;

import com.cysavo.common.base.log.LogManager;

public class MuxOutTableHeaderInfo implements Cloneable {
	
	/**
	 * Every field is a primitive int, so the shallow copy made by clone() is already a fully
	 * independent object and needs no further copying.
	 */
	private int tsId = -1;
	private int originalNetworkId = -1;
	private int insertNITActual = -1;
	private int insertNITOther = -1;
	private int insertSDTActual = -1;
	private int insertSDTOther = -1;
	private int insertBAT = -1;
	private int insertEIT = -1;
	private int insertCAT = -1;
	
	public MuxOutTableHeaderInfo() {
		
	}

	public int getTsId() {
		return tsId;
	}

	public void setTsId(int tsId) {
		this.tsId = tsId;
	}

	public int getOriginalNetworkId() {
		return originalNetworkId;
	}

	public void setOriginalNetworkId(int originalNetworkId) {
		this.originalNetworkId = originalNetworkId;
	}

	public int getInsertNITActual() {
		return insertNITActual;
	}

	public void setInsertNITActual(int insertNITActual) {
		this.insertNITActual = insertNITActual;
	}

	public int getInsertNITOther() {
		return insertNITOther;
	}

	public void setInsertNITOther(int insertNITOther) {
		this.insertNITOther = insertNITOther;
	}

	public int getInsertSDTActual() {
		return insertSDTActual;
	}

	public void setInsertSDTActual(int insertSDTActual) {
		this.insertSDTActual = insertSDTActual;
	}

	public int getInsertSDTOther() {
		return insertSDTOther;
	}

	public void setInsertSDTOther(int insertSDTOther) {
		this.insertSDTOther = insertSDTOther;
	}

	public int getInsertBAT() {
		return insertBAT;
	}

	public void setInsertBAT(int insertBAT) {
		this.insertBAT = insertBAT;
	}

	public int getInsertEIT() {
		return insertEIT;
	}

	public void setInsertEIT(int insertEIT) {
		this.insertEIT = insertEIT;
	}

	public void setInsertCAT(int insertCAT) {
		this.insertCAT = insertCAT;
	}

	public int getInsertCAT() {
		return insertCAT;
	}

	/**
	 * 实现对象克隆
	 */
	public Object clone() {
		// Returned as null when the CloneNotSupportedException below is caught and logged;
		// MuxOutChnParameterInfo.clone stores whatever comes back as the copy's header.
		MuxOutTableHeaderInfo tmpMuxOutTableHeaderInfo = null;

		try {
			tmpMuxOutTableHeaderInfo = (MuxOutTableHeaderInfo) super.clone();
		} catch (CloneNotSupportedException cnse) {
			LogManager.getInstance().getLog(this.getClass()).error(cnse);
		}

		return tmpMuxOutTableHeaderInfo;
	}
}
