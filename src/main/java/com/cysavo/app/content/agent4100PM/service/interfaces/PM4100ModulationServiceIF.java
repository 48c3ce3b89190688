/*
 * Declares the 4100PM modulation output operations added to the shared interface: separate apply
 * calls for COFDM and QAM output, each taking the output source, RF frequency and attenuation as
 * text, and a refresh that takes the modulation output mode.
 */
package com.cysavo.app.content.agent4100PM.service.interfaces;

import com.cysavo.common.base.devices.agent.service.ModulationOutputIF;

/**
 * QAM/COFDM modulation output service for the 4100PM device.
 */
public interface PM4100ModulationServiceIF extends ModulationOutputIF {

	public int applyCOFDMOutputInfo(int modulationOutputSource, int qamOrder, int bandwidth, int fec, int guardInterval, int modulation, int spec, String rfFrequency, String rfAttenuation);

	public int applyQAMOutputInfo(int modulationOutputSource, String rfFrequency, String symbolRate, int constellation, String rfAttenuation, int iqInversion, int modulation);

	public int refreshModulationInfo(int modulationOutMode);

}
