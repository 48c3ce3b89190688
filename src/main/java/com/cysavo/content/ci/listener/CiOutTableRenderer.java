/*
 * Draws a cell of a table's channel column, centred. When its row is not selected, the cell is
 * blue if its text begins with "Slot" and takes the table's own foreground otherwise.
 */
package com.cysavo.content.ci.listener;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * CI输出表"通道设置"列: 居中显示; 送往卡槽 (Slot1/Slot2) 的节目用蓝色, 直通的用默认颜色。
 */
public class CiOutTableRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	public CiOutTableRenderer() {
		setHorizontalAlignment(SwingConstants.CENTER);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		// The superclass sets text and selection colours first; only the foreground is adjusted
		// afterwards.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// A selected row keeps the selection foreground the superclass set.
		if (!isSelected) {
			boolean inSlot = value != null && value.toString().startsWith("Slot");
			// The renderer is reused across cells, so resetting to the table colour keeps a blue
			// from one cell from carrying into the next.
			setForeground(inSlot ? Color.BLUE : table.getForeground());
		}
		return this;
	}
}
