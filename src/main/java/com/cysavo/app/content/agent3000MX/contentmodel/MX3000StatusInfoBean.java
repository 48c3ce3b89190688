/*
 * Status info bean extended with an integer inputChannelSetting, -1 until set, whose setter fires
 * a property change carrying the old and new values.
 */
package com.cysavo.app.content.agent3000MX.contentmodel;

import com.cysavo.content.beans.StatusInfoBean;

public class MX3000StatusInfoBean extends StatusInfoBean {

	public MX3000StatusInfoBean() {
	}
	
	private static final long serialVersionUID = 1L;

	private int	inputChannelSetting	= -1;
	
	public int getInputChannelSetting() {
		return this.inputChannelSetting;
	}

	public void setInputChannelSetting(final int inputChannelSetting) {
		// Captured before assignment, so listeners receive the value being replaced alongside the
		// new one.
		final int oldInputChannelSetting = this.inputChannelSetting;
		this.inputChannelSetting = inputChannelSetting;
		
		firePropertyChanged(this, "inputChannelSetting", oldInputChannelSetting, inputChannelSetting);
	}	
	
}
