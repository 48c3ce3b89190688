/*
 * Table model for the live alarm list that stores AlarmInfo objects directly as rows in
 * DefaultTableModel's dataVector, mapping each column to an AlarmInfo field in getValueAt and
 * setValueAt. addAlarm, addAlarms and deleteAlarmInfo re-post themselves to the event dispatch
 * thread when called elsewhere, change dataVector there, and then queue fireTableDataChanged
 * through updateTableModel. addAlarmInfo places new alarms according to the sequence mode held in
 * resoveSequence, and cleanUpTableModel drops rows from the end when a positive maximum row count
 * is set. Ticking the Ack column marks the alarm resolved and asks the alarm service to update
 * alarm status.
 */
package com.cysavo.alarm.ui.model;

import com.cysavo.alarm.service.AlarmServiceIF;
import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * 告警列表的数据模型<br>
 */
public class AlarmTableModel extends DefaultTableModel {

	private static final long serialVersionUID = 1L;
	/**
	 * The order of these names matches the column indices used in getValueAt and setValueAt, and
	 * their count matches the 7 columns passed to super.
	 */
	private static String[] columnNames = { "Status", "Ack", "IP",
			"Device Name", "Trap Time", "Resolution Time", "Description" };

	/**
	 * Used only by setValueAt, to report a changed Ack state.
	 */
	private AlarmServiceIF alarmServiceIF;

	/**
	 * 告警解决时间的排序顺序
	 * 
	 */
	private int resoveSequence;

	/**
	 * 告警里ip地址的排序顺序
	 */
	private int ipSequence;

	/**
	 * 告警里trapTime的排序顺序
	 */
	private int trapTimeSequence;

	/**
	 * 当表格超过此大小时，则由下至上优先删除数据
	 */
	private int maxShowRowCount = 0;

	/**
	 * 告警列表对新产生告警的排序方式，无序排列<br>
	 * 新产生的告警会先显示
	 */
	public final static int TRAP_LIST_SEQUENCE_DISORDER = 0;

	/**
	 * 告警列表对新产生告警的排序方式，逆序排列<br>
	 * 即
	 * 新产生的告警如果为未经处理的告警，则将这些未处理告警显示在第一行而已经被处理或自身非严重告警却显示在列表的最后
	 */
	public final static int TRAP_LIST_SEQUENCE_INVERTORDER = 1;

	/**
	 * 告警列表对新产生告警的排序方式，正序排列<br>
	 * 即
	 * 新产生的未经处理的告警显示在整个告警列表的最后,已经被处理或自身非严重告警却显示在告警列表的第一行；
	 */
	public final static int TRAP_LIST_SEQUENCE_ORDER = 2;


