/*
 * Holds one tuner input channel, its input type code and one slot per tuner kind: satellite, S2
 * satellite, cable, terrestrial and DTMB. All slots start at null and nothing here ties inputType
 * to which slot is set, so any number of slots can be filled at once. clone copies each filled
 * slot.
 */
package com.cysavo.content.beans.params;

import com.cysavo.common.base.log.LogManager;

/**
 * One tuner input: its channel, the input type and the settings of each tuner kind. A sub-info stays
 * null until the service reading that input type fills it.
 */
public class TunerInputInfo implements Cloneable {

	// 通道
	private int channel = -1;
	// 输入类型
	private int inputType = -1;
	// 卫星输入
	private TunerSInputInfo tunerSInputInfo = null;
	// S2卫星输入
	private TunerS2InputInfo tunerS2InputInfo = null;
	// 有线输入
	private TunerCInputInfo tunerCInputInfo = null;
	// 地面输入
	private TunerTInputInfo tunerTInputInfo = null;
	// DTMB输入
	private TunerDTMBInputInfo tunerDTMBInputInfo = null;

	/**
	 * Leaves channel and inputType at -1; the int constructor delegates here and then sets only
	 * the channel.
	 */
	public TunerInputInfo() {
	}

	public TunerInputInfo(int channel) {
		this();
		this.channel = channel;
	}

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public int getInputType() {
		return inputType;
	}

	public void setInputType(int inputType) {
		this.inputType = inputType;
	}

	/**
	 * Each slot getter can return null, so callers must check before reading tuner settings.
	 */
	public TunerSInputInfo getTunerSInputInfo() {
		return tunerSInputInfo;
	}

	public void setTunerSInputInfo(TunerSInputInfo tunerSInputInfo) {
		this.tunerSInputInfo = tunerSInputInfo;
	}

	public TunerS2InputInfo getTunerS2InputInfo() {
		return tunerS2InputInfo;
	}

	public void setTunerS2InputInfo(TunerS2InputInfo tunerS2InputInfo) {
		this.tunerS2InputInfo = tunerS2InputInfo;
	}

	public TunerCInputInfo getTunerCInputInfo() {
		return tunerCInputInfo;
	}

	public void setTunerCInputInfo(TunerCInputInfo tunerCInputInfo) {
		this.tunerCInputInfo = tunerCInputInfo;
	}

	public TunerTInputInfo getTunerTInputInfo() {
		return tunerTInputInfo;
	}

	public void setTunerTInputInfo(TunerTInputInfo tunerTInputInfo) {
		this.tunerTInputInfo = tunerTInputInfo;
	}

	public TunerDTMBInputInfo getTunerDTMBInputInfo() {
		return tunerDTMBInputInfo;
	}

	public void setTunerDTMBInputInfo(TunerDTMBInputInfo tunerDTMBInputInfo) {
		this.tunerDTMBInputInfo = tunerDTMBInputInfo;
	}

	/**
	 * super.clone leaves the copy pointing at this object's slot objects, so each non-null slot is
	 * replaced by its own clone and null slots stay null. With only the cable slot set, for
	 * example, the copy gets a new cable object and four null slots. If cloning fails the error is
	 * logged and null is returned.
	 */
	@Override
	public Object clone() {
		TunerInputInfo tmpTunerInputInfo = null;
		try {
			tmpTunerInputInfo = (TunerInputInfo) super.clone();
			if (this.tunerSInputInfo != null) {
				tmpTunerInputInfo.setTunerSInputInfo((TunerSInputInfo) this.tunerSInputInfo.clone());
			}
			if (this.tunerS2InputInfo != null) {
				tmpTunerInputInfo.setTunerS2InputInfo((TunerS2InputInfo) this.tunerS2InputInfo.clone());
			}
			if (this.tunerCInputInfo != null) {
				tmpTunerInputInfo.setTunerCInputInfo((TunerCInputInfo) this.tunerCInputInfo.clone());
			}
			if (this.tunerTInputInfo != null) {
				tmpTunerInputInfo.setTunerTInputInfo((TunerTInputInfo) this.tunerTInputInfo.clone());
			}
			if (this.tunerDTMBInputInfo != null) {
				tmpTunerInputInfo.setTunerDTMBInputInfo((TunerDTMBInputInfo) this.tunerDTMBInputInfo.clone());
			}
		} catch (CloneNotSupportedException e) {
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
		return tmpTunerInputInfo;
	}

}
