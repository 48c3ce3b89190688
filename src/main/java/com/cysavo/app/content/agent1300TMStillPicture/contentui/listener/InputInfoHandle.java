/*
 * Sends the tuner and input-source settings from a still-picture input pane to the pane's input
 * service and reports each result in a dialog. applyInputInfo reads the pane's input bean to
 * choose the tuner branch, gathers the matching text and combo values from the pane, and passes
 * them to the service. It then calls setResult, which turns the returned code into a message.
 * refreshInputInfo and applyInputSource go straight to the same service object, and each call gets
 * the bean and service from the pane again.
 */
package com.cysavo.app.content.agent1300TMStillPicture.contentui.listener;

import com.cysavo.app.content.agent1300TMStillPicture.contentmodel.TM1300StillPictureInputInfoBean;
import com.cysavo.app.content.agent1300TMStillPicture.contentui.TM1300StillPictureInputInfoPane;
import com.cysavo.app.content.agent1300TMStillPicture.service.interfaces.TM1300StillPictureInputServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.beans.params.TunerInputInfo;

import javax.swing.JOptionPane;

public class InputInfoHandle {

	private TM1300StillPictureInputInfoPane pane = null;

	public InputInfoHandle(TM1300StillPictureInputInfoPane pane) {
		this.pane = pane;
	}

	/**
	 * Terrestrial branch: bandwidth and frequency go to the service as read, with the frequency as
	 * raw text; the service's code is returned unchanged.
	 */
	private int applyTunerTInputInfo(TM1300StillPictureInputServiceIF inputServiceIF) {
		int bandwidth = pane.getTBandwidth();
		String frequency = pane.getTFrequency();
		return inputServiceIF.applyTunerTInputInfo(bandwidth, frequency);
	}

	/**
	 * Cable branch: constellation is an index, while frequency and symbol rate stay as strings for
	 * the service to parse and check.
	 */
	private int applyTunerCInputInfo(TM1300StillPictureInputServiceIF inputServiceIF) {
		int cConstellation = pane.getCConstellation();
		String cCableFrequency = pane.getCFrequency();
		String cSymbolRate = pane.getCSymbolRate();
		return inputServiceIF.applyTunerCInputInfo(cConstellation, cCableFrequency, cSymbolRate);
	}

	/**
	 * Satellite branch: reads the same five pane fields as applyTunerS2InputInfo and differs only
	 * in the service method it calls.
	 */
	private int applyTunerSInputInfo(TM1300StillPictureInputServiceIF inputServiceIF) {
		String sLnbFrequency = pane.getSLnbFrequency();
		String sSatFrequency = pane.getSSatelliteFrequency();
		String sSymbolRate = pane.getSSymbolRate();
		int sLnbVoltage = pane.getSLnbVoltage();
		int sLnb22KHz = pane.getSLnb22KHz();
		return inputServiceIF.applyTunerSInputInfo(sLnbFrequency, sSatFrequency, sSymbolRate, sLnbVoltage, sLnb22KHz);
	}

	private int applyTunerS2InputInfo(TM1300StillPictureInputServiceIF inputServiceIF) {
		String sLnbFrequency = pane.getSLnbFrequency();
		String sSatFrequency = pane.getSSatelliteFrequency();
		String sSymbolRate = pane.getSSymbolRate();
		int sLnbVoltage = pane.getSLnbVoltage();
		int sLnb22KHz = pane.getSLnb22KHz();
		return inputServiceIF.applyTunerS2InputInfo(sLnbFrequency, sSatFrequency, sSymbolRate, sLnbVoltage, sLnb22KHz);
	}

