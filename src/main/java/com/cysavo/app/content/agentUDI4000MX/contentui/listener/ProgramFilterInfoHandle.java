package com.cysavo.app.content.agentUDI4000MX.contentui.listener;

import com.cysavo.app.content.agentUDI4000MX.contentui.ProgramFilterTablePane;
import com.cysavo.app.content.agentUDI4000MX.contentui.ProgramSidInfoPane;

/**
 * Add of a program filter table: opens the service ID dialog on the table's list and source.
 */
public class ProgramFilterInfoHandle {
	private ProgramFilterTablePane pane;

	public ProgramFilterInfoHandle(ProgramFilterTablePane pane) {
		this.pane = pane;
	}

	public void addProgramAction() {
		// No list yet: the input has not been read from the device.
		if (pane.getProgramFilterInfos() == null) {
			return;
		}
		// The dialog gets the table's source and list so ServiceIdInfoHandle can check the service
		// IDs against them.
		ProgramSidInfoPane sidInfoPane = new ProgramSidInfoPane(pane);
		sidInfoPane.setProgramFilterInfos(pane.getSource(), pane.getProgramFilterInfos());
		sidInfoPane.setTable(pane.getTable());
		sidInfoPane.setLocationRelativeTo(pane);
		// Modal: returns when the dialog is closed.
		sidInfoPane.setVisible();
		// Only OK adds a row; Cancel or closing the dialog leaves the table as it was.
		if (sidInfoPane.getButtonStatus() == ProgramSidInfoPane.OK_BUTTON_IS_PRESS) {
			pane.addProgramFilterInfo(sidInfoPane.getNewProgramFilterInfo());
		}
	}
}
