/*
 * Declares the 2008DTM tuner input service. Each tuner variant has its own apply method that takes
 * the channel plus that tuner's fields and returns an int status, and refreshInputInfo re-reads
 * the input settings.
 */
package com.cysavo.app.content.agent2008DTM.service.interfaces;

import com.cysavo.common.base.devices.agent.service.InputServiceIF;

/**
 * 2008DTM tuner input service, with one apply method per tuner variant.
 */
public interface DTM2008InputServiceIF extends InputServiceIF {

	/**
	 * Frequencies and symbol rate arrive as the form's strings, while LNB voltage, 22 kHz and
	 * DiSEqC arrive as int selections.
	 */
	public int applyTunerSInputInfo(int channel, String lnbFrequency, String satelliteFrequency, String symbolRate, int lnbVoltage, int lnb22KHz, int disEqc);

	public int applyTunerCInputInfo(int channel, int constellation, String frequency, String symbolRate);

	public int applyTunerTInputInfo(int channel, String frequency, int bandWidth);

	/**
	 * Takes the S tuner fields plus demodulator mode, operation mode, pilot and roll-off factor.
	 */
	public int applyTunerS24BaiYiInputInfo(int channel, String lnbFrequency, String satelliteFrequency, String symbolRate, int lnbVoltage, int lnb22KHz, int disEqc, int demodulatorMode, int operationMode, int pilot, int rollOffFactor);

	public int applyTunerS24SamsungInputInfo(int channel, String lnbFrequency, String satelliteFrequency, String symbolRate, int lnbVoltage, int lnb22KHz);

	public int refreshInputInfo();

}
