/*
 * One editor class serves the port column with a number field, and the community, version and
 * action columns with a combo box whose items are rebuilt on every edit from fixed lists chosen by
 * column index.
 */
package com.cysavo.content.trap.ui;

import com.pc.common.ui.NNumberField;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

public class TrapTableCellEditor extends DefaultCellEditor {

	private static final long serialVersionUID = 1L;

	private NNumberField numberField;

	private JComboBox comboBox;

	public TrapTableCellEditor(JComboBox comboBox) {
		super(comboBox);
		this.comboBox = comboBox;
	}

	public TrapTableCellEditor(NNumberField numberField) {
		super(numberField);
		this.numberField = numberField;
	}

	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		String[] data = null;
		Component component = null;
		// The column index picks the list; in TrapInfoPane the number field editor sits only on
		// column 2 and the combo box editors only on columns 3 to 5, so each case finds its
		// component set.
		switch (column) {
		case 2:
			// trap port number field
			numberField.setText(value.toString());
			component = numberField;
			break;
		case 3:
			data = new String[] { "public", "private" };
			setItemValues(comboBox, data, value);
			component = comboBox;
			break;
		case 4:
			data = new String[] { "snmpv1-trap", "snmpv2-trap" };
			setItemValues(comboBox, data, value);
			component = comboBox;
			break;
		case 5:
			data = new String[] { "disable", "enable" };
			setItemValues(comboBox, data, value);
			component = comboBox;
			break;
		}
		return component;
	}

	private void setItemValues(JComboBox comboBox, String[] data, Object value) {
		comboBox.removeAllItems();
		for (String object : data) {
			comboBox.addItem(object);
		}

		// integer values are 1-based item positions
		if (value instanceof Integer) {
			// For example, an Integer 2 in the version column selects index 1, snmpv2-trap; any
			// other value is matched against the item strings.
			comboBox.setSelectedIndex(Integer.valueOf(value.toString()) - 1);

		} else {
			comboBox.setSelectedItem(value);

		}
	}
}
