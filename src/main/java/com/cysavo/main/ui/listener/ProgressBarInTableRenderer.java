/*
 * Draws a numeric cell as a 0 to 100 progress bar with its percentage text, reusing one
 * JProgressBar for every cell.
 */
package com.cysavo.main.ui.listener;

import java.awt.Component;

import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * 表格中的进度条列 (值为 0~100 的整数)
 */
public class ProgressBarInTableRenderer extends JProgressBar implements TableCellRenderer {

	private static final long serialVersionUID = 1L;

	public ProgressBarInTableRenderer() {
		super(0, 100);
		setStringPainted(true);
		setBorderPainted(false);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		int progress = 0;
		if (value instanceof Number) {
			// Null and non-numbers show 0. A Double such as 42.9 is truncated to 42, and values
			// outside 0..100 are clamped by the bar's model.
			progress = ((Number) value).intValue();
		}
		setValue(progress);
		setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		return this;
	}
}
