/*
 * Keeps one converter's H.264 settings as device codes, each -1 until set. The transcoder pane
 * fills its configuration, profile and level selections from these codes. It shows the custom
 * level number, which is enabled only when the level is 166, and shows the keyframe interval as a
 * plain number.
 */
package com.cysavo.app.content.agent3000V.contentmodel;

import java.io.Serializable;

/**
 * 转码器H.264参数 (one converter).
 */
public class V3000H264SettingInfo implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	/** H.264配置 */
	private int h264Configuration = -1;
	/** H.264 Profile */
	private int h264Profile = -1;
	/** H.264 Level; 166 = custom */
	private int h264Level = -1;
	/** 自定Level */
	private int h264LevelCustom = -1;
	/** 关键帧间隔 */
	private int keyint = -1;

	public V3000H264SettingInfo() {
	}

	public int getH264Configuration() {
		return h264Configuration;
	}

	public void setH264Configuration(int h264Configuration) {
		this.h264Configuration = h264Configuration;
	}

	public int getH264Profile() {
		return h264Profile;
	}

	public void setH264Profile(int h264Profile) {
		this.h264Profile = h264Profile;
	}

	public int getH264Level() {
		return h264Level;
	}

	public void setH264Level(int h264Level) {
		this.h264Level = h264Level;
	}

	public int getH264LevelCustom() {
		return h264LevelCustom;
	}

	public void setH264LevelCustom(int h264LevelCustom) {
		this.h264LevelCustom = h264LevelCustom;
	}

	public int getKeyint() {
		return keyint;
	}

	public void setKeyint(int keyint) {
		this.keyint = keyint;
	}

	/**
	 * Copies every field; arrays are copied, not shared.
	 */
	@Override
	public Object clone() {
		// A field-for-field copy by Object.clone; every field is an int, so the copy shares
		// nothing with the original.
		try {
			V3000H264SettingInfo copy = (V3000H264SettingInfo) super.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}
}
