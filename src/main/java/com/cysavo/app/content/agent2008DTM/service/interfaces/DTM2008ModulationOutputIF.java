/*
 * Declares the 2008DTM modulation output service, with separate apply methods for QAM and COFDM
 * outputs and a refresh, each returning an int status.
 */
package com.cysavo.app.content.agent2008DTM.service.interfaces;

import com.cysavo.common.base.devices.agent.service.ModulationOutputIF;

/**
 * 2008DTM QAM/COFDM modulation output service.
 */
public interface DTM2008ModulationOutputIF extends ModulationOutputIF {

	/**
	 * Symbol rate, RF frequency and attenuation are passed as strings; the selections are passed
	 * as ints.
	 */
	public int applyQamOutputInfo(int channel, int source, int constellation, String symbolRate, String rfFrequency, String rfAttenuation, int iqInversion, int modulation);

	public int applyCofdmOutputInfo(int channel, String rfFrequency, String rfAttenuation, int qamOrder, int bandWidths, int fec, int guardInterval, int modulation, int spec);

	public int refreshModulationOutputInfo();

}
