/*
 * Presents AgentAlarmSetting objects as a three-column table of row number, description and
 * selected flag, where only the flag can be edited. The settings sit directly in the inherited
 * dataVector rather than in per-row vectors, so each read and write casts the row element and maps
 * the column to a getter or setter. Bulk changes notify listeners later, on the event thread.
 */
package com.cysavo.main.ui.model;

import com.cysavo.common.base.devices.bean.AgentAlarmSetting;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * 告警设置tableModel
 */
public class AlarmSettingTableModel extends DefaultTableModel {
	private static final long serialVersionUID = 1L;

	private String[] columnNames = { "Index", "Description", "Twinkle" };

	public AlarmSettingTableModel() {
		super(0, 3);
	}

	/**
	 * Uses the class of row 0's value: Integer, String and Boolean for columns 0 to 2, which lets
	 * JTable draw the flag as a check box. With no rows, getValueAt returns "", so the class is
	 * String.
	 */
	public Class<?> getColumnClass(int columnIndex) {
		return getValueAt(0, columnIndex).getClass();
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		boolean b = false;
		switch (column) {
		case 0:
			b = false;
			break;
		case 1:
			b = false;
			break;
		case 2:
			b = true;
			break;
		}
		return b;
	}

	@Override
	public String getColumnName(int column) {
		return columnNames[column].toString();
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public void clear() {
		dataVector.clear();
		updateTableModel();
	}

	public void updateTableModel() {
		Runnable run = new Runnable(){
			@Override
			public void run() {
				AlarmSettingTableModel.this.fireTableDataChanged();
			}
		};
		SwingUtilities.invokeLater(run);
	}

	public void addAgentAlarmSettingList(List<AgentAlarmSetting> agentAlarmSettingList){
		dataVector.addAll(agentAlarmSettingList);
		updateTableModel();
	}
	
	/**
	 * Returns a new list holding the same setting objects, so adding or removing entries leaves
	 * the table alone, but edits to an entry show in it.
	 */
	public List<AgentAlarmSetting> getAgentAlarmSettingList(){
	  List<AgentAlarmSetting> agentAlarmSettingList=new ArrayList<AgentAlarmSetting>();
	  agentAlarmSettingList.addAll(dataVector);
	  return agentAlarmSettingList;
	}
	
	public Object getValueAt(int row, int column) {
		if (dataVector.size() != 0) {
			AgentAlarmSetting agentAlarmSetting = (AgentAlarmSetting) dataVector.elementAt(row);
			switch (column) {
			case 0:
				return row;
			case 1:
				return agentAlarmSetting.getDescription();
			case 2:
				return agentAlarmSetting.isSelected();
			}
		}
		return "";
	}

	@Override
	public void setValueAt(Object aValue, int row, int column) {
		Object obj = dataVector.elementAt(row);
		if (obj instanceof AgentAlarmSetting) {
			AgentAlarmSetting agentAlarmSetting = (AgentAlarmSetting) obj;
			switch (column) {
			case 1:
				agentAlarmSetting.setDescription(aValue.toString());
				break;
			case 2:
				// The flag is parsed from the value's text, so Boolean.TRUE or "true" in any
				// letter case sets it and anything else clears it.
				agentAlarmSetting.setSelected(Boolean.parseBoolean(aValue.toString()));
				break;
			default:				
				break;
			}
			fireTableCellUpdated(row, column);
		} else {
			super.setValueAt(aValue, row, column);
		}
	}
}
