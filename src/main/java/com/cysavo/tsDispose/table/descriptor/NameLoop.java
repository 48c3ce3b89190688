package com.cysavo.tsDispose.table.descriptor;

/**
 * One name entry of a platform name loop (ISO 639 language code, name length and name).
 */
public class NameLoop implements Cloneable{
	private String languageCode;
	/**
	 * Stored as given by the caller; nothing checks it against the actual length of name.
	 */
	private int platformNameLength;
	private String name;
	public String getLanguageCode() {
		return languageCode;
	}
	public void setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
	}
	public int getPlatformNameLength() {
		return platformNameLength;
	}
	public void setPlatformNameLength(int platformNameLength) {
		this.platformNameLength = platformNameLength;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Only ints and immutable strings, so the shallow copy is complete.
	 */
	@Override
	public Object clone() {
		NameLoop tmpNameLoop=null;
		try {
			tmpNameLoop=(NameLoop)super.clone();
		} catch (Exception e) {
			// If super.clone fails, the trace is printed and null is returned, so callers must
			// handle a null copy.
			e.printStackTrace();
		}
		return tmpNameLoop;
	}
}
