/*
 * Swing text field for editing a unit name, capped at a byte length given to the constructor.
 * Enter passes focus to the next component, gaining focus selects all the text, and the inner
 * document rejects any insert that would push the text over the cap.
 */
package com.cysavo.app.content.agent3000TMPlus.content;

import com.pc.common.ui.NTextField;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

/**
 * 名称修改输入栏
 * 
 * 
 */
public class PlusUnitNamerField extends NTextField implements ActionListener,
		FocusListener {
	private static final long serialVersionUID = 1L;

	public PlusUnitNamerField(int length) {
		super();
		this.setPreferredSize(new Dimension(250, 25));
		addActionListener(this);
		addFocusListener(this);
		setDocument(new UnitNameDocument(this, length));
	}

	public void actionPerformed(final ActionEvent e) {
		transferFocus();
	}

	public void focusGained(final FocusEvent e) {
		selectAll();
	}

	public void focusLost(final FocusEvent e) {
	}

	/**
	 * Counts bytes with the platform default charset, so a character outside ASCII can use more
	 * than one unit of the limit.
	 */
	class UnitNameDocument extends PlainDocument {
		private static final long serialVersionUID = 1L;
		private JTextComponent jt;
		private int length;

		public UnitNameDocument(JTextComponent jt, int length) {
			this.jt = jt;
			this.length = length;
		}

		@Override
		public void insertString(final int offset, final String s,
				final AttributeSet a) throws BadLocationException {
			String tempnamelength = new String();
			int num = 0;
			// On an empty field only the new string counts; otherwise the current text bytes plus
			// the new bytes.
			if (jt.getText().length() == 0) {
				tempnamelength = s;
				num = tempnamelength.getBytes().length;
			} else {
				tempnamelength = jt.getText();
				num = tempnamelength.getBytes().length
						+ s.getBytes().length;
			}

			// An insert over the limit is dropped whole, not trimmed: with limit 10 and 8 bytes
			// present, a 3-byte insert gives 11 and is ignored.
			if (num <= length) {
				super.insertString(offset, s, a);
			}

		}
	}
}
