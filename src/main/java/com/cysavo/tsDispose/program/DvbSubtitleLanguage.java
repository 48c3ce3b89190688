/*
 * Mutable bean for one language entry of the DVB subtitle settings. It has only getters and
 * setters, plus a clone for copying an entry before it is edited.
 */
package com.cysavo.tsDispose.program;

/**
 * One language entry in the DVB subtitle settings.
 */
public class DvbSubtitleLanguage implements Cloneable {
	private int enable;
	private String subtitleLanguage;
	private int subtitlingType;
	private int compositionPageId;
	private int ancillaryPageId;
	private int dvbPid;
	private int index;

	public int getEnable() {
		return this.enable;
	}

	public void setEnable(int enable) {
		this.enable = enable;
	}

	public String getSubtitleLanguage() {
		return this.subtitleLanguage;
	}

	public void setSubtitleLanguage(String subtitleLanguage) {
		this.subtitleLanguage = subtitleLanguage;
	}

	public int getSubtitlingType() {
		return subtitlingType;
	}

	public void setSubtitlingType(int subtitlingType) {
		this.subtitlingType = subtitlingType;
	}

	public int getCompositionPageId() {
		return compositionPageId;
	}

	public void setCompositionPageId(int compositionPageId) {
		this.compositionPageId = compositionPageId;
	}

	public int getAncillaryPageId() {
		return ancillaryPageId;
	}

	public void setAncillaryPageId(int ancillaryPageId) {
		this.ancillaryPageId = ancillaryPageId;
	}

	public int getDvbPid() {
		return dvbPid;
	}

	public void setDvbPid(int dvbPid) {
		this.dvbPid = dvbPid;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * Every field is an int or a String, and String is immutable, so the field-by-field copy from
	 * Object.clone is already fully independent. The class implements Cloneable, so super.clone
	 * does not throw here. The catch prints the trace and returns null, so a null result can only
	 * come from that path.
	 */
	@Override
	public Object clone() {
		DvbSubtitleLanguage tmpDvbSubtitleLanguage = null;
		try {
			tmpDvbSubtitleLanguage = (DvbSubtitleLanguage) super.clone();
		} catch (CloneNotSupportedException cnse) {
			cnse.printStackTrace();
			return null;
		}
		return tmpDvbSubtitleLanguage;
	}
}
