/*
 * A double click reads the row selected in the untreated alarm table, not the row under the mouse.
 * It marks that alarm as seen and tells the alarm manager to update statuses. It then finds the
 * device by the alarm's trap IP and looks up the trap setting by that device's type and the trap
 * OID. The detail dialog opens only when a device and a setting are found, but the alarm stays
 * marked as seen either way.
 */
package com.cysavo.alarm.ui.listener;

import com.cysavo.alarm.bean.AlarmSettingInfo;
import com.cysavo.alarm.ui.AlarmDetailUI;
import com.cysavo.alarm.ui.AlarmMainUI;
import com.cysavo.alarm.ui.model.AlarmTableModel;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.pc.common.ui.NTable;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

/**
 * Double click on a row of the unconfirmed alarm list: marks the alarm as seen and opens its
 * detail dialog with the operation text of its trap setting.
 */
public class AlarmUnconfirmedTableListener extends MouseAdapter {

	private AlarmMainUI mainUI;

	public AlarmUnconfirmedTableListener(AlarmMainUI mainUI) {
		this.mainUI = mainUI;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// Single clicks only select the row.
		if (e.getClickCount() != 2) {
			return;
		}
		NTable table = mainUI.getAlarmUntreatedInfoPane().getAlarmTable();
		int row = table.getSelectedRow();
		// A double click with no row selected does nothing.
		if (row < 0) {
			return;
		}
		AlarmInfo alarmInfo = ((AlarmTableModel) table.getModel()).getAlarmInfoByRow(row);
		if (alarmInfo == null) {
			return;
		}
		// The seen flag is set before the device lookup, so it holds even when the lookup below
		// finds nothing and no dialog follows.
		alarmInfo.setSee(true);
		mainUI.getAlarmServiceIF().getAlarmManagerIF().updateAlarmStatus();

		List<AgentDelegateIF> agentDelegateByIp = mainUI.getAlarmServiceIF().getBaseServiceIF().getDevicesManagerIF()
				.getAgentDelegateByIp(alarmInfo.getTrapIp());
		if (agentDelegateByIp == null || agentDelegateByIp.size() == 0) {
			return;
		}
		// When several devices share the IP, only the first one is used.
		AgentDelegate agent = (AgentDelegate) agentDelegateByIp.get(0);
		String deviceType = String.valueOf(agent.getDeviceType());
		AlarmSettingInfo alarmSettingInfo = mainUI.getAlarmServiceIF().getAlarmSettingIF()
				.getAlarmSettingInfoByDeviceTypeOrOid(deviceType, alarmInfo.getTrapOid());
		// A resolved alarm of the old agent series is described by its recovery trap.
		if (alarmSettingInfo != null && alarmInfo.isComplete() && alarmInfo.getTrapDeviceType() == 1) {
			// If the recovery OID has no setting of its own, the result is null and no dialog
			// opens.
			alarmSettingInfo = mainUI.getAlarmServiceIF().getAlarmSettingIF()
					.getAlarmSettingInfoByDeviceTypeOrOid(deviceType, alarmSettingInfo.getContrary_oid());
		}
		if (alarmSettingInfo != null) {
			AlarmDetailUI alarmDetailUI = new AlarmDetailUI(mainUI, alarmInfo, alarmSettingInfo.getTrap_operation());
			alarmDetailUI.setVisible();
		}
	}
}
