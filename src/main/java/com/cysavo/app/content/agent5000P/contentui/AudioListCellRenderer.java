/*
 * Renders list entries that describe audio tracks as "language pid/format" text by parsing a
 * packed string. Null, non-String or "No Audio" entries show "No Audio". The default renderer's
 * colors and selection state are kept, and only the text is replaced.
 */
package com.cysavo.app.content.agent5000P.contentui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class AudioListCellRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// Sets the selection and focus colors first; the text it sets is overwritten below.
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		String valueString = "";
		if (value != null) {
			if (value instanceof String) {
				String audioLang = (String) value;
				
				if (!"No Audio".equals(audioLang)) {
					StringBuilder sb = new StringBuilder();
					int length = audioLang.length();
					
					String audioFormat = "";
					String audioLanguage = "";
					int audioPid = 0;
					int audioType = 0;
					
					// The value holds a 3-letter language code, then the PID and audio type at fixed positions depending on its length
					switch (length) {
					// Only the language is read, so the PID and type stay 0 and the cell shows
					// "xxx 0/mpeg1".
					case 4:
						audioLanguage = audioLang.substring(0, 3);
 						break;
					// Two characters after the code are skipped, so "abc--12342" gives PID 1234,
					// type 2, shown as "abc 1234/ac3".
					case 10: 
						audioLanguage = audioLang.substring(0, 3);
						audioPid = Integer.parseInt(audioLang.substring(5, 9));
						audioType = Integer.parseInt(audioLang.substring(9));					
						break;
					// Values shorter than 8 characters, or with non-digit fields, throw from
					// substring or parseInt.
					default:
						audioLanguage = audioLang.substring(0, 3);
						audioPid = Integer.parseInt(audioLang.substring(4, 8));
						audioType = Integer.parseInt(audioLang.substring(8));
						break;
					} 
					
					// A type outside 0 to 5 leaves the format empty, giving text such as "abc
					// 1234/".
					switch (audioType) {
						case 0:
							audioFormat = "mpeg1";
							break;
						case 1:
							audioFormat = "mpeg2";
							break;
						case 2:
							audioFormat = "ac3";
							break;
						case 3:
				        	audioFormat = "he_aac";  
				        	break;
						case 4:
				        	audioFormat = "aac";  
				        	break;
						case 5:
				        	audioFormat = "aaplus";
				        	break;    	
					}

					sb.append(audioLanguage);
					sb.append(" ");

					sb.append(audioPid);
					sb.append("/");
					sb.append(audioFormat);

					sb.trimToSize();
					valueString = sb.toString();
				}  else {
					valueString = "No Audio";
				}
			} else {
				valueString = "No Audio";
			}
		} else {
			valueString = "No Audio";
		}
		setText(valueString);
		return this;
	}
}
