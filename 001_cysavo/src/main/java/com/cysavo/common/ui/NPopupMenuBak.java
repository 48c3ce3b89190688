package com.cysavo.common.ui;

import javax.swing.JPopupMenu;

/**
 * JPopupMenu subclass with no behaviour of its own.
 */
public class NPopupMenuBak extends JPopupMenu{
	private static final long serialVersionUID = 1L;
}
