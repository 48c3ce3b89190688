/*
 * Declares the alarm service's surface: accessors for its manager, settings, email, sound, base
 * service and trap receiver, plus entry points to raise an alarm from an agent's status, open the
 * alarm window, and save or delete stored settings.
 */
package com.cysavo.alarm.service;

import com.cysavo.alarm.email.EmailManagerIF;
import com.cysavo.alarm.manager.AlarmManagerIF;
import com.cysavo.alarm.receiver.TrapReceiver;
import com.cysavo.alarm.setting.AlarmSettingIF;
import com.cysavo.alarm.sound.SoundManagerIF;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.service.BaseServiceIF;

import java.awt.Window;

public interface AlarmServiceIF {
    public AlarmManagerIF getAlarmManagerIF();

    public AlarmSettingIF getAlarmSettingIF();

    public EmailManagerIF getAlarmEmailManagerIF();

    public SoundManagerIF getSoundManagerIF();

    public BaseServiceIF getBaseServiceIF();

    public TrapReceiver getTrapReceiver();

    public void agentDelegateStatusAlarm(AgentDelegate agentDelegate, int status);

    public void openAlarmUI(Window owner);

    public void save();

    public void delete(String deviceType);
}
