/*
 * Holds the receive settings of a DVB-S satellite tuner input and a raw byte buffer. The settings
 * are LNB and downlink frequencies, symbol rate, LNB voltage, 22 kHz and DiSEqC switches, and
 * intermediate frequency. Every int starts at -1, and the setters store their arguments unchanged.
 * clone returns a copy whose buffer is a separate array.
 */
package com.cysavo.content.beans.params;

import com.cysavo.common.base.log.LogManager;

/**
 * Satellite (DVB-S) tuner input settings; int fields default to -1.
 */
public class TunerSInputInfo implements Cloneable {

	// 本振频率
	private int lnbFrequency = -1;
	// 卫星下行频率
	private int satelliteFrequency = -1;
	// 符号率
	private int symbolRate = -1;
	// LNB电压
	private int lnbVoltage = -1;
	// 22KHz开关
	private int lnb22KHz = -1;
	// DiSEqC
	private int disEqc = -1;
	// 中频
	private int intermediateFrequency = -1;
	// Data
	private byte[] tunerBuffer = null;

	public int getLnbFrequency() {
		return lnbFrequency;
	}

	public void setLnbFrequency(int lnbFrequency) {
		this.lnbFrequency = lnbFrequency;
	}

	public int getSatelliteFrequency() {
		return satelliteFrequency;
	}

	public void setSatelliteFrequency(int satelliteFrequency) {
		this.satelliteFrequency = satelliteFrequency;
	}

	public int getSymbolRate() {
		return symbolRate;
	}

	public void setSymbolRate(int symbolRate) {
		this.symbolRate = symbolRate;
	}

	public int getLnbVoltage() {
		return lnbVoltage;
	}

	public void setLnbVoltage(int lnbVoltage) {
		this.lnbVoltage = lnbVoltage;
	}

	public int getLnb22KHz() {
		return lnb22KHz;
	}

	public void setLnb22KHz(int lnb22KHz) {
		this.lnb22KHz = lnb22KHz;
	}

	public int getDisEqc() {
		return disEqc;
	}

	public void setDisEqc(int disEqc) {
		this.disEqc = disEqc;
	}

	public int getIntermediateFrequency() {
		return intermediateFrequency;
	}

	public void setIntermediateFrequency(int intermediateFrequency) {
		this.intermediateFrequency = intermediateFrequency;
	}

	/**
	 * Returns the stored array itself, so callers can change this object's bytes.
	 */
	public byte[] getTunerBuffer() {
		return tunerBuffer;
	}

	public void setTunerBuffer(byte[] tunerBuffer) {
		this.tunerBuffer = tunerBuffer;
	}

	@Override
	public Object clone() {
		TunerSInputInfo tmpTunerSInputInfo = null;
		try {
			// The field copy leaves the buffer shared; the next step gives the copy its own array
			// when the buffer is not null.
			tmpTunerSInputInfo = (TunerSInputInfo) super.clone();
			if (this.tunerBuffer != null) {
				tmpTunerSInputInfo.setTunerBuffer(this.tunerBuffer.clone());
			}
		} catch (CloneNotSupportedException e) {
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
		return tmpTunerSInputInfo;
	}

}
