/*
 * Removes completed alarms from the manager's shared alarm list, then starts the sound if any
 * alarm is neither complete nor resolved, and stops it otherwise. The checks run on a snapshot
 * copy, so the shared list is changed by a single removeAll.
 */
package com.cysavo.alarm.sound.task;

import com.cysavo.alarm.sound.SoundManagerIF;
import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;
import com.cysavo.common.base.log.LogManager;

import java.util.ArrayList;
import java.util.List;

public class SoundAlarmCheckTask implements Runnable{

    private SoundManagerIF soundManagerIF = null;

    public SoundAlarmCheckTask(SoundManagerIF soundManagerIF) {
        this.soundManagerIF = soundManagerIF;
    }

    @Override
    public void run() {
        List<AlarmInfo> cAlarmInfos = new ArrayList<>();
        List<AlarmInfo> rAlarmInfos = new ArrayList<>();
        List<AlarmInfo> tmpAlarmList = new ArrayList<>();
        tmpAlarmList.addAll(soundManagerIF.getAlarmList());
        for(AlarmInfo alarmInfo : tmpAlarmList){
            // A complete alarm goes into both lists, so it leaves the shared list and never
            // sounds. A resolved alarm stays in the shared list but is kept silent. For example,
            // with A complete, B resolved and C neither, the shared list keeps B and C, and the
            // sound starts because of C.
            if(alarmInfo.isComplete()){
                cAlarmInfos.add(alarmInfo);
                rAlarmInfos.add(alarmInfo);
            }
            if(alarmInfo.isResolve()){
                rAlarmInfos.add(alarmInfo);
            }
        }
        if(cAlarmInfos.size() > 0){
            LogManager.getInstance().getLog(this.getClass()).info("cAlarmInfos.size > 0");
            soundManagerIF.getAlarmList().removeAll(cAlarmInfos);
        }

        if(rAlarmInfos.size() > 0)
            tmpAlarmList.removeAll(rAlarmInfos);
        if(tmpAlarmList.size() > 0){
            soundManagerIF.startSoundAlarm();
        }else{
            soundManagerIF.stopAllSoundAlarm();
        }
    }
}
