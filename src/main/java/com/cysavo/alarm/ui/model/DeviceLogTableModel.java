/*
 * Read-only two-column table model for device log pages, holding AlarmInfo objects directly as
 * rows and showing each one's occurrence time and description. addDeviceLogs drops alarms not
 * marked for display, swaps the rows in on the event dispatch thread, and then queues
 * fireTableDataChanged, so the refresh is posted after the swap. Trimming from the end applies
 * only when maxShowRowCount is positive.
 */
package com.cysavo.alarm.ui.model;

import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

public class DeviceLogTableModel extends DefaultTableModel {
	private static final long serialVersionUID = 1L;
	/**
	 * Order matches the column indices in getValueAt and setValueAt.
	 */
	private static String[] columnNames = { "Time", "Content" };
	
	/**
	 * 表格能显示的最大行数
	 */
	private int maxShowRowCount = 0;

	public DeviceLogTableModel() {
		super(0, 2);
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		try {
			// An empty table yields "" and so String; otherwise the class of row 0's value is
			// used.
			return getValueAt(0, columnIndex).getClass();
		} catch (Exception e) {
			return String.class;
		}
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		// No cell is editable, so setValueAt runs only when code calls it directly.
		return false;
	}

	@Override
	public String getColumnName(int column) {
		return columnNames[column].toString();
	}

	@Override
	public int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public Object getValueAt(int row, int column) {
		if (dataVector.size() == 0) {
			return "";
		}
		AlarmInfo alarmInfo = (AlarmInfo) dataVector.elementAt(row);
		// 根据列索引返回在告警列表中相应的内容
		switch (column) {
		case 0:
			return alarmInfo.getTrapOccurrenceTime();
		case 1:
			return alarmInfo.getTrapDescription();

		default:
			return alarmInfo;
		}
	}

	@Override
	public void setValueAt(Object aValue, int row, int column) {
		AlarmInfo alarmInfo = (AlarmInfo) dataVector.elementAt(row);
		switch (column) {
		case 0:
			alarmInfo.setTrapOccurrenceTime(aValue.toString());
			break;
		case 1:
			alarmInfo.setTrapDescription(aValue.toString());
			break;
		}
	}

	/**
	 * 添加新的告警到告警日志表
	 * 
	 * @param alarmList
	 *            新产生的告警列表
	 */
	public void addDeviceLogs(List<AlarmInfo> alarmList) {
		// Filtering happens on the calling thread into a new list, which the Runnable below
		// captures.
		final List<AlarmInfo> list = new ArrayList<AlarmInfo>();
		for(AlarmInfo alarmInfo:alarmList){
			// 只记录需要显示的告警
			if(alarmInfo.isDisplay()){
				list.add(alarmInfo);
			}
		}
		Runnable replace = new Runnable(){
			@Override
			public void run() {
				dataVector.clear();
				dataVector.addAll(list);

				// 清理列表存在的过载告警
				cleanUpTableModel();
			}
		};
		// On the event dispatch thread the swap runs at once; otherwise it is queued, and the
		// refresh queued next by updateTableModel runs after it.
		if (SwingUtilities.isEventDispatchThread()) {
			replace.run();
		} else {
			SwingUtilities.invokeLater(replace);
		}

		// 刷新列表
		updateTableModel();
	}
	
	/**
	 * 清理过载告警日志
	 */
	private void cleanUpTableModel() {
		int count = dataVector.size(); 
		if (maxShowRowCount > 0) {
			
			// Removes count - maxShowRowCount rows from the end, one per iteration.
			for (int i = maxShowRowCount; i < count; i++) {
				dataVector.remove(dataVector.lastElement());
				System.out.println("alarm size > " + maxShowRowCount);
			}
			
		}
	}
	
	/**
	 * 清空表格信息
	 */
	public void clear(){
		// Changes dataVector on the calling thread; only the refresh is queued.
		dataVector.clear();
		// 刷新列表
		updateTableModel();
	}
	
	public  void updateTableModel(){ 
		Runnable run = new Runnable(){
			@Override
			public void run() {
				fireTableDataChanged();
			}
		};
		SwingUtilities.invokeLater(run);
	}
	
}
