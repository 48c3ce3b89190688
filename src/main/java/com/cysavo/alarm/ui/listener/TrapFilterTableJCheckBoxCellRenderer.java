package com.cysavo.alarm.ui.listener;

import com.cysavo.alarm.bean.AlarmSettingInfo;
import com.cysavo.alarm.ui.model.TrapFilterTableModel;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * Audio column of the trap filter table: a check box for traps of level Warning and up, a blank
 * cell for "Info" traps, which never sound (TrapFilterTableModel keeps that cell read-only).
 */
public class TrapFilterTableJCheckBoxCellRenderer implements TableCellRenderer {

	private JLabel jlb;

	public TrapFilterTableJCheckBoxCellRenderer() {
		jlb = new JLabel();
		jlb.setOpaque(true);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		// Uses the table's Boolean renderer, so the check box matches the table's normal look.
		Component obj = table.getDefaultRenderer(Boolean.class).getTableCellRendererComponent(table, value,
				isSelected, hasFocus, row, column);
		// The blank label takes the selection color, so a selected row stays highlighted across
		// this cell.
		if (isSelected) {
			jlb.setBackground(UIManager.getColor("Table.selectionBackground"));
		} else {
			jlb.setBackground(UIManager.getColor("Table.background"));
		}
		// The table's model must be a TrapFilterTableModel, and the view row is used as the model
		// row.
		AlarmSettingInfo alarmSettingInfo = ((TrapFilterTableModel) table.getModel()).getAlarmSettingInfoByRow(row);
		// The blank label is also used when the Boolean renderer does not return a check box.
		if ("Info".equals(alarmSettingInfo.getTrap_level()) || !(obj instanceof JCheckBox)) {
			return jlb;
		}
		JCheckBox jcb = (JCheckBox) obj;
		// Only Boolean.TRUE shows as checked. Null or any other value shows unchecked.
		jcb.setSelected(Boolean.TRUE.equals(value));
		jcb.setOpaque(true);
		return jcb;
	}
}
