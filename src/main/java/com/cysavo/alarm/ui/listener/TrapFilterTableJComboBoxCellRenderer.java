/*
 * Renders a trap level cell as a combo box that shows the level stored in the row's setting, with
 * the table's selection or normal background.
 */
package com.cysavo.alarm.ui.listener;

import com.cysavo.alarm.bean.AlarmSettingInfo;
import com.cysavo.alarm.ui.model.TrapFilterTableModel;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

public class TrapFilterTableJComboBoxCellRenderer extends JComboBox implements
		TableCellRenderer {

	private static final long serialVersionUID = 1L;

	public TrapFilterTableJComboBoxCellRenderer(String[] levels) {
		super(levels);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		AlarmSettingInfo alarmSettingInfo = ((TrapFilterTableModel) table
				.getModel()).getAlarmSettingInfoByRow(row);
		// A stored level of Clear is shown as Info; any other level is selected as it is, and a
		// level not among the combo's items leaves the previous selection in place.
		if (alarmSettingInfo.getTrap_level().equals("Clear")) {
			this.setSelectedItem("Info");
		} else {
			this.setSelectedItem(alarmSettingInfo.getTrap_level());
		}
		if (isSelected) {
			setBackground(UIManager.getColor("Table.selectionBackground"));
		} else {
			setBackground(UIManager.getColor("Table.background"));
		}
		return this;
	}

}
