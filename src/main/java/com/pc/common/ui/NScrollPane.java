/*
 * Scroll pane whose two bars come from its own factory methods, and whose background and border
 * take skin colours on each updateUI. Two flags set at construction control both. setBorder also
 * applies the border colour, so a border set later keeps the skin too.
 */
package com.pc.common.ui;

import com.pc.common.ui.tools.SkinTools;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * Scroll pane using NScrollBar bars 15 pixels thick and skin colours from the "NScrollPane"
 * keys.
 */
public class NScrollPane extends JScrollPane {

	private static final long serialVersionUID = 1L;

	private boolean backgrounpChange = true;
	private boolean borderColorChange = true;

	public NScrollPane() {
		super();
	}

	public NScrollPane(Component view) {
		super(view);
	}

	/**
	 * The two flags are stored and decide whether the skin background and border colour are applied.
	 */
	public NScrollPane(Component view, boolean backgrounpChange, boolean borderColorChange) {
		super(view);
		this.backgrounpChange = backgrounpChange;
		this.borderColorChange = borderColorChange;
	}

	public JScrollBar createHorizontalScrollBar() {
		NScrollBar gScrollBar = new NScrollBar(JScrollBar.HORIZONTAL);
		// This runs from the JScrollPane constructor, before the pane has a size, so only the
		// 15-pixel thickness carries meaning.
		gScrollBar.setPreferredSize(new Dimension(getWidth(), 15));
		return gScrollBar;
	}

	public JScrollBar createVerticalScrollBar() {
		NScrollBar vScrollBar = new NScrollBar(JScrollBar.VERTICAL);
		vScrollBar.setPreferredSize(new Dimension(15, getHeight()));
		return vScrollBar;
	}

	public void updateUI() {
		super.updateUI();
		// Inside the JScrollPane constructor this runs before the field initialisers, when both
		// flags read false, so the skin colours first take hold on a later UI update.
		if (backgrounpChange) {
			Color backgroundColor = UIManager.getColor("NScrollPane.background");
			// A missing key leaves the look and feel's background as it is.
			if (backgroundColor != null) {
				this.setBackground(backgroundColor);
			}
		}

		if (borderColorChange) {
			Color borderColor = UIManager.getColor("NScrollPane.bordercolor");
			super.setBorder(SkinTools.getInstance().generationSkinBorder(this.getBorder(), borderColor));
		}

	}

	public void setBorder(Border border) {
		super.setBorder(border);
		if (borderColorChange) {
			Color borderColor = UIManager.getColor("NScrollPane.bordercolor");
			super.setBorder(SkinTools.getInstance().generationSkinBorder(border, borderColor));
		} else {
			super.setBorder(border);
		}
	}

	public boolean isBackgrounpChange() {
		return backgrounpChange;
	}

	public void setBackgrounpChange(boolean backgrounpChange) {
		this.backgrounpChange = backgrounpChange;
	}

	public boolean isBorderColorChange() {
		return borderColorChange;
	}

	public void setBorderColorChange(boolean borderColorChange) {
		this.borderColorChange = borderColorChange;
	}
}
