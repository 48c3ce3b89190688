/*
 * Holds an array of subtitle entries behind a preset tag. clone builds a copy with its own array
 * and its own Subtitles objects. getDescriptor flattens the entries into text lines. The tag and
 * length come back as single strings, as in the other descriptors, but the subtitles field alone
 * returns a List, so a caller must handle both result types.
 */
package com.cysavo.tsDispose.table.descriptor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SubtitlingDescriptor extends Descriptor {
	private Subtitles[] subtitles;

	public SubtitlingDescriptor() {
		this.descriptorTag = 0x59;
	}

	public Subtitles[] getSubtitles() {
		return subtitles;
	}

	public void setSubtitles(Subtitles[] subtitles) {
		this.subtitles = subtitles;
	}

	@Override
	public Object clone() {
		SubtitlingDescriptor tmpSubtitlingDescriptor = null;
		try {
			tmpSubtitlingDescriptor = (SubtitlingDescriptor) super.clone();
			// Copying only the array would still share its entries, so each Subtitles is cloned in
			// turn. A null array becomes an empty one.
			Subtitles[] tempSubTitles;

			if (this.subtitles != null) {
				tempSubTitles = this.subtitles.clone();
				for (int i = 0; i < this.subtitles.length; i++) {
					tempSubTitles[i] = (Subtitles) this.subtitles[i].clone();
				}
			} else {
				tempSubTitles = new Subtitles[0];
			}

			tmpSubtitlingDescriptor.setSubtitles(tempSubTitles);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return tmpSubtitlingDescriptor;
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
		} else if (f.getName().equals("subtitles")) {
			// Each entry adds four strings in a fixed order: language code, type, composition
			// page, ancillary page. Two entries therefore give a list of eight.
			List<Object> subtitlelist = new ArrayList<Object>();
			for (Subtitles subtitle : subtitles) {
				String iso639LanguageCode = subtitle.getIso639LanguageCode();
				int subtitlingType = subtitle.getSubtitlingType();
				int compositionPageId = subtitle.getCompositionPageId();
				int ancillaryPageId = subtitle.getAncillaryPageId();

				sb.append("iso_639_language_code");
				sb.append(" ");
				sb.append("=");
				sb.append(" ");
				sb.append(iso639LanguageCode);
				subtitlelist.add(sb.toString());
				// The builder is cleared after each line so that the next line starts empty.
				sb.delete(0, sb.length());

				sb.append("subtitling_type");
				sb.append(" ");
				sb.append("=");
				sb.append(" ");
				sb.append(subtitlingType);
				subtitlelist.add(sb.toString());
				sb.delete(0, sb.length());

				sb.append("composition_page_id");
				sb.append(" ");
				sb.append("=");
				sb.append(" ");
				sb.append(compositionPageId);
				subtitlelist.add(sb.toString());
				sb.delete(0, sb.length());

				sb.append("ancillary_page_id");
				sb.append(" ");
				sb.append("=");
				sb.append(" ");
				sb.append(ancillaryPageId);
				subtitlelist.add(sb.toString());
				sb.delete(0, sb.length());
			}
			return subtitlelist;
		}
		// Reached for the tag, the length, or a name that matches nothing. The last case returns
		// an empty string.
		return sb.toString();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("subtitling_descriptor");
		return sb.toString();
	}
}
