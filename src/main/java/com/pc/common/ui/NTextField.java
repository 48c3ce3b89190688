package com.pc.common.ui;

import com.pc.common.ui.tools.SkinTools;

import java.awt.Dimension;

import javax.swing.JTextField;
import javax.swing.UIManager;

public class NTextField extends JTextField {

	private final static long serialVersionUID = 1L;

	/**
	 * While the text style is enabled (the default), each UI update (a skin change) recolours a
	 * matte or line border of the field with the current skin colour. Fields that sit inside a composite editor (sign box,
	 * fraction parts) turn it off to keep the border they were given.
	 */
	private boolean textStyleDisabled;

	public NTextField() {
		super();
	}

	public NTextField(int columns) {
		super(columns);
	}

	public boolean isTextStyleEnable() {
		return !textStyleDisabled;
	}

	public void setTextStyleEnable(boolean textStyleEnable) {
		// Takes effect at the next updateUI; the current border is left as it is.
		this.textStyleDisabled = !textStyleEnable;
	}

	/**
	 * A width set here wins over the column count, from which JTextField would otherwise take the
	 * preferred width (20 columns of a 13 px font is wider than the 150 px the caller laid out).
	 */
	@Override
	public void setPreferredSize(Dimension preferredSize) {
		super.setPreferredSize(preferredSize);
		// JTextField.getPreferredSize replaces the width whenever columns is non-zero, even when a
		// size was set.
		setColumns(0);
	}

	@Override
	public void updateUI() {
		super.updateUI();
		// Restores the selection colour from UIManager after each look-and-feel change.
		this.setSelectionColor(UIManager.getColor("TextField.selectionBackground"));
		if (!textStyleDisabled) {
			// Also runs during the JTextField constructor, where textStyleDisabled is still false,
			// so new fields always get the skin border.
			this.setBorder(SkinTools.getInstance().generationSkinBorder(this.getBorder(),
					SkinTools.getInstance().getCurrentColor()));
		}
	}

}
