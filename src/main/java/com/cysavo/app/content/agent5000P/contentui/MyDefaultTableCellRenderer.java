/*
 * Swing default table cell renderer that centers cell content horizontally; the BISS program table
 * uses it for two of its columns.
 */
package com.cysavo.app.content.agent5000P.contentui;

import javax.swing.table.DefaultTableCellRenderer;

public class MyDefaultTableCellRenderer extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 1L;

	public MyDefaultTableCellRenderer() {
		super();
		setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
	}

}
