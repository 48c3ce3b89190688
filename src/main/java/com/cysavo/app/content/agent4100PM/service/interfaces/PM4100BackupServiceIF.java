package com.cysavo.app.content.agent4100PM.service.interfaces;

import com.cysavo.common.base.devices.agent.service.ContentBaseServiceIF;

/**
 * Backup (main/backup input switching) service for the 4100PM device.
 */
public interface PM4100BackupServiceIF extends ContentBaseServiceIF {

	/**
	 * The main and backup inputs are int codes, while the stream value is a string.
	 */
	public int applyBackupInfo(String value_ts, int[] bitRate, int value_mainIn, int value_backup);

	public int refreshBackupInfo();

}
