/*
 * Holds one subtitle entry: a language code kept as a String, a subtitling type, and two page ids.
 * It implements Cloneable so that a descriptor holding an array of these can copy each entry
 * instead of sharing it.
 */
package com.cysavo.tsDispose.table.descriptor;

public class Subtitles implements Cloneable {
	private String iso639LanguageCode;
	private int subtitlingType;
	private int compositionPageId;
	private int ancillaryPageId;

	public int getAncillaryPageId() {
		return ancillaryPageId;
	}

	public void setAncillaryPageId(int ancillaryPageId) {
		this.ancillaryPageId = ancillaryPageId;
	}

	public int getCompositionPageId() {
		return compositionPageId;
	}

	public void setCompositionPageId(int compositionPageId) {
		this.compositionPageId = compositionPageId;
	}

	public String getIso639LanguageCode() {
		return iso639LanguageCode;
	}

	public void setIso639LanguageCode(String iso639LanguageCode) {
		this.iso639LanguageCode = iso639LanguageCode;
	}

	public int getSubtitlingType() {
		return subtitlingType;
	}

	public void setSubtitlingType(int subtitlingType) {
		this.subtitlingType = subtitlingType;
	}

	@Override
	protected Object clone() {
		// The fields are ints and a String, so the copy needs no further work. On failure the
		// trace is printed and null is returned. It is protected, yet SubtitlingDescriptor can
		// call it from the same package.
		Subtitles tmpSubtitles = null;
		try {
			tmpSubtitles = (Subtitles) super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tmpSubtitles;
	}
}
