/*
 * Toolbar actions for the main alarm window, each delegating to the window's table model or alarm
 * services: deleting selected rows, clearing the table, opening the history window and stopping
 * alarm sounds.
 */
package com.cysavo.alarm.ui.listener;

import com.cysavo.alarm.ui.AlarmHistoryUI;
import com.cysavo.alarm.ui.AlarmMainUI;

import javax.swing.SwingUtilities;

public class AlarmToolbarListener{
	
	private AlarmMainUI alarmUI;
	
	public AlarmToolbarListener(AlarmMainUI alarmUI) {
		this.alarmUI=alarmUI;
	}

	public void displayAlarmConfigUI(){
	}
	public void deleteSelectdAlarm(){
		// An empty selection returns before the model is touched.
		int rows[] = alarmUI.getSelectRows();
		if(rows.length<=0){
			return;
		}
		
		alarmUI.getAlarmTableModel().deleteSelectRows(rows);
	}
	public void clearAlarm(){
		alarmUI.getAlarmTableModel().clear();
	}
	public void displayAlarmHistoryUI(){
		AlarmHistoryUI alarmHistoryUI = new AlarmHistoryUI(SwingUtilities.windowForComponent(alarmUI), alarmUI.getAlarmServiceIF());
		alarmHistoryUI.setVisible();
		
	}
	public void audioEnable(){
		alarmUI.getAlarmServiceIF().getSoundManagerIF().stopAllSoundAlarm();
	}
	
}
