/*
 * Handles the apply and refresh actions of the TM3000 Plus input panel. Applying reads the input
 * type, source and remux flag. A SwingWorker then sends the source-specific settings (ASI, tuner
 * or DS3, chosen by device type and source), followed by the shared bit-rate bounds, with tuner
 * and DS3 values read from the tuner sub-panel. Apply and refresh both pause the delegate's
 * auto-query task, show an indeterminate progress dialog and pause after the device call. They
 * then close the dialog, pass the code to setResult (refresh does so only when the code is
 * non-zero) and restart auto-query. setResult turns known error codes into localized warning
 * dialogs.
 */
package com.cysavo.app.content.agent3000TMPlus.contentui.listener;

import com.cysavo.app.content.agent3000TMPlus.TM3000PlusAgentDelegate;
import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusInputInfoBean;
import com.cysavo.app.content.agent3000TMPlus.contentui.TM3000PlusInputInfoPane;
import com.cysavo.app.content.agent3000TMPlus.contentui.TM3000PlusInputTunerInfoPane;
import com.cysavo.app.content.agent3000TMPlus.service.interfaces.TM3000PlusInputServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.service.AgentDelegateServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.common.ui.tools.ProgressDialog;
import com.cysavo.content.device.ui.InputInfoPane;
import com.cysavo.content.device.ui.listener.InputInfoDispose;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * 设备输入信息面板事件处理
 * 
 */
public class PlusInputInfoHandle extends InputInfoDispose {

	/**
	 * Supplies the input bean, the input service and the ASI, tuner and DS3 bit-rate bound fields.
	 */
	private TM3000PlusInputInfoPane pane;
	/**
	 * Taken from the input pane once, at construction; every tuner and DS3 parameter read goes
	 * through this reference.
	 */
	private TM3000PlusInputTunerInfoPane tunerInfoPane;

	public PlusInputInfoHandle(TM3000PlusInputInfoPane pane) {
		this.pane = pane;
		this.tunerInfoPane = pane.getTunerInfoPane();
	}

	@Override
	public int applyInputInfo() {
		TM3000PlusInputInfoBean bean = this.pane.getInputInfoBean();
		if (bean != null) {
			TM3000PlusInputServiceIF service = this.pane.getInputServiceIF();
			AgentDelegateIF agentDelegate = this.pane.getInputServiceIF().getAgentDelegateIF();
			String jcbInputSource = this.pane.getJcbInputSource();
			int inputType = bean.getInputType();
			int inputSource = this.pane.getInputSourceItem(jcbInputSource);
			int deviceType = bean.getDeviceType();
			// Remux enable is read only for device types 1201 and 1211; every other type sends -1.
			int remuxEnable = -1;
			switch (deviceType) {
			case 1201:
			case 1211:
				remuxEnable = this.pane.getRemuxEnable();
				break;
			default:
				break;
			}
			this.applyInputInfo(inputType, inputSource, remuxEnable, service, agentDelegate);
		}
		return result;
	}

	public void applyInputInfo(final int inputType, final int inputSource, final int remuxEnable,
			final TM3000PlusInputServiceIF service, final AgentDelegateIF agentDelegate) {
		AgentDelegateServiceIF delegateService = agentDelegate.getAgentDelegateService();
		// Auto-query stays paused for the whole send and wait, and done() restarts it.
		delegateService.stopAutoQueryTask();
		final ProgressDialog dialog = new ProgressDialog(SwingUtilities.windowForComponent(this.pane));
		dialog.setString(LanguageProSet.getInstance().getLanProperty("Sending..."));
		dialog.setIndeterminate(true);
		dialog.setVisible();
		SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {

			@Override
			protected Void doInBackground() throws Exception {
				// Writes the shared result field from the worker thread; done() reads it
				// afterwards.
				result = applyInputInfos(inputType, inputSource, remuxEnable, service);
				// After a successful send the worker waits before the dialog closes: 10 s for
				// input type 7 and 2 s otherwise. A failure returns at once.
				switch (inputType) {
				case 7:
					if (result == 0) {
						Thread.currentThread();
						Thread.sleep(10000);
					}
					break;
				default:
					if (result == 0) {
						Thread.currentThread();
						Thread.sleep(2000);
					}
					break;
				}
				return null;
			}

			@Override
			protected void done() {
				// SwingWorker calls done() on the event thread even when doInBackground throws, so
				// the dialog closes and auto-query restarts in every case. If applyInputInfos
				// throws, result keeps the value it held before.
				super.done();
				dialog.dispose();
				PlusInputInfoHandle.this.setResult(result);
				delegateService.startAutoQueryTask();
			}
		};
		worker.execute();
	}

