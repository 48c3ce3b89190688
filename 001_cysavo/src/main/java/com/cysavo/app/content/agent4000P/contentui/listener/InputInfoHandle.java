/*
 * Handles the actions of the 4000P input settings pane: it reads the tuner or DS3 values the user
 * entered, sends them to the pane's input service, and reports error codes back as warnings. The
 * public applyAction and refreshAction run only when a bean is loaded and the service's agent is a
 * P4000AgentDelegate. They then hand the pane and agent to the inherited overloads. The protected
 * methods supply the per-type apply, the service refresh, the wait after a successful apply, and
 * the reporting of result codes. The pane is shared state that every method reads from.
 */
package com.cysavo.app.content.agent4000P.contentui.listener;

import com.cysavo.app.content.agent4000P.P4000AgentDelegate;
import com.cysavo.app.content.agent4000P.contentmodel.P4000InputInfoBean;
import com.cysavo.app.content.agent4000P.contentui.P4000InputInfoPane;
import com.cysavo.app.content.agent4000P.service.interfaces.P4000InputServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.ui.listener.InputInfoDispose;

public class InputInfoHandle extends InputInfoDispose {

	/**
	 * Every method dereferences this, so a handle built with a null pane fails on its first call.
	 */
	private P4000InputInfoPane pane = null;

	public InputInfoHandle(P4000InputInfoPane pane) {
		this.pane = pane;
	}

	/**
	 * Rebuilds the demodulator section only when the selected mode differs from the current one,
	 * so re-selecting the same mode leaves the pane untouched.
	 */
	public void demodulatorModeChange() {
		int curMode = pane.getCurS2DemodulatorMode();
		int demodulatorMode = pane.getS2DemodulatorMode();
		if (curMode != demodulatorMode) {
			pane.demodulatorModeChange(demodulatorMode);
		}
	}
	
	/**
	 * Like demodulatorModeChange, this swaps the DTMB config panel only on a real change of signal
	 * type.
	 */
	public void changeTunerDTMBSignalType() {
		int dtmbSignalType = pane.getDTMBSignalType();
		int curDtmbSignalType = pane.getCurDTMBSignalType();
		if (dtmbSignalType != curDtmbSignalType) {
			pane.setDTMBConfigPaneBy(dtmbSignalType);
		}
	}

	/**
	 * Returns -1 without doing anything when no bean is loaded. It also returns -1 when the agent
	 * is some other delegate type. Otherwise the result comes from the inherited applyAction(pane,
	 * agent).
	 */
	public int applyAction(int type) {
		int result = -1;

		P4000InputInfoBean bean = pane.getInputInfoBean();

		if (bean == null) {
			return result;
		}
		P4000InputServiceIF inputServiceIF = pane.getInputServiceIF();
		AgentDelegateIF agentIF = inputServiceIF.getAgentDelegateIF();
		if (agentIF instanceof P4000AgentDelegate) {
			result = applyAction(pane, agentIF);
		}

		bean = null;
		return result;
	}

	/**
	 * Uses the same guards as applyAction and returns -1 when they fail; otherwise it defers to
	 * the inherited refreshAction(pane, agent).
	 */
	public int refreshAction() {
		int result = -1;

		P4000InputInfoBean bean = pane.getInputInfoBean();

		if (bean == null) {
			return result;
		}
		P4000InputServiceIF inputServiceIF = pane.getInputServiceIF();
		AgentDelegateIF agentIF = inputServiceIF.getAgentDelegateIF();

		if (agentIF instanceof P4000AgentDelegate) {
			result = refreshAction(pane, agentIF);
		}

		return result;
	}

	/**
	 * Assumes the bean is present, which applyAction checks first; called with no bean loaded it
	 * throws a NullPointerException.
	 */
	protected int applyInputInfo() {
		P4000InputInfoBean bean = pane.getInputInfoBean();

		int inputType = bean.getInputType();
		return applyInputInfo(inputType);
	}

	/**
	 * Relies on the result field, which is not declared in this class. With result 0 and input
	 * type 6 it waits 10000 ms; with result 0 and, say, type 1 it waits 2000 ms. Any nonzero
	 * result skips the wait.
	 */
	protected void setSleep4ApplySuccess() {
		P4000InputInfoBean bean = pane.getInputInfoBean();
		int inputType = bean.getInputType();
		switch (inputType) {
		// DTMB tuner needs a longer wait after a successful apply
		case 6:
			if (result == 0) {
				sleep(10000);
			}
			break;

		default:
			if (result == 0) {
				sleep(2 * 1000);
			}
			break;
		}
	}

