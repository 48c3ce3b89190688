/*
 * Builds and wires the alarm subsystem, then turns device status changes into alarms. The
 * constructor creates a trap receiver, the email, sound, alarm-manager and setting components, and
 * a FileParseTools shared with the setting component. It registers the sound manager as an alarm
 * listener, so that alarm updates recheck which sound plays, and then loads the stored
 * configuration. agentDelegateStatusAlarm builds an AlarmInfo and looks up its setting by device
 * type and OID. When the setting allows display, it records history, adds or updates the alarm,
 * and may raise sound and email. save writes through the same FileParseTools.
 */
package com.cysavo.alarm.service.impl;

import com.cysavo.alarm.bean.AlarmSettingInfo;
import com.cysavo.alarm.email.EmailManagerIF;
import com.cysavo.alarm.email.impl.EmailManagerImpl;
import com.cysavo.alarm.manager.AlarmManagerIF;
import com.cysavo.alarm.manager.impl.AlarmManagerImpl;
import com.cysavo.alarm.receiver.TrapReceiver;
import com.cysavo.alarm.service.AlarmServiceIF;
import com.cysavo.alarm.setting.AlarmSettingIF;
import com.cysavo.alarm.setting.impl.AlarmSettingImpl;
import com.cysavo.alarm.sound.SoundManagerIF;
import com.cysavo.alarm.sound.impl.SoundManagerImpl;
import com.cysavo.alarm.tools.AlarmHistoryTools;
import com.cysavo.alarm.tools.AlarmTools;
import com.cysavo.alarm.tools.FileParseTools;
import com.cysavo.alarm.ui.AlarmMainUI;
import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.service.BaseServiceIF;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JDialog;

public class AlarmServiceImpl implements AlarmServiceIF {
	private AlarmManagerIF alarmManagerIF;
	private AlarmSettingIF alarmSettingIF;
	private BaseServiceIF baseServiceIF;
	private EmailManagerIF alarmEmailManagerIF;
	private SoundManagerIF soundManagerIF;
	private FileParseTools fileParseTools;

	public AlarmServiceImpl(BaseServiceIF argBaseServiceIF) {
		baseServiceIF = argBaseServiceIF;
		new TrapReceiver(this);
		alarmEmailManagerIF = new EmailManagerImpl();
		soundManagerIF = new SoundManagerImpl();
		alarmManagerIF = new AlarmManagerImpl(argBaseServiceIF);
		alarmSettingIF = new AlarmSettingImpl();
		// The cast ties this constructor to SoundManagerImpl, which also implements AlarmListener,
		// so alarm-manager callbacks reach its updateAlarmStatus.
		alarmManagerIF.addAlarmListener((SoundManagerImpl) soundManagerIF);

		fileParseTools = new FileParseTools(alarmEmailManagerIF, soundManagerIF, alarmSettingIF);
		((AlarmSettingImpl) alarmSettingIF).setFileParseTools(fileParseTools);
		// Load runs only after every component handed to FileParseTools exists.
		fileParseTools.load();
	}

	public AlarmManagerIF getAlarmManagerIF() {
		return alarmManagerIF;
	}

	public AlarmSettingIF getAlarmSettingIF() {
		return alarmSettingIF;
	}

	public BaseServiceIF getBaseServiceIF() {
		return baseServiceIF;
	}

	public void openAlarmUI(Window argWin) {
		JDialog dia = new JDialog(argWin);
		dia.setTitle("Alarm Info");
		dia.setLayout(new BorderLayout());
		dia.add(new AlarmMainUI(this), BorderLayout.CENTER);
		dia.setSize(new Dimension(850, 400));
		// A modal dialog makes setVisible block the caller until the dialog is closed.
		dia.setModal(true);
		dia.setLocationRelativeTo(argWin);
		dia.setVisible(true);
	}

	public EmailManagerIF getAlarmEmailManagerIF() {
		return alarmEmailManagerIF;
	}

	public SoundManagerIF getSoundManagerIF() {
		return soundManagerIF;
	}

	@Override
	public void agentDelegateStatusAlarm(AgentDelegate argD, int argStatus) {
		// The timestamp is local time as text, for example "2024-01-31 14:05:09" in the pattern's
		// layout.
		String trap_occurrence_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		AlarmInfo vo = new AlarmInfo();
		vo.setTrapIp(argD.getIp());
		vo.setDeviceName(argD.getName());
		// The delegate's id is stored as the trap MAC.
		vo.setTrapMac(argD.getId());
		vo.setTrapOccurrenceTime(trap_occurrence_time);
		vo.setDeviceType(argD.getDeviceType());
		// Any status other than 1 or 3 leaves the OID at AlarmInfo's default, and the lookup then
		// matches only a setting with that OID.
		switch (argStatus) {
		case 1:
			vo.setTrapOid("2");
			break;
		case 3:
			vo.setTrapOid("1");
			break;
		default:
			break;
		}
		// The key is the device type as a string, so device type 5 with status 1 looks up key "5"
		// with OID "2".
		AlarmSettingInfo asi = alarmSettingIF.getAlarmSettingInfoByDeviceTypeOrOid(
				String.valueOf(argD.getDeviceType()), vo.getTrapOid());
		// With no matching setting, the alarm is neither recorded nor shown; it is only printed
		// below.
		if (asi != null) {
			vo.setTrapLevel(AlarmTools.getLevelByString(asi.getTrap_level()));
			vo.setTrapDescription(asi.getTrap_type());
			if (asi.isDisplay()) {
				// History gets the record either way, and only a false result from the manager
				// adds it as a new trap.
				boolean flag = alarmManagerIF.checkDeviceStatusAlarmUpdate(vo, asi);
				AlarmHistoryTools.getInstance().addAlarmInfo(vo);
				if (!flag) {
					alarmManagerIF.addTrap(vo);
				}

				// Sound and email both sit inside the display check, so a setting that hides the
				// alarm also silences them.
				if (asi.isAudio_alarm()) {
					soundManagerIF.addSoundAlarm(vo);
				}

				if (asi.isEmail_alarm()) {
					alarmEmailManagerIF.sendEmail(vo);
				}
			}

		}
		// Printed on every call, including when no setting matched.
		System.out.println(argD.getIp() + "    " + vo.getTrapDescription());
	}

	@Override
	public void save() {
		fileParseTools.save();
	}
}
