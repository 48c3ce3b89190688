/*
 * Waits up to a configured number of seconds, checking once a second, and then starts or stops the
 * sound alarm on the shared SoundManagerImpl. The delay flag stays false during the wait and is
 * set back to true before the decision. The wait ends early with a stop when the temporary alarm
 * list empties or delay is switched off.
 */
package com.cysavo.alarm.sound.task;

import com.cysavo.alarm.sound.impl.SoundManagerImpl;

public class DelayCheckTrapInfo implements Runnable{

    private SoundManagerImpl soundManagerImpl = null;

    public DelayCheckTrapInfo(SoundManagerImpl soundManagerImpl) {
        this.soundManagerImpl = soundManagerImpl;
    }

    @Override
    public void run() {
        boolean startOrStopSoundTrap = true;
        soundManagerImpl.setDelayFlag(false);
        // The delay is stored as text and read as whole seconds; zero or a negative value skips
        // the loop, so the alarm starts at once.
        int time = Integer.parseInt(soundManagerImpl.getSoundFilePath().getDelayTime());
        for (int i = 0; i < time; i++) {
            try {
                Thread.sleep(1000);
                if(soundManagerImpl.getTmpAlarmList().size() == 0){
                    startOrStopSoundTrap = false;
                    break;
                }
                if(!soundManagerImpl.getSoundFilePath().isDelayEnable()){
                    startOrStopSoundTrap = false;
                    break;
                }
            } catch (InterruptedException e) {
                // An interrupt is only printed, and the loop goes on, so an interrupt neither
                // shortens the wait nor changes the outcome.
                e.printStackTrace();
            }
        }
        soundManagerImpl.setDelayFlag(true);
        if(startOrStopSoundTrap)
            soundManagerImpl.startSoundAlarm();
        else
            soundManagerImpl.stopAllSoundAlarm();
    }
}