	/**
	 * Returns the code of the source-specific step: 0 for the plain ASI paths, and -1 when no
	 * branch matches or there is no bean. The general input-info call at the end runs whenever the
	 * bean exists, and its return value does not change the result.
	 */
	public int applyInputInfos(int inputType, int inputSource, int remuxEnable, TM3000PlusInputServiceIF service) {
		int result = -1;
		TM3000PlusInputInfoBean inputInfoBean = this.pane.getInputInfoBean();
		if (inputInfoBean != null) {
			int deviceType = inputInfoBean.getDeviceType();
			// The ASI bounds always go in their own slot. The other-source pair below depends on
			// the device type and stays as empty strings when no branch sets it.
			String totaleBitRateBound_ASI = this.pane.getTotaleBitRateBound_ASI();
			String errorBitRateBound_ASI = this.pane.getErrorBitRateBound_ASI();
			String totalBitRateBound_otherSource = "";
			String errorBitRateBound_otherSource = "";
			switch (deviceType) {
			// Type 1151 repeats the ASI bounds in the other-source slot and makes no
			// source-specific call, so it counts as success.
			case 1151:
				totalBitRateBound_otherSource = this.pane.getTotaleBitRateBound_ASI();
				errorBitRateBound_otherSource = this.pane.getErrorBitRateBound_ASI();
				result = 0;
				break;
			// Types 1152–1154 and 1156 send the tuner bounds, and applyTunerInputInfo picks the
			// tuner call from the device type.
			case 1152:
			case 1153:
			case 1154:
			case 1156:
				totalBitRateBound_otherSource = this.pane.getTotaleBitRateBound_Tuner();
				errorBitRateBound_otherSource = this.pane.getErrorBitRateBound_Tuner();
				result = this.applyTunerInputInfo();
				break;
			// Type 1155 sends the DS3 bounds together with the DS3 deinterleave and descramble
			// selections.
			case 1155:
				totalBitRateBound_otherSource = this.pane.getTotaleBitRateBound_DS3();
				errorBitRateBound_otherSource = this.pane.getErrorBitRateBound_DS3();
				result = this.applyDS3InputInfo();
				break;
			case 1201:
			case 1211:
				// For 1201 and 1211, input sources 0 and 4 use the tuner path. If the source matches none
				// of the branches, the result stays -1 and empty bounds are sent.
				if (inputSource == 0 || inputSource == 4) {
					// Input type 1 uses the ASI2 bounds, and applyTunerInputInfo then returns 0
					// without a tuner call. Example: source 0 with input type 2 matches neither
					// bound branch, so empty bounds are sent, and applyTunerInputInfo returns -1
					// because its inner switch has no case 2.
					if (inputType == 4 || inputType == 3
							|| inputType == 5 || inputType == 6
							|| inputType == 4
							|| inputType == 7) { // C波，T波，S波，S2波，DTMB
						totalBitRateBound_otherSource = this.pane.getTotaleBitRateBound_Tuner();
						errorBitRateBound_otherSource = this.pane.getErrorBitRateBound_Tuner();
					} else if (inputType == 1) {
						totalBitRateBound_otherSource = this.pane.getTotaleBitRateBound_ASI2();
						errorBitRateBound_otherSource = this.pane.getErrorBitRateBound_ASI2();
					}
					result = this.applyTunerInputInfo();
				} else if (inputSource == 3 || inputSource == 6) {
					totalBitRateBound_otherSource = this.pane.getTotaleBitRateBound_DS3();
					errorBitRateBound_otherSource = this.pane.getErrorBitRateBound_DS3();
					result = this.applyDS3InputInfo();
				} else if (inputSource == 1) {
					totalBitRateBound_otherSource = this.pane.getTotaleBitRateBound_ASI();
					errorBitRateBound_otherSource = this.pane.getErrorBitRateBound_ASI();
					result = 0;
				}
				break;
			default:
				break;
			}

			service.applyInputInfo(inputSource, remuxEnable, totaleBitRateBound_ASI, errorBitRateBound_ASI,
					totalBitRateBound_otherSource, errorBitRateBound_otherSource);
		}
		inputInfoBean = null;
		return result;
	}

