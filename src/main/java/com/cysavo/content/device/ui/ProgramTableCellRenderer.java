/*
 * Table cell renderer that formats program parameter rows by column header name. "Old Value"/"New
 * Value" show decimal with hex, "Value" shows decimal only, and "Parameter Type" turns the row's
 * object type into a label. Selection colours come from the look and feel.
 */
package com.cysavo.content.device.ui;

import com.cysavo.tsDispose.program.ECMPIDMapping;
import com.cysavo.tsDispose.program.ElementaryPidMapping;
import com.cysavo.tsDispose.table.descriptor.CADescriptor;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

public class ProgramTableCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// Branches on the header text, so renaming a column in the model changes how it is
		// rendered.
		String columnName = table.getColumnName(column);
		StringBuilder builder = new StringBuilder();
		if (columnName.equals("Old Value")
				|| columnName.equals("New Value")) {
			builder.delete(0, builder.length());
			// The value's string form must parse as an int, otherwise Integer.parseInt throws
			// NumberFormatException. For example, 256 renders as "256(0x100)".
			int integer = Integer.parseInt(value.toString());
			builder.append(integer);
			builder.append("(0x");
			builder.append(Integer.toHexString(integer));
			builder.append(")");
			setText(builder.toString());
			setHorizontalAlignment(JLabel.RIGHT);
		} else if (columnName.equals("Value")) {
			builder.delete(0, builder.length());
			int integer = Integer.parseInt(value.toString());
			builder.append(integer);
			setText(builder.toString());
			setHorizontalAlignment(JLabel.CENTER);
		} else if (columnName.equals("Parameter Type")) {
			if (value instanceof Integer) {
				builder.delete(0, builder.length());
				builder.append("PCR PID");
			} else if (value instanceof ElementaryPidMapping) {
				ElementaryPidMapping elem = (ElementaryPidMapping) value;
				int streamType = elem.getStreamType();
				builder.delete(0, builder.length());
				builder.append("Stream Type");
				builder.append("=");
				builder.append(streamType);
			} else if (value instanceof ECMPIDMapping) {
				builder.delete(0, builder.length());
				builder.append("ECM PID");		
			} else if (value instanceof CADescriptor) {
				builder.delete(0, builder.length());
				builder.append("EMM PID");
			}
			setText(builder.toString());
			setHorizontalAlignment(JLabel.LEFT);
		}
		// UIManager keys supply the look-and-feel colours for selected and normal rows.
		if (isSelected) {
			setBackground(UIManager.getColor("Table.selectionBackground"));
		} else {
			setBackground(UIManager.getColor("Table.textBackground"));
		}
		return this;
	}

}
