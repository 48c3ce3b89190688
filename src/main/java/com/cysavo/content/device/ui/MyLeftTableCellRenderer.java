package com.cysavo.content.device.ui;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer that left-aligns cell contents (the left twin of MyDefaultTableCellRenderer).
 */
public class MyLeftTableCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	public MyLeftTableCellRenderer() {
		super();
		// Set once in the constructor, so every cell this renderer paints is left-aligned.
		this.setHorizontalAlignment(SwingConstants.LEFT);
	}
}
