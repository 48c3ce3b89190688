/*
 * Plays one looping sound that matches the highest level among pending alarms. addSoundAlarm
 * queues alarms it has not seen, and as an AlarmListener the class rechecks the queue on
 * updateAlarm. Each recheck drops resolved or completed alarms and starts the loop for the winning
 * level unless one already runs. At most one loop plays at a time, because every new player is
 * created only after stopAllSoundAlarm. A CopyOnWriteArrayList holds the pending alarms, so a scan
 * does not fail if the list changes meanwhile.
 */
package com.cysavo.alarm.sound.impl;

import com.cysavo.alarm.bean.SoundFilePath;
import com.cysavo.alarm.manager.observer.AlarmListener;
import com.cysavo.alarm.sound.SoundManagerIF;
import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SoundManagerImpl implements SoundManagerIF, AlarmListener {
	/**
	 * At most one of these three players is non-null, and a null field means that level is not
	 * playing.
	 */
	private AudioPlay warnAudioPlay;
	private AudioPlay majorAudioPlay;
	private AudioPlay criticalAudioPlay;
	private List<AlarmInfo> alarmList = new CopyOnWriteArrayList<AlarmInfo>();
	private SoundFilePath soundFilePath = new SoundFilePath();

	public void addSoundAlarm(AlarmInfo argVo) {
		// Duplicates, judged by AlarmInfo.equals, are ignored and trigger no recheck.
		if (!alarmList.contains(argVo)) {
			alarmList.add(argVo);
			updateAlarmStatus();
		}
	}

	/**
	 * A new loop starts only when none plays for this level or the configured path differs from
	 * the one playing; otherwise the current loop continues.
	 */
	public void startWarnSoundAlarm() {
		String warnFilePath = soundFilePath.getWarnFilePath();
		if (warnAudioPlay == null) {
			stopAllSoundAlarm();
			warnAudioPlay = new AudioPlay(warnFilePath);
			warnAudioPlay.loop();
		} else if (!warnAudioPlay.getFilePath().equals(warnFilePath)) {
			stopAllSoundAlarm();
			warnAudioPlay = new AudioPlay(warnFilePath);
			warnAudioPlay.loop();
		}

	}

	public void startMajorSoundAlarm() {
		String majorFilePath = soundFilePath.getMajorFilePath();
		if (majorAudioPlay == null) {
			stopAllSoundAlarm();
			majorAudioPlay = new AudioPlay(majorFilePath);
			majorAudioPlay.loop();
		} else if (!majorAudioPlay.getFilePath().equals(majorFilePath)) {
			stopAllSoundAlarm();
			majorAudioPlay = new AudioPlay(majorFilePath);
			majorAudioPlay.loop();
		}

	}

	public void startCriticalSoundAlarm() {
		String criticalFilePath = soundFilePath.getCriticalFilePath();
		if (criticalAudioPlay == null) {
			stopAllSoundAlarm();
			criticalAudioPlay = new AudioPlay(criticalFilePath);
			criticalAudioPlay.loop();
		} else if (!criticalAudioPlay.getFilePath().equals(criticalFilePath)) {
			stopAllSoundAlarm();
			criticalAudioPlay = new AudioPlay(criticalFilePath);
			criticalAudioPlay.loop();
		}

	}

	@Override
	public void stopAllSoundAlarm() {
		// Setting each field to null is what lets the start methods and updateAlarmStatus see the
		// level as silent.
		if (majorAudioPlay != null) {
			majorAudioPlay.stopLoop();
			majorAudioPlay = null;
		}
		if (warnAudioPlay != null) {
			warnAudioPlay.stopLoop();
			warnAudioPlay = null;
		}
		if (criticalAudioPlay != null) {
			criticalAudioPlay.stopLoop();
			criticalAudioPlay = null;
		}
	}

	@Override
	public void addAlarm(AlarmInfo argVo) {

	}

	@Override
	public void updateAlarm(AlarmInfo argOldVo, AlarmInfo argNewVo) {
		// Both arguments are ignored; any update rechecks the whole pending list.
		updateAlarmStatus();
	}

	@Override
	public void updateAlarmStatus() {
		List<AlarmInfo> delList = new ArrayList<AlarmInfo>();
		for (AlarmInfo a : alarmList) {
			if (a.isResolve() || a.isComplete()) {
				delList.add(a);
			}
		}
		// Removal happens in one batch after the scan.
		if (delList.size() > 0) {
			alarmList.removeAll(delList);
		}
		if (alarmList.size() > 0) {
			// highest pending level wins: 3 critical, 2 major, 1 warn
			if (checkAlarmLevel(3)) {
				// A loop of a level no longer pending is replaced, and an equal level
				// keeps its loop.
				if (criticalAudioPlay == null) {
					stopAllSoundAlarm();
					startCriticalSoundAlarm();
				}
			} else if (checkAlarmLevel(2)) {
				// Example: with pending levels 1 and 2 and the warn loop playing, level 2 wins and
				// majorAudioPlay is null, so warn stops and major starts. Once the major alarm
				// resolves, only level 1 remains, warnAudioPlay is null again, and warn restarts.
				if (majorAudioPlay == null) {
					stopAllSoundAlarm();
					startMajorSoundAlarm();
				}
			} else if (checkAlarmLevel(1)) {
				if (warnAudioPlay == null) {
					stopAllSoundAlarm();
					startWarnSoundAlarm();
				}
			}
		} else {
			// When pruning empties the list, all loops stop.
			stopAllSoundAlarm();
		}
	}

	@Override
	public void stopWarnSoundAlarm() {
		if (warnAudioPlay != null) {
			warnAudioPlay.stopLoop();
			warnAudioPlay = null;
		}

	}

	@Override
	public void stopMajorSoundAlarm() {
		if (majorAudioPlay != null) {
			majorAudioPlay.stopLoop();
			majorAudioPlay = null;
		}
	}

	@Override
	public void stopCriticalSoundAlarm() {
		if (criticalAudioPlay != null) {
			criticalAudioPlay.stopLoop();
			criticalAudioPlay = null;
		}
	}

	@Override
	public void auditionWarnSoundAlarm(String argWarnFilePath) {
		// The audition player is not kept in a field, so stopAllSoundAlarm does not reach it.
		AudioPlay p = new AudioPlay(argWarnFilePath);
		p.play();
	}

	@Override
	public void auditionFatalSoundAlarm(String argFatalFilePath) {
		AudioPlay p = new AudioPlay(argFatalFilePath);
		p.play();
	}

	@Override
	public void auditionErrorSoundAlarm(String argErrorFilePath) {
		AudioPlay p = new AudioPlay(argErrorFilePath);
		p.play();
	}

	@Override
	public void updateAllAlarmDisplay(List<AlarmInfo> argAlarmInfos) {

	}

	@Override
	public SoundFilePath getSoundFilePath() {
		return soundFilePath;
	}

	@Override
	public void setSoundFilePath(SoundFilePath argSoundFilePath) {
		// Loops already playing keep their old file; only a later start call, which compares
		// paths, switches to the new one.
		soundFilePath = argSoundFilePath;
	}

	/**
	 * Returns true if any pending alarm has exactly this level.
	 */
	public boolean checkAlarmLevel(int level) {
		for (AlarmInfo a : alarmList) {
			if (a.getTrapLevel() == level)
				return true;
		}
		return false;
	}
}
