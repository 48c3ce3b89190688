/*
 * Handles the apply and refresh actions of a P5000 input-settings pane. It reads the user's values
 * from the pane, picks a service call from the input-type code in the pane's bean, and turns some
 * result codes into localized warning dialogs. The pane is the only state kept here, and every
 * getter reads its live values at call time. The public actions check a bean and a
 * P5000AgentDelegate before handing off to the inherited two-argument versions. The protected
 * overrides fill in the parent's apply and refresh hooks.
 */
package com.cysavo.app.content.agent5000P.contentui.listener;

import javax.swing.JOptionPane;

import com.cysavo.app.content.agent5000P.P5000AgentDelegate;
import com.cysavo.app.content.agent5000P.contentmodel.P5000InputInfoBean;
import com.cysavo.app.content.agent5000P.contentui.P5000InputInfoPane;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000InputServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.ui.listener.InputInfoDispose;

public class InputInfoHandle extends InputInfoDispose {
	/**
	 * Set once by the constructor and used by every method. A null pane fails with a
	 * NullPointerException on the first action.
	 */
	private P5000InputInfoPane pane = null;

	public InputInfoHandle(P5000InputInfoPane pane) {
		this.pane = pane;
	}

	/**
	 * Acts only when the selection differs from the mode the pane last laid out, so picking the
	 * same mode again does not rebuild the pane. For example, a current mode of 0 and a selected
	 * mode of 1 calls demodulatorModeChange(1).
	 */
	public void demodulatorModeChange() {
		int curMode = this.pane.getCurS2DemodulatorMode();
		int demodulatorMode = this.pane.getS2DemodulatorMode();
		if (curMode != demodulatorMode) {
			this.pane.demodulatorModeChange(demodulatorMode);
		}
	}

	/**
	 * Same guard as the demodulator handler. The DTMB config area is rebuilt only when the chosen
	 * signal type differs from the one already shown.
	 */
	public void changeTunerDTMBSignalType() {
		int dtmbSignalType = this.pane.getDTMBSignalType();
		int curDtmbSignalType = this.pane.getCurDTMBSignalType();
		if (dtmbSignalType != curDtmbSignalType) {
			this.pane.setDTMBConfigPaneBy(dtmbSignalType);
		}
	}

	/**
	 * Returns -1 without doing anything when the pane has no bean or the delegate is not a
	 * P5000AgentDelegate. Otherwise it returns whatever the inherited two-argument applyAction
	 * yields.
	 */
	public int applyAction(final int type) {
		int result = -1;
		// 防错处理
		P5000InputInfoBean bean = this.pane.getInputInfoBean();
		if (bean != null) {
			// 处理命令体
			final P5000InputServiceIF inputServiceIF = this.pane
					.getInputServiceIF();
			final AgentDelegateIF agentIF = inputServiceIF
					.getAgentDelegateIF();
			// instanceof is false for a null delegate, so that case also gives -1.
			if (agentIF instanceof P5000AgentDelegate) {
				result = this.applyAction(this.pane, agentIF);
				
			}
		}
		bean = null;
		return result;
	}

	/**
	 * Uses the same gate as applyAction. Only the final hand-off differs: the inherited
	 * refreshAction.
	 */
	public int refreshAction() {
		int result = -1;
		final P5000InputInfoBean bean = this.pane
				.getInputInfoBean();
		if (bean != null) {
			// 处理命令体
			final P5000InputServiceIF inputServiceIF = this.pane
					.getInputServiceIF();
			final AgentDelegateIF agentIF = inputServiceIF
					.getAgentDelegateIF();
			if (agentIF instanceof P5000AgentDelegate) {
				result = this.refreshAction(this.pane, agentIF);
				
			}
		}
		return result;
	}

