/*
 * Radio button built from its text; it adds nothing else to JRadioButton.
 */
package com.pc.common.ui;

import javax.swing.JRadioButton;

public class NRadioButton extends JRadioButton {

	private static final long serialVersionUID = 1L;

	public NRadioButton(String text) {
		super(text);
	}
}
