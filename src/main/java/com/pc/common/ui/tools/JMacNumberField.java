/*
 * A text field whose document accepts an insertion only when the whole resulting text stays within
 * two ASCII hex digits. A refused insertion makes the look and feel's error feedback and leaves
 * the text unchanged.
 */
package com.pc.common.ui.tools;

import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * One octet of an NMacAddressField: at most two hexadecimal digits (0-9, a-f, A-F); other input
 * is refused.
 */
public class JMacNumberField extends JTextField {

	private static final long serialVersionUID = 1L;

	private static final int OCTET_DIGITS = 2;

	public JMacNumberField() {
		setDocument(new HexOctetDocument());
	}

	private static class HexOctetDocument extends PlainDocument {

		private static final long serialVersionUID = 1L;

		@Override
		public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
			if (str == null) {
				return;
			}
			// The length is tested before the characters. With "a" already present, inserting "bc"
			// gives 3 > 2 and is refused. A replacement removes the old text before inserting, so
			// a full field can still be overwritten.
			boolean hex = getLength() + str.length() <= OCTET_DIGITS;
			for (int i = 0; hex && i < str.length(); i++) {
				// Character.digit also accepts non-ASCII digits and fullwidth letters, so the <
				// 128 test keeps input to 0-9, a-f and A-F.
				hex = Character.digit(str.charAt(i), 16) >= 0 && str.charAt(i) < 128;
			}
			if (!hex) {
				UIManager.getLookAndFeel().provideErrorFeedback(null);
				return;
			}
			super.insertString(offs, str, a);
		}
	}
}
