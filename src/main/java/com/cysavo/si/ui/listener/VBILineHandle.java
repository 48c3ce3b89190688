/*
 * Handles OK and cancel for the VBI data line dialog. On OK it validates the line offset text,
 * converts it, and adds or updates a line entry on VBIDataLineInfoPane together with the field
 * parity, depending on the pane's UI type. Cancel goes straight to the pane.
 */
package com.cysavo.si.ui.listener;

import com.cysavo.common.tools.DataTransform;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.si.tools.Validate;
import com.cysavo.si.ui.VBIDataLineInfoPane;

public class VBILineHandle {
	private VBIDataLineInfoPane pane = null;

	public VBILineHandle(VBIDataLineInfoPane pane) {
		this.pane = pane;
	}

	public void okAction() {
		// Field parity is read as an int from the pane and is not validated here.
		int fieldParity = pane.getFieldParity();
		String lineOffset = pane.getLineOffset();
		boolean isSuccess = validateLineOffset(lineOffset);
		if (isSuccess) {
			int offset = DataTransform.getInstance().stringToInt(lineOffset);
			byte uiType = pane.getUiType();
			// 1 = add, 2 = update
			if (uiType == 1) {
				pane.addVBIDataLineInfo(fieldParity, offset);
			} else if (uiType == 2) {
				pane.updateVBIDataLineInfo(fieldParity, offset);
			}
		}
	}

	public void cancelAction() {
		pane.cancelAction();
	}

	private boolean validateLineOffset(String lineOffset) {
		boolean isSuccess = !Validate.getInstance().isVacantString(lineOffset, pane, LanguageProSet.getInstance().getLanProperty("Text Field Is Empty Error"));
		if (isSuccess) {
			isSuccess = Validate.getInstance().isNumeric(lineOffset, pane, LanguageProSet.getInstance().getLanProperty("Number Format Error"));
			if (isSuccess) {
				int offset = DataTransform.getInstance().stringToInt(lineOffset);
				// The offset must be 0 to 0x1F (0 to 31), which fits in five bits: "31" passes and
				// "32" shows the range warning.
				if (offset >= 0 && offset <= 0x1F) {
					isSuccess = true;
				} else {
					Validate.getInstance().showWarningMessageDialog(pane, "Line Offset's input range is 0~31");
					isSuccess = false;
				}
			}
		}
		return isSuccess;
	}
}
