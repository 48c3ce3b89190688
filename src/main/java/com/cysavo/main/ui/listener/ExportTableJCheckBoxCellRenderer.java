/*
 * Renders a table's Boolean cells as a centred checkbox, ticked only for Boolean.TRUE. The one
 * JCheckBox instance is reused for every cell with the table's selection or normal colours.
 */
package com.cysavo.main.ui.listener;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * 导出表格的选择列 (Boolean 值显示为复选框)
 */
public class ExportTableJCheckBoxCellRenderer extends JCheckBox implements TableCellRenderer {

	private static final long serialVersionUID = 1L;

	public ExportTableJCheckBoxCellRenderer() {
		setHorizontalAlignment(CENTER);
		setBorderPainted(false);
		// Made opaque so the background set for each cell is actually painted.
		setOpaque(true);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		// Null or non-Boolean values show as unticked.
		setSelected(Boolean.TRUE.equals(value));
		setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
		return this;
	}
}
