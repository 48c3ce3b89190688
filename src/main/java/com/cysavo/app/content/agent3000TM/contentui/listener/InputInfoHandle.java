/*
 * Handles the apply, refresh and input-source actions of a TM3000 input pane. The public
 * applyAction and refreshAction check that the pane has an input bean and that the input service's
 * delegate is a TM3000AgentDelegate, and return -1 if not. Otherwise they hand off to the
 * inherited InputInfoDispose versions with the pane. The protected applyInputInfo,
 * refreshInputInfo and setResult override hooks of that base class. Applying reads values from the
 * pane's tuner sub-pane and sends them to the input service. The integer it returns is a result
 * code that setResult turns into warning dialogs for codes 11 to 18.
 */
package com.cysavo.app.content.agent3000TM.contentui.listener;

import com.cysavo.app.content.agent3000TM.TM3000AgentDelegate;
import com.cysavo.app.content.agent3000TM.contentmodel.TM3000InputInfoBean;
import com.cysavo.app.content.agent3000TM.contentui.TM3000InputInfoPane;
import com.cysavo.app.content.agent3000TM.contentui.TM3000TunerInputInfoPane;
import com.cysavo.app.content.agent3000TM.service.interfaces.TM3000InputServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.ui.listener.InputInfoDispose;

import javax.swing.JOptionPane;

public class InputInfoHandle extends InputInfoDispose{

	private TM3000InputInfoPane pane;
	
	public InputInfoHandle(TM3000InputInfoPane pane) {
		this.pane = pane;
	}

	/**
	 * Returns -1 without applying anything when the pane has no input bean or the delegate is of
	 * another type. Otherwise it returns whatever the inherited applyAction(pane, delegate)
	 * returns.
	 */
	public int applyAction(int basicGig) {
		int result = -1;
		TM3000InputInfoBean inputInfoBean = pane.getInputInfoBean();
		if (inputInfoBean != null) {
			TM3000InputServiceIF inputServiceIF = pane.getInputServiceIF();
			AgentDelegateIF agentDelegateIF = inputServiceIF
					.getAgentDelegateIF();
			if (agentDelegateIF instanceof TM3000AgentDelegate) {
				result = applyAction(pane, agentDelegateIF);
			}
		}
		inputInfoBean = null;
		return result;
	}

	/**
	 * Uses the same guard as applyAction: -1 when there is no bean or the wrong delegate type,
	 * else the inherited refreshAction result.
	 */
	public int refreshAction() {
		int result = -1;
		TM3000InputInfoBean inputInfoBean = pane.getInputInfoBean();
		if (inputInfoBean != null) {
	    TM3000InputServiceIF inputServiceIF = pane.getInputServiceIF();
	    AgentDelegateIF agentDelegateIF = inputServiceIF
	        .getAgentDelegateIF();
	    if (agentDelegateIF instanceof TM3000AgentDelegate) {
	      result = refreshAction(pane,agentDelegateIF);
	    }
		}
		return result;
	}
	
	/**
	 * Rebuilds the pane only when the selected source differs from the one it currently shows. For
	 * example, current source 0 and selected source 4 calls updatePaneBy(4), while reselecting 0
	 * does nothing.
	 */
	public void changeInputSource() {
		int inputSource = pane.getInputSource();
		int curInputSource = pane.getCurInputSource();
		if (inputSource != curInputSource) {
			pane.updatePaneBy(inputSource);
		}
	}

