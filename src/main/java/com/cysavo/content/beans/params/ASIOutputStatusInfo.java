/*
 * Plain mutable holder for an output channel's channel, lock, total bit rate and valid bit rate,
 * each starting at -1, with setters that store values without any checks.
 */
package com.cysavo.content.beans.params;

public class ASIOutputStatusInfo {
	
	private int channel = -1;
	
	private int lock = -1;
	
	private int totalBitRate = -1;
	
	private int validBitRate = -1;

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public int getLock() {
		return lock;
	}

	public void setLock(int lock) {
		this.lock = lock;
	}

	public int getTotalBitRate() {
		return totalBitRate;
	}

	public void setTotalBitRate(int totalBitRate) {
		this.totalBitRate = totalBitRate;
	}

	public int getValidBitRate() {
		return validBitRate;
	}

	public void setValidBitRate(int validBitRate) {
		this.validBitRate = validBitRate;
	}

}
