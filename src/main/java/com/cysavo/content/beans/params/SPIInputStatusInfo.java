/*
 * Carries the status read for one SPI input: channel, lock state, and total and valid bit rates.
 * The constructor sets each to -1 until a setter supplies a value. Unlike the output descriptors,
 * it is not Cloneable.
 */
package com.cysavo.content.beans.params;

public class SPIInputStatusInfo {
	
	private int channel;
	private int lock;
	private int totalBitRate;
	private int validBitRate;
	
	public SPIInputStatusInfo(){
    	channel = -1;
    	lock = -1;
    	totalBitRate = -1;
    	validBitRate = -1;
    }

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
