package com.cysavo.app.content.agent3000TMPlus.service.interfaces;

import com.cysavo.common.base.devices.agent.service.OutputServiceIF;

/**
 * Modulation output service of a TM3000Plus (QAM or COFDM), with a refresh of the output info.
 */
public interface TM3000PlusOutputServiceIF extends OutputServiceIF {

	/**
	 * QAM settings: frequency, symbol rate and RF level are strings, and the mode choices are int
	 * codes.
	 */
	public int applyQAMInfo(String rfFrequency, String symbolRate, int constellation, String rfLevel, int iqInversion,
			int modulation, int ds3Protocol, int asiOutMode, int packageLength);

	/**
	 * COFDM settings, sharing the DS3 protocol, ASI mode and package length with applyQAMInfo.
	 */
	public int applyCofdmInfo(int qamOrder, int fec, int bandWidths, int modulation, int spec, int guardInterval,
			String rfFrquency, String rfAttenuation, int ds3Protocol, int asiMode, int packageLength);

	public int refreshOutputInfo();
}
