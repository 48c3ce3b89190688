/*
 * IP info bean extended with an integer inputChannelSetting, -1 until set, whose setter fires a
 * property change carrying the old and new values.
 */
package com.cysavo.app.content.agent3000MX.contentmodel;

import com.cysavo.content.beans.IpInfoBean;

public class MX1400IpInfoBean extends IpInfoBean {

	public MX1400IpInfoBean() {
	}


	private static final long serialVersionUID = 1L;
	
	private int	inputChannelSetting	= -1;

	public int getInputChannelSetting() {
		return this.inputChannelSetting;
	}

	public void setInputChannelSetting(final int inputChannelSetting) {
		// The old value is kept so listeners get both the replaced and the new setting.
		final int oldInputChannelSetting = this.inputChannelSetting;
		this.inputChannelSetting = inputChannelSetting;
		
		firePropertyChanged(this, "inputChannelSetting", oldInputChannelSetting, inputChannelSetting);
	}
}
