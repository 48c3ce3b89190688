/*
 * Swing table model that keeps AlarmInfo objects directly as rows in DefaultTableModel's
 * dataVector and maps seven columns onto each alarm's fields. addAlarm and addAlarms drop alarms
 * whose isDisplay is false, insert the rest, trim the rows to maxShowRowCount and then fire a
 * data-changed event. Where a single alarm is inserted depends on resoveSequence and on whether
 * its trap level is 0. Level-0 rows go to the front in inverted mode and to the back in ordered
 * mode. Only the Ack column can be edited, and a change to it notifies the alarm manager reached
 * through the service given to the constructor.
 */
package com.cysavo.alarm.ui.model;

import com.cysavo.alarm.service.AlarmServiceIF;
import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableModel;

public class AlarmTableModel  extends DefaultTableModel{
	private static final long serialVersionUID = 1L;
	/**
	 * Header order must match the column cases in getValueAt and setValueAt; the array length is
	 * also the column count.
	 */
	private static String[] columnNames = {
		"Status","Ack","IP", "Device Name", "Trap Time", "Resolution Time","Description"
		};
	private AlarmServiceIF alarmServiceIF;
	/**<p>Trap順序
	 * <p>0:未排序	1:反向排序	2:正向排序
	 */
	private int resoveSequence;
	/**
	 * Only resoveSequence is read when choosing where to insert; this field and trapTimeSequence
	 * are just stored.
	 */
	private int ipSequence;
	private int trapTimeSequence;
	/**
	 * Zero or less means no limit; a positive value caps the row count in cleanUpTableModel.
	 */
	private int maxShowRowCount = 0;
	public static final int TRAP_LIST_SEQUENCE_DISORDER = 0;
	public static final int TRAP_LIST_SEQUENCE_INVERTORDER = 1;
	public static final int TRAP_LIST_SEQUENCE_ORDER = 2;
	
	public AlarmTableModel(AlarmServiceIF alarmServiceIF) {
		super(0, 7);
		this.alarmServiceIF = alarmServiceIF;
	}

	public Class<?> getColumnClass(int columnIndex) {
		try {
			// The class comes from the runtime type of row 0's value, so Ack reports Boolean when
			// rows exist; an empty table yields "" and so String, and a null field value falls to
			// the catch.
			return this.getValueAt(0, columnIndex).getClass();
		} catch (Exception e) {
			return String.class;
		}
	}

