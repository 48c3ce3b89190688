package com.cysavo.app.content.agent3800EC.contentui.listener;

import com.cysavo.app.content.agent3800EC.contentui.IM3000PIDInfoPane;
import com.cysavo.app.content.agent3800EC.contentui.IM3000PIDRemappingTablePane;

/**
 * Add, Delete and Edit of the PID remapping table: Add and Edit open the PID dialog, which
 * changes the table pane's list; the table is redrawn when the dialog succeeded.
 */
public class PIDRemappingTableHandle {
	private IM3000PIDRemappingTablePane pane;

	public PIDRemappingTableHandle(IM3000PIDRemappingTablePane pane) {
		this.pane = pane;
	}

	public void addAction() {
		showPidInfoPane(IM3000PIDInfoPane.NEW_FILTER_PID_INFO);
	}

	public void deleteAction() {
		int[] selectedRows = pane.getSelectedRows();
		// Delete does nothing without a selection.
		if (selectedRows.length > 0) {
			pane.deleteSelectedFilterPidInfos(selectedRows);
		}
	}

	public void editAction() {
		// Edit opens the dialog only when a row is selected.
		if (pane.getSelectedRow() >= 0) {
			showPidInfoPane(IM3000PIDInfoPane.ALTER_FILTER_PID_INFO);
		}
	}

	private void showPidInfoPane(byte uiType) {
		IM3000PIDInfoPane pidInfoPane = new IM3000PIDInfoPane(pane, uiType);
		// Modal: returns when the dialog is closed.
		pidInfoPane.setVisible();
		// The dialog already changed the pane's list; only the view is refreshed, and only on
		// SUCCESS.
		if (pidInfoPane.getResult() == IM3000PIDInfoPane.SUCCESS) {
			pane.updateFilterPid2UI();
		}
	}
}
