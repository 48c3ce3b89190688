package com.cysavo.alarm.sound.task;

import static org.junit.Assert.assertEquals;

import com.cysavo.alarm.sound.impl.SoundManagerImpl;
import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;
import com.cysavo.common.base.service.impl.BaseServiceImpl;

import org.junit.Test;

/**
 * The sound check task and a trap thread that queues a new sound alarm share the sound manager's
 * alarm list.
 */
public class SoundAlarmCheckTaskTest {

	@Test
	public void alarmAddedWhileTheCheckRunsIsKept() {
		final SoundManagerImpl soundManager = new SoundManagerImpl(new BaseServiceImpl());
		final AlarmInfo added = new AlarmInfo();
		// the new alarm arrives while the check is reading the first one's level
		AlarmInfo first = new AlarmInfo() {
			private static final long serialVersionUID = 1L;

			@Override
			public int getTrapLevel() {
				soundManager.addSoundAlarm(added);
				return super.getTrapLevel();
			}
		};
		soundManager.addSoundAlarm(first);
		new SoundAlarmCheckTask(soundManager).run();
		assertEquals(2, soundManager.getAlarmList().size());
	}
}
