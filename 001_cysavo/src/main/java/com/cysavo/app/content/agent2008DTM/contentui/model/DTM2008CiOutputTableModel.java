package com.cysavo.app.content.agent2008DTM.contentui.model;

import com.cysavo.content.device.ui.model.PCiOutputTableModel;

public class DTM2008CiOutputTableModel extends PCiOutputTableModel {

	/**
	 * The constant serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Column 3 must hold a non-null Boolean, because unboxing a null throws NullPointerException
	 * and any other type throws ClassCastException.
	 */
	public boolean isInSlot(int row)
	{
		return (Boolean)this.getValueAt(row, 3);
	}

}
