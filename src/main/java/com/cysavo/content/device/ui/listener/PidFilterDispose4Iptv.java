/*
 * Handles the add and delete actions of the PID filter list in an IpOutPortInfoPane, leaving all
 * list changes to that pane. Add opens a PidInfoPane4Iptv and, only when its OK button was
 * pressed, stores the pane's current filter PIDs as its IP filter PIDs; delete needs a selected
 * row and a Yes answer.
 */
package com.cysavo.content.device.ui.listener;

import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.ui.IpOutPortInfoPane;
import com.cysavo.content.device.ui.PidInfoPane4Iptv;

import javax.swing.JOptionPane;

public class PidFilterDispose4Iptv {

	private IpOutPortInfoPane pane;

	public PidFilterDispose4Iptv(IpOutPortInfoPane pane) {
		this.pane = pane;
	}

	public void addAction() {
		PidInfoPane4Iptv pidInfoPane = new PidInfoPane4Iptv(pane);
		pidInfoPane.setVisible();
		// The dialog is only disposed here on the confirm path.
		if (pidInfoPane.getButtonStatus() == PidInfoPane4Iptv.OK_BUTTON_IS_PRESS) {
			updateFilterTablePidInfo();
			pidInfoPane.dispose();
		}
	}

	public void deleteAction() {
		int selectedRow = pane.getSelectedRow();
		if (selectedRow < 0) {
			return;
		}
		int n = MyOptionPane.showConfirmDialog(pane, "Would you really like to delete this item?", "Question",
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (n == JOptionPane.OK_OPTION) {
			deleteFilterPid(selectedRow);
		}
	}

	public void deleteFilterPid(final int selectedRow) {
		pane.removeSelectedPidInfo(selectedRow);
	}

	public void updateFilterTablePidInfo() {
		pane.setIpFilterPidInfos(pane.getCurFilterPidInfos());
	}
}