	/**
	 * Chooses the apply path from the device type stored in the bean. Types 1121 and 1122 take the
	 * 420-series path, 1811 takes the 430-series path, and any other type returns -1.
	 */
	protected int applyInputInfo() {
		int result = -1;
		TM3000InputInfoBean inputInfoBean = pane.getInputInfoBean();
		int deviceType = inputInfoBean.getDeviceType();
		switch (deviceType) {
		case 1121:
		case 1122:
			result = applyInputInfo420Series();
			break;
		case 1811:
			result = applyInputInfo430Series();
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * The refresh is done entirely by the input service, and its code is returned unchanged.
	 */
	protected int refreshInputInfo() {
		TM3000InputServiceIF inputServiceIF = pane.getInputServiceIF();
		return inputServiceIF.refreshInputInfo();
	}

	/**
	 * 4 TM3000 430 Series
	 * Apply InputInfo
	 * @return result
	 */
	private int applyInputInfo430Series() {
		TM3000InputInfoBean inputInfoBean = pane.getInputInfoBean();
		int inputType = inputInfoBean.getInputType();
		int result = applyInputInfo(inputType);
		// Applying happens in two steps, in this order: the tuner values first, then the source
		// and multiplexer through applyInputCommonInfo. The second step runs only if the first
		// returns 0. For example, a tuner result of 15 is returned as is, and the common info is
		// never sent.
		switch (result) {
		case 0:
			result = applyInputCommonInfo();
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Apply InputInfo 4 3000TM tuner
	 * @return result
	 */
	private int applyInputInfo420Series() {
		// Unlike the 430-series path, this path ignores the input type and input source and has no
		// common-info step. Device 1121 sends the DVB-S fields, 1122 sends the DVB-C fields, and
		// any other type returns -1.
		int result = -1;
		TM3000InputInfoBean inputInfoBean = pane.getInputInfoBean();
		TM3000InputServiceIF inputServiceIF = pane.getInputServiceIF();
		int deviceType = inputInfoBean.getDeviceType();
		switch (deviceType) {
		case 1121:
			result = applyTunerSInputInfo(inputServiceIF);
			break;
		case 1122:
			result = applyTunerCInputInfo(inputServiceIF);
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Apply InputInfo 4 3000TM tuner
	 * 
	 * @param inputType
	 * @return result
	 */
	private int applyInputInfo(int inputType) {
		int result = -1;
		// Input types other than 1, 2, 3 and 101 give 0, so the caller goes straight on to send
		// the common input info.
		switch (inputType) {
		case 1: // S
		case 2: // C
		case 3: // T
		case 101: // S New
			result = applyTunerInputInfo(inputType);
			break;
		default:
			result = 0;
			break;
		}
		return result;
	}

	/**
	 * 4 3000TM:
	 * Apply tuner input info for input sources 0 and 4;
	 * other input sources return 0 without applying anything.
	 * tuner: DVB-S, DVB-C, DVB-T, DVB-SNew
	 * @param inputType
	 * @return result
	 */
	private int applyTunerInputInfo(int inputType) {
		int result = -1;
		int inputSource = pane.getInputSource();
		// Tuner values are sent only for input sources 0 and 4. Any other source gives 0, so the
		// common info is still sent.
		switch (inputSource) {
		case 0:
		case 4:
			TM3000InputServiceIF inputServiceIF = pane.getInputServiceIF();
			// applyInputInfo passes only 1, 2, 3 or 101 here, so the inner default, which leaves
			// -1, is not reached from that caller.
			switch (inputType) {
			case 1: // DVB-S
				result = applyTunerSInputInfo(inputServiceIF);
				break;
			case 2: // DVB-C
				result = applyTunerCInputInfo(inputServiceIF);
				break;
			case 3: // DVB-T
				result = applyTunerTInputInfo(inputServiceIF);
				break;
			case 101: // DVB-S New
				result = applyTunerSNewInputInfo(inputServiceIF);
				break;
			default:
				break;
			}
			break;
		default:
			result = 0;
			break;
		}
		return result;
	}

	/**
	 * 4 3000TM
	 * Apply DVBS Tuner info
	 * @param inputServiceIF
	 * @return result
	 */
	private int applyTunerSInputInfo(TM3000InputServiceIF inputServiceIF) {
		// The frequency and symbol rate go to the service as the strings typed in the pane, not
		// parsed here. Any range check is done by the service and comes back as a result code for
		// setResult.
		TM3000TunerInputInfoPane tunerInputInfoPane = pane.getTunerInputInfoPane();
		String sIntermediateFrequency = tunerInputInfoPane.getSIntermediateFrequency();
		String sSymbolRate = tunerInputInfoPane.getSSymbolRate();
		int lnbVoltage = tunerInputInfoPane.getSLnbVoltage();
		int lnb22kHz = tunerInputInfoPane.getSLnb22KHz();
		return inputServiceIF.applyTunerSInputInfo(sIntermediateFrequency,
				sSymbolRate, lnbVoltage, lnb22kHz);
	}

	/**
	 * 4 3000TM
	 * Apply DVBC Tuner info
	 * @param inputServiceIF
	 * @return result
	 */
	private int applyTunerCInputInfo(TM3000InputServiceIF inputServiceIF) {
		// The constellation is an int taken from the pane, while frequency and symbol rate stay
		// strings.
		TM3000TunerInputInfoPane tunerInputInfoPane = pane.getTunerInputInfoPane();
		int constellation = tunerInputInfoPane.getCConstellation();
		String frequency = tunerInputInfoPane.getCFrequency();
		String symbolRate = tunerInputInfoPane.getCSymbolRate();
		return inputServiceIF.applyTunerCInputInfo(constellation, frequency,
				symbolRate);
	}

	/**
	 * 4 3000TM
	 * Apply DVBT Tuner info
	 * @param inputServiceIF
	 * @return result
	 */
	private int applyTunerTInputInfo(TM3000InputServiceIF inputServiceIF) {
		// The DVB-T path sends only frequency and bandwidth.
		TM3000TunerInputInfoPane tunerInputInfoPane = pane.getTunerInputInfoPane();
		String tFrequency = tunerInputInfoPane.getTFrequency();
		int tBandwidth = tunerInputInfoPane.getTBandwidth();
		return inputServiceIF.applyTunerTInputInfo(tFrequency,
				tBandwidth);
	}

	/**
	 * 4 3000TM
	 * Apply DVBS New Tuner info
	 * @param inputServiceIF
	 * @return result
	 */
	private int applyTunerSNewInputInfo(TM3000InputServiceIF inputServiceIF) {
		// This path sends the LNB and satellite frequencies instead of the intermediate frequency.
		// It shares the symbol rate, LNB voltage and 22 kHz fields with the plain DVB-S path.
		TM3000TunerInputInfoPane tunerInputInfoPane = pane.getTunerInputInfoPane();
		String lnbFrequency = tunerInputInfoPane.getSLnbFrequency();
		String satelliteFrequency = tunerInputInfoPane.getSSatelliteFrequency();
		String symbolRate = tunerInputInfoPane.getSSymbolRate();
		int lnbVoltage = tunerInputInfoPane.getSLnbVoltage();
		int lnb22kHz = tunerInputInfoPane.getSLnb22KHz();
		return inputServiceIF.applyTunerSNewInputInfo(lnbFrequency,
				satelliteFrequency, symbolRate, lnbVoltage, lnb22kHz);
	}

	/**
	 * 4 3000TM
	 * 
	 * @return result
	 */
	private int applyInputCommonInfo() {
		// Sends the selected input source and multiplexer type. It runs only after the tuner step
		// has returned 0.
		int inputSource = pane.getInputSource();
		int multiType = pane.getMultiplexer();
		TM3000InputServiceIF inputServiceIF = pane.getInputServiceIF();
		return inputServiceIF.applyInputCommonInfo(inputSource,
				multiType);
	}
	
	protected void setResult(int result) {
		// The inherited result handling runs first, with this pane as the dialog parent. After
		// that, each code from 11 to 18 adds one localized warning dialog, and any other code adds
		// nothing here.
		super.setResult(this.pane, result);
		switch (result) {
		case 11: // DVBS IF value is out of range
			MyOptionPane
			.showMessageDialog(
					this.pane,
					LanguageProSet
							.getInstance()
							.getLanProperty(
									"Tuner Intermediate Frequency 4 DVBS Range Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"),
					JOptionPane.WARNING_MESSAGE);
			break;
		case 12: //  D-Value error
			MyOptionPane
			.showMessageDialog(
					this.pane,
					LanguageProSet
							.getInstance()
							.getLanProperty(
									"Tuner Frequency D-Value Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"),
					JOptionPane.WARNING_MESSAGE);
			break;
		case 13: // DVBS LNB LO Frequency is out of range
			MyOptionPane
			.showMessageDialog(
					this.pane,
					LanguageProSet
							.getInstance()
							.getLanProperty(
									"Tuner LNB LO Frequency 4 DVBS Range Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"),
					JOptionPane.WARNING_MESSAGE);
			break;
		case 14: // DVBS Satellite Frequency is out of range
			MyOptionPane
			.showMessageDialog(
					this.pane,
					LanguageProSet
							.getInstance()
							.getLanProperty(
									"Tuner Satellite Frequency 4 DVBS Range Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"),
					JOptionPane.WARNING_MESSAGE);
			break;
		case 15: // DVBS Symbol Rate is out of range
			MyOptionPane
			.showMessageDialog(
					this.pane,
					LanguageProSet
							.getInstance()
							.getLanProperty(
									"Tuner Symbol Rate 4 DVBS Range Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"),
					JOptionPane.WARNING_MESSAGE);
			break;
		case 16: // DVBC Frequency is out of range
			MyOptionPane
			.showMessageDialog(
					this.pane,
					LanguageProSet
							.getInstance()
							.getLanProperty(
									"Tuner Frequency 4 DVBC 4 3000TM Range Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"),
					JOptionPane.WARNING_MESSAGE);
			break;
		case 17: // DVBC Symbol Rate is out of range
			MyOptionPane
			.showMessageDialog(
					this.pane,
					LanguageProSet
							.getInstance()
							.getLanProperty(
									"Tuner Symbol Rate 4 DVBC 4 3000TM Range Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"),
					JOptionPane.WARNING_MESSAGE);
			break;
		case 18: // DVBT Frequency is out of range
			MyOptionPane
			.showMessageDialog(
					this.pane,
					LanguageProSet
							.getInstance()
							.getLanProperty(
									"Tuner Frequency 4 DVBT 4 3000TM Range Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"),
					JOptionPane.WARNING_MESSAGE);
			break;
		default:
			break;
		}
	}
}
