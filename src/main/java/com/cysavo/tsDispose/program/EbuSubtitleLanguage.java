/*
 * Holds the settings for one teletext subtitle entry: enable value, language, teletext type, page
 * and magazine numbers, PID and index. All fields are ints or a String, so the shallow clone gives
 * a fully independent copy.
 */
package com.cysavo.tsDispose.program;

public class EbuSubtitleLanguage implements Cloneable {
	private int enable;
	private String subtitleLanguage;
	private int teletextType;
	private int pageNumber;
	private int ebuPid;
	private int magazineNumber;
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

	public int getTeletextType() {
		return this.teletextType;
	}

	public void setTeletextType(int teletextType) {
		this.teletextType = teletextType;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public int getEbuPid() {
		return ebuPid;
	}

	public void setEbuPid(int ebuPid) {
		this.ebuPid = ebuPid;
	}

	public int getMagazineNumber() {
		return magazineNumber;
	}

	public void setMagazineNumber(int magazineNumber) {
		this.magazineNumber = magazineNumber;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * super.clone copies all seven fields at once, so a field added later is copied too, unless it
	 * holds a mutable object, which would then be shared.
	 */
	@Override
	public Object clone() {
		EbuSubtitleLanguage tmpEbuSubtitleLanguage = null;
		try {
			tmpEbuSubtitleLanguage = (EbuSubtitleLanguage) super.clone();
		} catch (CloneNotSupportedException cnse) {
			cnse.printStackTrace();
			// On failure this returns null, just like the clone in the other program classes.
			return null;
		}
		return tmpEbuSubtitleLanguage;
	}
}
