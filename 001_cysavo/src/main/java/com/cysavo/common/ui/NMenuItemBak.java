package com.cysavo.common.ui;

import javax.swing.Icon;
import javax.swing.JMenuItem;

/**
 * Menu item constructors pass null for whichever of text or icon is not given.
 */
public class NMenuItemBak extends JMenuItem {

	private static final long serialVersionUID = 1L;

	public NMenuItemBak() {
		super(null, null);
	}

	public NMenuItemBak(Icon icon) {
		super(null, icon);
	}

	public NMenuItemBak(String text) {
		super(text, null);
	}

	public NMenuItemBak(String text, Icon icon) {
		super(text, icon);
	}

}
