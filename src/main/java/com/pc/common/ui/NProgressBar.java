/*
 * Progress bar that always paints with the basic UI, whatever look and feel is installed.
 */
package com.pc.common.ui;

import javax.swing.JProgressBar;
import javax.swing.plaf.basic.BasicProgressBarUI;

public class NProgressBar extends JProgressBar{

	private static final long serialVersionUID = 1L;
	@Override
	public void updateUI() {
		this.setUI(new BasicProgressBarUI());
	}
	
}