	/**
	 * Unlike applyAction, this hook does not check the bean for null, so a missing bean fails here
	 * with a NullPointerException.
	 */
	@Override
	protected int applyInputInfo() {
		// 数据准备
		final P5000InputInfoBean bean = this.pane
				.getInputInfoBean();
		final int inputType = bean.getInputType();
		return this.applyInputInfo(inputType);
	}

	/**
	 * Refresh does not depend on the input type. It goes straight to the service and returns its
	 * code.
	 */
	@Override
	protected int refreshInputInfo() {
		// 处理命令体
		final P5000InputServiceIF inputServiceIF = this.pane
				.getInputServiceIF();
		return inputServiceIF.refreshInputInfo();
	}

	/**
	 * First-level routing. Codes 1, 2, 3, 5, 8, 9 and 65541 are tuner inputs, 4 is DS3 and 7 is
	 * E3. Any other code, such as 6, makes no service call and returns -1.
	 */
	private int applyInputInfo(final int inputType) {
		int RET = -1;
		switch (inputType) {
		// 调谐器类输入
		case 1:
		case 2:
		case 3:
		case 5:
		case 8:
		case 9:
		case 65541:
			RET = this.applyTunerInputInfo(inputType);
			break;
		case 4:
			RET = this.applyDS3InputInfo();
			break;
		case 7:
			RET = this.applyE3InputInfo();
			break;
		default:
			break;
		}
		return RET;
	}

	/**
	 * Second switch choosing the tuner variant. Its case list must match the tuner cases above,
	 * because a code added to only one switch falls through to -1. For example, 9 leads to the
	 * DTMB apply.
	 */
	private int applyTunerInputInfo(final int inputType) {
		int RET = -1;
		final P5000InputServiceIF inputServiceIF = this.pane
				.getInputServiceIF();
		switch (inputType) {
		case 1:
			RET = this.applyTunerSInputInfo(inputServiceIF);
			break;
		case 2:
			RET = this.applyTunerCInputInfo(inputServiceIF);
			break;
		case 3:
			RET = this.applyTunerTInputInfo(inputServiceIF);
			break;
		case 5:
			RET = this.applyTunerS24BaiYiInputInfo(inputServiceIF);
			break;
		case 8:
			RET = this.applyTunerISDB_TInputInfo(inputServiceIF);
			break;
		case 9:
			RET = this.applyTunerDTMBInputInfo(inputServiceIF);
			break;
		case 65541:
			RET = this.applyTunerS24SamsungInputInfo(inputServiceIF);
			break;
		default:
			break;
		}
		return RET;
	}

	/**
	 * 信号源-广播信号类型
	 */
	private int applyTunerDTMBInputInfo(
			final P5000InputServiceIF inputServiceIF) {
		// DTMB has two sub-modes, and each reads a different group of pane fields. The chosen
		// signal type is also sent to the service.
		int RET = -1;
		final int signalType = this.pane.getDTMBSignalType();
		switch (signalType) {
		// Signal type 0 sends the frequency and spectrum-invert setting from the DTMB fields.
		case 0:
			final String dtmbFrequency = this.pane
					.getDTMBFrequency4DTMBSignalType();
			final int dtmbSpectrumInvert = this.pane
					.getDTMBSpectrumInvert4DTMBSignalType();
			RET = inputServiceIF.applyTunerDTMBInputSignalType4DTMBInfo(
					signalType, dtmbFrequency, dtmbSpectrumInvert);
			break;
		// Signal type 1 sends the frequency and symbol rate from the DVB-C fields inside the DTMB
		// pane.
		case 1:
			final String dvbcFrequency = this.pane
					.getDTMBFrequency4DVBCSignalType();
			final String dvbcSymbolRate = this.pane
					.getDTMBSymbolRate4DVBCSignalType();
			RET = inputServiceIF.applyTunerDTMBInputSignalType4DVBCInfo(
					signalType, dvbcFrequency, dvbcSymbolRate);
			break;
		// Any other signal type makes no service call and returns -1.
		default:
			break;
		}
		return RET;
	}

