/*
 * Draws an alarm overlay that blinks: a Swing timer flips a visibility flag every BLINK_DELAY
 * milliseconds and repaints, and paint draws the overlay only while the flag is set. The timer
 * runs from addNotify to removeNotify.
 */
package com.cysavo.topology.ui;

import com.mxgraph.swing.util.mxCellOverlay;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.Timer;

/**
 * 拓扑单元上的告警标记: 告警图标闪烁显示, 提示文字为告警描述.
 */
public class AlarmCellOverlay2 extends mxCellOverlay {

	private static final long serialVersionUID = 1L;

	// 闪烁间隔(毫秒)
	private static final int BLINK_DELAY = 500;

	private boolean shown = true;

	private final Timer blinkTimer;

	public AlarmCellOverlay2(ImageIcon icon, String warning) {
		super(icon, warning);
		blinkTimer = new Timer(BLINK_DELAY, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				shown = !shown;
				repaint();
			}
		});
	}

	@Override
	public void addNotify() {
		super.addNotify();
		blinkTimer.start();
	}

	@Override
	public void removeNotify() {
		// The timer is stopped before the overlay leaves its parent, so no repaints are scheduled
		// for a detached overlay.
		blinkTimer.stop();
		super.removeNotify();
	}

	@Override
	public void paint(Graphics g) {
		if (shown) {
			super.paint(g);
		}
	}
}
