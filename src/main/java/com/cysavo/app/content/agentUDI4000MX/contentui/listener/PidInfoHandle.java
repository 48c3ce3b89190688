package com.cysavo.app.content.agentUDI4000MX.contentui.listener;

import com.cysavo.app.content.agent3800EC.content.ValidatePIDInfo;
import com.cysavo.app.content.agentUDI4000MX.contentui.PidInfoPane;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;

import javax.swing.JOptionPane;

/**
 * OK and Cancel of the PID dialog: OK checks the PIDs with the PID remapping rules of 3800EC
 * (ValidatePIDInfo: both given and numeric, PID in not yet filtered on the source, PID out not yet
 * used except 8191) and adds the mapping.
 */
public class PidInfoHandle {
	private PidInfoPane pane;

	public PidInfoHandle(PidInfoPane pane) {
		this.pane = pane;
	}

	public void okAction() {
		int source = pane.getSource();
		String pidIn = pane.getPidIn();
		String pidOut = pane.getPidOut();
		int result = ValidatePIDInfo.getInstance().validatePidFilterInfo4Add(pane.getFilterPidInfos(), source, pidIn,
				pidOut);
		String message;
		// Codes 1 and 2 share their texts with showResult. Any code other than 0, 1, 2 and
		// PID_IN_4_MUX_OUT_EXIST_ERROR is shown as a PID out conflict.
		switch (result) {
		case 0:
			// Code 0 means both fields passed validation, so the parsed ints are added to the
			// table.
			pane.addFilterPid(source, DataTransform.getInstance().stringToInt(pidIn),
					DataTransform.getInstance().stringToInt(pidOut));
			return;
		case 1:
			message = LanguageProSet.getInstance().getLanProperty("Text Field Is Empty Error");
			break;
		case 2:
			message = LanguageProSet.getInstance().getLanProperty("Number Format Error");
			break;
		case ValidatePIDInfo.PID_IN_4_MUX_OUT_EXIST_ERROR:
			message = "Pid In Has Exist";
			break;
		default:
			message = "Pid Out Has Exist";
			break;
		}
		MyOptionPane.showMessageDialog(pane, message, LanguageProSet.getInstance().getLanProperty("Warning"),
				JOptionPane.WARNING_MESSAGE);
	}

	public void cancelAction() {
		pane.cancelAction();
	}
}
