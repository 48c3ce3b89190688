package com.cysavo.common.ui;

import java.awt.Color;

import javax.swing.JScrollBar;
import javax.swing.UIManager;

public class NScrollBarBak extends JScrollBar {

	private static final long serialVersionUID = 1L;

	public NScrollBarBak(int orientation) {
		super(orientation);
	}

	/**
	 * Each UI update installs a new NScrollBarUIBak coloured from "NScrollBarUI.background".
	 */
	public void updateUI() {
		NScrollBarUIBak nScrollBarUI = new NScrollBarUIBak();
		this.setUI(nScrollBarUI);
		Color bcolor = UIManager.getColor("NScrollBarUI.background");
		nScrollBarUI.updateColor(bcolor);
	}
}
