/*
 * Cell editor that edits table values through a single shared numeric field. Only column 2 (PCR
 * PID value) copies the cell's current value into the field before it is returned.
 */
package com.cysavo.content.device.ui;

import com.pc.common.ui.NNumberField;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;

/**
 * 文件说明：PMT PID表格单元格编辑器
 */
public class PmtPidInfosTableCellEditor extends DefaultCellEditor {

	private static final long serialVersionUID = 1L;

	private NNumberField numberField;

	/**
	 * <方法说明>：构造函数
	 * 
	 * @param numberField
	 */
	public PmtPidInfosTableCellEditor(NNumberField numberField) {
		super(numberField);
		this.numberField = numberField;
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		// In other columns the field keeps whatever text it last held.
		switch (column) {
		case 2:// "PCR PID (Value)"
			// Calls toString on the value, so the cell value must not be null here.
			numberField.setText(value.toString());
			break;
		default:
			break;
		}
		return numberField;
	}
}
