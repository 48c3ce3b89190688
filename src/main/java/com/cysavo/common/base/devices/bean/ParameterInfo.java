/*
 * A mutable pair of a parameter name and a selection flag that starts false; plain accessors read
 * and write both fields directly.
 */
package com.cysavo.common.base.devices.bean;

public class ParameterInfo {
	
	private String ParameterName;
	private boolean selected = false;


	public String getParameterName() {
		return ParameterName;
	}

	public void setParameterName(String parameterName) {
		ParameterName = parameterName;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
