/*
 * A text field whose document accepts an insertion only when the inserted text contains at least
 * one ASCII letter and the field is still under an optional length limit. The field installs the
 * filtering document through createDefaultModel and registers itself as its own action and focus
 * listener. Enter moves focus onward, and gaining focus selects all text.
 */
package com.cysavo.common.ui.tools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class JLanguageField extends JTextField implements ActionListener,FocusListener
{
	private static final long serialVersionUID = 1L;
	
	class LanguageDocument extends PlainDocument 
	{
		
		private static final long serialVersionUID = 1L;
		private JLanguageField field;
		public LanguageDocument(JLanguageField field)
		{
			super();
			this.field = field;
		}
	  /**
	   * Rejected insertions are dropped silently; digits or punctuation alone, such as "12", never
	   * reach the document, while "a1" passes because find searches the whole string.
	   */
	  public void insertString(int offs, String str, AttributeSet a)
		throws BadLocationException 
	  {
	      if (str == null) 
	      {
					return;
	      }
				// Only text containing a letter is accepted, up to the length limit
				Matcher matcherLower = lowerPattern.matcher(str);
				Matcher matcherUpper = upperPattern.matcher(str);
				boolean bFoundLower = matcherLower.find(0);
				boolean bFoundUpper = matcherUpper.find(0);
				// The limit is checked against the length before insertion, so with maxValue 3 and
				// text "ab", inserting "cd" still passes and leaves four characters.
				boolean bLen = field.isBiggerMaxLength();
				if (bFoundLower)
				{
					if (bLen)
					{
						super.insertString(offs, str, a);
					}
				}
				else if (bFoundUpper)
				{
					if (bLen)
					{
						super.insertString(offs, str, a);
					}
				}
			}
		}

	private  Pattern lowerPattern = Pattern.compile("\\p{Lower}");
	private Pattern upperPattern = Pattern.compile("\\p{Upper}");
	/**
	 * -1 means no length limit; any other value is the length below which insertions are allowed.
	 */
	private int maxValue = -1;
	
	public JLanguageField()
	{
		this.addActionListener(this);
		addFocusListener(this);
	}

	public JLanguageField(int value)
	{
		this();
		maxValue = value;
	}
	
	private boolean isBiggerMaxLength()
	{
		if (maxValue == -1)
		{
			return true;
		}
			
		if (getText().length() < maxValue)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	protected Document createDefaultModel() 
	{
		return new LanguageDocument(this);
	}
			
	public static void main(String[] args)
	{
		JFrame frame = new JFrame("KKK");
		JLanguageField field = new JLanguageField(3);
		frame.getContentPane().add(field);
		frame.setLocation(450,400);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.pack();
		frame.setVisible(true);
	}
	@Override
	public void actionPerformed(ActionEvent arg0)
	{
		// Pressing Enter passes focus to the next component instead of only firing the action.
		transferFocus();
	}
	@Override
	public void focusGained(FocusEvent arg0)
	{
		// Selecting everything on focus means the next typed text replaces the old contents.
		selectAll();
	}
	@Override
	public void focusLost(FocusEvent arg0)
	{
	}
}
