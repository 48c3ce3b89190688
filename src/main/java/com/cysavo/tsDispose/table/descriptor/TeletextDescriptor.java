/*
 * Holds an array of teletext entries behind a preset tag, copies them entry by entry on clone, and
 * turns them into readable lines on request. For the teletextInfos field, getDescriptor returns a
 * List of four strings per entry. Each type code goes through getTeletextTypeValue, so a phrase is
 * printed instead of a number. The tag and length come back as single strings.
 */
package com.cysavo.tsDispose.table.descriptor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TeletextDescriptor extends Descriptor {
	private Teletexts[] teletextInfos;

	public TeletextDescriptor() {
		this.descriptorTag = 0x56;
	}

	public Teletexts[] getTeletextInfos() {
		return teletextInfos;
	}

	public void setTeletextInfos(Teletexts[] teletextInfos) {
		this.teletextInfos = teletextInfos;
	}

	@Override
	public Object clone() {
		TeletextDescriptor tmpTeletextDescriptor = null;
		try {
			// Each Teletexts is cloned after the array, so the copy shares no entry objects. A
			// null array becomes an empty one.
			tmpTeletextDescriptor = (TeletextDescriptor) super.clone();

			Teletexts[] tempTeletextInfos;
			if (this.teletextInfos != null) {
				tempTeletextInfos = this.teletextInfos.clone();
				for (int i = 0; i < this.teletextInfos.length; i++) {
					tempTeletextInfos[i] = (Teletexts) this.teletextInfos[i]
							.clone();
				}
			} else {
				tempTeletextInfos = new Teletexts[0];
			}

			tmpTeletextDescriptor.setTeletextInfos(tempTeletextInfos);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return tmpTeletextDescriptor;
	}

	@Override
	public Object getDescriptor(Field f) {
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
		} else if (f.getName().equals("teletextInfos")) {
			// Lines are added per entry in the order language, type, magazine, page. The builder
			// is emptied after each line so that lines don't run together.
			List<Object> listInfo = new ArrayList<Object>();
			for (Teletexts textInfo : teletextInfos) {
				String iso639LanguageCode = textInfo.getIso639LanguageCode();
				int teletextType = textInfo.getTeletextType();
				int teletextMagazineNumber = textInfo
						.getTeletextMagazineNumber();
				int teletextPageNumber = textInfo.getTeletextPageNumber();

				sb.append("iso_639_language_code");
				sb.append(" ");
				sb.append("=");
				sb.append(" ");
				sb.append(iso639LanguageCode);
				listInfo.add(sb.toString());
				sb.delete(0, sb.length());

				sb.append("teletext_type");
				sb.append(" ");
				sb.append("=");
				sb.append(" ");
				// The type prints as a phrase: for example, 2 becomes "Teletext subtitle page".
				sb.append(getTeletextTypeValue(teletextType));
				listInfo.add(sb.toString());
				sb.delete(0, sb.length());

				sb.append("teletext_magazine_number");
				sb.append(" ");
				sb.append("=");
				sb.append(" ");
				sb.append(teletextMagazineNumber);
				listInfo.add(sb.toString());
				sb.delete(0, sb.length());

				sb.append("teletext_page_number");
				sb.append(" ");
				sb.append("=");
				sb.append(" ");
				sb.append(teletextPageNumber);
				listInfo.add(sb.toString());
				sb.delete(0, sb.length());
			}
			return listInfo;
		}
		// A name that matches nothing gives an empty string.
		return sb.toString();
	}

	/**
	 * Maps a type code to its phrase. Codes 1 to 5 each have their own wording, and 0 and 6 to 31
	 * both read "reserved for future use". Any other code, such as -1 or 32, falls out of the
	 * switch and gets an empty string.
	 */
	private String getTeletextTypeValue(int teletextType) {
		switch (teletextType) {
		case 0:
			return "reserved for future use";
		case 1:
			return "initial Teletext page";
		case 2:
			return "Teletext subtitle page";
		case 3:
			return "additional information page";
		case 4:
			return "programme schedule page ";
		case 5:
			return "Teletext subtitle page for hearing impaired people ";
		default:
			if (teletextType >= 6 && teletextType <= 31) {
				return "reserved for future use";
			}
		}
		return "";
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("teletext_descriptor");
		return sb.toString();
	}
}
