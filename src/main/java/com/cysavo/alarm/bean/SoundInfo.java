/*
 * Sound setting for one trap level: whether playback is on and which file path to play.
 */
package com.cysavo.alarm.bean;

public class SoundInfo {

	/**
	 * Starts false, so a new setting plays no sound until it is switched on.
	 */
	private boolean open = false;

	/**
	 * <pre>
	 * 0 info
	 * 1 warn
	 * 2 major
	 * 3 critical
	 * 5 normal
	 * </pre>
	 */
	private int trap_level;
	private String file_path;

	public int getTrap_level() {
		return trap_level;
	}

	public void setTrap_level(int trap_level) {
		this.trap_level = trap_level;
	}

	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	public String getFile_path() {
		return file_path;
	}

	public void setFile_path(String file_path) {
		this.file_path = file_path;
	}

}
