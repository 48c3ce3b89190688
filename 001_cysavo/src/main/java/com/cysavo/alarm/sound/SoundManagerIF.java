/*
 * Declares alarm sound control: queuing an alarm for sound, looped sounds per level with start and
 * stop, one-shot auditions of a chosen file, and the sound file paths.
 */
package com.cysavo.alarm.sound;

import com.cysavo.alarm.bean.SoundFilePath;
import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;

public abstract interface SoundManagerIF {

	void addSoundAlarm(AlarmInfo argVo);

	void startWarnSoundAlarm();

	void startMajorSoundAlarm();

	void startCriticalSoundAlarm();

	void stopWarnSoundAlarm();

	void stopMajorSoundAlarm();

	void stopCriticalSoundAlarm();

	void stopAllSoundAlarm();

	void auditionWarnSoundAlarm(String argWarnFilePath);

	void auditionFatalSoundAlarm(String argFatalFilePath);

	void auditionErrorSoundAlarm(String argErrorFilePath);

	SoundFilePath getSoundFilePath();

	void setSoundFilePath(SoundFilePath argSoundFilePath);
}
