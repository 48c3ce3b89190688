/*
 * Handles the actions of the P4000 input configuration pane: it reads the field values shown in
 * the pane, passes them to the pane's input service, and turns the returned result codes into
 * warning dialogs. Apply and refresh both need the pane to hold an input info bean and the
 * service's agent to be a P4000AgentDelegate, and apply also refuses users whose role is 2. On
 * apply, the bean's input type selects one tuner or DS3 routine, and each routine gathers its own
 * set of pane fields. The pane, given once at construction, is the only state this handler keeps.
 */
package com.cysavo.app.content.agent4000P.contentui.listener;

import javax.swing.JOptionPane;

import com.cysavo.app.content.agent4000P.P4000AgentDelegate;
import com.cysavo.app.content.agent4000P.contentmodel.P4000InputInfoBean;
import com.cysavo.app.content.agent4000P.contentui.P4000InputInfoPane;
import com.cysavo.app.content.agent4000P.service.interfaces.P4000InputServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.user.UserManagerIF;
import com.cysavo.common.base.user.bean.UserInfo;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.ui.listener.InputInfoDispose;

/**
 * Supplies the applyInputInfo and refreshInputInfo overrides and the result dialogs to the
 * InputInfoDispose base class, whose applyAction and refreshAction overloads take the pane and
 * agent.
 */
public class InputInfoHandle extends InputInfoDispose {

	/*
	 * 输入配置界面
	 */
	private P4000InputInfoPane pane = null;

	public InputInfoHandle(P4000InputInfoPane pane) {
		this.pane = pane;
	}

	/**
	 * Asks the pane to switch demodulator mode only when the selected mode differs from the
	 * current one, so picking the same mode again does nothing.
	 */
	public void demodulatorModeChange() {
		int curMode = this.pane.getCurS2DemodulatorMode();
		int demodulatorMode = this.pane.getS2DemodulatorMode();
		if (curMode != demodulatorMode) {
			this.pane.demodulatorModeChange(demodulatorMode);
		}
	}

	/**
	 * Same pattern as the demodulator check: the DTMB config pane is rebuilt only when the
	 * selected signal type differs from the current one.
	 */
	public void changeTunerDTMBSignalType() {
		int dtmbSignalType = this.pane.getDTMBSignalType();
		int curDtmbSignalType = this.pane.getCurDTMBSignalType();
		if (dtmbSignalType != curDtmbSignalType) {
			this.pane.setDTMBConfigPaneBy(dtmbSignalType);
		}
	}

