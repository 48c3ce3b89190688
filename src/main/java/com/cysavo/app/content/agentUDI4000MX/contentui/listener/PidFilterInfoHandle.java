package com.cysavo.app.content.agentUDI4000MX.contentui.listener;

import com.cysavo.app.content.agentUDI4000MX.contentui.PIDFilterTablePane;
import com.cysavo.app.content.agentUDI4000MX.contentui.PidInfoPane;

/**
 * Add and Remove of a PID filter table: Add opens the PID dialog on the table's list and source,
 * Remove drops the selected row.
 */
public class PidFilterInfoHandle {
	private PIDFilterTablePane pane;

	public PidFilterInfoHandle(PIDFilterTablePane pane) {
		this.pane = pane;
	}

	public void addAction() {
		// No list yet: the input has not been read from the device.
		if (pane.getFilterPidInfos() == null) {
			return;
		}
		// The dialog gets the table's list and source so its OK can check the new PIDs against
		// them.
		PidInfoPane pidInfoPane = new PidInfoPane(pane);
		pidInfoPane.setSource(pane.getSource());
		pidInfoPane.setFilterPidInfos(pane.getFilterPidInfos());
		pidInfoPane.setTable(pane.getPidTable());
		pidInfoPane.setLocationRelativeTo(pane);
		// Modal: returns when the dialog is closed.
		pidInfoPane.setVisible();
		// Cancel or closing the dialog leaves the table unchanged.
		if (pidInfoPane.getButtonStatus() == PidInfoPane.OK_BUTTON_IS_PRESS) {
			pane.addFilterPidInfo(pidInfoPane.getNewFilterPidInfo());
		}
	}

	public void removeAction() {
		int selectedRow = pane.getSelectedRow();
		// A negative row means nothing is selected, and Remove then does nothing.
		if (selectedRow >= 0) {
			pane.removeFilterPid(selectedRow);
		}
	}
}
