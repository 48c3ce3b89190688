/*
 * A menu item whose constructors forward to JMenuItem, passing null for an omitted text or icon.
 */
package com.pc.common.ui;

import javax.swing.Icon;
import javax.swing.JMenuItem;

public class NMenuItem extends JMenuItem {

	private static final long serialVersionUID = 1L;

	public NMenuItem() {
		// With neither text nor icon, the item starts empty until a caller sets them.
		super(null, null);
	}

	public NMenuItem(Icon icon) {
		super(null, icon);
	}

	public NMenuItem(String text) {
		super(text, null);
	}

	public NMenuItem(String text, Icon icon) {
		super(text, icon);
	}

}
