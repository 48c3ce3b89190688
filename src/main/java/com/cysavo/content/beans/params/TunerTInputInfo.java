/*
 * Holds a terrestrial tuner input's frequency and bandwidth, both -1 until set, and a raw byte
 * buffer. clone copies the buffer into a new array so the two objects do not share bytes.
 */
package com.cysavo.content.beans.params;

import com.cysavo.common.base.log.LogManager;

/**
 * Terrestrial (DVB-T) tuner input settings; int fields default to -1.
 */
public class TunerTInputInfo implements Cloneable {

	// 频点
	private int frequency = -1;
	// 带宽
	private int bandwidth = -1;
	// Data
	private byte[] tunerBuffer = null;

	public int getFrequency() {
		return frequency;
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}

	public int getBandwidth() {
		return bandwidth;
	}

	public void setBandwidth(int bandwidth) {
		this.bandwidth = bandwidth;
	}

	public byte[] getTunerBuffer() {
		return tunerBuffer;
	}

	public void setTunerBuffer(byte[] tunerBuffer) {
		this.tunerBuffer = tunerBuffer;
	}

	@Override
	public Object clone() {
		TunerTInputInfo tmpTunerTInputInfo = null;
		try {
			// The buffer is shared after this call until the line below replaces it.
			tmpTunerTInputInfo = (TunerTInputInfo) super.clone();
			if (this.tunerBuffer != null) {
				tmpTunerTInputInfo.setTunerBuffer(this.tunerBuffer.clone());
			}
		} catch (CloneNotSupportedException e) {
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
		return tmpTunerTInputInfo;
	}

}
