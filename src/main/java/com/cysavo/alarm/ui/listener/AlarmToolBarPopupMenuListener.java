/*
 * Shows the given popup menu at the mouse position when the left button is pressed or released.
 */
package com.cysavo.alarm.ui.listener;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

public class AlarmToolBarPopupMenuListener extends MouseAdapter {

	private JPopupMenu popupMenuOne;

	public AlarmToolBarPopupMenuListener(JPopupMenu popupMenu) {
		this.popupMenuOne = popupMenu;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		if(e.getButton() == MouseEvent.BUTTON1){
			showPopupMenu(e);
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if(e.getButton() == MouseEvent.BUTTON1){
			showPopupMenu(e);
		}
	}
	
	private void showPopupMenu(MouseEvent e) {
		// The menu is shown only when the event is not the platform popup trigger, so a left press
		// and its release can each call show.
		if (!e.isPopupTrigger())
			popupMenuOne.show(e.getComponent(), e.getX(), e.getY());
	}

}
