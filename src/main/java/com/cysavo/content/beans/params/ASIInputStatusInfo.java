/*
 * Mutable holder for one input channel's status numbers, filled through setters and read back
 * through getters, with no shared state or required call order. Channel and package length start
 * at -1 and the other fields at 0. The bit-rate setters clamp their input, and the package-length
 * setter can ignore its input instead of storing it.
 */
package com.cysavo.content.beans.params;

public class ASIInputStatusInfo {
	
	private int channel = -1;
	
	private int lock = 0;
	
	private int totalBitRate = 0;
	
	private int validBitRate = 0;
	
	private int packageLength = -1;

	private int tsId = 0;
	
	private int serviceCount = 0;
	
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
		// 总码率<=0时统一为0。
		if(totalBitRate <= 0)
			totalBitRate = 0;
		this.totalBitRate = totalBitRate;
	}

	public int getValidBitRate() {
		return validBitRate;
	}

	public void setValidBitRate(int validBitRate) {
		// 有效码率<=0时统一为0。
		if(validBitRate <= 0)
			validBitRate = 0;
		this.validBitRate = validBitRate;
	}

	public int getPackageLength() {
		return packageLength;
	}

	/**
	 * Because -1 is both the initial value and the ignored input, a later -1 never overwrites a
	 * known length; for example, 188 followed by -1 leaves 188.
	 */
	public void setPackageLength(int packageLength) {
		// 包长为-1时不修改当前值
		if(packageLength != -1)
			this.packageLength = packageLength;
	}

	public int getTsId() {
		return tsId;
	}

	public void setTsId(int tsId) {
		this.tsId = tsId;
	}

	public int getServiceCount() {
		return serviceCount;
	}

	public void setServiceCount(int serviceCount) {
		this.serviceCount = serviceCount;
	}

}