	public AlarmTableModel(AlarmServiceIF alarmServiceIF) {
		super(0, 7);
		this.alarmServiceIF = alarmServiceIF;
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		try {
			// The class comes from row 0's value, so the Ack column reports Boolean and JTable
			// draws it as a checkbox; an empty table yields "" and any exception, such as a null
			// field, falls back to String.
			return getValueAt(0, columnIndex).getClass();
		} catch (Exception e) {
			return String.class;
		}
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		// Only the Ack column can ever be edited, and only for alarms that are not complete and
		// have warning, major or critical level.
		switch (column) {
		case 1:
			AlarmInfo alarmInfo = (AlarmInfo) dataVector.get(row);
			if (alarmInfo != null) {
				// 如果已为正常状态则不允许再设置
				if (alarmInfo.isComplete()) {
					return false;
				}
				// 如果存在告警级别则判断为可操作的告警行，否则为不可操作的告警行
				switch(alarmInfo.getTrapLevel()){
				case AlarmInfo.TRAP_LEVEL_IS_WARNING:
				case AlarmInfo.TRAP_LEVEL_IS_MAJOR:
				case AlarmInfo.TRAP_LEVEL_IS_CRITICAL:
					return true;
				}
			}
		}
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

	/**
	 * 添加新的告警到告警列表
	 * 
	 * @param alarmInfo
	 *            新产生的告警信息
	 */
	public void addAlarm(final AlarmInfo alarmInfo) {
		if (!SwingUtilities.isEventDispatchThread()) {
			// Calls made off the event dispatch thread are re-queued there with the same alarm and
			// return at once, so dataVector is changed only on that thread.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					addAlarm(alarmInfo);
				}
			});
			return;
		}
		// 如果告警需要显示则添加该告警
		if(alarmInfo.isDisplay()){
			addAlarmInfo(alarmInfo);
			//清理过载告警
			cleanUpTableModel();
			//刷新列表
			updateTableModel();
		}
	}

	/**
	 * 将告警插入告警列表的显示位置<BR>
	 * 按优先级插入
	 * 
	 * @param alarmInfo
	 *            新产生的告警信息
	 */
	private void addAlarmInfo(AlarmInfo alarmInfo) {
		int trapLevel = alarmInfo.getTrapLevel();
		int sequence = getResoveSequence();
		// Mode 0 always inserts at the top; mode 1 and every other value decide by whether the
		// alarm has info level.
		switch (sequence) {
		case TRAP_LIST_SEQUENCE_DISORDER:
			addAlarmInfoInFirst(alarmInfo);
			break;
		case TRAP_LIST_SEQUENCE_INVERTORDER:
			// 告警级别不为0则按逆序插入，否则插入列表第一位
			if (trapLevel != AlarmInfo.TRAP_LEVEL_IS_INFO) {
				addAlarmInInvertSequence(alarmInfo);
			} else {
				addAlarmInfoInFirst(alarmInfo);
			}
			break;
		// Any mode other than 0 or 1 behaves like TRAP_LIST_SEQUENCE_ORDER.
		default:
			// 告警级别为0则按正序插入，否则插入列表第一位
			if (trapLevel == AlarmInfo.TRAP_LEVEL_IS_INFO) {
				addAlarmInOrderSequence(alarmInfo);
			} else {
				addAlarmInfoInFirst(alarmInfo);
			}
		}
	}

	/**
	 * 将告警插入告警列表的第一行
	 * 
	 * @param alarmInfo
	 *            新产生的告警信息
	 */
	private void addAlarmInfoInFirst(AlarmInfo alarmInfo) {
		dataVector.add(0, alarmInfo);
	}

	/**
	 * 按先非正常告警按生成时间倒序，后正常告警按生成时间逆序排列
	 * 
	 * @param alarmInfo
	 */
	private void addAlarmInOrderSequence(AlarmInfo alarmInfo) {
		int infoCellCount = getInfoCellCount();
		// Inserts just before the last infoCellCount rows: with 5 rows of which 2 are info, the
		// alarm goes to index 3.
		dataVector.add(getAlarms().size() - infoCellCount, alarmInfo);
	}

	/**
	 * 按正常状态刷新TRAP列表
	 * 
	 * @param alarmInfo
	 */
	private void addAlarmInInvertSequence(AlarmInfo alarmInfo) {
		int infoCellCount = getInfoCellCount();
		// Inserts right after the first infoCellCount rows: with 2 info rows the alarm goes to
		// index 2.
		dataVector.add(infoCellCount, alarmInfo);
	}

	/**
	 * 将告警列表刷新为新增加的告警
	 * 
	 * @param alarmList
	 *            告警列表
	 */
	public void addAlarms(final List<AlarmInfo> alarmList) {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					addAlarms(alarmList);
				}
			});
			return;
		}
		// Replaces the whole content rather than appending; non-displayed alarms are filtered out
		// first.
		dataVector.clear();
		List<AlarmInfo> list = new ArrayList<AlarmInfo>();
		for(AlarmInfo alarmInfo:alarmList){
		    // 只加载需要显示的告警
			if(alarmInfo.isDisplay()){
				list.add(alarmInfo);
			}
		}
		dataVector.addAll(list);

		// 清理列表存在的过载告警
		cleanUpTableModel();
		// 刷新列表
		updateTableModel();
	}

	/**
	 * 按行获取告警信息
	 * 
	 * @param row
	 *            行索引
	 */
	public AlarmInfo getAlarmInfoByRow(int row) {
		return (AlarmInfo) dataVector.elementAt(row);
	}

	/**
	 * 当前告警列表里所有的告警信息
	 * 
	 * @return 告警列表
	 */
	public List<AlarmInfo> getAlarms() {
		List<AlarmInfo> list = new ArrayList<AlarmInfo>();
		// Returns a new ArrayList, so callers can change the list without touching the table rows.
		list.addAll(dataVector);
		return list;
	}

	public void clear() {
		// Unlike addAlarm, this changes dataVector on whatever thread calls it.
		dataVector.clear();
		// 刷新列表
		updateTableModel();
	}

	public void deleteSelectRows(int[] rows) {
		List<AlarmInfo> alarmList = new ArrayList<AlarmInfo>();
		// Rows are collected first and removed together, so removing one row does not shift the
		// indices of the rows still to be read.
		for (int row : rows) {
			AlarmInfo alarmInfo = (AlarmInfo) dataVector.elementAt(row);
			if (alarmInfo != null) {
				alarmList.add(alarmInfo);
			}
		}
		dataVector.removeAll(alarmList);
		// 刷新列表
		updateTableModel();
	}

	/**
	 * 删除指定的告警
	 * 
	 * @param alarmInfo
	 *            指定的告警
	 */
	public void deleteAlarmInfo(final AlarmInfo alarmInfo) {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					deleteAlarmInfo(alarmInfo);
				}
			});
			return;
		}
		// Removes the first row that equals the given alarm.
		dataVector.remove(alarmInfo);
		// 刷新列表
		updateTableModel();
	}

	/**
	 * 刷新告警列表
	 */
	public void updateTableModel() {
		Runnable run = new Runnable(){
			@Override
			public void run() {
				fireTableDataChanged();
			}
		};
		// fireTableDataChanged is queued onto the event dispatch thread, where addAlarm, addAlarms
		// and deleteAlarmInfo also make their changes, in the order they were called.
		SwingUtilities.invokeLater(run);
	}

	@Override
	public Object getValueAt(int row, int column) {
		// An empty table returns "" for any cell, which getColumnClass turns into String.
		if (dataVector.size() == 0) {
			return "";
		}
		AlarmInfo alarmInfo = (AlarmInfo) dataVector.elementAt(row);
		// 根据列索引返回在告警列表中相应的内容
		switch (column) {
		case 0:
			return "-";
		case 1:
			return alarmInfo.isResolve();
		case 2:
			return alarmInfo.getTrapIp();
		case 3:
			return alarmInfo.getDeviceName().trim();
		case 4:
			return alarmInfo.getTrapOccurrenceTime();
		case 5:
			String resolution_time = alarmInfo.getTrapResolutionTime();
			// A null or empty resolution time is shown as "-".
			if (resolution_time != null && !(resolution_time.equals(""))) {
				return resolution_time;
			} else {
				return "-";
			}
		case 6:
			return alarmInfo.getTrapDescription();
		default:
			// Any other column index returns the AlarmInfo itself.
			return alarmInfo;
		}
	}

	@Override
	public void setValueAt(Object aValue, int row, int column) {
		AlarmInfo alarmInfo = (AlarmInfo) dataVector.elementAt(row);
		switch (column) {
		case 1:
			boolean resolve = (Boolean) aValue;
			// The alarm service is called only when the Ack value actually changes.
			if (resolve != alarmInfo.isResolve()) {
				// 调用处理函数
				alarmInfo.setResolve(resolve);
				// 修改处理
				alarmServiceIF.getAlarmManagerIF().updateAlarmStatus();
			}
			break;
		case 2:
			alarmInfo.setTrapIp(aValue.toString());
			break;
		case 3:
			alarmInfo.setDeviceName(aValue.toString().trim());
			break;
		case 4:
			alarmInfo.setTrapOccurrenceTime(aValue.toString());
			break;
		case 5:
			alarmInfo.setTrapResolutionTime(aValue.toString());
			break;
		case 6:
			alarmInfo.setTrapDescription(aValue.toString());
			break;
		default:
			break;
		}
	}
	
	/**
	 * 清理过载告警
	 */
	private void cleanUpTableModel() {
		int count = dataVector.size(); 
		if (maxShowRowCount > 0) {
			
			// Runs count - maxShowRowCount times, removing the last row each time: 1005 rows with
			// a maximum of 1000 drops the last 5, printing a line for each.
			for (int i = maxShowRowCount; i < count; i++) {
				dataVector.remove(dataVector.lastElement());
				System.out.println("alarm size > " + maxShowRowCount);
			}
			
		}
	}

	public static String[] getColumnNames() {
		return columnNames;
	}

	/**
	 * 获取告警解决时间排序的方式
	 * 
	 * @return
	 */
	public int getResoveSequence() {
		return resoveSequence;
	}

	/**
	 * 设置告警解决时间排序的方式
	 * 
	 * @param sequence
	 */
	public void setResoveSequence(int sequence) {
		this.resoveSequence = sequence;
	}

	/**
	 * 获取告警级别为0的告警数目
	 * 
	 * @return
	 */
	private int getInfoCellCount() {
		int infoCellCount = 0;
		// Counts info-level rows over a copy of the current rows; the insert positions above
		// depend on this count.
		List<AlarmInfo> alarmInfoList = getAlarms();
		for (AlarmInfo alarmInfo : alarmInfoList) {
			if (alarmInfo.getTrapLevel() == AlarmInfo.TRAP_LEVEL_IS_INFO) {
				infoCellCount++;
			}
		}
		return infoCellCount;
	}
	
	/**
	 * 设置要显示的最大行数<br> 当此值小于等于0时，并不生效<br>
	 * 
	 * @param maxShowRowCount 最大行数
	 */
	public void setMaxShowRowCount(int maxShowRowCount){
		// Zero or negative values turn off trimming in cleanUpTableModel.
		this.maxShowRowCount = maxShowRowCount;
	}

	/**
	 * ipSequence and trapTimeSequence are only stored and returned; nothing in this class reads
	 * them.
	 */
	public int getIpSequence() {
		return ipSequence;
	}
	public void setIpSequence(int ipSequence) {
		this.ipSequence = ipSequence;
	}

	public int getTrapTimeSequence() {
		return trapTimeSequence;
	}
	public void setTrapTimeSequence(int trapTimeSequence) {
		this.trapTimeSequence = trapTimeSequence;
	}
}
