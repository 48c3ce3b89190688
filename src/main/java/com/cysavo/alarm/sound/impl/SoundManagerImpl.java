/*
 * Plays looping alarm sounds chosen by the highest level among pending alarms. Alarms join a
 * copy-on-write list through addSoundAlarm. The constructor schedules a check task every five
 * seconds on the base service's pool, and startSoundAlarm picks the critical, major or warn loop
 * for levels 3, 2 and 1. Each start that creates a player stops all the others first, so at most
 * one loop plays. Preview calls play a file once without touching the loops.
 */
package com.cysavo.alarm.sound.impl;

import com.cysavo.alarm.bean.SoundFilePath;
import com.cysavo.alarm.manager.observer.AlarmListener;
import com.cysavo.alarm.sound.SoundManagerIF;
import com.cysavo.alarm.sound.task.SoundAlarmCheckTask;
import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;
import com.cysavo.common.base.service.BaseServiceIF;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class SoundManagerImpl implements SoundManagerIF, AlarmListener {

    /**
     * At most one of these three is non-null, since every assignment follows stopAllSoundAlarm;
     * null means that level is silent.
     */
    private AudioPlay warnAudioPlay;
    private AudioPlay majorAudioPlay;
    private AudioPlay criticalAudioPlay;
    private List<AlarmInfo> alarmList = new CopyOnWriteArrayList<>();
    private SoundFilePath soundFilePath = new SoundFilePath();
    private boolean delayFlag = true;
    private BaseServiceIF baseServiceIF;
    private List<AlarmInfo> tmpAlarmList = new ArrayList<>();
    private SoundAlarmCheckTask soundAlarmCheckTask;

    public SoundManagerImpl(BaseServiceIF baseServiceIF) {
        soundAlarmCheckTask = new SoundAlarmCheckTask(this);
        this.baseServiceIF = baseServiceIF;
        // The first run comes after 1000 ms, then one every 5000 ms measured from each start; the
        // task is built with this manager before it is scheduled.
        baseServiceIF.getThreadPoolManagerIF().getScheduledThreadPool().scheduleAtFixedRate(soundAlarmCheckTask, 1000, 5000, TimeUnit.MILLISECONDS);
    }

    @Override
    public void addSoundAlarm(AlarmInfo alarm) {
        // Duplicates are judged by AlarmInfo.equals, so an equal alarm is not queued twice.
        if (!alarmList.contains(alarm)) {
            alarmList.add(alarm);
            updateAlarmStatus();
        }
    }

    @Override
    public void startWarnSoundAlarm() {
        // The path is read fresh on each call. A playing warn loop with a different path is
        // stopped and restarted with the new file; one with the same path is left running.
        String warn_file_path = soundFilePath.getWarnFilePath();
        if (warnAudioPlay == null) {
            stopAllSoundAlarm();
            warnAudioPlay = new AudioPlay(warn_file_path);
            warnAudioPlay.loop();
        } else {
            if (!warnAudioPlay.getFilePath().equals(warn_file_path)) {
                stopAllSoundAlarm();
                warnAudioPlay = new AudioPlay(warn_file_path);
                warnAudioPlay.loop();
            }
        }
    }

    @Override
    public void startMajorSoundAlarm() {
        String major_file_path = soundFilePath.getMajorFilePath();
        if (majorAudioPlay == null) {
            stopAllSoundAlarm();
            majorAudioPlay = new AudioPlay(major_file_path);
            majorAudioPlay.loop();
        } else {
            if (!majorAudioPlay.getFilePath().equals(major_file_path)) {
                stopAllSoundAlarm();
                majorAudioPlay = new AudioPlay(major_file_path);
                majorAudioPlay.loop();
            }
        }
    }

    @Override
    public void startCriticalSoundAlarm() {
        String critical_file_path = soundFilePath.getCriticalFilePath();
        if (criticalAudioPlay == null) {
            stopAllSoundAlarm();
            criticalAudioPlay = new AudioPlay(critical_file_path);
            criticalAudioPlay.loop();
        } else {
            if (!criticalAudioPlay.getFilePath().equals(critical_file_path)) {
                stopAllSoundAlarm();
                criticalAudioPlay = new AudioPlay(critical_file_path);
                criticalAudioPlay.loop();
            }
        }
    }

    /**
     * Each slot is stopped and cleared only if it is set, so a call with nothing playing does
     * nothing.
     */
    @Override
    public void stopAllSoundAlarm() {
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
    public void addAlarm(AlarmInfo alarmInfo) {

    }

    @Override
    public void updateAlarm(AlarmInfo oldAlarmInfo, AlarmInfo newAlarmInfo) {
        updateAlarmStatus();
    }

    @Override
    public void updateAlarmStatus() {
    }

    /**
     * Chooses by highest pending level: 3, then 2, then 1. A loop of a level no longer pending is
     * replaced, and an equal level keeps its loop.
     */
    @Override
    public void startSoundAlarm() {
        if (checkAlarmLevel(3, alarmList)) {
            // This branch is entered only when the slot is empty, so a loop already at this level
            // is not restarted even if its file path has since changed.
            if (criticalAudioPlay == null) {
                stopAllSoundAlarm();
                startCriticalSoundAlarm();
            }
        } else if (checkAlarmLevel(2, alarmList)) {
            if (majorAudioPlay == null) {
                stopAllSoundAlarm();
                startMajorSoundAlarm();
            }
        } else if (checkAlarmLevel(1, alarmList)) {
            if (warnAudioPlay == null) {
                stopAllSoundAlarm();
                startWarnSoundAlarm();
            }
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
    public void auditionWarnSoundAlarm(String warnFilePath) {
        // The player is local and never stored, so the stop methods cannot end a preview; each
        // call plays once with a new player.
        AudioPlay audioPlay = new AudioPlay(warnFilePath);
        audioPlay.play();
    }

    @Override
    public void auditionFatalSoundAlarm(String fatalFilePath) {
        AudioPlay audioPlay = new AudioPlay(fatalFilePath);
        audioPlay.play();
    }

    @Override
    public void auditionErrorSoundAlarm(String ErrorFilePath) {
        AudioPlay audioPlay = new AudioPlay(ErrorFilePath);
        audioPlay.play();
    }

    @Override
    public void updateAllAlarmDisplay(List<AlarmInfo> alarmInfos) {
    }

    @Override
    public SoundFilePath getSoundFilePath() {
        return this.soundFilePath;
    }

    @Override
    public void setSoundFilePath(SoundFilePath soundFilePath) {
        // Replaces the path holder; loops that are playing keep their old files until a start
        // method sees the changed path.
        this.soundFilePath = soundFilePath;
    }

    public boolean isDelayFlag() {
        return delayFlag;
    }

    public void setDelayFlag(boolean delayFlag) {
        this.delayFlag = delayFlag;
    }

    public List<AlarmInfo> getTmpAlarmList() {
        return tmpAlarmList;
    }

    public List<AlarmInfo> getAlarmList() {
        // The live list is returned; it is copy-on-write, so the check task and the trap threads that
        // add alarms can read and change it at the same time.
        return alarmList;
    }

    /**
     * 检测列表中有无指定等级的警报，有返回true，不存在返回false
     */
    public boolean checkAlarmLevel(int level, List<AlarmInfo> tmpAlarmList) {
        // Throws NullPointerException if the list is null; an empty list gives false. Resolved or
        // complete alarms are not pending.
        for (AlarmInfo alarmInfo : tmpAlarmList) {
            // For example, if the only level-3 alarm is resolved, checkAlarmLevel(3, list) returns
            // false and startSoundAlarm moves on to level 2.
            if (alarmInfo.getTrapLevel() == level && !alarmInfo.isResolve() && !alarmInfo.isComplete()) {
                return true;
            }
        }
        return false;
    }
}
