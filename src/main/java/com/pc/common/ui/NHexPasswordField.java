/*
 * Limits a password field to hexadecimal text of bounded length: the installed document checks
 * each insertion as a whole and, if any part fails, refuses all of it with error feedback.
 */
package com.pc.common.ui;

import javax.swing.UIManager;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Password field for a hexadecimal key of at most length digits (0-9, a-f, A-F); other input is
 * refused.
 */
public class NHexPasswordField extends NPasswordField {

	private static final long serialVersionUID = 1L;

	private final int length;

	public NHexPasswordField(int length) {
		this.length = length;
		setDocument(new HexDocument());
	}

	public int getLength() {
		return length;
	}

	private class HexDocument extends PlainDocument {

		private static final long serialVersionUID = 1L;

		@Override
		public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
			if (str == null) {
				return;
			}
			// getLength() here is the document's own character count and length is the field's
			// limit: with a limit of 8 and 6 characters present, pasting "abc" gives 9 and is
			// refused whole rather than cut.
			boolean hex = getLength() + str.length() <= length;
			for (int i = 0; hex && i < str.length(); i++) {
				// Character.digit also accepts non-ASCII digits, so the below-128 test is what
				// keeps input to 0-9, a-f and A-F.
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
