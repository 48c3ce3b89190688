/*
 * Carries out alarm toolbar actions on AlarmMainUI: removing the selected rows from its table
 * model, clearing that model, and stopping all sound alarms through the sound manager.
 */
package com.cysavo.alarm.ui.listener;

import com.cysavo.alarm.ui.AlarmMainUI;
import com.cysavo.alarm.ui.model.AlarmTableModel;

public class AlarmToolbarListener {

    private AlarmMainUI alarmUI;

    public AlarmToolbarListener(AlarmMainUI alarmUI) {
        this.alarmUI = alarmUI;
    }

    public void displayAlarmConfigUI() {

    }

    /**
     * 删除正在显示且被选择的告警
     */
    public void deleteSelectdAlarm() {
        int[] rows = alarmUI.getSelectRows();
        // An empty selection skips the model call.
        if (rows.length > 0) {
            AlarmTableModel tableModel = (AlarmTableModel) alarmUI.getAlarmTable().getModel();
            tableModel.deleteSelectRows(rows);
        }
    }

    /**
     * 清空正在显示的告警
     */
    public void clearAlarm() {
        AlarmTableModel tableModel = (AlarmTableModel) alarmUI.getAlarmTable().getModel();
        tableModel.clear();
    }

    public void displayAlarmHistoryUI() {
    }

    /**
     * 停止所有声音告警
     */
    public void audioEnable() {
        alarmUI.getAlarmServiceIF().getSoundManagerIF().stopAllSoundAlarm();
    }
}
