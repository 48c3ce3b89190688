/*
 * Opens a detail window for an alarm when a row of the main alarm table is double-clicked. The
 * handler marks the alarm as seen, asks the alarm manager to refresh status, and finds the first
 * device registered for the alarm's trap IP. It then uses that device's type and the trap OID to
 * look up the alarm setting whose trap operation is passed to the detail window.
 */
package com.cysavo.alarm.ui.listener;

import com.cysavo.alarm.bean.AlarmSettingInfo;
import com.cysavo.alarm.ui.AlarmDetailUI;
import com.cysavo.alarm.ui.AlarmMainUI;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;

public class AlarmTableListener implements MouseListener {

	private AlarmMainUI mainUI;

	public AlarmTableListener(AlarmMainUI mainUI) {
		this.mainUI=mainUI;
	}
	@Override
	public void mouseClicked(MouseEvent e) {
		// Only a click count of 2 does anything; single, triple and higher counts fall through
		// with no effect.
		switch (e.getClickCount()) {
		case 1:
			break;
		case 2:
			int row = mainUI.getAlarmTableSelectedRow();
			if(row >=0){
				AlarmInfo alarmInfo=mainUI.getAlarmTableModel().getAlarmInfoByRow(row);
				if(alarmInfo != null){
					// The alarm is marked seen before the device lookup, so it stays marked even
					// when no device or setting is found and no window opens.
					alarmInfo.setSee(true);
					mainUI.getAlarmServiceIF().getAlarmManagerIF().updateAlarmStatus();
					
					List<AgentDelegateIF> agentDelegateByIp = mainUI.getAlarmServiceIF().getBaseServiceIF().getDevicesManagerIF().getAgentDelegateByIp(alarmInfo.getTrapIp());
					if(agentDelegateByIp!=null && agentDelegateByIp.size()>0){
						// Only the first delegate for the IP is used, and it is cast to
						// AgentDelegate to read its device type.
						AgentDelegate agent = (AgentDelegate)agentDelegateByIp.get(0);
						int deviceType = agent.getDeviceType();
						AlarmSettingInfo alarmSettingInfo = mainUI.getAlarmServiceIF().getAlarmSettingIF().getAlarmSettingInfoByDeviceTypeOrOid(String.valueOf(deviceType), alarmInfo.getTrapOid());
						// For a complete alarm whose trap device type is 1, the setting found by
						// the trap OID is replaced by the one keyed by that setting's contrary
						// OID.
						if(alarmInfo.isComplete()){
							int trapDeviceType = alarmInfo.getTrapDeviceType();
							switch(trapDeviceType){
								case 1:
									alarmSettingInfo = mainUI.getAlarmServiceIF().getAlarmSettingIF().getAlarmSettingInfoByDeviceTypeOrOid(String.valueOf(deviceType),alarmSettingInfo.getContrary_oid());
									break;
							}
						}
						if(alarmSettingInfo!=null){
							AlarmDetailUI alarmDetailUI = new AlarmDetailUI(mainUI, alarmInfo,alarmSettingInfo.getTrap_operation());
							alarmDetailUI.setVisible();
						}
					}
				}
			}
			break;
		case 3:
			break;
		default:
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
