package com.cysavo.app.content.agent2008DPM.contentui.model;

import com.cysavo.content.device.ui.model.PCiOutputTableModel;

public class DPM2008CiOutputTableModel extends PCiOutputTableModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Column 3 holds the channel setting ("Slot1", "Bypass" or "Free Bypass").
	 */
	public boolean isInSlot(int row) {
		return String.valueOf(getValueAt(row, 3)).startsWith("Slot");
	}

	/**
	 * Once rows exist, the column type comes from row 0, so every row must hold the same class per
	 * column and row 0 must not be null there.
	 */
	@Override
	public Class<?> getColumnClass(int col) {
		if (dataVector.size() != 0) // Table should be loaded
			return getValueAt(0, col).getClass();

		return super.getColumnClass(col);
	}
}
