/*
 * Validates the PIDs entered in the pane with a ValidatePidFilterInfo that is given the pane's
 * temporary filter PID list, then changes that list and the table model in step. Add mode builds a
 * new mapping from the channel, input PID and output PID. Alter mode changes only the output PID
 * of the mapping that was selected. A result of 0 closes the pane, and any other code goes to
 * showError.
 */
package com.cysavo.app.content.agent3000TMPlus.contentui.listener;

import com.cysavo.app.content.agent3000TMPlus.content.ValidatePidFilterInfo;
import com.cysavo.app.content.agent3000TMPlus.contentui.PlusPidFilterInfoPane;
import com.cysavo.app.content.agent3000TMPlus.contentui.model.PidFilterTableModel;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * OK button of the TM3000Plus add/alter PID mapping dialog: validates the PIDs against the
 * mappings already made and, when they pass, adds or alters the mapping in the filter PID list
 * and the table, then closes the dialog. On an error the dialog stays open with a warning.
 */
public class PlusOkPidPaneListener implements ActionListener {

	private PlusPidFilterInfoPane pane;

	public PlusOkPidPaneListener(PlusPidFilterInfoPane pane) {
		this.pane = pane;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Without a list there is nothing to check against or add to, so the click is ignored and
		// no message is shown.
		List<AgentPIDInfoMapping> filterPids = pane.getTemporaryFilterPids();
		if (filterPids == null) {
			return;
		}
		ValidatePidFilterInfo validate = new ValidatePidFilterInfo();
		validate.setFilterPids(filterPids);
		PidFilterTableModel tableModel = (PidFilterTableModel) pane.getTable().getModel();

		// The -1 stays when the UI type is neither add nor alter. showError's default case then
		// returns without a dialog, so the pane stays open and no warning appears.
		int result = -1;
		int pidOut = pane.getPidOut();
		if (pane.getUiType() == PlusPidFilterInfoPane.NEW_PIDINFO) {
			int channel = pane.getChannel();
			int pidIn = pane.getPidIn();
			result = validate.validatePidFilterInfo4Add(channel, pidIn, pidOut);
			// The list and the table model get the same object, and the alter path later finds it
			// in the table by that identity.
			if (result == 0) {
				AgentPIDInfoMapping pidInfo = new AgentPIDInfoMapping();
				pidInfo.setChannel(channel);
				pidInfo.setOldPid(pidIn);
				pidInfo.setNewPid(pidOut);
				filterPids.add(pidInfo);
				tableModel.addPidFilterInfo(pidInfo);
			}
		} else if (pane.getUiType() == PlusPidFilterInfoPane.ALTER_PIDINFO) {
			AgentPIDInfoMapping selectedPidInfo = pane.getSelectedFilterPid();
			// Only the output PID is validated, because the channel and input PID of an existing
			// mapping are not changed here.
			result = validate.validatePidFilterInfo4Alter(pidOut);
			if (result == 0 && selectedPidInfo != null) {
				selectedPidInfo.setNewPid(pidOut);
				// Rows are matched by reference (==), not equals, so only the row that holds this
				// exact object gets its column 2 set to the new output PID. The object itself was
				// already changed above.
				for (int row = 0; row < tableModel.getRowCount(); row++) {
					if (tableModel.getPidFilterInfo(row) == selectedPidInfo) {
						tableModel.setValueAt(pidOut, row, 2);
					}
				}
			}
		}
		if (result == 0) {
			pane.dispose();
		} else {
			showError(result);
		}
	}

	/**
	 * Maps validator codes to warning text. Codes 1 and 2 are looked up in the language table,
	 * while the three PID codes use fixed English text. Any other code, such as the -1 left when
	 * no mode matched, shows no dialog.
	 */
	private void showError(int result) {
		LanguageProSet languageSet = LanguageProSet.getInstance();
		String message = null;
		switch (result) {
		case 1:
			message = languageSet.getLanProperty("Text Field Is Empty Error");
			break;
		case 2:
			message = languageSet.getLanProperty("Number Format Error");
			break;
		case ValidatePidFilterInfo.PID_TYPE:
			message = "Pid Scope Error";
			break;
		case ValidatePidFilterInfo.PID_IN_TYPE:
			message = "Pid In Has Exist";
			break;
		case ValidatePidFilterInfo.PID_OUT_TYPE:
			message = "Pid Out Has Exist";
			break;
		default:
			return;
		}
		MyOptionPane.showMessageDialog(pane, message, languageSet.getLanProperty("Warning"),
				JOptionPane.WARNING_MESSAGE);
	}
}
