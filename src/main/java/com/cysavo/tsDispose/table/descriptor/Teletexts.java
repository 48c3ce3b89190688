/*
 * Holds one teletext entry: a language code as a String, a type code, a magazine number and a page
 * number. It implements Cloneable so that TeletextDescriptor can copy each entry separately.
 */
package com.cysavo.tsDispose.table.descriptor;

public class Teletexts implements Cloneable {
	private String iso639LanguageCode;
	private int teletextType;
	private int teletextMagazineNumber;
	private int teletextPageNumber;

	public String getIso639LanguageCode() {
		return iso639LanguageCode;
	}

	public void setIso639LanguageCode(String iso639LanguageCode) {
		this.iso639LanguageCode = iso639LanguageCode;
	}

	public int getTeletextMagazineNumber() {
		return teletextMagazineNumber;
	}

	public void setTeletextMagazineNumber(int teletextMagazineNumber) {
		this.teletextMagazineNumber = teletextMagazineNumber;
	}

	public int getTeletextPageNumber() {
		return teletextPageNumber;
	}

	public void setTeletextPageNumber(int teletextPageNumber) {
		this.teletextPageNumber = teletextPageNumber;
	}

	public int getTeletextType() {
		return teletextType;
	}

	public void setTeletextType(int teletextType) {
		this.teletextType = teletextType;
	}

	@Override
	protected Object clone() {
		// The fields are ints and a String, so the copy needs nothing more. On failure the trace
		// is printed and null is returned. It is protected, yet TeletextDescriptor can call it
		// from the same package.
		Teletexts tmpTeletexts = null;
		try {
			tmpTeletexts = (Teletexts) super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tmpTeletexts;
	}
}
