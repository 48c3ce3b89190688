package com.pc.common.ui;

import javax.swing.UIManager;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Text field for a name of at most length characters; input beyond that is refused.
 */
public class NNameField extends NTextField {

	private static final long serialVersionUID = 1L;

	private int length;

	public NNameField(int length) {
		this.length = length;
		setDocument(new LengthDocument());
	}

	public int getLength() {
		return length;
	}

	/**
	 * Changes the limit for later input; text already longer than it is kept.
	 */
	public void setLength(int length) {
		this.length = length;
	}

	private class LengthDocument extends PlainDocument {

		private static final long serialVersionUID = 1L;

		@Override
		public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
			if (str == null) {
				return;
			}
			// Inside the document, getLength() is its character count and length is the field's
			// limit; with a limit of 10 and 8 characters held, inserting 3 is refused whole.
			if (getLength() + str.length() > length) {
				UIManager.getLookAndFeel().provideErrorFeedback(null);
				return;
			}
			super.insertString(offs, str, a);
		}
	}
}
