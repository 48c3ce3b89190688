/*
 * Switches the DTMB tuner configuration panel when the user picks a signal type that differs from
 * the one the pane currently shows.
 */
package com.cysavo.app.content.agent1300TM.contentui.listener;

import com.cysavo.app.content.agent1300TM.contentui.TM1300TunerInputInfoPane;

public class TunerInputInfoHandle {
	private TM1300TunerInputInfoPane pane;
	
	public TunerInputInfoHandle(TM1300TunerInputInfoPane pane) {
		this.pane = pane;
	}
	
	public void changeDTMBTunerSignalType(){
		final int dtmbSignalType = pane.getDTMBSignalType();
		final int curDtmbSignalType = pane.getCurDTMBSignalType();
		// Choosing the type that is already shown leaves the panel as it is.
		if (dtmbSignalType != curDtmbSignalType) {
			pane.setDTMBConfigPaneBy(dtmbSignalType);
		}
	}

}
