/*
 * Extends MuxInfoBean with two integer backup settings, each -1 until set. Their setters only
 * store the value and make no change notification.
 */
package com.cysavo.app.content.agent4100PM.contentmodel;

import com.cysavo.content.beans.MuxInfoBean;

/**
 * 4100PM MuxInfo 
 */
public class PM4100MuxInfoBean extends MuxInfoBean 
{
	private static final long serialVersionUID = 1L;
	private int backupEnable = -1;
	private int backupSoure = -1;
	
	public PM4100MuxInfoBean()
	{
		super();
	}

	public int getBackupEnable() {
		return backupEnable;
	}

	public void setBackupEnable(int backupEnable) {
		this.backupEnable = backupEnable;
	}

	public int getBackupSoure() {
		return backupSoure;
	}

	public void setBackupSoure(int backupSoure) {
		this.backupSoure = backupSoure;
	}

}
