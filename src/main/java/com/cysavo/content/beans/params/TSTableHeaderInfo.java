/*
 * Holds a TS table header with the channel as a string starting at null, and the TS id and
 * original network id as ints starting at -1.
 */
package com.cysavo.content.beans.params;

/**
 * TS表头信息: 通道、TS ID与原始网络ID。
 */
public class TSTableHeaderInfo {

	// 通道
	private String channel = null;
	// TS ID
	private int tsId = -1;
	// 原始网络ID
	private int originalNetworkId = -1;

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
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

}