	/**
	 * Ignores the pane's fields and returns whatever the service's own refresh reports.
	 */
	protected int refreshInputInfo() {
		
		P4000InputServiceIF inputServiceIF = pane.getInputServiceIF();
		return inputServiceIF.refreshInputInfo();
	}

	/**
	 * Types 1, 2, 3, 5, 6 and 65541 all go through applyTunerInputInfo, which switches on the same
	 * value again. Type 4 is the only one sent to DS3.
	 */
	private int applyInputInfo(int inputType) {
		int result = -1;
		switch (inputType) {
		case 1:
			result = applyTunerInputInfo(inputType);
			break;
		case 2:
			result = applyTunerInputInfo(inputType);
			break;
		case 3:
			result = applyTunerInputInfo(inputType);
			break;
		case 4:
			result = applyDS3InputInfo();
			break;
		case 5:
			result = applyTunerInputInfo(inputType);
			break;
		// 卫星24路 三星接口
		case 65541:
			result = applyTunerInputInfo(inputType);
			break;
		case 6:
			result = applyTunerInputInfo(inputType);
			break;
		// Unknown input types count as success (0) without any call to the service.
		default:
			return result = 0;
		}
		return result;
	}

	/**
	 * Type 4 never reaches this method; any other type not listed here returns 0.
	 */
	private int applyTunerInputInfo(int inputType) {
		int result = -1;
		P4000InputServiceIF inputServiceIF = pane.getInputServiceIF();
		switch (inputType) {
		case 1:
			result = applyTunerSInputInfo(inputServiceIF);
			break;
		case 2:
			result = applyTunerCInputInfo(inputServiceIF);
			break;
		case 3:
			result = applyTunerTInputInfo(inputServiceIF);
			break;
		case 5:
			result = applyTunerS24BaiYiInputInfo(inputServiceIF);
			break;
		// 卫星24路 三星接口
		case 65541:
			result = applyTunerS24SamsungInputInfo(inputServiceIF);
			break;
		case 6:
			result = applyTunerDTMBInputInfo(inputServiceIF);
			break;
		default:
			return result = 0;
		}
		return result;
	}

	/**
	 * The frequencies and symbol rate go to the service as the text taken from the pane, without
	 * parsing here. Voltage, 22 kHz and DiSEqC go as the pane's int selections.
	 */
	private int applyTunerSInputInfo(P4000InputServiceIF inputServiceIF) {

		String lnbFrequency = pane.getSLnbFrequency();
		String satelliteFrequency = pane.getSSatelliteFrequency();
		String symbolRate = pane.getSSymbolRate();
		int lnbVoltage = pane.getSLnbVoltage();
		int lnb22KHz = pane.getSLnb22KHz();
		int disEqc = pane.getSDisEqc();

		return inputServiceIF.applyTunerSInputInfo(lnbFrequency,
				satelliteFrequency, symbolRate, lnbVoltage, lnb22KHz, disEqc);
	}

	private int applyTunerCInputInfo(P4000InputServiceIF inputServiceIF) {

		int constellation = pane.getCConstellation();
		String frequency = pane.getCFrequency();
		String symbolRate = pane.getCSymbolRate();

		return inputServiceIF.applyTunerCInputInfo(constellation, frequency,
				symbolRate);
	}

	private int applyTunerTInputInfo(P4000InputServiceIF inputServiceIF) {

		String frequency = pane.getTFrequency();
		int bandwidth = pane.getTBandwidth();

		return inputServiceIF.applyTunerTInputInfo(frequency, bandwidth);
	}

	// 卫星24路专用
	private int applyTunerS24BaiYiInputInfo(P4000InputServiceIF inputServiceIF) {

		// Takes the same six S2 fields as the Samsung variant. It also adds demodulator mode,
		// operation mode, pilot and roll-off factor.
		String lnbFrequency = pane.getS2LnbFrequency();
		String satelliteFrequency = pane.getS2SatelliteFrequency();
		String symbolRate = pane.getS2SymbolRate();
		int lnbVoltage = pane.getS2LnbVoltage();
		int lnb22KHz = pane.getS2Lnb22KHz();
		int disEqc = pane.getS2DisEqc();
		int demodulatorMode = pane.getS2DemodulatorMode();
		int operationMode = pane.getS2OperationMode();
		int pilot = pane.getS2Pilot();
		int rollOffFactor = pane.getS2RollOffFactor();
		return inputServiceIF.applyTunerS24BaiYiInputInfo(lnbFrequency,
				satelliteFrequency, symbolRate, lnbVoltage, lnb22KHz, disEqc,
				demodulatorMode, operationMode, pilot, rollOffFactor);
	}

