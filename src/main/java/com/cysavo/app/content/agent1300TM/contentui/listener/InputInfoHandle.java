/*
 * Carries out apply and refresh for the TM1300 input pane. applyAction and refreshAction return -1
 * unless the pane has an input bean and its service delegate is a TM1300AgentDelegate; otherwise
 * they hand the pane to the inherited flow. applyInputInfo picks a tuner or DS3 lock step from the
 * bean's input type. Only when that step returns 0 does it send the common source and multiplexer
 * settings. Each lock step reads its values from the matching sub-pane and passes them to
 * TM1300InputServiceIF. After a successful apply setSleep4ApplySuccess waits, and setResult turns
 * codes 11 to 21 into warning dialogs.
 */
package com.cysavo.app.content.agent1300TM.contentui.listener;

import com.cysavo.app.content.agent1300TM.TM1300AgentDelegate;
import com.cysavo.app.content.agent1300TM.contentmodel.TM1300InputInfoBean;
import com.cysavo.app.content.agent1300TM.contentui.TM1300DS3InputInfoPane;
import com.cysavo.app.content.agent1300TM.contentui.TM1300InputInfoPane;
import com.cysavo.app.content.agent1300TM.contentui.TM1300TunerInputInfoPane;
import com.cysavo.app.content.agent1300TM.service.interfaces.TM1300InputServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.ui.listener.InputInfoDispose;

import javax.swing.JOptionPane;

/**
 * 输入信息操作类。
 * 
 */
public class InputInfoHandle extends InputInfoDispose {
	/** Input Info Pane */
	private TM1300InputInfoPane pane = null;

