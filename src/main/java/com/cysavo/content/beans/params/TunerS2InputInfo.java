/*
 * Holds the receive settings of a DVB-S2 satellite tuner input and a raw byte buffer. The settings
 * are LNB and downlink frequencies, symbol rate, LNB voltage, 22 kHz and DiSEqC switches,
 * intermediate frequency, demodulator and operation modes, pilot, roll-off, PLS gold code and the
 * two frequency offset limits. Every int starts at -1, and each setter stores its argument
 * unchanged. clone gives a copy with its own buffer array, so writing bytes into one object's
 * buffer leaves the other's alone.
 */
package com.cysavo.content.beans.params;

import com.cysavo.common.base.log.LogManager;

/**
 * Satellite (DVB-S2) tuner input settings; int fields default to -1.
 */
public class TunerS2InputInfo implements Cloneable {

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
	// 解调模式
	private int demodulatorMode = -1;
	// 工作模式
	private int operationMode = -1;
	// 导频
	private int pilot = -1;
	// 滚降系数
	private int rollOffFactor = -1;
	// PLS Gold Code
	private int plsGoldCode = -1;
	// 频偏上限
	private int frequencyOffsetHigh = -1;
	// 频偏下限
	private int frequencyOffsetLow = -1;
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

	public int getDemodulatorMode() {
		return demodulatorMode;
	}

	public void setDemodulatorMode(int demodulatorMode) {
		this.demodulatorMode = demodulatorMode;
	}

	public int getOperationMode() {
		return operationMode;
	}

	public void setOperationMode(int operationMode) {
		this.operationMode = operationMode;
	}

	public int getPilot() {
		return pilot;
	}

	public void setPilot(int pilot) {
		this.pilot = pilot;
	}

	public int getRollOffFactor() {
		return rollOffFactor;
	}

	public void setRollOffFactor(int rollOffFactor) {
		this.rollOffFactor = rollOffFactor;
	}

	public int getPlsGoldCode() {
		return plsGoldCode;
	}

	public void setPlsGoldCode(int plsGoldCode) {
		this.plsGoldCode = plsGoldCode;
	}

	public int getFrequencyOffsetHigh() {
		return frequencyOffsetHigh;
	}

	public void setFrequencyOffsetHigh(int frequencyOffsetHigh) {
		this.frequencyOffsetHigh = frequencyOffsetHigh;
	}

	public int getFrequencyOffsetLow() {
		return frequencyOffsetLow;
	}

	public void setFrequencyOffsetLow(int frequencyOffsetLow) {
		this.frequencyOffsetLow = frequencyOffsetLow;
	}

	/**
	 * Returns the array itself, not a copy, so writes through it change this object's buffer.
	 */
	public byte[] getTunerBuffer() {
		return tunerBuffer;
	}

	/**
	 * Keeps the caller's array by reference; null is accepted and clone then leaves the copy's
	 * buffer null.
	 */
	public void setTunerBuffer(byte[] tunerBuffer) {
		this.tunerBuffer = tunerBuffer;
	}

	@Override
	public Object clone() {
		// Because the class implements Cloneable, Object.clone does not throw here; the catch is
		// required only because the exception is checked.
		TunerS2InputInfo tmpTunerS2InputInfo = null;
		try {
			// Object.clone copies every field, so all ints carry over and the buffer is at first
			// shared with this object.
			tmpTunerS2InputInfo = (TunerS2InputInfo) super.clone();
			if (this.tunerBuffer != null) {
				// Replaces the shared reference with a new array of the same bytes.
				tmpTunerS2InputInfo.setTunerBuffer(this.tunerBuffer.clone());
			}
		} catch (CloneNotSupportedException e) {
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
		return tmpTunerS2InputInfo;
	}

}
