package com.pc.common.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicScrollBarUI;

/**
 * Flat scroll bar of the library: the thumb is painted in the skin colour given to
 * updateColor ("NScrollBarUI.background"), the track in white.
 */
public class NScrollBarUI extends BasicScrollBarUI {

	/**
	 * Null until updateColor gets a non-null colour; while null, both paint methods defer to
	 * BasicScrollBarUI.
	 */
	private Color color;

	public NScrollBarUI() {
	}

	/**
	 * Sets the skin colour; null keeps the look and feel's colours.
	 */
	public void updateColor(Color color) {
		this.color = color;
		if (color != null) {
			thumbColor = color;
			// The basic painting, still used for disabled bars and empty thumbs, draws with these
			// shades.
			thumbDarkShadowColor = color.darker();
			thumbHighlightColor = color.brighter();
			thumbLightShadowColor = color;
		}
		// scrollbar is null before installUI, so a colour given earlier is only stored.
		if (scrollbar != null) {
			scrollbar.repaint();
		}
	}

	@Override
	protected void paintTrack(Graphics g, JComponent c, Rectangle trackBounds) {
		if (color == null) {
			super.paintTrack(g, c, trackBounds);
			return;
		}
		g.setColor(Color.WHITE);
		g.fillRect(trackBounds.x, trackBounds.y, trackBounds.width, trackBounds.height);
	}

	@Override
	protected void paintThumb(Graphics g, JComponent c, Rectangle thumbBounds) {
		if (color == null || thumbBounds.isEmpty() || !scrollbar.isEnabled()) {
			super.paintThumb(g, c, thumbBounds);
			return;
		}
		g.setColor(color);
		// Inset 1 px on each side with 6 px corners: a bar 15 px thick gets a thumb 13 px wide.
		g.fillRoundRect(thumbBounds.x + 1, thumbBounds.y + 1, thumbBounds.width - 2, thumbBounds.height - 2, 6, 6);
	}
}
