/*
 * Mux info bean extended with an integer inputChannelSetting, -1 until set, whose setter fires a
 * property change carrying the old and new values.
 */
package com.cysavo.app.content.agent3000MX.contentmodel;

import com.cysavo.content.beans.MuxInfoBean;

public class MX3000MuxInfoBean extends MuxInfoBean {

	public MX3000MuxInfoBean() {
	}


	private static final long serialVersionUID = 1L;
	
	private int	inputChannelSetting	= -1;
	
	public int getInputChannelSetting() {
		return this.inputChannelSetting;
	}

	public void setInputChannelSetting(final int inputChannelSetting) {
		// Captured before assignment, so the event carries the value being replaced.
		final int oldInputChannelSetting = this.inputChannelSetting;
		this.inputChannelSetting = inputChannelSetting;
		
		firePropertyChanged(this, "inputChannelSetting", oldInputChannelSetting, inputChannelSetting);
	}
}