	/**
	 * 调谐器 S 输入
	 */
	private int applyTunerSInputInfo(final P5000InputServiceIF inputServiceIF) {
		// 获取输入参数
		final String lnbFrequency = this.pane.getSLnbFrequency();
		// Frequencies and symbol rate are passed as the entered text, and the LNB voltage, 22 kHz
		// and DiSEqC values as ints. Nothing here checks ranges.
		final String satelliteFrequency = this.pane.getSSatelliteFrequency();
		final String symbolRate = this.pane.getSSymbolRate();
		final int lnbVoltage = this.pane.getSLnbVoltage();
		final int lnb22KHz = this.pane.getSLnb22KHz();
		final int disEqc = this.pane.getSDisEqc();
		// 处理输入
		return inputServiceIF.applyTunerSInputInfo(lnbFrequency,
				satelliteFrequency, symbolRate, lnbVoltage, lnb22KHz, disEqc);
	}

	/**
	 * 调谐器 C 输入
	 */
	private int applyTunerCInputInfo(final P5000InputServiceIF inputServiceIF) {
		// 获取输入参数
		final int constellation = this.pane.getCConstellation();
		// The constellation is an int selection, while frequency and symbol rate stay as text.
		final String frequency = this.pane.getCFrequency();
		final String symbolRate = this.pane.getCSymbolRate();
		// 处理输入
		return inputServiceIF.applyTunerCInputInfo(constellation, frequency,
				symbolRate);
	}

	/**
	 * 调谐器 T 输入
	 */
	private int applyTunerTInputInfo(final P5000InputServiceIF inputServiceIF) {
		// 获取输入参数
		final String frequency = this.pane.getTFrequency();
		// getTFrequency is also the only value read by the ISDB-T apply below, so T and ISDB-T
		// share one frequency field on the pane.
		final int bandwidth = this.pane.getTBandwidth();
		// 处理输入
		return inputServiceIF.applyTunerTInputInfo(frequency, bandwidth);
	}

	/**
	 * 调谐器 S2 输入
	 */
	private int applyTunerS24BaiYiInputInfo(
			final P5000InputServiceIF inputServiceIF) {
		// 获取输入参数
		final String lnbFrequency = this.pane.getS2LnbFrequency();
		// Reads the same six satellite fields as the S2 Samsung variant, plus four S2-only
		// settings. Both variants therefore read the same S2 widgets.
		final String satelliteFrequency = this.pane.getS2SatelliteFrequency();
		final String symbolRate = this.pane.getS2SymbolRate();
		final int lnbVoltage = this.pane.getS2LnbVoltage();
		final int lnb22KHz = this.pane.getS2Lnb22KHz();
		final int disEqc = this.pane.getS2DisEqc();
		final int demodulatorMode = this.pane.getS2DemodulatorMode();
		final int operationMode = this.pane.getS2OperationMode();
		final int pilot = this.pane.getS2Pilot();
		final int rollOffFactor = this.pane.getS2RollOffFactor();
		// 处理输入
		return inputServiceIF.applyTunerS24BaiYiInputInfo(lnbFrequency,
				satelliteFrequency, symbolRate, lnbVoltage, lnb22KHz, disEqc,
				demodulatorMode, operationMode, pilot, rollOffFactor);
	}