	/**
	 * 构造方法。
	 * 
	 * @param pane {@link TM1300InputInfoPane}
	 */
	public InputInfoHandle(TM1300InputInfoPane pane) {
		this.pane = pane;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.cysavo.content.device.ui.listener.InputInfoDispose#applyAction(int)
	 */
	public int applyAction(int type) {
		// Stays -1 when the bean is missing or the delegate is another type, and then the
		// inherited apply step is never run.
		int result = -1;
		TM1300InputInfoBean bean = pane.getInputInfoBean();
		if (bean != null) {
			TM1300InputServiceIF inputServiceIF = pane
					.getInputServiceIF();
			AgentDelegateIF agentIF = inputServiceIF.getAgentDelegateIF();
			if (agentIF instanceof TM1300AgentDelegate) {
				result = applyAction(pane, agentIF);
			}
		}

		bean = null;

		return result;
	}

	/*
	 * (non-Javadoc)
	 * @see com.cysavo.content.device.ui.listener.InputInfoDispose#refreshAction()
	 */
	public int refreshAction() {
		// Same guard as applyAction: without a bean or a TM1300 delegate, nothing is refreshed and
		// -1 is returned.
		int result = -1;
		TM1300InputInfoBean bean = pane.getInputInfoBean();
		if (bean != null) {
			TM1300InputServiceIF inputServiceIF = pane
					.getInputServiceIF();
			AgentDelegateIF agentIF = inputServiceIF.getAgentDelegateIF();
			if (agentIF instanceof TM1300AgentDelegate) {
				result = refreshAction(pane, agentIF);
			}
		}

		return result;
	}

	/**
	 * 判断从“Tuner”到“3G”或从“3G”到“Tuner”时候，更新InputInfoPane。
	 */
	public void changeInputSource() {
		int inputSource = pane.getInputSource();
		int curInputSource = pane.getCurInputSource();

		// The pane is rebuilt only when the chosen source differs from the current one. Choosing
		// the same source again does nothing.
		if (inputSource != curInputSource) {
			pane.updatePaneBy(inputSource);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.cysavo.content.device.ui.listener.InputInfoDispose#applyInputInfo()
	 */
	protected int applyInputInfo() {
		// The bean is used without a null check, so the pane must hold a bean when this runs.
		TM1300InputInfoBean bean = pane.getInputInfoBean();
		int inputType = bean.getInputType();

		int result = applyInputInfo(inputType);
		// Common info goes out only after a 0 from the type step. A failed lock keeps its own code
		// (for example -1 from an unknown DTMB signal type) and skips applyInputCommonInfo.
		switch (result) {
		case 0:
			result = applyInputCommonInfo();
			break;
		default:
			break;
		}

		return result;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.cysavo.content.device.ui.listener.InputInfoDispose#setSleep4ApplySuccess
	 * ()
	 */
	protected void setSleep4ApplySuccess() {
		TM1300InputInfoBean bean = pane.getInputInfoBean();
		int inputType = bean.getInputType();

		// result is not declared in this class and comes from the superclass. Type 6 waits 10
		// seconds after success and every other type waits 2. A nonzero result skips the wait.
		switch (inputType) {
		case 6:
			// Tuner DTMB ---- sleep 10秒
			if (result == 0) {
				sleep(10000L);
			}
			break;

		default:
			// 休眠时间
			// 考虑到硬件初始状态可能是通道未锁，则此时频繁查询通道锁状态容易出错，导致锁定失败。休眠2秒再获取状态。
			if (result == 0) {
				sleep(2000L);
			}
			break;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.cysavo.content.device.ui.listener.InputInfoDispose#refreshInputInfo()
	 */
	protected int refreshInputInfo() {
		TM1300InputServiceIF inputServiceIF = pane.getInputServiceIF();
		return inputServiceIF.refreshInputInfo();
	}

	/**
	 * The six tuner types go to applyTunerInputInfo and type 10 goes to applyDS3InputInfo. Any
	 * other type counts as 0 with nothing sent, so the common settings are still applied.
	 */
	private int applyInputInfo(int inputType) {
		int result = -1;
		switch (inputType) {
		case 1: // Tuner S
		case 2: // Tuner C
		case 3: // Tuner T
		case 6: // Tuner DTMB
		case 101: // Tuner SNew
		case 65541: // Tuner S2 Samsung
			result = applyTunerInputInfo(inputType);
			break;

		case 10: // DS3 Multi-TS
			result = applyDS3InputInfo();
			break;

		default:
			result = 0;
			break;
		}
		return result;
	}

	/**
	 * 锁定输入信号源。
	 * 
	 * @param inputType 输入信号类型
	 * @return 锁定信号源操作时候的执行结果
	 */
	private int applyTunerInputInfo(int inputType) {
		int result = -1;

		int inputSource = pane.getInputSource();
		// Tuner parameters are sent only for sources 0 and 4. Any other source returns 0 without
		// calling the service, which still lets the common settings follow.
		switch (inputSource) {
		case 0: // Tuner
		case 4: // TS3
			TM1300InputServiceIF inputServiceIF = pane.getInputServiceIF();

			switch (inputType) {
			case 1: // Tuner S
				result = applyTunerSInputInfo(inputServiceIF);
				break;
			case 2: // Tuner C
				result = applyTunerCInputInfo(inputServiceIF);
				break;
			case 3: // Tuner T
				result = applyTunerTInputInfo(inputServiceIF);
				break;
			case 65541: // Tuner S2 Samsung
				result = applyTunerS2SamsungInputInfo(inputServiceIF);
				break;
			case 101: // Tuner SNew
				result = applyTunerSNewInputInfo(inputServiceIF);
				break;
			case 6: // Tuner DTMB
				result = applyTunerDTMBInputInfo(inputServiceIF);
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
	 * 锁定DVBS信号源。
	 * 
	 * @param inputServiceIF {@link TM1300InputServiceIF}
	 * @return 锁定信号源操作时候的执行结果
	 */
	private int applyTunerSInputInfo(TM1300InputServiceIF inputServiceIF) {
		TM1300TunerInputInfoPane tunerInputInfoPane = pane.getTunerInputInfoPane();

		// S参数
		String intermediateFrequency = tunerInputInfoPane.getSIntermediateFrequency();
		// The SNew path reuses this getter and the S voltage and 22 kHz getters, so S and SNew
		// share those three fields.
		String symbolRate = tunerInputInfoPane.getSSymbolRate();
		int lnbVoltage = tunerInputInfoPane.getSLnbVoltage();
		int lnb22KHz = tunerInputInfoPane.getSLnb22KHz();

		return inputServiceIF.applyTunerSInputInfo(intermediateFrequency, symbolRate,
				lnbVoltage, lnb22KHz);
	}

	/**
	 * 锁定DVBC信号源。
	 * 
	 * @param inputServiceIF {@link TM1300InputServiceIF}
	 * @return 锁定信号源操作时候的执行结果
	 */
	private int applyTunerCInputInfo(TM1300InputServiceIF inputServiceIF) {
		TM1300TunerInputInfoPane tunerInputInfoPane = pane.getTunerInputInfoPane();

		int constellation = tunerInputInfoPane.getCConstellation();
		String frequency = tunerInputInfoPane.getCFrequency();
		String symbolRate = tunerInputInfoPane.getCSymbolRate();

		return inputServiceIF.applyTunerCInputInfo(constellation, frequency, symbolRate);
	}

	/**
	 * 锁定DVBT信号源。
	 * 
	 * @param inputServiceIF {@link TM1300InputServiceIF}
	 * @return 锁定信号源操作时候的执行结果
	 */
	private int applyTunerTInputInfo(TM1300InputServiceIF inputServiceIF) {
		TM1300TunerInputInfoPane tunerInputInfoPane = pane.getTunerInputInfoPane();

		String frequency = tunerInputInfoPane.getTFrequency();
		int bandwidth = tunerInputInfoPane.getTBandwidth();

		return inputServiceIF.applyTunerTInputInfo(frequency, bandwidth);
	}

	/**
	 * 锁定S2 Samsung的信号源。
	 * 
	 * @param inputServiceIF {@link TM1300InputServiceIF}
	 * @return 锁定信号源操作时候的执行结果
	 */
	private int applyTunerS2SamsungInputInfo(TM1300InputServiceIF inputServiceIF) {
		TM1300TunerInputInfoPane tunerInputInfoPane = pane.getTunerInputInfoPane();

		// S2参数
		String lnbFrequency = tunerInputInfoPane.getS2LnbFrequency();
		String satelliteFrequency = tunerInputInfoPane.getS2SatelliteFrequency();
		String symbolRate = tunerInputInfoPane.getS2SymbolRate();
		int lnbVoltage = tunerInputInfoPane.getS2LnbVoltage();
		int lnb22KHz = tunerInputInfoPane.getS2Lnb22KHz();

		// DisEqC(diseqc_switch_position|lnb_lo_freq_index)
		if (tunerInputInfoPane.isExistDisEqC()) {
			int disEqC = tunerInputInfoPane.getS2DisEqc();

			lnb22KHz = 0xff & lnb22KHz;
			lnb22KHz = lnb22KHz | ((0xff & disEqC) << 8) | (1 << 16);
		}

		return inputServiceIF.applyTunerS2InputInfo(lnbFrequency, satelliteFrequency,
				symbolRate, lnbVoltage, lnb22KHz);
	}

	/**
	 * 锁定SNew的信号源。
	 * 
	 * @param inputServiceIF {@link TM1300InputServiceIF}
	 * @return 锁定信号源操作时候的执行结果
	 */
	private int applyTunerSNewInputInfo(TM1300InputServiceIF inputServiceIF) {
		TM1300TunerInputInfoPane tunerInputInfoPane = pane.getTunerInputInfoPane();

		// SNew参数
		String lnbFrequency = tunerInputInfoPane.getSLnbFrequency();
		String satelliteFrequency = tunerInputInfoPane.getSSatelliteFrequency();
		String symbolRate = tunerInputInfoPane.getSSymbolRate();
		int lnbVoltage = tunerInputInfoPane.getSLnbVoltage();
		int lnb22KHz = tunerInputInfoPane.getSLnb22KHz();

		return inputServiceIF.applyTunerSNewInputInfo(lnbFrequency, satelliteFrequency,
				symbolRate, lnbVoltage, lnb22KHz);
	}

	/**
	 * 锁定DTMB信号源。
	 * 
	 * @param inputServiceIF {@link TM1300InputServiceIF}
	 * @return 锁定信号源操作时候的执行结果
	 */
	private int applyTunerDTMBInputInfo(TM1300InputServiceIF inputServiceIF) {
		int result = -1;

		TM1300TunerInputInfoPane tunerInputInfoPane = pane.getTunerInputInfoPane();

		// 信号类型
		int signalType = tunerInputInfoPane.getDTMBSignalType();
		// Signal type 0 sends the DTMB frequency and spectrum-invert setting, and 1 sends the DVBC
		// frequency and symbol rate. Both calls also pass the signal type itself. Any other value
		// sends nothing and returns -1.
		switch (signalType) {
		case 0: // DTMB信号类型
			String dtmbFrequency = tunerInputInfoPane.getDTMBFrequency4DTMBSignalType();
			int dtmbSpectrumInvert = tunerInputInfoPane
					.getDTMBSpectrumInvert4DTMBSignalType();
			result = inputServiceIF.applyTunerInputDTMBSignalType4DTMBInfo(signalType,
					dtmbFrequency, dtmbSpectrumInvert);
			break;
		case 1: // DVBC信号类型
			String dvbcFrequency = tunerInputInfoPane.getDTMBFrequency4DVBCSignalType();
			String dvbcSymbolRate = tunerInputInfoPane.getDTMBSymbolRate4DVBCSignalType();
			result = inputServiceIF.applyTunerInputDTMBSignalType4DVBCInfo(signalType,
					dvbcFrequency, dvbcSymbolRate);
			break;

		default:
			break;
		}

		return result;
	}

	/**
	 * 锁定DS3的信号源。
	 * 
	 * @return 锁定信号源操作时候的执行结果
	 */
	private int applyDS3InputInfo() {
		int result = -1;

		int inputSource = pane.getInputSource();
		// DS3 settings go out only for sources 3 and 6. Other sources return 0 with no device
		// call.
		switch (inputSource) {
		case 3: // TS3 SRIO
		case 6: // 3G Stream
			TM1300InputServiceIF inputServiceIF = pane.getInputServiceIF();
			result = applyDS3InputInfo(inputServiceIF);
			break;

		default:
			result = 0;
			break;
		}

		return result;
	}

	/**
	 * 锁定DS3的信号源。
	 * 
	 * @param inputServiceIF {@link TM1300InputServiceIF}
	 * @return 锁定信号源操作时候的执行结果
	 */
	private int applyDS3InputInfo(TM1300InputServiceIF inputServiceIF) {
		// The deinterleave and descramble choices are read from the DS3 sub-pane at apply time.
		TM1300DS3InputInfoPane ds3InputInfoPane = pane.getDs3InputInfoPane();

		int deinterleave = ds3InputInfoPane.getDeinterleave();
		int descramble = ds3InputInfoPane.getDescramble();

		return inputServiceIF.applyDS3InputInfo(deinterleave, descramble);
	}

	private int applyInputCommonInfo() {
		// Multiplexer持久化，同时下发ASI模块：是否与主芯片合路
		int inputSource = pane.getInputSource();
		int multiplexer = pane.getMultiplexer();

		TM1300InputServiceIF inputServiceIF = pane.getInputServiceIF();
		return inputServiceIF.applyInputCommonInfo(inputSource, multiplexer);
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.cysavo.content.device.ui.listener.InputInfoDispose#setResult(int)
	 */
	protected void setResult(int result) {
		// The base class handles the common codes first; codes 11 to 21 then show a range warning
		// for the field the device rejected.
		super.setResult(pane, result);

		// Codes outside 11 to 21, 0 included, show no extra dialog. Each case takes its message
		// text and the Warning title from LanguageProSet keys.
		switch (result) {
		case 11:
			MyOptionPane.showMessageDialog(
					pane,
					LanguageProSet
							.getInstance()
							.getLanProperty(
									"Tuner Intermediate Frequency 4 DVBS Range Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"),
					JOptionPane.WARNING_MESSAGE);
			break;

		case 12:
			MyOptionPane
					.showMessageDialog(
							pane,
							LanguageProSet.getInstance().getLanProperty(
									"Tuner Frequency D-Value Error"),
							LanguageProSet.getInstance().getLanProperty("Warning"),
							JOptionPane.WARNING_MESSAGE);
			break;

		case 13:
			MyOptionPane
					.showMessageDialog(
							pane,
							LanguageProSet
									.getInstance()
									.getLanProperty(
											"Tuner LNB LO Frequency 4 DVBS Range Error"),
							LanguageProSet.getInstance().getLanProperty("Warning"),
							JOptionPane.WARNING_MESSAGE);
			break;

		case 14:
			MyOptionPane
					.showMessageDialog(
							pane,
							LanguageProSet
									.getInstance()
									.getLanProperty(
											"Tuner Satellite Frequency 4 DVBS Range Error"),
							LanguageProSet.getInstance().getLanProperty("Warning"),
							JOptionPane.WARNING_MESSAGE);
			break;

		case 15:
			MyOptionPane.showMessageDialog(
					pane,
					LanguageProSet.getInstance().getLanProperty(
							"Tuner Symbol Rate 4 DVBS Range Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"),
					JOptionPane.WARNING_MESSAGE);
			break;

		case 16:
			MyOptionPane
					.showMessageDialog(
							pane,
							LanguageProSet
									.getInstance()
									.getLanProperty(
											"Tuner Frequency 4 DVBC 4 1300TM Range Error"),
							LanguageProSet.getInstance().getLanProperty("Warning"),
							JOptionPane.WARNING_MESSAGE);
			break;

		case 17:
			MyOptionPane
					.showMessageDialog(
							pane,
							LanguageProSet
									.getInstance()
									.getLanProperty(
											"Tuner Symbol Rate 4 DVBC 4 1300TM Range Error"),
							LanguageProSet.getInstance().getLanProperty("Warning"),
							JOptionPane.WARNING_MESSAGE);
			break;

		case 18:
			MyOptionPane
					.showMessageDialog(
							pane,
							LanguageProSet
									.getInstance()
									.getLanProperty(
											"Tuner Frequency 4 DVBT 4 1300TM Range Error"),
							LanguageProSet.getInstance().getLanProperty("Warning"),
							JOptionPane.WARNING_MESSAGE);
			break;

		case 19: // DTMB信号类型频率范围错误
			MyOptionPane
					.showMessageDialog(
							pane,
							LanguageProSet
									.getInstance()
									.getLanProperty(
											"Tuner Frequency 4 DTMB Signal Type Range Error"),
							LanguageProSet.getInstance().getLanProperty("Warning"),
							JOptionPane.WARNING_MESSAGE);
			break;

		case 20: // DVBC信号类型频率错误
			MyOptionPane
					.showMessageDialog(
							pane,
							LanguageProSet
									.getInstance()
									.getLanProperty(
											"Tuner Frequency 4 DVBC Signal Type Range Error"),
							LanguageProSet.getInstance().getLanProperty("Warning"),
							JOptionPane.WARNING_MESSAGE);
			break;

		case 21: // DVBC信号类型符号率错误
			MyOptionPane
					.showMessageDialog(
							pane,
							LanguageProSet
									.getInstance()
									.getLanProperty(
											"Tuner Symbol Rate 4 DVBC Signal Type Range Error"),
							LanguageProSet.getInstance().getLanProperty("Warning"),
							JOptionPane.WARNING_MESSAGE);
			break;

		default:
			break;
		}
	}

}
