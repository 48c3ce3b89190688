/*
 * Declares input configuration: one apply method for each tuner variant and one for the DS3
 * interface, each taking only the fields of that variant, plus a single refresh.
 */
package com.cysavo.app.content.agent4000P.service.interfaces;

import com.cysavo.common.base.devices.agent.service.InputServiceIF;

/**
 * Input service for the 4000P device, with one apply method per tuner or interface type.
 */
public interface P4000InputServiceIF extends InputServiceIF {

	/**
	 * Frequencies and the symbol rate are passed as text, while the LNB voltage, 22 kHz tone and
	 * DiSEqC choice are int codes.
	 */
	public int applyTunerSInputInfo(String lnbFrequency, String satelliteFrequency, String symbolRate, int lnbVoltage, int lnb22KHz, int disEqc);

	public int applyTunerCInputInfo(int constellation, String frequency, String symbolRate);

	public int applyTunerTInputInfo(String frequency, int bandwidth);

	/**
	 * Takes the same satellite fields as applyTunerSInputInfo, followed by demodulator, operation,
	 * pilot and roll-off settings.
	 */
	public int applyTunerS24BaiYiInputInfo(String lnbFrequency, String satelliteFrequency, String symbolRate, int lnbVoltage, int lnb22KHz, int disEqc, int demodulatorMode, int operationMode, int pilot, int rollOffFactor);

	public int applyTunerS24SamsungInputInfo(String lnbFrequency, String satelliteFrequency, String symbolRate, int lnbVoltage, int lnb22KHz, int disEqc);

	/**
	 * Both DTMB methods take signalType, one with DTMB fields (spectrum inversion) and one with
	 * DVB-C fields (symbol rate).
	 */
	public int applyTunerDTMBInputSignalType4DTMBInfo(int signalType, String frequency, int spectrumInvert);

	public int applyTunerDTMBInputSignalType4DVBCInfo(int signalType, String frequency, String symbolRate);

	/**
	 * DS3 needs only its input type.
	 */
	public int applyDS3InputInfo(int inputType);

	/**
	 * A single refresh covers every input variant.
	 */
	public int refreshInputInfo();

}