	/**
	 * Returns -1 without contacting the device when there is no bean, when the agent is not a
	 * P4000AgentDelegate, or when permission is refused; otherwise it returns the base class apply
	 * result.
	 */
	public int applyAction(int type) {
		int result = -1;
		P4000InputInfoBean bean = this.pane.getInputInfoBean();
		if (bean != null) {
			P4000InputServiceIF inputServiceIF = this.pane.getInputServiceIF();
			AgentDelegateIF agentIF = inputServiceIF.getAgentDelegateIF();
			if (agentIF instanceof P4000AgentDelegate) {
				P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
				UserManagerIF userManagerIF = agent.getBaseServiceIF().getUserIF();
				UserInfo currentUser = userManagerIF.getCurrentUser();
				// A user with role 2 only gets a no-permissions warning, and result stays -1.
				if (currentUser.getRole() == 2) {
					MyOptionPane.showMessageDialog(this.pane,
							LanguageProSet.getInstance().getLanProperty("No Permissions"),
							LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
				} else {
					result = this.applyAction(this.pane, agentIF);
				}
			}
		}
		bean = null;
		return result;
	}

	/**
	 * Same guards as applyAction but with no role check, so every user can refresh.
	 */
	public int refreshAction() {
		int result = -1;
		P4000InputInfoBean bean = this.pane.getInputInfoBean();
		if (bean != null) {
			P4000InputServiceIF inputServiceIF = this.pane.getInputServiceIF();
			AgentDelegateIF agentIF = inputServiceIF.getAgentDelegateIF();
			if (agentIF instanceof P4000AgentDelegate) {
				result = this.refreshAction(this.pane, agentIF);
			}
		}
		return result;
	}

	@Override
	protected int applyInputInfo() {
		// The bean is read without a null check, so this relies on the pane holding a bean, as the
		// public applyAction checks before delegating.
		P4000InputInfoBean bean = this.pane.getInputInfoBean();
		int inputType = bean.getInputType();
		return this.applyInputInfo(inputType);
	}

	/**
	 * Waits after an apply only when the result is 0; the DTMB tuner, type 6, waits 10000 ms and
	 * every other type waits 2000 ms. Here result is not a local variable, so it resolves to a
	 * member inherited from the base class.
	 */
	protected void setSleep4ApplySuccess() {
		P4000InputInfoBean bean = this.pane.getInputInfoBean();
		int inputType = bean.getInputType();
		switch (inputType) {
		case 6:
			// DTMB tuner needs a longer wait after a successful apply
			if (result == 0) {
				sleep(10000L);
			}
			break;
		default:
			if (result == 0) {
				sleep(2000L);
			}
			break;
		}
	}

	@Override
	protected int refreshInputInfo() {
		P4000InputServiceIF inputServiceIF = this.pane.getInputServiceIF();
		return inputServiceIF.refreshInputInfo();
	}

	/*
	 * 其他函数
	 */
	/*
	 * 输入配置Apply
	 */
	private int applyInputInfo(int inputType) {
		// Groups input types by hardware: the six tuner types share one dispatcher, 4 is DS3, and
		// any other type applies nothing.
		int result = -1;
		switch (inputType) {
		case 1:
		case 2:
		case 3:
		case 5:
		case 6:
		case 65541:
			result = this.applyTunerInputInfo(inputType);
			break;
		case 4:
			result = this.applyDS3InputInfo();
			break;
		default:
			// An unknown input type returns 0, the same value the sleep step treats as a
			// successful apply, so it counts as success without calling the service.
			result = 0;
			break;
		}
		return result;
	}

	/**
	 * Example: inputType 65541 goes to the Samsung S2 routine and inputType 5 goes to the BaiYi S2
	 * routine, though both read the same S2 fields from the pane.
	 */
	private int applyTunerInputInfo(int inputType) {
		int result = -1;
		P4000InputServiceIF inputServiceIF = this.pane.getInputServiceIF();
		switch (inputType) {
		case 1:
			result = this.applyTunerSInputInfo(inputServiceIF);
			break;
		case 2:
			result = this.applyTunerCInputInfo(inputServiceIF);
			break;
		case 3:
			result = this.applyTunerTInputInfo(inputServiceIF);
			break;
		case 5:
			result = this.applyTunerS24BaiYiInputInfo(inputServiceIF);
			break;
		case 65541:
			result = this.applyTunerS24SamsungInputInfo(inputServiceIF);
			break;
		case 6:
			result = this.applyTunerDTMBInputInfo(inputServiceIF);
			break;
		default:
			result = 0;
			break;
		}
		return result;
	}

	private int applyTunerSInputInfo(P4000InputServiceIF inputServiceIF) {
		String lnbFrequency = this.pane.getSLnbFrequency();
		String satelliteFrequency = this.pane.getSSatelliteFrequency();
		String symbolRate = this.pane.getSSymbolRate();
		int lnbVoltage = this.pane.getSLnbVoltage();
		int lnb22KHz = this.pane.getSLnb22KHz();
		int disEqc = this.pane.getSDisEqc();
		return inputServiceIF.applyTunerSInputInfo(lnbFrequency, satelliteFrequency, symbolRate, lnbVoltage, lnb22KHz,
				disEqc);
	}

	private int applyTunerCInputInfo(P4000InputServiceIF inputServiceIF) {
		int constellation = this.pane.getCConstellation();
		String frequency = this.pane.getCFrequency();
		String symbolRate = this.pane.getCSymbolRate();
		return inputServiceIF.applyTunerCInputInfo(constellation, frequency, symbolRate);
	}

	private int applyTunerTInputInfo(P4000InputServiceIF inputServiceIF) {
		String frequency = this.pane.getTFrequency();
		int bandwidth = this.pane.getTBandwidth();
		return inputServiceIF.applyTunerTInputInfo(frequency, bandwidth);
	}

	/**
	 * Sends all ten S2 fields, adding demodulator mode, operation mode, pilot and roll-off factor
	 * to the six LNB and frequency values.
	 */
	private int applyTunerS24BaiYiInputInfo(P4000InputServiceIF inputServiceIF) {
		String lnbFrequency = this.pane.getS2LnbFrequency();
		String satelliteFrequency = this.pane.getS2SatelliteFrequency();
		String symbolRate = this.pane.getS2SymbolRate();
		int lnbVoltage = this.pane.getS2LnbVoltage();
		int lnb22KHz = this.pane.getS2Lnb22KHz();
		int disEqc = this.pane.getS2DisEqc();
		int demodulatorMode = this.pane.getS2DemodulatorMode();
		int operationMode = this.pane.getS2OperationMode();
		int pilot = this.pane.getS2Pilot();
		int rollOffFactor = this.pane.getS2RollOffFactor();
		return inputServiceIF.applyTunerS24BaiYiInputInfo(lnbFrequency, satelliteFrequency, symbolRate, lnbVoltage,
				lnb22KHz, disEqc, demodulatorMode, operationMode, pilot, rollOffFactor);
	}

	/**
	 * Sends only the six LNB and frequency values; the pane's demodulator, operation mode, pilot
	 * and roll-off settings are not passed for this tuner.
	 */
	private int applyTunerS24SamsungInputInfo(P4000InputServiceIF inputServiceIF) {
		String lnbFrequency = this.pane.getS2LnbFrequency();
		String satelliteFrequency = this.pane.getS2SatelliteFrequency();
		String symbolRate = this.pane.getS2SymbolRate();
		int lnbVoltage = this.pane.getS2LnbVoltage();
		int lnb22KHz = this.pane.getS2Lnb22KHz();
		int disEqc = this.pane.getS2DisEqc();
		return inputServiceIF.applyTunerS24SamsungInputInfo(lnbFrequency, satelliteFrequency, symbolRate, lnbVoltage,
				lnb22KHz, disEqc);
	}

	/**
	 * The signal type chosen in the pane decides which field set is sent: 0 sends the DTMB
	 * frequency and spectrum inversion, and 1 sends the DVB-C frequency and symbol rate.
	 */
	private int applyTunerDTMBInputInfo(P4000InputServiceIF inputServiceIF) {
		int result = -1;
		int signalType = this.pane.getDTMBSignalType();
		switch (signalType) {
		case 0:
			String dtmbFrequency = this.pane.getDTMBFrequency4DTMBSignalType();
			int dtmbSpectrumInvert = this.pane.getDTMBSpectrumInvert4DTMBSignalType();
			result = inputServiceIF.applyTunerDTMBInputSignalType4DTMBInfo(signalType, dtmbFrequency,
					dtmbSpectrumInvert);
			break;
		case 1:
			String dvbcFrequency = this.pane.getDTMBFrequency4DVBCSignalType();
			String dvbcSymbolRate = this.pane.getDTMBSymbolRate4DVBCSignalType();
			result = inputServiceIF.applyTunerDTMBInputSignalType4DVBCInfo(signalType, dvbcFrequency, dvbcSymbolRate);
			break;
		// Any other signal type returns -1 without calling the service.
		default:
			break;
		}
		return result;
	}

	private int applyDS3InputInfo() {
		P4000InputServiceIF inputServiceIF = this.pane.getInputServiceIF();
		return this.applyDS3InputInfo(inputServiceIF);
	}

	/**
	 * DS3 sends a single value, the DS3 input type chosen in the pane, which is separate from the
	 * bean's input type used for dispatch.
	 */
	private int applyDS3InputInfo(P4000InputServiceIF inputServiceIF) {
		int inputType = this.pane.getDS3InputType();
		return inputServiceIF.applyDS3InputInfo(inputType);
	}

	/*
	 * 输入配置界面result
	 */
	
	protected void setResult(int result) {
		// The base overload handles the result first; this switch then only adds tuner range
		// warnings for codes 11 to 20, and other codes add nothing here.
		super.setResult(this.pane, result);
		switch (result) {
		// Code 11 is the frequency difference check; codes 12 to 14 cover the DVB-S LNB, satellite
		// frequency and symbol rate ranges.
		case 11:
			MyOptionPane.showMessageDialog(this.pane,
					LanguageProSet.getInstance().getLanProperty("Tuner Frequency D-Value Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 12:
			MyOptionPane.showMessageDialog(this.pane,
					LanguageProSet.getInstance().getLanProperty("Tuner LNB LO Frequency 4 DVBS Range Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 13:
			MyOptionPane.showMessageDialog(this.pane,
					LanguageProSet.getInstance().getLanProperty("Tuner Satellite Frequency 4 DVBS Range Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 14:
			MyOptionPane.showMessageDialog(this.pane,
					LanguageProSet.getInstance().getLanProperty("Tuner Symbol Rate 4 DVBS Range Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		// Codes 15 to 17 are the DVB-C frequency and symbol rate and the DVB-T frequency range
		// errors.
		case 15:
			MyOptionPane.showMessageDialog(this.pane,
					LanguageProSet.getInstance().getLanProperty("Tuner Frequency 4 DVBC Range Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 16:
			MyOptionPane.showMessageDialog(this.pane,
					LanguageProSet.getInstance().getLanProperty("Tuner Symbol Rate 4 DVBC Range Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 17:
			MyOptionPane.showMessageDialog(this.pane,
					LanguageProSet.getInstance().getLanProperty("Tuner Frequency 4 DVBT Range Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		// Codes 18 to 20 belong to the DTMB tuner, matching its two signal types: the DTMB
		// frequency, and the DVB-C frequency and symbol rate.
		case 18:
			MyOptionPane.showMessageDialog(this.pane,
					LanguageProSet.getInstance().getLanProperty("Tuner Frequency 4 DTMB Signal Type Range Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 19:
			MyOptionPane.showMessageDialog(this.pane,
					LanguageProSet.getInstance().getLanProperty("Tuner Frequency 4 DVBC Signal Type Range Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 20:
			MyOptionPane.showMessageDialog(this.pane,
					LanguageProSet.getInstance().getLanProperty("Tuner Symbol Rate 4 DVBC Signal Type Range Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		default:
			break;
		}
	}

}
