/*
 * Handles double-clicks on the alarm table: the clicked row's AlarmInfo is marked as seen and the
 * alarm manager is told to update its status. It then finds the agents registered for the alarm's
 * trap IP. Using the first agent's device type, it looks up the alarm setting for the trap OID.
 * When the alarm is complete and its trap device type is 1, it uses that setting's contrary OID
 * instead. Other click counts and mouse events do nothing.
 */
package com.cysavo.alarm.ui.listener;

import com.cysavo.alarm.bean.AlarmSettingInfo;
import com.cysavo.alarm.ui.AlarmAllInfoPane;
import com.cysavo.alarm.ui.model.AlarmTableModel;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;

public class AlarmTableListener implements MouseListener {

    private AlarmAllInfoPane alarmUI;

    public AlarmTableListener(AlarmAllInfoPane mainUI) {
        this.alarmUI = mainUI;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        switch (e.getClickCount()) {
            case 1:
                break;
            case 2:
                int row = alarmUI.getAlarmTableSelectedRow();
                // A negative row means nothing is selected.
                if (row >= 0) {
                    AlarmTableModel tableModel = (AlarmTableModel) alarmUI.getAlarmTable().getModel();
                    AlarmInfo alarmInfo = tableModel.getAlarmInfoByRow(row);
                    if (alarmInfo != null) {
                        alarmInfo.setSee(true);
                        alarmUI.getAlarmServiceIF().getAlarmManagerIF().updateAlarmStatus();
                        List<AgentDelegateIF> agentDelegateByIp = alarmUI.getAlarmServiceIF().getBaseServiceIF().getDevicesManagerIF().getAgentDelegateByIp(alarmInfo.getTrapIp());
                        if (agentDelegateByIp != null && agentDelegateByIp.size() > 0) {
                            // When several agents share the IP, only the first one is used.
                            AgentDelegate agent = (AgentDelegate) agentDelegateByIp.get(0);
                            int deviceType = agent.getDeviceType();
                            AlarmSettingInfo alarmSettingInfo = alarmUI.getAlarmServiceIF().getAlarmSettingIF().getAlarmSettingInfoByDeviceTypeOrOid(String.valueOf(deviceType), alarmInfo.getTrapOid());
                            if (alarmInfo.isComplete()) {
                                int trapDeviceType = alarmInfo.getTrapDeviceType();
                                switch (trapDeviceType) {
                                    case 1:
                                        alarmSettingInfo = alarmUI.getAlarmServiceIF().getAlarmSettingIF().getAlarmSettingInfoByDeviceTypeOrOid(String.valueOf(deviceType), alarmSettingInfo.getContrary_oid());
                                        break;
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void mouseEntered(MouseEvent e) {

    }

    @Override
    public void mouseExited(MouseEvent e) {

    }

    @Override
    public void mousePressed(MouseEvent e) {

    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

}
