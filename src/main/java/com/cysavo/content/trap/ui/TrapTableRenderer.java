/*
 * Draws the community, version and action cells as a combo box showing the current choice, reusing
 * this one component for every cell it paints.
 */
package com.cysavo.content.trap.ui;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class TrapTableRenderer extends JComboBox implements TableCellRenderer {
	private static final long serialVersionUID = 1L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
												   boolean isSelected, boolean hasFocus, int row, int column) {
		String[] data = null;
		// Only columns 3 to 5 have item lists, matching the columns this renderer is installed on
		// in TrapInfoPane.
		switch (column) {
		case 3:
			data = new String[] { "public", "private" };
			break;
		case 4:
			data = new String[] { "snmpv1-trap", "snmpv2-trap" };
			break;
		case 5:
			data = new String[] { "disable", "enable" };
			break;
		}

		setItemValues(data, value);

		return this;
	}

	private void setItemValues(String[] data, Object value) {
		removeAllItems();
		for (String object : data) {
			addItem(object);
		}
		// integer values are 1-based item positions
		if (value instanceof Integer) {
			setSelectedIndex(Integer.valueOf(value.toString()) - 1);

		} else {
			setSelectedItem(value);
		}
	}
}
