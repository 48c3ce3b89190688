package com.cysavo.si.tools;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextArea;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.AbstractDocument;
import javax.swing.text.DocumentFilter;

/**
 * Text area that shows a byte buffer as hex pairs separated by single spaces ("00 1A FF"), so
 * byte i starts at text offset 3 * i. Typing hex digits overwrites the digit under the caret;
 * bytes are added and removed only through the model (insertByte, setData, clear).
 */
public class HexTextArea extends JTextArea {

	private static final long serialVersionUID = 1L;

	private final HexModel model = new HexModel();

	// set while the model rewrites the text, so the filter lets that edit through
	private boolean updating = false;

	public HexTextArea() {
		super();
		setLineWrap(true);
		setWrapStyleWord(true);
		((AbstractDocument) getDocument()).setDocumentFilter(new HexFilter());
	}

	public HexModel getModel() {
		return model;
	}

	/**
	 * Text offset at which byte index starts, limited to the end of the text.
	 */
	public int indexToOffset(int index) {
		// Byte 2 starts at offset 6. Past the last byte, the offset is held at the text length.
		int offset = index * 3;
		int length = getDocument().getLength();
		if (offset > length) {
			offset = length;
		}
		if (offset < 0) {
			offset = 0;
		}
		return offset;
	}

	/**
	 * Index of the byte shown at text offset; the end of the text maps to the last byte.
	 */
	public int offsetToIndex(int offset) {
		// Offsets 6, 7 and 8 (8 being the space after the pair) all map to byte 2. With an empty
		// model, size - 1 is -1, so the result is 0 even though there is no byte 0.
		int index = offset / 3;
		int size = model.size();
		if (index > size - 1) {
			index = size - 1;
		}
		if (index < 0) {
			index = 0;
		}
		return index;
	}

	private void refreshText() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < model.data.size(); i++) {
			if (i > 0) {
				sb.append(' ');
			}
			// The & 0xff keeps negative bytes in 0..255, so (byte) -1 shows as "FF".
			String hex = Integer.toHexString(model.data.get(i) & 0xff).toUpperCase();
			if (hex.length() < 2) {
				sb.append('0');
			}
			sb.append(hex);
		}
		// The flag lets the filter pass the whole rewrite. The finally block resets it even if
		// setText throws, so later typing is filtered again.
		updating = true;
		try {
			setText(sb.toString());
		} finally {
			updating = false;
		}
	}

	/**
	 * The bytes behind the text area.
	 */
	public class HexModel {
		private final List<Byte> data = new ArrayList<Byte>();

		/**
		 * Inserts bytes before index (index == size appends).
		 */
		public void insertByte(byte[] bytes, int index) {
			if (bytes == null) {
				return;
			}
			if (index < 0) {
				index = 0;
			}
			if (index > data.size()) {
				index = data.size();
			}
			for (int i = 0; i < bytes.length; i++) {
				// Adding at index + i keeps the inserted bytes in their given order.
				data.add(index + i, bytes[i]);
			}
			refreshText();
		}

		public void setData(byte[] bytes) {
			data.clear();
			if (bytes != null) {
				for (byte b : bytes) {
					data.add(b);
				}
			}
			refreshText();
		}

		public Byte[] getData() {
			return data.toArray(new Byte[data.size()]);
		}

		public void clear() {
			data.clear();
			refreshText();
		}

		public int size() {
			return data.size();
		}

		private void setDigit(int offset, int digit) {
			int index = offset / 3;
			if (index >= data.size()) {
				return;
			}
			int value = data.get(index) & 0xff;
			// Offset % 3 == 0 is the high digit and 1 is the low one. Writing digit F as the high
			// digit of 0x1A gives 0xFA.
			if (offset % 3 == 0) {
				value = (digit << 4) | (value & 0x0f);
			} else {
				value = (value & 0xf0) | digit;
			}
			data.set(index, (byte) value);
		}
	}

	/**
	 * Turns typed hex digits into overwrites of the digit at the caret; other typing and
	 * deletions are ignored.
	 */
	private class HexFilter extends DocumentFilter {

		@Override
		public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr)
				throws BadLocationException {
			if (updating) {
				super.insertString(fb, offset, text, attr);
			} else {
				overwrite(fb, offset, text);
			}
		}

		@Override
		public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
				throws BadLocationException {
			if (updating) {
				super.replace(fb, offset, length, text, attrs);
			} else {
				overwrite(fb, offset, text);
			}
		}

		@Override
		public void remove(FilterBypass fb, int offset, int length) throws BadLocationException {
			if (updating) {
				// Outside a model rewrite, deletions are dropped, so backspace and delete never
				// change the text or the bytes.
				super.remove(fb, offset, length);
			}
		}

		private void overwrite(FilterBypass fb, int offset, String text) throws BadLocationException {
			if (text == null) {
				return;
			}
			int pos = offset;
			for (int i = 0; i < text.length(); i++) {
				int digit = Character.digit(text.charAt(i), 16);
				if (digit < 0) {
					continue;
				}
				// the separator after each pair is skipped
				if (pos % 3 == 2) {
					pos++;
				}
				// Typing stops at the end of the text, so it never adds bytes.
				if (pos >= fb.getDocument().getLength()) {
					break;
				}
				// Edits through the FilterBypass skip this filter, so this replace does not come
				// back into overwrite.
				fb.replace(pos, 1, Integer.toHexString(digit).toUpperCase(), null);
				model.setDigit(pos, digit);
				pos++;
			}
			final int caret = Math.min(pos, fb.getDocument().getLength());
			setCaretPosition(caret);
		}
	}
}
