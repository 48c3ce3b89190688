/*
 * Table cell renderer that behaves like the Swing default but centres each cell's content
 * horizontally.
 */
package com.cysavo.content.device.ui;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class MyDefaultTableCellRenderer extends DefaultTableCellRenderer
{

	private static final long serialVersionUID = 1L;

	public MyDefaultTableCellRenderer()
	{
		super();
		this.setHorizontalAlignment(SwingConstants.CENTER);
	}

}
