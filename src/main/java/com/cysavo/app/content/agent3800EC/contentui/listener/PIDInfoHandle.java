/*
 * Handles the OK and Close buttons of the PID dialog. okAction reads the channel and the two PID
 * texts from the dialog pane and validates them against the list from getCurFilterPidInfos. On
 * success it changes that list in place: in edit mode it overwrites the selected mapping, in add
 * mode it appends a new one. It then shows a warning for a failure code and returns the code.
 * cancelAction only disposes the pane.
 */
package com.cysavo.app.content.agent3800EC.contentui.listener;

import com.cysavo.app.content.agent3800EC.content.ValidatePIDInfo;
import com.cysavo.app.content.agent3800EC.contentui.IM3000PIDInfoPane;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;

import java.util.List;

import javax.swing.JOptionPane;

/**
 * OK and Close of the PID dialog: OK validates the channel and PIDs with ValidatePIDInfo, then adds
 * a mapping to the table pane's list or changes the selected one.
 */
public class PIDInfoHandle {
	private IM3000PIDInfoPane pane;

	public PIDInfoHandle(IM3000PIDInfoPane pane) {
		this.pane = pane;
	}

	/**
	 * @return IM3000PIDInfoPane.SUCCESS, or the ValidatePIDInfo code (1 empty, 2 not numeric, 11
	 *         PID in exists on the channel, 12 PID out exists)
	 */
	public int okAction() {
		int channel = pane.getChannel();
		String pidIn = pane.getPidIn();
		String pidOut = pane.getPidOut();
		List<AgentPIDInfoMapping> filterPidInfos = pane.getCurFilterPidInfos();
		int result;
		// In edit mode the selected mapping is passed to the validator together with the list.
		if (pane.getUiType() == IM3000PIDInfoPane.ALTER_FILTER_PID_INFO) {
			AgentPIDInfoMapping selFilterPidInfo = pane.getSelectedFilterPidInfo();
			result = ValidatePIDInfo.getInstance().validatePidFilterInfo4Alter(filterPidInfos, channel, pidIn, pidOut,
					selFilterPidInfo);
			if (result == IM3000PIDInfoPane.SUCCESS) {
				// The PIDs are overwritten only after validation succeeds. The mapping keeps its
				// channel, because setChannel is not called here.
				selFilterPidInfo.setOldPid(DataTransform.getInstance().stringToInt(pidIn));
				selFilterPidInfo.setNewPid(DataTransform.getInstance().stringToInt(pidOut));
			}
		} else {
			// Example: pidIn "100" and pidOut "200" on channel 3, both absent from the list, give
			// SUCCESS. A mapping with channel 3, old PID 100 and new PID 200 is then appended.
			result = ValidatePIDInfo.getInstance().validatePidFilterInfo4Add(filterPidInfos, channel, pidIn, pidOut);
			if (result == IM3000PIDInfoPane.SUCCESS) {
				AgentPIDInfoMapping pidInfo = new AgentPIDInfoMapping();
				pidInfo.setChannel(channel);
				pidInfo.setOldPid(DataTransform.getInstance().stringToInt(pidIn));
				pidInfo.setNewPid(DataTransform.getInstance().stringToInt(pidOut));
				filterPidInfos.add(pidInfo);
			}
		}
		// The warning is shown before returning, so the dialog can decide whether to close from
		// the code alone.
		showResult(result);
		return result;
	}

	public void cancelAction() {
		pane.dispose();
	}

	private void showResult(int result) {
		String message;
		switch (result) {
		case 1:
			message = LanguageProSet.getInstance().getLanProperty("Text Field Is Empty Error");
			break;
		case 2:
			message = LanguageProSet.getInstance().getLanProperty("Number Format Error");
			break;
		// The two existence messages are fixed text. They are not looked up through
		// LanguageProSet.
		case ValidatePIDInfo.PID_IN_4_MUX_OUT_EXIST_ERROR:
			message = "Pid In Has Exist";
			break;
		case ValidatePIDInfo.PID_OUT_4_MUX_OUT_EXIST_ERROR:
			message = "Pid Out Has Exist";
			break;
		// SUCCESS and any code without a case return here without a dialog.
		default:
			return;
		}
		MyOptionPane.showMessageDialog(pane, message, LanguageProSet.getInstance().getLanProperty("Warning"),
				JOptionPane.WARNING_MESSAGE);
	}
}
