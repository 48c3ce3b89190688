/*
 * Holds one input channel setting, -1 until set, and notifies listeners whenever it is set.
 */
package com.cysavo.content.beans;

import com.cysavo.common.base.devices.bean.AgentContentBean;

public class MXInputInfoBean extends AgentContentBean {
	
	/**
	 * 序列ID
	 */
	private static final long serialVersionUID = 1L;
	
	//输入板卡
	private int inputChannelSetting = -1;

	/**
	 * @return the inputChannelSetting
	 */
	public int getInputChannelSetting() {
		return inputChannelSetting;
	}

	/**
	 * @param inputChannelSetting the inputChannelSetting to set
	 */
	public void setInputChannelSetting(int inputChannelSetting) {
		// The previous value is saved first so the event carries both the old and the new setting,
		// for example -1 then 3 on first use.
		int oldInputChannelSetting = this.inputChannelSetting;
		this.inputChannelSetting = inputChannelSetting;
		this.firePropertyChanged(this, "inputChannelSetting", oldInputChannelSetting, inputChannelSetting);
	}

	
}