	public int applyInputInfo() {
		// -1 is returned, and no dialog is shown, when the bean is null, when the input type is
		// not 0 or 4, or when the tuner type is not one of 101, 3, 1 or 2.
		int result = -1;
		TM1300StillPictureInputInfoBean inputInfoBean = pane.getInputInfoBean();
		if (inputInfoBean != null) {
			TM1300StillPictureInputServiceIF inputServiceIF = pane.getInputServiceIF();
			int inputSource = inputInfoBean.getInputType();
			switch (inputSource) {
			case 0:
			case 4:
				// Only the first tuner entry decides the branch; an empty tuner list makes get(0)
				// throw IndexOutOfBoundsException.
				TunerInputInfo tunerIp = inputInfoBean.getTunerInputInfos().get(0);
				int tunerType = tunerIp.getInputType();
				// The tuner type picks which pane fields are read: 101 goes to the S2 path, 3 to
				// terrestrial, 1 to satellite and 2 to cable.
				switch (tunerType) {
				case 101:
					result = applyTunerS2InputInfo(inputServiceIF);
					setResult(result);
					break;
				case 3:
					result = applyTunerTInputInfo(inputServiceIF);
					setResult(result);
					break;
				case 1:
					result = applyTunerSInputInfo(inputServiceIF);
					setResult(result);
					break;
				case 2:
					result = applyTunerCInputInfo(inputServiceIF);
					setResult(result);
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
		}
		return result;
	}

	public void refreshAction() {
		TM1300StillPictureInputInfoBean inputInfoBean = pane.getInputInfoBean();
		// Without a bean nothing is refreshed and no message is shown.
		if (inputInfoBean != null) {
			TM1300StillPictureInputServiceIF inputServiceIF = pane.getInputServiceIF();
			inputServiceIF.refreshInputInfo();
		}
	}

	public int applyInputSource(int inputSource, int multiplexer, int mxMainChannel) {
		TM1300StillPictureInputServiceIF inputServiceIF = pane.getInputServiceIF();
		// inputSource, multiplexer and mxMainChannel are passed through in that order.
		int result = inputServiceIF.applyInputSource(inputSource, multiplexer, mxMainChannel);
		// A dialog follows every call here, including the success message for result 0.
		setResult(result);
		return result;
	}

	/**
	 * Turns a service result code into a dialog: 0 gives an information message, and each listed
	 * code gives a warning. Codes 14, 13 and 18 show fixed English text instead of a localized
	 * property, and unlisted codes show nothing.
	 */
	private void setResult(int result) {
		switch (result) {
		case 0:
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Submit Successfully"),
					LanguageProSet.getInstance().getLanProperty("Message"), JOptionPane.INFORMATION_MESSAGE);
			break;
		case 14:
			MyOptionPane.showMessageDialog(pane, "LNB_Frequency is false",
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 3:
			MyOptionPane.showMessageDialog(pane,
					LanguageProSet.getInstance().getLanProperty("Operation Failure 4 Device Dead"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 2:
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Number Format Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 1:
			MyOptionPane.showMessageDialog(pane,
					LanguageProSet.getInstance().getLanProperty("Text Field Is Empty Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;

		case 26:
			MyOptionPane.showMessageDialog(pane,
					LanguageProSet.getInstance().getLanProperty("Out of range Satellite Frequency"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 13:
			// 公式频率
			MyOptionPane.showMessageDialog(pane, "Out of range abs(LNBFrequency - SateFrequency)",
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 25:
			// lnb频率
			MyOptionPane.showMessageDialog(pane,
					LanguageProSet.getInstance().getLanProperty("Out of range LNB Frequency"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 12:
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Out of range Symbol Rate"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;

		case 24:
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Frequency Margin Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 18:
			MyOptionPane.showMessageDialog(pane, "Frequency's Input Range is 48000KHz ~ 862000KHz",
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 17:
			MyOptionPane.showMessageDialog(pane,
					LanguageProSet.getInstance().getLanProperty("Out of range Cable Frequency"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 16:
			MyOptionPane.showMessageDialog(pane,
					LanguageProSet.getInstance().getLanProperty("Out of range Cable Symbol Rate"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		default:
			break;
		}
	}

}
