/*
 * Builds and wires the alarm subsystem around a shared base service, then turns agent status
 * changes into alarms. The constructor creates each component, registers the sound manager as an
 * alarm listener, gives the settings object the file helper and loads stored settings.
 * agentDelegateStatusAlarm looks up the matching setting and sends the alarm to the manager,
 * history, device log, sound and email as that setting allows. save and delete go to the file
 * helper.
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
import com.cysavo.alarm.tools.DeviceLogTools;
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
    private TrapReceiver trapReceiver;

    public AlarmServiceImpl(BaseServiceIF baseServiceIF) {
        this.baseServiceIF = baseServiceIF;
        this.trapReceiver = new TrapReceiver(this);
        this.alarmEmailManagerIF = new EmailManagerImpl();
        this.soundManagerIF = new SoundManagerImpl(baseServiceIF);
        this.alarmManagerIF = new AlarmManagerImpl(baseServiceIF);//实例化Manager
        this.alarmSettingIF = new AlarmSettingImpl();
        // The cast holds because the sound manager was created as SoundManagerImpl just above;
        // registering it lets alarm updates from the manager reach it.
        alarmManagerIF.addAlarmListener((SoundManagerImpl) soundManagerIF);
        this.fileParseTools = new FileParseTools(alarmEmailManagerIF, soundManagerIF, alarmSettingIF);
        ((AlarmSettingImpl) alarmSettingIF).setFileParseTools(fileParseTools);
        fileParseTools.load();
    }

    public AlarmManagerIF getAlarmManagerIF() {
        return this.alarmManagerIF;
    }

    public AlarmSettingIF getAlarmSettingIF() {
        return this.alarmSettingIF;
    }

    public BaseServiceIF getBaseServiceIF() {
        return this.baseServiceIF;
    }

    public void openAlarmUI(Window owner) {
        // The dialog is modal, so setVisible blocks the caller until the window is closed; each
        // call builds a fresh AlarmMainUI.
        JDialog alarmInfo = new JDialog(owner);
        alarmInfo.setTitle("Alarm Info");
        alarmInfo.setLayout(new BorderLayout());
        alarmInfo.add(new AlarmMainUI(this), BorderLayout.CENTER);
        alarmInfo.setSize(new Dimension(850, 400));
        alarmInfo.setModal(true);
        alarmInfo.setLocationRelativeTo(owner);
        alarmInfo.setVisible(true);
    }

    public EmailManagerIF getAlarmEmailManagerIF() {
        return alarmEmailManagerIF;
    }

    public SoundManagerIF getSoundManagerIF() {
        return soundManagerIF;
    }

    public TrapReceiver getTrapReceiver() {
        return trapReceiver;
    }

    @Override
    public void agentDelegateStatusAlarm(AgentDelegate agentDelegate, int status) {
        // The timestamp is the local time at which this method runs, not a time sent by the
        // device.
        String trap_occurrence_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        AlarmInfo alarmInfo = new AlarmInfo();
        alarmInfo.setTrapIp(agentDelegate.getIp());
        alarmInfo.setDeviceName(agentDelegate.getName());
        alarmInfo.setTrapMac(agentDelegate.getId());
        alarmInfo.setTrapOccurrenceTime(trap_occurrence_time);
        alarmInfo.setDeviceType(agentDelegate.getDeviceType());

        // map the agent status onto the trap oid used by the alarm settings
        switch (status) {
            // Status 1 becomes oid "2" and status 3 becomes oid "1"; any other status leaves the
            // trap oid as a new AlarmInfo has it.
            case 1:
                alarmInfo.setTrapOid("2");
                break;
            case 3:
                alarmInfo.setTrapOid("1");
                break;
        }
        AlarmSettingInfo alarmSettingInfo;
        // The device type is turned into its decimal string to key the settings map; for example,
        // type 6200 with status 1 looks up key "6200" with oid "2". A null result skips every
        // notification below.
        alarmSettingInfo = alarmSettingIF.getAlarmSettingInfoByDeviceTypeOrOid(String.valueOf(agentDelegate.getDeviceType()), alarmInfo.getTrapOid());
        if (alarmSettingInfo != null) {
            alarmInfo.setTrapLevel(AlarmTools.getLevelByString(alarmSettingInfo.getTrap_level()));
            alarmInfo.setTrapDescription(alarmSettingInfo.getTrap_type());
            if (alarmSettingInfo.isDisplay()) {
                // When the returned flag is false, the alarm goes to the manager as a new trap;
                // history gets the alarm either way.
                boolean flag = alarmManagerIF.checkDeviceStatusAlarmUpdate(alarmInfo, alarmSettingInfo);
                AlarmHistoryTools.getInstance().addAlarmInfo(alarmInfo);
                // Only device type 6200 also gets a device-log entry.
                if (agentDelegate.getDeviceType() == 6200) {
                    DeviceLogTools.getInstance().addDeviceLogInfo(alarmInfo);
                }
                if (!flag) {
                    alarmManagerIF.addTrap(alarmInfo);
                }
                if (alarmSettingInfo.isAudio_alarm()) {
                    soundManagerIF.addSoundAlarm(alarmInfo);
                }
                if (alarmSettingInfo.isEmail_alarm()) {
                    alarmEmailManagerIF.sendEmail(alarmInfo);
                }
            }
        }
        // Printed whether or not a setting matched.
        System.out.println(agentDelegate.getIp() + "    " + alarmInfo.getTrapDescription());
    }

    @Override
    public void save() {
        // Delegates to the file helper that the settings object also uses.
        fileParseTools.save();
    }

    @Override
    public void delete(String dcpkey) {
        // The key is passed to the file helper unchanged.
        fileParseTools.delete(dcpkey);
    }
}
