/*
 * A list renderer that shows two charset names under display labels, shows any other value as its
 * text and leaves null blank. The final drawing is done by the look-and-feel's list renderer.
 */
package com.cysavo.content.device.ui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

public class CharsetCellRenderer extends DefaultListCellRenderer
{

	private static final long serialVersionUID = 1L;

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

		StringBuilder sb = new StringBuilder();
		
		// A null entry renders as empty text.
		if ("ISO-10646-UCS-2".equals(value))
			sb.append("ISO 10646");
		else if ("GBK".equals(value))
			sb.append("GB-2312-1980");
		else if (value != null)
			sb.append(value);

		sb.trimToSize();
		// The component returned comes from the look-and-feel's default list renderer, which is
		// given the mapped label, not from this renderer.
		return ((ListCellRenderer) UIManager.get("List.cellRenderer")).getListCellRendererComponent(
				list, sb.toString(), index, isSelected, cellHasFocus);
	}
}