	// 卫星24路专用 三星
	private int applyTunerS24SamsungInputInfo(P4000InputServiceIF inputServiceIF) {

		// Reads the same S2 fields as applyTunerS24BaiYiInputInfo but sends only the first six,
		// leaving out the four extra S2 settings.
		String lnbFrequency = pane.getS2LnbFrequency();
		String satelliteFrequency = pane.getS2SatelliteFrequency();
		String symbolRate = pane.getS2SymbolRate();
		int lnbVoltage = pane.getS2LnbVoltage();
		int lnb22KHz = pane.getS2Lnb22KHz();
		int disEqc = pane.getS2DisEqc();

		return inputServiceIF.applyTunerS24SamsungInputInfo(lnbFrequency,
				satelliteFrequency, symbolRate, lnbVoltage, lnb22KHz, disEqc);
	}
	
	private int applyTunerDTMBInputInfo(P4000InputServiceIF inputServiceIF) {
		int result = -1;
		int signalType = pane.getDTMBSignalType();
		// Signal type 0 sends the DTMB frequency and spectrum inversion; type 1 sends the DVB-C
		// frequency and symbol rate. Any other value matches no case and returns -1.
		switch (signalType) {
			case 0:
			{
				String dtmbFrequency = pane.getDTMBFrequency4DTMBSignalType();
				int dtmbSpectrumInvert = pane.getDTMBSpectrumInvert4DTMBSignalType();
				result = inputServiceIF.applyTunerDTMBInputSignalType4DTMBInfo(signalType,dtmbFrequency,dtmbSpectrumInvert);
				break;
			}
			case 1:
			{
				String dvbcFrequency = pane.getDTMBFrequency4DVBCSignalType();
				String dvbcSymbolRate = pane.getDTMBSymbolRate4DVBCSignalType();
				result = inputServiceIF.applyTunerDTMBInputSignalType4DVBCInfo(signalType,dvbcFrequency,dvbcSymbolRate);
				break;
			}		
		}
		return result;
	}

	/**
	 * Fetches the service itself, since applyInputInfo(int) passes no service for the DS3 case.
	 */
	private int applyDS3InputInfo() {
		int result = -1;
		P4000InputServiceIF inputServiceIF = pane.getInputServiceIF();
		result = applyDS3InputInfo(inputServiceIF);
		return result;
	}

	private int applyDS3InputInfo(P4000InputServiceIF inputServiceIF) {
		int inputType = pane.getDS3InputType();
		return inputServiceIF.applyDS3InputInfo(inputType);
	}

	/**
	 * The inherited setResult(pane, result) runs before any dialog. Codes 11 to 20 each add a
	 * warning whose text is looked up through LanguageProSet by a fixed key; all other codes show
	 * nothing here.
	 */
	protected void setResult(int result) {
		setResult(pane, result);

		// For example, result 14 shows the DVB-S symbol rate range message, and 19 shows the DVB-C
		// signal type frequency message.
		switch (result) {
		case 11:
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance()
					.getLanProperty("Tuner Frequency D-Value Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"),
					2);

			break;

		case 12:
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance()
					.getLanProperty("Tuner LNB LO Frequency 4 DVBS Range Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"),
					2);
			break;

		case 13:
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance()
					.getLanProperty("Tuner Satellite Frequency 4 DVBS Range Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"),
					2);
			break;

		case 14:
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance()
					.getLanProperty("Tuner Symbol Rate 4 DVBS Range Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"),
					2);
			break;

		case 15:
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance()
					.getLanProperty("Tuner Frequency 4 DVBC Range Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"),
					2);
			break;

		case 16:
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance()
					.getLanProperty("Tuner Symbol Rate 4 DVBC Range Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"),
					2);
			break;
			
		case 17:
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance()
					.getLanProperty("Tuner Frequency 4 DVBT Range Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"),
					2);
			break;

		case 18:
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance()
					.getLanProperty("Tuner Frequency 4 DTMB Signal Type Range Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"),
					2);
			break;	
			
		case 19:
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance()
					.getLanProperty("Tuner Frequency 4 DVBC Signal Type Range Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"),
					2);
			break;	
		case 20:
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance()
					.getLanProperty("Tuner Symbol Rate 4 DVBC Signal Type Range Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"),
					2);
			break;	
		default:
			break;
		}
	}
}
