/*
 * Mutable settings for one audio output channel, namely level, mode, alarm enable and a language
 * string, copied by clone. Integer fields start at -1 and the language at null.
 */
package com.cysavo.content.beans.params;

import com.cysavo.common.base.log.LogManager;

public class AudioOutputInfo implements Cloneable {
	
	private int channel = -1;
	
	private int audioLevel = -1;
	
	private int audioMode = -1;
	
	private String audioLang = null;

	private int audioOutAlarmEnable = -1;
	
	/**
	 * 默认构造
	 */
	public AudioOutputInfo(){
	}
	
	/**
	 * 构造方法
	 * @param channel		通道号
	 */
	public AudioOutputInfo(int channel){
		// This constructor does not call this(), which makes no difference because the default
		// constructor is empty and the field initialisers run either way.
		this.channel = channel;
	}

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public int getAudioLevel() {
		return audioLevel;
	}

	public void setAudioLevel(int audioLevel) {
		this.audioLevel = audioLevel;
	}

	public int getAudioMode() {
		return audioMode;
	}

	public void setAudioMode(int audioMode) {
		this.audioMode = audioMode;
	}
	
	public String getAudioLang() {
		return audioLang;
	}

	public void setAudioLang(String audioLang) {
		this.audioLang = audioLang;
	}

	public int getAudioOutAlarmEnable() {
		return audioOutAlarmEnable;
	}

	public void setAudioOutAlarmEnable(int audioOutAlarmEnable) {
		this.audioOutAlarmEnable = audioOutAlarmEnable;
	}

	/**
	 * 克隆对象
	 */
	@Override
	public Object clone(){
		// super.clone() copies the language reference; because String is immutable, the copy still
		// behaves independently. The error is logged and null is returned on
		// CloneNotSupportedException.
		AudioOutputInfo tmpAudioOutputInfo = null;
		try {
			tmpAudioOutputInfo = (AudioOutputInfo)super.clone();
		} catch (CloneNotSupportedException e) {
			LogManager.getInstance().getLog(this.getClass()).error(
					e);
		}
		
		return tmpAudioOutputInfo;
	}
	
}
