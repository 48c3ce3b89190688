/*
 * Table cell editor that shows a Remark button; a click ends editing and opens a remark window for
 * the setting of the edited row. The row's setting is captured when the editor component is
 * requested, so the button acts on the last row edited.
 */
package com.cysavo.alarm.ui.listener;

import com.cysavo.alarm.bean.AlarmSettingInfo;
import com.cysavo.alarm.ui.TrapFilterPane;
import com.cysavo.alarm.ui.TrapRemarkUI;
import com.cysavo.alarm.ui.model.TrapFilterTableModel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class TrapFilterTableJButtonCellEditor extends AbstractCellEditor
		implements TableCellEditor, ActionListener {

	private static final long serialVersionUID = 1L;

	private JButton editButton;

	private TrapFilterPane pane;
	
	private AlarmSettingInfo alarmSettingInfo;
	
	public TrapFilterTableJButtonCellEditor(TrapFilterPane pane) {
		this.pane = pane;
		editButton = new JButton("Remark");
		editButton.addActionListener(this);
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		alarmSettingInfo = ((TrapFilterTableModel) table.getModel()).getAlarmSettingInfoByRow(row);
		return editButton;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Editing is stopped before the window opens; the editor value reported to the table is
		// just the button text.
		fireEditingStopped();
		TrapRemarkUI trapRemarkUI = new TrapRemarkUI(pane, alarmSettingInfo);
		trapRemarkUI.setVisible(true);
	}

	@Override
	public Object getCellEditorValue() {
		return editButton.getText();
	}

}
