/*
 * Holds one status reading of a tuner input: lock state, total and valid bit rates, packet length,
 * TS id, service count and input type as ints, and C/N, Eb/No, BER and signal strength as text.
 * Only the two rate setters and the packet length setter filter their argument; every other setter
 * stores its value as given.
 */
package com.cysavo.content.beans.params;

/**
 * Status snapshot of one tuner input. Like ASIInputStatusInfo, rates <= 0 are stored as 0 and a
 * package length of -1 keeps the previous value.
 */
public class TunerInputStatusInfo {

	/**
	 * Stays -1 when the no-argument constructor is used; the other constructor fills it.
	 */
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
	// 输入类型
	private int inputType = -1;
	// C/N
	private String cn;
	// Eb/No
	private String ebNo;
	// 误码率
	private String ber;
	// 信号强度
	private String strength;

	public TunerInputStatusInfo() {
	}

	public TunerInputStatusInfo(int channel) {
		// All defaults come from the field initialisers, so after this call only channel differs
		// from them.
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

	public void setTotalBitRate(int totalBitRate) {
		// 码率<=0时统一为0。
		if (totalBitRate <= 0)
			totalBitRate = 0;
		// Example: -5 and 0 both store 0, while 3000 stays 3000.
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
	 * Example: with 188 stored, setPackageLength(-1) keeps 188 and setPackageLength(204) stores
	 * 204. Since -1 is also the default, a -1 arriving before any other value leaves -1.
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

	public int getInputType() {
		return inputType;
	}

	public void setInputType(int inputType) {
		this.inputType = inputType;
	}

	/**
	 * Null until set, like the other three text fields.
	 */
	public String getCn() {
		return cn;
	}

	public void setCn(String cn) {
		this.cn = cn;
	}

	public String getEbNo() {
		return ebNo;
	}

	public void setEbNo(String ebNo) {
		this.ebNo = ebNo;
	}

	public String getBer() {
		return ber;
	}

	public void setBer(String ber) {
		this.ber = ber;
	}

	public String getStrength() {
		return strength;
	}

	public void setStrength(String strength) {
		this.strength = strength;
	}

}
