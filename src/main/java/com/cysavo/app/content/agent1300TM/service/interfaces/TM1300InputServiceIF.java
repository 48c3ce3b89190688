/*
 * Every method takes its settings as plain values: frequencies, symbol rates and levels as the
 * text entered, and choices such as modulation, bandwidth or LNB voltage as int codes.
 */
package com.cysavo.app.content.agent1300TM.service.interfaces;

import com.cysavo.common.base.devices.agent.service.InputServiceIF;

/**
 * Input settings of a TM1300: input source and one apply method per tuner type and DS3; each
 * returns an op_result code.
 */
public interface TM1300InputServiceIF extends InputServiceIF {
	public int applyInputCommonInfo(int inputSource, int multiplexer);

	public int applyTunerSInputInfo(String inputFrequency, String symbolRate, int lnbf, int ref);

	public int applyTunerCInputInfo(int modulation, String inputFrequency, String symbolRate);

	public int applyTunerTInputInfo(String frequency, int bandwidth);

	public int applyTunerS2InputInfo(String lnbFrequency, String satelliteFrequency, String symbolRate,
			int lnbVoltage, int lnb22KHzPara);

	public int applyTunerSNewInputInfo(String lnbFrequency, String satelliteFrequency, String symbolRate,
			int lnbVoltage, int lnb22KHz);

	/**
	 * The DTMB tuner has two apply forms by signal type: a DTMB signal takes a spectrum inversion,
	 * a DVB-C signal takes a symbol rate.
	 */
	public int applyTunerInputDTMBSignalType4DTMBInfo(int signalType, String frequency, int spectrumInvert);

	public int applyTunerInputDTMBSignalType4DVBCInfo(int signalType, String frequency, String symbolRate);

	public int applyDS3InputInfo(int deinterleave, int descramble);

	public int refreshInputInfo();
}
