/*
 * Popup menu that adds nothing to JPopupMenu beyond a serial version id.
 */
package com.pc.common.ui;

import javax.swing.JPopupMenu;

public class NPopupMenu extends JPopupMenu{
	private static final long serialVersionUID = 1L;
}
