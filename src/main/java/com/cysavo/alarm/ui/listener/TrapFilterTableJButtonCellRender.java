package com.cysavo.alarm.ui.listener;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Draws the "Remark" button of the trap filter table (column 5); the click itself is handled by
 * TrapFilterTableJButtonCellEditor.
 */
public class TrapFilterTableJButtonCellRender implements TableCellRenderer {

	/**
	 * One button is shared by every cell. It only paints, and clicks go to the editor.
	 */
	private JButton button;

	public TrapFilterTableJButtonCellRender() {
		button = new JButton("Remark");
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		// The button follows the table's enabled state, so it looks disabled along with the table.
		button.setEnabled(table.isEnabled());
		return button;
	}
}
