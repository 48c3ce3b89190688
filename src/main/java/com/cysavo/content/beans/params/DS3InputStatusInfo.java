/*
 * Records the status of one DS3 input channel: lock state, total and valid bit rates, package
 * length, TS id and service count. The bit-rate setters turn non-positive values into zero and the
 * package-length setter skips -1, so the rate getters never return a negative number.
 */
package com.cysavo.content.beans.params;

/**
 * Status snapshot of one DS3 input, kept like ASIInputStatusInfo.
 */
public class DS3InputStatusInfo {

	private int channel = -1;
	// 锁定状态
	private int lock = 0;
	// 总码率
	private int totalBitRate = 0;
	// 有效码率
	private int validBitRate = 0;
	// 包长
	private int packageLength = -1;
	private int tsId = 0;
	private int serviceCount = 0;

	public DS3InputStatusInfo() {
	}

	/**
	 * Delegates to the empty constructor and then sets the channel; the no-argument form leaves
	 * the channel at -1.
	 */
	public DS3InputStatusInfo(int channel) {
		this();
		this.channel = channel;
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

	/**
	 * For example, setTotalBitRate(-5) stores 0, exactly as setTotalBitRate(0) does.
	 */
	public void setTotalBitRate(int totalBitRate) {
		// 码率<=0时统一为0。
		if (totalBitRate <= 0)
			totalBitRate = 0;
		this.totalBitRate = totalBitRate;
	}

	public int getValidBitRate() {
		return validBitRate;
	}

	public void setValidBitRate(int validBitRate) {
		// 码率<=0时统一为0。
		if (validBitRate <= 0)
			validBitRate = 0;
		this.validBitRate = validBitRate;
	}

	public int getPackageLength() {
		return packageLength;
	}

	/**
	 * Package length reads -1 only until another value arrives; because -1 is skipped, it cannot
	 * be set back to -1 afterwards.
	 */
	public void setPackageLength(int packageLength) {
		// 包长为-1时不修改当前值
		if (packageLength != -1)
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
