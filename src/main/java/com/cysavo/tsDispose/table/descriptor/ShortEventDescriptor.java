/*
 * Holds the parsed fields of a short event entry (an int language code, an event name and a text,
 * each with a byte length) and turns each field into a "name = value" line on request.
 * getDescriptor is given a reflected Field and chooses its output only by that field's name. Each
 * of the five fields here and the inherited tag and length gets its own line. clone gives a
 * separate copy, and toString returns only a fixed label.
 */
package com.cysavo.tsDispose.table.descriptor;

import java.lang.reflect.Field;

public class ShortEventDescriptor extends Descriptor {
	/**
	 * Stored as an int, so getDescriptor prints it as a decimal number, not as letters.
	 */
	private int iso639LanguageCode;
	private int eventNameLength;
	private String eventName;
	private int textLength;
	private String text;

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public int getEventNameLength() {
		return eventNameLength;
	}

	public void setEventNameLength(int eventNameLength) {
		this.eventNameLength = eventNameLength;
	}

	public int getIso639LanguageCode() {
		return iso639LanguageCode;
	}

	public void setIso639LanguageCode(int iso639LanguageCode) {
		this.iso639LanguageCode = iso639LanguageCode;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getTextLength() {
		return textLength;
	}

	public void setTextLength(int textLength) {
		this.textLength = textLength;
	}

	@Override
	public Object clone() {
		// Only ints and Strings are held, so the copy can share them as they are. If super.clone
		// throws, the trace is printed and null is returned.
		ShortEventDescriptor tmpShortEventDescriptor = null;
		try {
			tmpShortEventDescriptor = (ShortEventDescriptor) super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tmpShortEventDescriptor;
	}

	@Override
	public Object getDescriptor(Field f) {
		// A tag of 10 gives "descriptor_tag = 10 (0xa)", and a name length of 12 gives
		// "event_name_length = 12 (bytes)". A name that matches nothing leaves the builder empty,
		// so the result is an empty string rather than null.
		StringBuilder sb = new StringBuilder();
		if (f.getName().equals("descriptorTag")) {
			sb.append("descriptor_tag");
			sb.append(" = ");
			sb.append(this.descriptorTag);
			sb.append(" ");
			sb.append("(0x" + Integer.toHexString(this.descriptorTag) + ")");
		} else if (f.getName().equals("descriptorLength")) {
			sb.append("descriptor_length");
			sb.append(" = ");
			sb.append(this.descriptorLength);
			sb.append(" ");
			sb.append("(");
			sb.append("bytes");
			sb.append(")");
		} else if (f.getName().equals("iso639LanguageCode")) {
			sb.append("iso_639_language_code");
			sb.append(" = ");
			sb.append(this.iso639LanguageCode);
		} else if (f.getName().equals("eventNameLength")) {
			sb.append("event_name_length");
			sb.append(" = ");
			sb.append(this.eventNameLength);
			sb.append(" ");
			sb.append("(");
			sb.append("bytes");
			sb.append(")");
		} else if (f.getName().equals("eventName")) {
			sb.append("event_name");
			sb.append(" = ");
			// A null name is appended as the text "null".
			sb.append(this.eventName);
		} else if (f.getName().equals("textLength")) {
			sb.append("text_length");
			sb.append(" = ");
			sb.append(this.textLength);
			sb.append(" ");
			sb.append("(");
			sb.append("bytes");
			sb.append(")");
		} else if (f.getName().equals("text")) {
			sb.append("text");
			sb.append(" = ");
			sb.append(this.text);
		}
		return sb.toString();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("short_event_descriptor");
		return sb.toString();
	}
}
