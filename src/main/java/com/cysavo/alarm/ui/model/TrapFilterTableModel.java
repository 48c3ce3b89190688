/*
 * Swing table model for per-trap-type alarm settings, with AlarmSettingInfo objects as rows and
 * six columns: name, level, display, audio, email and remark. Rows whose level string is exactly
 * "Info" treat the Audio column specially. Its cell is read-only, it shows the inverse of the
 * stored audio flag, and setValueAt ignores writes to it. Bulk add and clear fire their change
 * events later, through invokeLater.
 */
package com.cysavo.alarm.ui.model;

import com.cysavo.alarm.bean.AlarmSettingInfo;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

public class TrapFilterTableModel extends DefaultTableModel {
	private static final long serialVersionUID = 1L;
	private String[] columnNames = { "Name", "Level", "Display", "Audio",
			"Email", "Remark" };

	public TrapFilterTableModel() {
		super(0, 6);
	}

	public Class<?> getColumnClass(int columnIndex) {
		// There is no fallback here: an empty table yields "" and so String, and a null field
		// value throws.
		return getValueAt(0, columnIndex).getClass();
	}

	@Override
	public String getColumnName(int column) {
		return columnNames[column];
	}

	@Override
	public int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public int getRowCount() {
		// Returns the dataVector size, so the row count follows direct changes to the vector.
		return dataVector.size();
	}

	public boolean isCellEditable(int r, int c) {
		switch (c) {
		case 0: {
			return false;
		}
		case 3: {
			// Column 1 holds the level string, so only an exact "Info" match locks the Audio cell.
			if (this.getValueAt(r, 1).equals("Info")) {
				return false;
			}
			break;
		}
		}
		return true;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		if (dataVector.size() != 0) {
			AlarmSettingInfo property = (AlarmSettingInfo) dataVector.elementAt(rowIndex);
			if(columnIndex == 0){
				return property.getTrap_type();
			}else if(columnIndex == 1){
				return property.getTrap_level();
			}else if(columnIndex == 2){
				return property.isDisplay();
			}else if(columnIndex == 3){
				// For Info rows the stored flag is shown inverted; other rows show it as stored.
				boolean checked = !property.isAudio_alarm();
				if(property.getTrap_level().equals("Info")){
					return checked;
				}else{
					return property.isAudio_alarm();
				}
			}else {
				// Both Email and Remark, and any higher index, show the email flag.
				return property.isEmail_alarm();
			}
		}
		return "";
	}

	/**
	 * 變更資料
	 */
	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		AlarmSettingInfo property = (AlarmSettingInfo) dataVector.elementAt(rowIndex);
		// Column 5 (Remark) and unknown columns are ignored.
		switch (columnIndex) {
		case 0:
			property.setTrap_type(value.toString());
			break;
		case 1:
			property.setTrap_level(value.toString());
			break;
		case 2:
			// Boolean columns cast directly, so a value of another type throws ClassCastException.
			property.setDisplay((Boolean) value);
			break;
		case 3:
			// Info rows keep their stored audio flag.
			if (!property.getTrap_level().equals("Info"))
				property.setAudio_alarm((Boolean) value);
			break;
		case 4:
			property.setEmail_alarm((Boolean) value);
			break;
		}
	}
	public AlarmSettingInfo getAlarmSettingInfoByRow(int rowIndex) {
		return (AlarmSettingInfo)dataVector.elementAt(rowIndex);
	}
	public void updateTableModel() {
		Runnable run = new Runnable() {
			public void run() {
				fireTableDataChanged();
			}
		};
		SwingUtilities.invokeLater(run);
	}
	public void addAlarmSettingList(
			List<AlarmSettingInfo> alarmSetting) {
		// Appends to the existing rows; call clear first to replace them.
		dataVector.addAll(alarmSetting);
		this.updateTableModel();	
	}
	public List<AlarmSettingInfo> getAlarmSettingList() {
		List<AlarmSettingInfo> alarmSettingList = new ArrayList<AlarmSettingInfo>();
		alarmSettingList.addAll(dataVector);
		return alarmSettingList;
	}
	public void clear() {
		dataVector.clear();
		this.updateTableModel();	
	}
}
