package com.pc.common.ui;

import javax.swing.JPasswordField;
import javax.swing.UIManager;

public class NPasswordField extends JPasswordField {

	private static final long serialVersionUID = 1L;

	public NPasswordField() {
		super();
	}

	/**
	 * The JPasswordField constructor also calls updateUI, so a new field gets the skin selection
	 * colour at once.
	 */
	@Override
	public void updateUI() {
		super.updateUI();
		// Same selection colour as NTextField, taken from the skin after each look-and-feel change.
		this.setSelectionColor(UIManager.getColor("PasswordField.selectionBackground"));
	}
}
