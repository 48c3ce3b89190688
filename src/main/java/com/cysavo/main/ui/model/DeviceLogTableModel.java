/*
 * Shows alarm records in a read-only two-column table of occurrence time and description, with the
 * AlarmInfo objects themselves kept in the inherited dataVector. addDeviceLogs replaces the whole
 * contents with the displayable records, trims them to the optional row cap, then schedules a
 * table refresh on the event thread.
 */
package com.cysavo.main.ui.model;

import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

public class DeviceLogTableModel extends DefaultTableModel {
	private static final long serialVersionUID = 1L;

	private static String[] columnNames = {"Time", "Content" };
	
	/**
	 * Row cap applied by addDeviceLogs; 0 or less means no limit.
	 */
	private int maxShowRowCount = 0;

	public DeviceLogTableModel() {
		super(0, 2);
	}

	/**
	 * If the first row's value is null, getClass throws and the column falls back to String.class.
	 * An empty table yields "", so it gets String as well.
	 */
	public Class<?> getColumnClass(int columnIndex) {
		try {
			return getValueAt(0, columnIndex).getClass();
		} catch (Exception e) {
			return String.class;
		}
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

	@Override
	public Object getValueAt(int row, int column) {
		if (dataVector.size() != 0) {
			AlarmInfo alarmInfo = (AlarmInfo) dataVector.elementAt(row);
			switch (column) {
			case 0:
				return alarmInfo.getTrapOccurrenceTime();
			case 1:
				return alarmInfo.getTrapDescription();
			default:
				return alarmInfo;
			}
		}
		return "";
	}

	@Override
	public void setValueAt(Object aValue, int row, int column) {
		AlarmInfo deviceLogs = (AlarmInfo) dataVector.elementAt(row);
		switch (column) {
		case 0:
			deviceLogs.setTrapOccurrenceTime(aValue.toString());
			break;
		case 1:
			deviceLogs.setTrapDescription(aValue.toString());
			break;
		}
	}	
	
	public void addDeviceLogs(List<AlarmInfo> alarmList) {
		dataVector.clear();
		List<AlarmInfo> list = new ArrayList<AlarmInfo>();
		for (AlarmInfo alarmInfo : alarmList) {
			if(alarmInfo.isDisplay()){
				list.add(alarmInfo);
			}
		}
		dataVector.addAll(list);
		cleanUpTableModel();
		updateTableModel();
	}
	
	/**
	 * Removes count minus the cap elements, one per pass. With a cap of 100 and 130 rows the loop
	 * runs for i = 100 to 129, dropping 30 rows.
	 */
	private void cleanUpTableModel(){
		int count = dataVector.size();
		if(this.maxShowRowCount > 0){
			for (int i = this.maxShowRowCount; i < count; i++) {
				dataVector.remove(dataVector.lastElement());
				System.out.println("alarm size > "+this.maxShowRowCount);
			}			
		}
	}
	
	public void clear(){
		dataVector.clear();
		updateTableModel();
	}
	
	public void updateTableModel(){
		Runnable run = new Runnable(){
			@Override
			public void run() {
				DeviceLogTableModel.this.fireTableDataChanged();
			}
		};
		SwingUtilities.invokeLater(run);
	}
}
