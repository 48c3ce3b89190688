/*
 * Extends the generic input service with one apply method for each kind of input front end, plus a
 * refresh of the input state. Each apply method takes only that front end's settings and returns
 * an int, with frequencies and symbol rates passed as strings.
 */
package com.cysavo.app.content.agent5000P.service.interfaces;

import com.cysavo.common.base.devices.agent.service.InputServiceIF;

public interface P5000InputServiceIF extends InputServiceIF {

	int applyTunerSInputInfo(String polar, String frequency, String tone, int lnbPower, int device, int mode);
	
	int applyTunerCInputInfo(int DVBType, String modulationMode, String frequency);
	
	int applyTunerTInputInfo(String frequency, int bandwidth);
	
	int applyTunerS24BaiYiInputInfo(String polar, String frequency, String tone, int lnbPower, 
			int lowLNB, int highLNB, int lowBlind, int highBlind, int inputMode, int diseqcMode);
	
	int applyTunerS24SamsungInputInfo(String polarisationLevel, String bandMHZ, String symbolRate, int secPower, 
			int maxLNB, int numberOfTPs, String IQsignal, String LNBs, String blind);
	
	int applyTunerISDB_TInputInfo(String frequency);
	
	/**
	 * The two DTMB-board calls share the modulation-and-FEC code and channel frequency. Their
	 * third value differs: a bandwidth for a DTMB signal and a symbol rate for a DVB-C signal.
	 */
	int applyTunerDTMBInputSignalType4DTMBInfo(int signalModulationAndFec, String channelFrequency, int bandwidth);
	
	int applyTunerDTMBInputSignalType4DVBCInfo(int signalModulationAndFec, String channelFrequency, String symbolRate);

	int applyE3InputInfo(int videoSignal);
	
	int applyDS3InputInfo(int dvbType);
	
	int refreshInputInfo();
	
}
