package com.cysavo.content.device.ui;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * The "Pass" column of the output program table: a centred check box, ticked for Boolean.TRUE.
 */
public class ProgramTableChechkBoxCellRenderer extends JCheckBox implements TableCellRenderer {

	private static final long serialVersionUID = 1L;

	public ProgramTableChechkBoxCellRenderer() {
		setHorizontalAlignment(SwingConstants.CENTER);
		// Opaque so that the background chosen for each cell is painted.
		setOpaque(true);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		// Null and any non-Boolean value show an unticked box.
		setSelected(Boolean.TRUE.equals(value));
		// set every call, the renderer is shared by all rows
		if (isSelected) {
			setBackground(UIManager.getColor("Table.selectionBackground"));
		} else {
			setBackground(UIManager.getColor("Table.textBackground"));
		}
		return this;
	}
}
