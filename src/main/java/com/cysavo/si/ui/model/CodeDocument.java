package com.cysavo.si.ui.model;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * @功能描述 3位代码文本框（ISO 639 语种代码、ISO 3166 国家代码）
 * Accepts letters only, at most 3 of them; any other insert beeps and is dropped whole.
 */
public class CodeDocument extends PlainDocument
{
	private static final long serialVersionUID = 1L;
	private static final int CODE_LENGTH = 3;

	public CodeDocument()
	{
	}

	public void insertString(int offset, String text, AttributeSet attribute) throws BadLocationException
	{
		// A null insert is dropped without a beep.
		if (text == null)
		{
			return;
		}
		if (this.getLength() + text.length() > CODE_LENGTH)
		{
			Toolkit.getDefaultToolkit().beep();
			return;
		}
		for (int i = 0; i < text.length(); i++)
		{
			// isLetter accepts any Unicode letter, not only A-Z, and case is kept as typed.
			if (!Character.isLetter(text.charAt(i)))
			{
				Toolkit.getDefaultToolkit().beep();
				return;
			}
		}
		super.insertString(offset, text, attribute);
	}
}
