/*
 * Four-column Swing table model whose rows are SoundInfo objects. Column 0 shows the trap level
 * converted by AlarmTools.getLevelByInt, column 2 the open flag and column 3 the file path, while
 * column 1 and an empty table show an empty string. setValueAt only changes the file path, and
 * addSoundInfos appends rows without firing a change event.
 */
package com.cysavo.alarm.ui.model;

import com.cysavo.alarm.bean.SoundInfo;
import com.cysavo.alarm.tools.AlarmTools;

import java.util.List;

import javax.swing.table.DefaultTableModel;

public class SoundTableModel extends DefaultTableModel {
	private static final long serialVersionUID = 1L;
	private String[] columnNames = {
			 "Trap_level", 
			 "Audition",
			 "Status",
			 "Sound File"
			 };

	public SoundTableModel() {
		super(0, 4);
	}

	public boolean isCellEditable(int r, int c) {
		// Defers to DefaultTableModel, which reports every cell as editable.
		return super.isCellEditable(r, c);
	}

	@Override
	public String getColumnName(int columnIndex) {
		return columnNames[columnIndex].toString();
	}

	@Override
	public int getColumnCount() {
		return columnNames.length;
	}

	public void addSoundInfos(List<SoundInfo> soundInfos) {
		dataVector.addAll(soundInfos);
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		if (dataVector.size() != 0) {
			SoundInfo soundInfo = (SoundInfo) dataVector.get(rowIndex);
			if(columnIndex == 0){
				return AlarmTools.getLevelByInt(soundInfo.getTrap_level());
			}else if(columnIndex == 2){
				return soundInfo.isOpen();
			}else if(columnIndex == 3){
				return soundInfo.getFile_path();
			}
		}
		return "";
	}

	/**
	 * 變更 soundInfo資料
	 */
	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		SoundInfo soundInfo = (SoundInfo) dataVector.get(rowIndex);
		if (columnIndex == 2) {
			// 狀態欄不在此變更
		} else if (columnIndex == 3) {
			// Only the file path is stored; edits to other columns are discarded.
			soundInfo.setFile_path(value.toString());
		}
	}
}
