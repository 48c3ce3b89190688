/*
 * Holds the settings of one video output channel. These are the video standard, aspect ratio,
 * subtitle priority, failure mode, closed caption, VBI mode, alarm enable and the two CVBS values,
 * each -1 by default. It also keeps language strings and raw buffers for DVB and EBU subtitles,
 * plus one DvbSubtitleLanguage and one EbuSubtitleLanguage object created with each instance.
 * clone copies both buffers and both language objects, so a copy can be changed without touching
 * the original, while the immutable strings stay shared.
 */
package com.cysavo.content.beans.params;

import com.cysavo.common.base.log.LogManager;
import com.cysavo.tsDispose.program.DvbSubtitleLanguage;
import com.cysavo.tsDispose.program.EbuSubtitleLanguage;

/**
 * 视频输出信息. The subtitle language infos are created up front; the services fill them in place.
 */
public class VideoOutputInfo implements Cloneable {

	// 通道
	private int channel = -1;
	// 视频制式
	private int videoStandard = -1;
	// 屏幕比例
	private int aspectRatio = -1;
	// 字幕优先级
	private int subtitlePriority = -1;
	// 失败模式
	private int failureMode = -1;
	// 隐藏字幕
	private int closedCaption = -1;
	// VBI模式
	private int vbiMode = -1;
	// 视频输出告警
	private int videoOutAlarmEnable = -1;
	// CVBS PAL
	private int cvbsPal = -1;
	// CVBS NTSC
	private int cvbsNtsc = -1;
	// DVB字幕语言
	private String dvbSubtitleLang = null;
	// EBU字幕语言
	private String ebuSubtitleLang = null;
	// 字幕（DVB）数据
	private byte[] dvbSubtitleBuffer = null;
	// 字幕（EBU）数据
	private byte[] ebuSubtitleBuffer = null;
	// DVB字幕
	private DvbSubtitleLanguage dvbSubtitleLanguageInfo = new DvbSubtitleLanguage();
	// EBU字幕
	private EbuSubtitleLanguage ebuSubtitleLanguageInfo = new EbuSubtitleLanguage();

	/**
	 * Leaves every int at -1, both strings and buffers null, and both language objects freshly
	 * created.
	 */
	public VideoOutputInfo() {
	}

	public VideoOutputInfo(int channel) {
		this();
		// Runs after the field initialisers, so only channel departs from the defaults.
		this.channel = channel;
	}

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public int getVideoStandard() {
		return videoStandard;
	}

	public void setVideoStandard(int videoStandard) {
		this.videoStandard = videoStandard;
	}

	public int getAspectRatio() {
		return aspectRatio;
	}

	public void setAspectRatio(int aspectRatio) {
		this.aspectRatio = aspectRatio;
	}

	public int getSubtitlePriority() {
		return subtitlePriority;
	}

	public void setSubtitlePriority(int subtitlePriority) {
		this.subtitlePriority = subtitlePriority;
	}

	public int getFailureMode() {
		return failureMode;
	}

	public void setFailureMode(int failureMode) {
		this.failureMode = failureMode;
	}

	public int getClosedCaption() {
		return closedCaption;
	}

	public void setClosedCaption(int closedCaption) {
		this.closedCaption = closedCaption;
	}

	public int getVbiMode() {
		return vbiMode;
	}

	public void setVbiMode(int vbiMode) {
		this.vbiMode = vbiMode;
	}

	public int getVideoOutAlarmEnable() {
		return videoOutAlarmEnable;
	}

	public void setVideoOutAlarmEnable(int videoOutAlarmEnable) {
		this.videoOutAlarmEnable = videoOutAlarmEnable;
	}

	public int getCvbsPal() {
		return cvbsPal;
	}

	public void setCvbsPal(int cvbsPal) {
		this.cvbsPal = cvbsPal;
	}

	public int getCvbsNtsc() {
		return cvbsNtsc;
	}

	public void setCvbsNtsc(int cvbsNtsc) {
		this.cvbsNtsc = cvbsNtsc;
	}

	public String getDvbSubtitleLang() {
		return dvbSubtitleLang;
	}

	public void setDvbSubtitleLang(String dvbSubtitleLang) {
		this.dvbSubtitleLang = dvbSubtitleLang;
	}

	public String getEbuSubtitleLang() {
		return ebuSubtitleLang;
	}

	public void setEbuSubtitleLang(String ebuSubtitleLang) {
		this.ebuSubtitleLang = ebuSubtitleLang;
	}

	/**
	 * Returns the stored array, not a copy; the same holds for the EBU buffer.
	 */
	public byte[] getDvbSubtitleBuffer() {
		return dvbSubtitleBuffer;
	}

	public void setDvbSubtitleBuffer(byte[] dvbSubtitleBuffer) {
		this.dvbSubtitleBuffer = dvbSubtitleBuffer;
	}

	public byte[] getEbuSubtitleBuffer() {
		return ebuSubtitleBuffer;
	}

	public void setEbuSubtitleBuffer(byte[] ebuSubtitleBuffer) {
		this.ebuSubtitleBuffer = ebuSubtitleBuffer;
	}

	/**
	 * Returns the held object itself, so changes made through it change this instance.
	 */
	public DvbSubtitleLanguage getDvbSubtitleLanguageInfo() {
		return dvbSubtitleLanguageInfo;
	}

	/**
	 * May set null; clone then keeps null in the copy instead of cloning it.
	 */
	public void setDvbSubtitleLanguageInfo(DvbSubtitleLanguage dvbSubtitleLanguageInfo) {
		this.dvbSubtitleLanguageInfo = dvbSubtitleLanguageInfo;
	}

	public EbuSubtitleLanguage getEbuSubtitleLanguageInfo() {
		return ebuSubtitleLanguageInfo;
	}

	public void setEbuSubtitleLanguageInfo(EbuSubtitleLanguage ebuSubtitleLanguageInfo) {
		this.ebuSubtitleLanguageInfo = ebuSubtitleLanguageInfo;
	}

	@Override
	public Object clone() {
		VideoOutputInfo tmpVideoOutputInfo = null;
		try {
			// super.clone copies fields only, so the two buffers and two language objects start
			// out shared. Each non-null one is then replaced in turn below.
			tmpVideoOutputInfo = (VideoOutputInfo) super.clone();
			if (this.dvbSubtitleBuffer != null) {
				tmpVideoOutputInfo.setDvbSubtitleBuffer(this.dvbSubtitleBuffer.clone());
			}
			if (this.ebuSubtitleBuffer != null) {
				tmpVideoOutputInfo.setEbuSubtitleBuffer(this.ebuSubtitleBuffer.clone());
			}
			// The cast requires DvbSubtitleLanguage.clone to return a DvbSubtitleLanguage, and
			// otherwise throws ClassCastException.
			if (this.dvbSubtitleLanguageInfo != null) {
				tmpVideoOutputInfo.setDvbSubtitleLanguageInfo((DvbSubtitleLanguage) this.dvbSubtitleLanguageInfo.clone());
			}
			if (this.ebuSubtitleLanguageInfo != null) {
				tmpVideoOutputInfo.setEbuSubtitleLanguageInfo((EbuSubtitleLanguage) this.ebuSubtitleLanguageInfo.clone());
			}
		} catch (CloneNotSupportedException e) {
			// If a CloneNotSupportedException is thrown after the field copy, the log entry is
			// written and the copy is still returned. Its references that were not yet replaced
			// stay shared with this object. If the field copy itself throws, the result is null.
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
		return tmpVideoOutputInfo;
	}

}
