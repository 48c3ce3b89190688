/*
 * Declares sound alerting for alarms: queueing an alarm, starting the looping sound for the
 * highest pending level or for a given level, stopping one or all loops, one-shot previews of a
 * chosen file, and access to the configured sound file paths.
 */
package com.cysavo.alarm.sound;

import com.cysavo.alarm.bean.SoundFilePath;
import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;

import java.util.List;

public interface SoundManagerIF {
    public List<AlarmInfo> getAlarmList();

    public void addSoundAlarm(AlarmInfo alarm);

    public void startSoundAlarm();

    public void startWarnSoundAlarm();

    public void startMajorSoundAlarm();

    public void startCriticalSoundAlarm();

    public void stopWarnSoundAlarm();

    public void stopMajorSoundAlarm();

    public void stopCriticalSoundAlarm();

    public void stopAllSoundAlarm();

    public void auditionWarnSoundAlarm(String WarnFilePath);

    public void auditionFatalSoundAlarm(String FatalFilePath);

    public void auditionErrorSoundAlarm(String ErrorFilePath);

    public SoundFilePath getSoundFilePath();

    public void setSoundFilePath(SoundFilePath soundFilePath);
}