	/**
	 * 调谐器 S2 (Samsung) 输入
	 */
	private int applyTunerS24SamsungInputInfo(
			final P5000InputServiceIF inputServiceIF) {
		// 获取输入参数
		final String lnbFrequency = this.pane.getS2LnbFrequency();
		// The six base satellite fields come from the same getS2* getters as the other S2 variant.
		final String satelliteFrequency = this.pane.getS2SatelliteFrequency();
		final String symbolRate = this.pane.getS2SymbolRate();
		final int lnbVoltage = this.pane.getS2LnbVoltage();
		final int lnb22KHz = this.pane.getS2Lnb22KHz();
		final int disEqc = this.pane.getS2DisEqc();
		// 可选参数-PLS Gold Code
		String plsGoldCode = null;
		// 可选参数-频偏高
		String frequencyOffsetHigh = null;
		// 可选参数-频偏低
		String frequencyOffsetLow = null;
		// Each optional field has its own flag. The flags are read first so the values are fetched
		// only when they are in use.
		final int plsGoldCodeFlag = this.pane.getS2PlsGoldCodeFlag();
		final int frequencyOffsetHighFlag = this.pane
				.getS2FrequencyOffsetHighFlag();
		final int frequencyOffsetLowFlag = this.pane
				.getS2FrequencyOffsetLowFlag();
		// A flag of 0 or more sends the entered value. A negative flag, such as -1, leaves it
		// null, and null is what the service receives. The two frequency-offset flags below follow
		// the same rule.
		if (plsGoldCodeFlag >= 0) {
			plsGoldCode = this.pane.getS2PlsGoldCode();
		}
		if (frequencyOffsetHighFlag >= 0) {
			frequencyOffsetHigh = this.pane.getS2FrequencyOffsetHigh();
		}
		if (frequencyOffsetLowFlag >= 0) {
			frequencyOffsetLow = this.pane.getS2FrequencyOffsetLow();
		}
		// 处理输入
		return inputServiceIF.applyTunerS24SamsungInputInfo(lnbFrequency,
				satelliteFrequency, symbolRate, lnbVoltage, lnb22KHz, disEqc,
				plsGoldCode, frequencyOffsetHigh, frequencyOffsetLow);
	}

	/**
	 * 调谐器 ISDB-T 输入
	 */
	private int applyTunerISDB_TInputInfo(
			final P5000InputServiceIF inputServiceIF) {
		// 获取输入参数
		final String frequency = this.pane.getTFrequency();
		// 处理输入
		return inputServiceIF.applyTunerISDB_TInputInfo(frequency);
	}

	/**
	 * E3
	 */
	private int applyE3InputInfo() {
		// 处理命令体－E3
		final P5000InputServiceIF inputServiceIF = this.pane
				.getInputServiceIF();
		// Gets the service from the pane each time instead of reusing one captured earlier.
		return this.applyE3InputInfo(inputServiceIF);
	}

	/**
	 * Sends the E3 input type as the single int argument and returns the service's result code.
	 */
	private int applyE3InputInfo(final P5000InputServiceIF inputServiceIF) {
		// 获取输入参数
		final int e3InputType = this.pane.getE3InputType();
		// 处理E3输入
		return inputServiceIF.applyE3InputInfo(e3InputType);
	}

	/**
	 * DS3
	 */
	private int applyDS3InputInfo() {
		// 处理命令体－DS3
		final P5000InputServiceIF inputServiceIF = this.pane
				.getInputServiceIF();
		// Gets the service fresh from the pane, as the E3 path does.
		return this.applyDS3InputInfo(inputServiceIF);
	}

	/**
	 * Sends the DS3 input type and returns the service's code unchanged.
	 */
	private int applyDS3InputInfo(final P5000InputServiceIF inputServiceIF) {
		// 获取输入参数
		final int ds3InputType = this.pane.getDS3InputType();
		// 处理DS3输入
		return inputServiceIF.applyDS3InputInfo(ds3InputType);
	}

