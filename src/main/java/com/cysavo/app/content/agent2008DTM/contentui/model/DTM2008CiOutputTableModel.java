package com.cysavo.app.content.agent2008DTM.contentui.model;

import com.cysavo.content.device.ui.model.PCiOutputTableModel;

public class DTM2008CiOutputTableModel extends PCiOutputTableModel {

	/**
	 * The constant serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Column 3 holds the channel setting ("Slot1", "Bypass" or "Free Bypass").
	 */
	public boolean isInSlot(int row)
	{
		return String.valueOf(this.getValueAt(row, 3)).startsWith("Slot");
	}

}
