package com.pc.common.ui.listener;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Header cell renderer of NTable: the column name centred on the skin's header colour
 * ("TableHeader.background"), with a light right and bottom rule between cells.
 */
public class NTableHeaderTableCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	public NTableHeaderTableCellRenderer() {
		setHorizontalAlignment(SwingConstants.CENTER);
		setOpaque(true);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		// One instance renders every header cell, so text, colours, font and border are reset on
		// each call.
		setText(value == null ? "" : value.toString());
		// Read on each call, so a skin change shows at the next repaint without a new renderer.
		Color background = UIManager.getColor("TableHeader.background");
		Color foreground = UIManager.getColor("TableHeader.foreground");
		setBackground(background);
		setForeground(foreground);
		// When table is null the font stays as it was last set.
		if (table != null && table.getTableHeader() != null) {
			setFont(table.getTableHeader().getFont());
		}
		setBorder(BorderFactory.createMatteBorder(0, 0, 1, 1, Color.LIGHT_GRAY));
		return this;
	}
}
