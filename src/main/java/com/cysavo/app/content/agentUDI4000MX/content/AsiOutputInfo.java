package com.cysavo.app.content.agentUDI4000MX.content;

import com.cysavo.content.beans.params.ASIOutputInfo;

/**
 * ASI output of a UDI4000MX: the common ASI output info, whose source is the output source the
 * ASI-2 output copies (0 ASI input, 1 tuner, 2 IP input, 4 ASI-1 output), and the mux parameters
 * of ASI-1 (bit rates in kb/s, overflow threshold in %); -1 = not read.
 */
public class AsiOutputInfo extends ASIOutputInfo {

	/**
	 * -1 marks a value not read from the device; it lies below every range the validator accepts
	 * for these fields.
	 */
	private int minBitRate = -1;
	private int muxBitRate = -1;
	private int tsId = -1;
	private int originalNetworkId = -1;
	private int overflowThreshold = -1;

	public AsiOutputInfo() {
	}

	public AsiOutputInfo(int channel) {
		super(channel);
	}

	/**
	 * The output source lives in the inherited source field, so getOutSource and getSource read
	 * the same value.
	 */
	public int getOutSource() {
		return getSource();
	}

	public void setOutSource(int outSource) {
		setSource(outSource);
	}

	public int getMinBitRate() {
		return minBitRate;
	}

	public void setMinBitRate(int minBitRate) {
		this.minBitRate = minBitRate;
	}

	public int getMuxBitRate() {
		return muxBitRate;
	}

	public void setMuxBitRate(int muxBitRate) {
		this.muxBitRate = muxBitRate;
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

	public int getOverflowThreshold() {
		return overflowThreshold;
	}

	public void setOverflowThreshold(int overflowThreshold) {
		this.overflowThreshold = overflowThreshold;
	}
}
