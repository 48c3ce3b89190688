package com.cysavo.app.content.agent2400TM.contentmodel;

import com.cysavo.content.beans.MuxInfoBean;

/**
 * Remux bean of the 2400TM family; adds the input channel setting of the 2400TM (1: four ASI
 * inputs, otherwise four tuners) to MuxInfoBean.
 */
public class TM2400MuxInfoBean extends MuxInfoBean {

	private static final long serialVersionUID = 1L;

	/**
	 * -1 means no setting is known.
	 */
	private int inputChannelSetting = -1;

	public TM2400MuxInfoBean() {
	}

	public int getInputChannelSetting() {
		return this.inputChannelSetting;
	}

	/**
	 * The change event carries the old value, which is -1 before the first set.
	 */
	public void setInputChannelSetting(int inputChannelSetting) {
		int oldInputChannelSetting = this.inputChannelSetting;
		this.inputChannelSetting = inputChannelSetting;
		firePropertyChanged(this, "inputChannelSetting", oldInputChannelSetting, inputChannelSetting);
	}
}
