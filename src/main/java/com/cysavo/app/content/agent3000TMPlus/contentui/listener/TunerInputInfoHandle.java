/*
 * Switches the DTMB configuration pane to the chosen signal type. This happens only when the
 * choice differs from the current type, so picking the same type again leaves the pane as it is.
 */
package com.cysavo.app.content.agent3000TMPlus.contentui.listener;

import com.cysavo.app.content.agent3000TMPlus.contentui.TM3000PlusInputTunerInfoPane;

/**
 * Handles the DTMB signal type choice of the TM3000Plus tuner input pane.
 */
public class TunerInputInfoHandle {
	private TM3000PlusInputTunerInfoPane pane;

	public TunerInputInfoHandle(TM3000PlusInputTunerInfoPane pane) {
		this.pane = pane;
	}

	public void changeDTMBTunerSignalType() {
		final int dtmbSignalType = pane.getDTMBSignalType();
		final int curDtmbSignalType = pane.getCurDTMBSignalType();
		if (dtmbSignalType != curDtmbSignalType) {
			pane.setDTMBConfigPaneBy(dtmbSignalType);
		}
	}
}
