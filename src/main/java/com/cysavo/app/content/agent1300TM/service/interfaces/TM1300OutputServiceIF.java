package com.cysavo.app.content.agent1300TM.service.interfaces;

import com.cysavo.common.base.devices.agent.service.OutputServiceIF;

/**
 * Output service of a TM1300 applying QAM, COFDM or ATSC modulation settings, with a refresh of
 * the output info.
 */
public interface TM1300OutputServiceIF extends OutputServiceIF {
	/**
	 * Frequency, symbol rate and RF level are strings. Every apply method here also takes
	 * asiOutMode.
	 */
	public int applyQAMOutputInfo(String rfFrequency, String symbolRate, int constellation, String rfLevel,
			int iqInversion, int modulationPara, int ds3Protocol, int asiOutMode);

	public int applyCOFDMOutputInfo(int qamOrder, int bandWidths, int fec, int guardInterval, int modulation,
			String rfFrequency, String rfLevel, int spec, int asiOutMode);

	public int applyATSCOutputInfo(int modulation, String rfFrequency, String rfLevel, int asiOutMode);

	public int refreshOutputInfo();
}
