package com.pc.common.ui;

import javax.swing.UIManager;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document that holds only decimal digits, at most maxLength of them. An edit that would leave
 * anything else is refused as a whole and the text stays as it was.
 */
public class NNumberTextField extends PlainDocument {

	private static final long serialVersionUID = 1L;

	private int maxLength;

	public NNumberTextField(int maxLength) {
		this.maxLength = maxLength;
	}

	public int getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	@Override
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		if (str == null || str.length() == 0) {
			return;
		}
		String text = getText(0, getLength());
		// Checks the text as it would read after the insert; for example, "3" at offset 1 of "12"
		// checks "132".
		if (!accept(text.substring(0, offs) + str + text.substring(offs))) {
			UIManager.getLookAndFeel().provideErrorFeedback(null);
			return;
		}
		super.insertString(offs, str, a);
	}

	@Override
	public void replace(int offset, int length, String str, AttributeSet attrs) throws BadLocationException {
		String text = getText(0, getLength());
		String result = text.substring(0, offset) + (str == null ? "" : str) + text.substring(offset + length);
		// An edit that empties the document is always allowed, as accept is only asked about
		// non-empty text.
		if (result.length() > 0 && !accept(result)) {
			UIManager.getLookAndFeel().provideErrorFeedback(null);
			return;
		}
		super.replace(offset, length, str, attrs);
	}

	/**
	 * Whether the document may hold this (non-empty) text.
	 */
	protected boolean accept(String text) {
		if (text.length() > maxLength) {
			return false;
		}
		for (int i = 0; i < text.length(); i++) {
			// isDigit also accepts digits of other scripts, all of which lie above '9', so only
			// '0' to '9' pass.
			if (!Character.isDigit(text.charAt(i)) || text.charAt(i) > '9') {
				return false;
			}
		}
		return true;
	}
}
