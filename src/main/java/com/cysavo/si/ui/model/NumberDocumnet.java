package com.cysavo.si.ui.model;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * @功能描述 任意位数文本框(范围)
 */
public class NumberDocumnet extends PlainDocument
{
	/**
	 * Document that accepts only edits whose resulting text parses as an integer inside
	 * minRange..maxRange, or below minRange while it is still shorter than minRange.
	 */
	private static final long serialVersionUID = 1L;
	private int minRange = 0;
	private int maxRange = 65535;
	private int length = 0;

	public NumberDocumnet(int length, int minRange, int maxRange)
	{
		this.length = length;
		this.minRange = minRange;
		this.maxRange = maxRange;
	}

	public void insertString(int offset, String text, AttributeSet attribute) throws BadLocationException
	{
		// Checked against the length before the insert, so the text can end up one insertion past
		// length.
		if (this.getLength() > length)
		{
			return;
		}
		String previousText = this.getText(0, this.getLength());
		System.out.println(previousText);
		// Builds the text as it would be after the insert, so the range is checked on the whole
		// value. For example, typing 9 in front of 99 gives 999.
		String nextText = previousText.substring(0, offset) + text + previousText.substring(offset, this.getLength());
		try
		{
			Integer value = new Integer(nextText);
			if (value <= maxRange && (value >= minRange || nextText.length() < String.valueOf(minRange).length()))
				super.insertString(offset, text, attribute);

		} catch (NumberFormatException e1)
		{
			// Text that is not numeric beeps; an out-of-range value is rejected without a beep.
			Toolkit.getDefaultToolkit().beep();
		}
	}
}
