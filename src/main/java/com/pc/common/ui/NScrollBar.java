/*
 * Scroll bar painted by NScrollBarUI and recoloured from the skin on every UI update.
 */
package com.pc.common.ui;

import java.awt.Color;

import javax.swing.JScrollBar;
import javax.swing.UIManager;

public class NScrollBar extends JScrollBar {

	private static final long serialVersionUID = 1L;

	public NScrollBar(int orientation) {
		super(orientation);
	}

	/**
	 * Each UI update installs a new NScrollBarUI coloured from "NScrollBarUI.background".
	 */
	public void updateUI() {
		NScrollBarUI nScrollBarUI = new NScrollBarUI();
		this.setUI(nScrollBarUI);
		Color bcolor = UIManager.getColor("NScrollBarUI.background");
		// A null colour leaves the look and feel's thumb colours in place.
		nScrollBarUI.updateColor(bcolor);
	}
}
