package com.cysavo.app.content.agent2008DTM.content;

import com.cysavo.content.tools.ModulationOutputDispose4TM;

/**
 * Conversions for the 2008DTM/QTM modulation outputs.
 */
public class ReductionFormula {

	/**
	 * Created eagerly when the class loads, so getInstance never returns null and needs no
	 * locking.
	 */
	private static final ReductionFormula instance = new ReductionFormula();

	public static ReductionFormula getInstance() {
		return instance;
	}

	private ReductionFormula() {
	}

	/**
	 * Total TS bit rate (bit/s) of a QAM output from its constellation (0..4 = 16..256 QAM) and
	 * symbol rate (kBaud), for 188-byte packets carried in 204-byte RS frames; the same formula as
	 * the TM outputs.
	 */
	public int getQamOutputTotalBitRate(int constellation, int symbolRate) {
		return ModulationOutputDispose4TM.getInstance().calculateQAMOutputTotalBitRate(constellation, symbolRate, 1);
	}
}