	/**
	 * The single-standard types 1152–1156 pick their tuner call from the device type. Types 1201 and 1211
	 * pick it from the input type, where type 1 (ASI) needs no tuner call and counts as success.
	 * Anything else gives -1.
	 */
	private int applyTunerInputInfo() {
		int result = -1;
		TM3000PlusInputInfoBean bean = this.pane.getInputInfoBean();
		if (bean != null) {
			TM3000PlusInputServiceIF service = this.pane.getInputServiceIF();
			// The input type comes from the pane's bean, not from the parameters passed to
			// applyInputInfos.
			int inputType = bean.getInputType();
			int deviceType = bean.getDeviceType();
			switch (deviceType) {
			case 1152:
				result = this.applyTunerCInputInfo(service);
				break;
			case 1153:
				result = this.applyTunerTInputInfo(service);
				break;
			case 1154:
				result = this.applyTunerS2InputInfo(service);
				break;
			case 1156:
				result = this.applyTunerDTMBInputInfo(service);
				break;
			case 1201:
			case 1211:
				switch (inputType) {
				case 1:
					result = 0;
					break;
				case 3:
					result = this.applyTunerCInputInfo(service);
					break;
				case 4:
					result = this.applyTunerTInputInfo(service);
					break;
				case 5:
					result = this.applyTunerSInputInfo(service);
					break;
				case 6:
					result = this.applyTunerS2InputInfo(service);
					break;
				case 7:
					result = this.applyTunerDTMBInputInfo(service);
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

	private int applyTunerTInputInfo(TM3000PlusInputServiceIF service) {
		int bandwidth = this.tunerInfoPane.getTBandwidth();
		String frequency = this.tunerInfoPane.getTFrequency();

		return service.applyTunerTInputInfo(frequency, bandwidth);
	}

	private int applyTunerCInputInfo(TM3000PlusInputServiceIF service) {
		int constellation = this.tunerInfoPane.getCConstellation();
		String frequency = this.tunerInfoPane.getCFrequency();
		String symbolRate = this.tunerInfoPane.getCSymbolRate();

		return service.applyTunerCInputInfo(constellation, frequency, symbolRate);
	}

	/**
	 * Unlike the S2 path, this sends the 22 kHz value as read, with no DiSEqC packing.
	 */
	private int applyTunerSInputInfo(TM3000PlusInputServiceIF service) {
		String lnbFrequency = this.tunerInfoPane.getSLnbFrequency();
		String satelliteFrequency = this.tunerInfoPane.getSSatelliteFrequency();
		String symbolRate = this.tunerInfoPane.getSSymbolRate();
		int lnbVoltage = this.tunerInfoPane.getSLnbVoltage();
		int lnb22KHz = this.tunerInfoPane.getSLnb22KHz();

		return service.applyTunerSInputInfo(lnbFrequency, satelliteFrequency, symbolRate, lnbVoltage, lnb22KHz);
	}

	private int applyTunerS2InputInfo(TM3000PlusInputServiceIF service) {
		String lnbFrequency = this.tunerInfoPane.getS2LnbFrequency();
		String satelliteFrequency = this.tunerInfoPane.getS2SatelliteFrequency();
		String symbolRate = this.tunerInfoPane.getS2SymbolRate();
		int lnbVoltage = this.tunerInfoPane.getS2LnbVoltage();
		int lnb22KHz = this.tunerInfoPane.getS2Lnb22KHz();
		if (this.tunerInfoPane.isExistDisEqC()) {
			int disEqC = this.tunerInfoPane.getS2DisEqc();
			// Packs three fields into one int: bit 16 is set when DiSEqC exists, bits 8–15 hold
			// the DiSEqC value and bits 0–7 hold the 22 kHz setting. Example: DiSEqC 2 and 22 kHz
			// 1 give 0x10000 | 0x200 | 0x01 = 0x10201 = 66049.
			lnb22KHz = (0x01 << 16 | (disEqC & 0xFF) << 8 | lnb22KHz & 0xFF);
		}
		return service.applyTunerS2InputInfo(lnbFrequency, satelliteFrequency, symbolRate, lnbVoltage, lnb22KHz);
	}

	private int applyDS3InputInfo() {
		TM3000PlusInputInfoBean bean = this.pane.getInputInfoBean();
		if (bean != null) {
			// Returns -1 without a device call when the pane has no bean; otherwise sends the
			// deinterleave and descramble selections from the tuner sub-panel.
			int deinterleave = 0, decrambled = 0;
			TM3000PlusInputServiceIF service = this.pane.getInputServiceIF();
			deinterleave = this.tunerInfoPane.getJcbDeinterleave();
			decrambled = this.tunerInfoPane.getJcbDescramble();
			return service.applyDS3InputInfo(deinterleave, decrambled);
		}
		return -1;
	}

	private int applyTunerDTMBInputInfo(TM3000PlusInputServiceIF service) {
		int result = -1;
		int signalType = this.tunerInfoPane.getDTMBSignalType();
		// Signal type 0 sends the DTMB frequency, the spectrum inversion and the bandwidth shared
		// with the T tuner controls. Type 1 sends the DVB-C frequency and symbol rate. Any other
		// value returns -1 without a call.
		switch (signalType) {
		case 0:
			String dtmbFrequency = this.tunerInfoPane.getDTMBFrequency4DTMBSignalType();
			int dtmbSpectrumInvert = this.tunerInfoPane.getDTMBSpectrumInvert4DTMBSignalType();
			int bandwidth = this.tunerInfoPane.getTBandwidth();
			result = service.applyTunerInputDTMBSignalType4DTMBInfo(signalType, dtmbFrequency, dtmbSpectrumInvert,
					bandwidth);
			break;
		case 1:
			String dvbcFrequency = this.tunerInfoPane.getDTMBFrequency4DVBCSignalType();
			String dvbcSymbolRate = this.tunerInfoPane.getDTMBSymbolRate4DVBCSignalType();
			result = service.applyTunerInputDTMBSignalType4DVBCInfo(signalType, dvbcFrequency, dvbcSymbolRate);
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * 刷新按钮事件
	 * 
	 * @param deviceType
	 * @param inputType
	 * @return
	 */
	public int refreshAction(int deviceType, int inputType) {
		// The refresh starts only when the pane has a bean and the delegate is a
		// TM3000PlusAgentDelegate. Like applyInputInfo, it returns the inherited result field
		// before the worker finishes.
		TM3000PlusInputInfoBean bean = this.pane.getInputInfoBean();
		if (bean != null) {
			TM3000PlusInputServiceIF service = this.pane.getInputServiceIF();
			AgentDelegateIF agentDelegate = service.getAgentDelegateIF();
			if (agentDelegate instanceof TM3000PlusAgentDelegate) {
				result = this.refreshAction(this.pane, agentDelegate, deviceType, inputType);
			}
		}
		return result;
	}

	protected int refreshAction(final InputInfoPane pane, AgentDelegateIF agentDelegate, final int deviceType,
			final int inputType) {
		AgentDelegateServiceIF delegateService = agentDelegate.getAgentDelegateService();
		delegateService.stopAutoQueryTask();
		final ProgressDialog dialog = new ProgressDialog(SwingUtilities.windowForComponent(pane));
		dialog.setString(LanguageProSet.getInstance().getLanProperty("Waiting..."));
		dialog.setIndeterminate(true);
		dialog.setVisible();
		SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {

			@Override
			protected Void doInBackground() throws Exception {
				result = refreshInputInfo();
				// The pause depends on the outcome. sleep(1000) applies to device 1156 with any
				// input type, or to 1201 with input type 7, because && binds before ||. So 1211
				// with type 7 gets sleep(2000) like other successes, and any failure gets
				// sleep(500).
				switch (result) {
				case 0:
					if (deviceType == 1201 && inputType == 7
							|| deviceType == 1156) {
						sleep(1000);
					} else {
						sleep(2000);
					}
					break;
				default:
					sleep(500);
					break;
				}
				return null;
			}

			@Override
			protected void done() {
				super.done();
				dialog.dispose();
				// A successful refresh skips setResult entirely, so this handler adds no message
				// for code 0.
				if (result != 0) {
					PlusInputInfoHandle.this.setResult(result);
				}
				delegateService.startAutoQueryTask();
			}
		};
		worker.execute();
		return result;
	}

	@Override
	protected int refreshInputInfo() {
		TM3000PlusInputServiceIF service = this.pane.getInputServiceIF();
		return service.refreshInputInfo();
	}

	@Override
	protected void setResult(int result) {
		setResult(this.pane, result);
		switch (result) {
		case 27:
			MyOptionPane.showMessageDialog(this.pane,
					LanguageProSet.getInstance().getLanProperty("Out of range Frequency"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 21:
			MyOptionPane.showMessageDialog(this.pane,
					LanguageProSet.getInstance().getLanProperty("Out of range LNB Frequency"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 22:
			MyOptionPane.showMessageDialog(this.pane,
					LanguageProSet.getInstance().getLanProperty("Out of range Satellite Frequency"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 23:
			MyOptionPane.showMessageDialog(this.pane,
					LanguageProSet.getInstance().getLanProperty("Out of range Symbol Rate"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 24:
			MyOptionPane.showMessageDialog(this.pane,
					LanguageProSet.getInstance().getLanProperty("Tuner Frequency D-Value Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 17:
			MyOptionPane.showMessageDialog(this.pane,
					LanguageProSet.getInstance().getLanProperty("Tuner Frequency 4 DTMB Signal Type Range Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 18:
			MyOptionPane.showMessageDialog(this.pane,
					LanguageProSet.getInstance().getLanProperty("Tuner Frequency 4 DVBC Signal Type Range Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 19:
			MyOptionPane.showMessageDialog(this.pane,
					LanguageProSet.getInstance().getLanProperty("Tuner Symbol Rate 4 DVBC Signal Type Range Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 15:
			MyOptionPane.showMessageDialog(this.pane,
					LanguageProSet.getInstance().getLanProperty("Out of range DVBC Frequency"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 16:
			MyOptionPane.showMessageDialog(this.pane,
					LanguageProSet.getInstance().getLanProperty("Out of range Cable Symbol Rate"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		default:
			break;
		}
	}
}
