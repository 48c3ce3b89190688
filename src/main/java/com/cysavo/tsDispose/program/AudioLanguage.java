/*
 * Wraps a single language string. The shallow clone is a full copy, since a String cannot change,
 * and it returns null if cloning fails.
 */
package com.cysavo.tsDispose.program;

public class AudioLanguage implements Cloneable {
	private String availableLanguage = null;

	public String getAvailableLanguage() {
		return availableLanguage;
	}

	public void setAvailableLanguage(String availableLanguage) {
		this.availableLanguage = availableLanguage;
	}

	@Override
	public Object clone() {
		AudioLanguage other = null;
		try {
			other = (AudioLanguage) super.clone();

			return other;
		} catch (CloneNotSupportedException cnse) {
			cnse.printStackTrace();
			return null;
		}

	}

}
