package com.cysavo.tsDispose.program;

import com.cysavo.common.base.log.LogManager;

/**
 * Table header summary of one mux input: its transport stream id and original network id. Both
 * start at -1, which marks a value not yet read.
 */
public class MuxInChnTableHeaderInfo implements Cloneable {

	private int tsId = -1;
	private int originalNetworkId = -1;

	public MuxInChnTableHeaderInfo() {

	}

	public int getTsId() {
		return tsId;
	}

	public void setTsId(int tsId) {
		// Stored without a range check; only the initial -1 marks an id not yet read.
		this.tsId = tsId;
	}

	public int getOriginalNetworkId() {
		return originalNetworkId;
	}

	public void setOriginalNetworkId(int originalNetworkId) {
		this.originalNetworkId = originalNetworkId;
	}

	/**
	 * 实现对象克隆
	 */
	public Object clone() {
		// Stays null if super.clone() throws, so callers get null rather than an exception and
		// must check the result before use.
		MuxInChnTableHeaderInfo tmpMuxInChnTableHeaderInfo = null;

		try {
			// Both fields are primitive ints, so the shallow copy is fully independent.
			tmpMuxInChnTableHeaderInfo = (MuxInChnTableHeaderInfo) super.clone();
		} catch (CloneNotSupportedException cnse) {
			LogManager.getInstance().getLog(this.getClass()).error(cnse);
		}

		return tmpMuxInChnTableHeaderInfo;
	}
}
