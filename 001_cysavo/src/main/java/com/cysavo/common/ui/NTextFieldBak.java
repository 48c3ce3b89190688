package com.cysavo.common.ui;

import javax.swing.JTextField;
import javax.swing.UIManager;

public class NTextFieldBak extends JTextField {

	private final static long serialVersionUID = 1L;

	@Override
	public void updateUI() {
		super.updateUI();
		// Restores the selection colour from UIManager after each look-and-feel change.
		this.setSelectionColor(UIManager.getColor("TextField.selectionBackground"));
	}

}