	/**
	 * 目前只有 ack column可編輯
	 */
	public boolean isCellEditable(int r, int c) {
		switch (c) {
			case 1: { //Ack
				// Rows are AlarmInfo objects, not Vectors, so the row is cast directly.
				AlarmInfo alarmInfo = (AlarmInfo) dataVector.get(r);
				if(alarmInfo != null){
					if(alarmInfo.isComplete()){
						// 已解決的trap不可修改
					}else{
						// Levels 1 to 3 are editable only while the alarm is not complete; level 0
						// and any other level fall through to false.
						int trap_level = alarmInfo.getTrapLevel();
						switch (trap_level){
							case 0 : // info
								return false;
							case 1 :
								return true;
							case 2 :
								return true;
							case 3 :
								return true;
						}
					}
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
	 * 加入一筆trap紀錄
	 * @param alarmInfo
	 */
	public void addAlarm(AlarmInfo alarmInfo) {
		// Hidden alarms are dropped without firing any event.
		if(alarmInfo.isDisplay()){
			addAlarmInfo(alarmInfo);
			// Trimming runs after insertion and removes from the end, so the insert position
			// decides which rows survive.
			cleanUpTableModel();
			updateTableModel();
		}
	}
	/**
	 * 依目前的排序方式決定插入位置
	 * @param alarmInfo
	 */
	private void addAlarmInfo(AlarmInfo alarmInfo) {
		int trap_level = alarmInfo.getTrapLevel();
		int sequence = this.getResoveSequence();
		switch (sequence) {
			case AlarmTableModel.TRAP_LIST_SEQUENCE_DISORDER:
				// Unsorted mode: every new alarm becomes row 0.
				addAlarmInfoInFirst(alarmInfo);
				break;
			case AlarmTableModel.TRAP_LIST_SEQUENCE_INVERTORDER:
				// Inverted mode: a level-0 alarm goes to the top, and any other alarm goes right
				// after the info block, e.g. with 2 info rows it lands at index 2.
				if(trap_level == 0){
					addAlarmInfoInFirst(alarmInfo);
				}else{
					addAlarmInInvertSequence(alarmInfo);
				}
				break;
			default:
				// Ordered mode: a level-0 alarm goes at size minus infoCount, e.g. 5 rows with 2
				// info gives index 3, ahead of the existing info rows; other alarms go to the top.
				if(trap_level == 0){
					addAlarmInOrderSequence(alarmInfo);
				}else{
					addAlarmInfoInFirst(alarmInfo);
				}				
			break;
		}
	}
	
	private void addAlarmInfoInFirst(AlarmInfo alarmInfo) {
		this.dataVector.add(0, alarmInfo);
	}

	/**
	 * 加入一個info的alarmInfo
	 * @param alarmInfo
	 */
	private void addAlarmInOrderSequence(AlarmInfo alarmInfo) {
		int infoCount = getInfoCellCount();
		// Both counts are taken before the insert.
		this.dataVector.add(this.getAlarms().size()-infoCount,alarmInfo);
	}
	
	/**
	 * 加入一個非info的alarmInfo
	 * @param alarmInfo
	 */
	private void addAlarmInInvertSequence(AlarmInfo alarmInfo) {
		int infoCount = getInfoCellCount();
		this.dataVector.add(infoCount,alarmInfo);
	}

	/**
	 * 以傳入的alarm列表取代table上的資料
	 * @param alarmList
	 */
	public void addAlarms(List<AlarmInfo> alarmList) {
		// Rows are replaced in list order; the sequence setting is not applied here.
		this.dataVector.clear();
		//判斷alarm是否要顯示
		List<AlarmInfo> displayTraps = new ArrayList<AlarmInfo>();
		for (AlarmInfo alarmInfo : alarmList) {
			if(alarmInfo.isDisplay()){
				displayTraps.add(alarmInfo);
			}
		}
		this.dataVector.addAll(displayTraps);
		cleanUpTableModel();
		updateTableModel();
	}

	/**
	 * 透過表格row id取得alarmInfo
	 * @param rows
	 */
	public AlarmInfo getAlarmInfoByRow(int rows) {
		// Throws for a row outside the current range.
		return (AlarmInfo)dataVector.elementAt(rows);
	}
	public List<AlarmInfo> getAlarms() {
		List<AlarmInfo> result = new ArrayList<AlarmInfo>();
		// The list is a new copy, but the AlarmInfo objects in it are the ones the table shows.
		result.addAll(dataVector);
		return result;
	}
	/**
	 * 清除table上的所有trap
	 */
	public void clear() {
		this.dataVector.clear();
		updateTableModel();
	}
	/**
	 * 清除目前選擇之alarmInfo
	 * @param selectRows
	 */
	public void deleteSelectRows(int[] selectRows) {
		// Alarms are collected first and removed afterwards, because removing by index inside the
		// loop would shift the later indices.
		List<AlarmInfo> willRemoveAlarms = new ArrayList<AlarmInfo>();
		for (int row : selectRows) {
			AlarmInfo alarm = (AlarmInfo) dataVector.elementAt(row);
			if(alarm != null){
				willRemoveAlarms.add(alarm);
			}
		}
		// Vector.removeAll removes every element equal to a collected alarm.
		dataVector.removeAll(willRemoveAlarms);
		updateTableModel();
	}
	/**
	 * 通知表格已更新資料
	 */
	public void updateTableModel() {
		this.fireTableDataChanged();
	}
	/**
	 * 取得alarmInfo之資料
	 */
	@Override
	public Object getValueAt(int row, int column) {
		//目前table沒資料時,跳出
		if(dataVector.size() == 0)
			return "";
		AlarmInfo alarmInfo = (AlarmInfo)dataVector.elementAt(row);
		// Column 0 always shows "-", and an index outside 0 to 6 returns the alarm itself.
		switch (column) {
		case 0: {
			return "-";
		}
		case 1: {
			// The Ack column shows isResolve, not isComplete.
			return alarmInfo.isResolve();
		}
		case 2: {
			return alarmInfo.getTrapIp();
		}
		case 3: {
			return alarmInfo.getDeviceName().trim();
		}
		case 4: {
			return alarmInfo.getTrapOccurrenceTime();
		}
		case 5: {
			String resolution_time=alarmInfo.getTrapResolutionTime();
			// A null or empty resolution time is shown as "-".
			if(resolution_time==null || resolution_time.equals("")){
				return "-";
			}else{
				return resolution_time;
			}			
		}
		case 6: {
			return alarmInfo.getTrapDescription();
		}
		default: {
			return alarmInfo;
		}
		}
	}

	/**
	 * 變更 alarmInfo資料
	 */
	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		AlarmInfo alarmInfo = (AlarmInfo) dataVector.elementAt(rowIndex);

		// Column 0 and unknown columns are ignored, and no table event is fired from here.
		switch (columnIndex) {
		case 1:
			// A value that is not a Boolean throws ClassCastException.
			boolean b=(Boolean)value;
			// The alarm manager is told only when the ack flag actually changes. The flag is
			// stored first either way.
			boolean changed = b!=alarmInfo.isResolve();
			alarmInfo.setResolve(b);
			if(changed){
				alarmServiceIF.getAlarmManagerIF().updateAlarmStatus();
			}
			break;
		case 2: {
			alarmInfo.setTrapIp(value.toString());
			break;
		}
		case 3: {
			alarmInfo.setDeviceName(value.toString().trim());
			break;
		}
		case 4: {
			alarmInfo.setTrapOccurrenceTime(value.toString());
			break;
		}
		case 5: {
			alarmInfo.setTrapResolutionTime(value.toString());
			break;
		}
		case 6: {
			alarmInfo.setTrapDescription(value.toString());
			break;
		}
		}
	}

	private void cleanUpTableModel() {
		int currentCount = dataVector.size();
		if(maxShowRowCount>0){
			// Runs currentCount minus maxShowRowCount times, each time removing the last row; e.g.
			// a cap of 100 with 103 rows removes 3 and prints 3 lines.
			for(int i=maxShowRowCount; i<currentCount; i++ ){
				dataVector.remove(dataVector.lastElement());
				System.out.println("alarm size > "+maxShowRowCount);
			}
		}
	}

	public static String[] getColumnNames() {
		return columnNames;
	}
	public int getResoveSequence() {
		return resoveSequence;
	}
	public void setResoveSequence(int resoveSequence) {
		this.resoveSequence = resoveSequence;
	}
	
	/**
	 * Scans a copy of all rows on every insert, counting those with trap level 0.
	 */
	private int getInfoCellCount(){
		int infoCount = 0;
		List<AlarmInfo> alarmInfoList = this.getAlarms();
		for (AlarmInfo alarmInfo : alarmInfoList) {
			int trap_level = alarmInfo.getTrapLevel();
			if(trap_level == 0){
				infoCount++;
			}
		}
		return infoCount;
	}
	/**
	 * The cap takes effect on the next add, not immediately.
	 */
	public void setMaxShowRowCount(int maxShowRowCount) {
		this.maxShowRowCount = maxShowRowCount;
	}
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
