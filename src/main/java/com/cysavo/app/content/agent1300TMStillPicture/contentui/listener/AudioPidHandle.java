/*
 * Checks the audio PID typed into an AudioPIDPane and either lets the pane accept it or shows a
 * localized warning. okAction reads the text, validates it through the
 * ValidateTM1300StillPictureValues singleton, and calls the pane's own okAction only when the
 * result is 0. Any other result goes to setResult, and cancelAction just disposes the pane.
 */
package com.cysavo.app.content.agent1300TMStillPicture.contentui.listener;

import com.cysavo.app.content.agent1300TMStillPicture.content.ValidateTM1300StillPictureValues;
import com.cysavo.app.content.agent1300TMStillPicture.contentui.AudioPIDPane;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;

import javax.swing.JOptionPane;

public class AudioPidHandle {

	private AudioPIDPane pane = null;
	private LanguageProSet languageSet = null;

	public AudioPidHandle(AudioPIDPane pane) {
		this.pane = pane;
		languageSet = LanguageProSet.getInstance();
	}

	public void okAction() {
		// 得到面板中的音频PID
		String audioPid = pane.getPidOut();
		ValidateTM1300StillPictureValues validate = ValidateTM1300StillPictureValues.getInstance();
		int result = validate.validateAudioPidType(audioPid);
		// Only result 0 accepts the PID; every other code leaves the dialog open.
		if (result == 0) {
			pane.okAction();
		} else {
			setResult(result);
		}
	}

	public void cancelAction() {
		pane.dispose();
	}

	/**
	 * Codes 2, 1011 and 1012 each show their own warning; any other non-zero code shows nothing,
	 * so the input is rejected silently.
	 */
	private void setResult(int result) {
		switch (result) {
		case 2:
			MyOptionPane.showMessageDialog(pane, languageSet.getLanProperty("Number Format Error"),
					languageSet.getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;

		case 1011:
			MyOptionPane.showMessageDialog(pane, languageSet.getLanProperty("Text Field Is Empty Error"),
					languageSet.getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 1012:
			MyOptionPane.showMessageDialog(pane, languageSet.getLanProperty("Pid is used in standard"),
					languageSet.getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		default:
			break;
		}
	}

}