	/**
	 * The inherited setResult runs first to update the pane's state for every code. Codes 11 to 19
	 * and 21 to 23 then also show a warning dialog whose text is looked up by key through
	 * LanguageProSet. Code 20, and any other code, adds no dialog.
	 */
	protected void setResult(final int result) {
		// 界面状态改变
		InputInfoHandle.this.setResult(this.pane, result);
		// 补充其他功能
		switch (result) {
		// Code 11 is the frequency difference error. Codes 12 to 14 cover the DVB-S LNB, satellite
		// frequency and symbol rate ranges.
		case 11:
			MyOptionPane
					.showMessageDialog(
							this.pane,
							LanguageProSet.getInstance().getLanProperty(
									"Tuner Frequency D-Value Error"),
							LanguageProSet.getInstance().getLanProperty(
									"Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 12:
			MyOptionPane
					.showMessageDialog(
							this.pane,
							LanguageProSet
									.getInstance()
									.getLanProperty(
											"Tuner LNB LO Frequency 4 DVBS Range Error"),
							LanguageProSet.getInstance().getLanProperty(
									"Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 13:
			MyOptionPane
					.showMessageDialog(
							this.pane,
							LanguageProSet
									.getInstance()
									.getLanProperty(
											"Tuner Satellite Frequency 4 DVBS Range Error"),
							LanguageProSet.getInstance().getLanProperty(
									"Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 14:
			MyOptionPane
					.showMessageDialog(
							this.pane,
							LanguageProSet
									.getInstance()
									.getLanProperty(
											"Tuner Symbol Rate 4 DVBS Range Error"),
							LanguageProSet.getInstance().getLanProperty(
									"Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		// Codes 15 and 16 cover the DVB-C frequency and symbol rate ranges, and 17 covers the
		// DVB-T frequency.
		case 15:
			MyOptionPane
					.showMessageDialog(
							this.pane,
							LanguageProSet
									.getInstance()
									.getLanProperty(
											"Tuner Frequency 4 DVBC Range Error"),
							LanguageProSet.getInstance().getLanProperty(
									"Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 16:
			MyOptionPane
					.showMessageDialog(
							this.pane,
							LanguageProSet
									.getInstance()
									.getLanProperty(
											"Tuner Symbol Rate 4 DVBC Range Error"),
							LanguageProSet.getInstance().getLanProperty(
									"Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 17:
			MyOptionPane
					.showMessageDialog(
							this.pane,
							LanguageProSet
									.getInstance()
									.getLanProperty(
											"Tuner Frequency 4 DVBT Range Error"),
							LanguageProSet.getInstance().getLanProperty(
									"Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		// Codes 18 and 19 match the optional high and low frequency offsets that only the S2
		// Samsung apply can send.
		case 18:
			MyOptionPane
					.showMessageDialog(
							this.pane,
							LanguageProSet
									.getInstance()
									.getLanProperty(
											"Tuner Frequency Offset High 4 DVBS2 Range Error"),
							LanguageProSet.getInstance().getLanProperty(
									"Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 19:
			MyOptionPane
					.showMessageDialog(
							this.pane,
							LanguageProSet
									.getInstance()
									.getLanProperty(
											"Tuner Frequency Offset Low 4 DVBS2 Range Error"),
							LanguageProSet.getInstance().getLanProperty(
									"Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		// Codes 21 to 23 match the two DTMB sub-modes: 21 for the DTMB frequency, 22 and 23 for
		// the DVB-C frequency and symbol rate.
		case 21:
			MyOptionPane
					.showMessageDialog(
							this.pane,
							LanguageProSet
									.getInstance()
									.getLanProperty(
											"Tuner Frequency 4 DTMB Signal Type Range Error"),
							LanguageProSet.getInstance().getLanProperty(
									"Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 22:
			MyOptionPane
					.showMessageDialog(
							this.pane,
							LanguageProSet
									.getInstance()
									.getLanProperty(
											"Tuner Frequency 4 DVBC Signal Type Range Error"),
							LanguageProSet.getInstance().getLanProperty(
									"Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 23:
			MyOptionPane
					.showMessageDialog(
							this.pane,
							LanguageProSet
									.getInstance()
									.getLanProperty(
											"Tuner Symbol Rate 4 DVBC Signal Type Range Error"),
							LanguageProSet.getInstance().getLanProperty(
									"Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		// Other codes, success included, get only the inherited state update above.
		default:
			break;
		}
	}

}
