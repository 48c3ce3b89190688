package com.cysavo.content.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The tuner readings shown on the status panes (TunerRSSIDispose).
 */
public class TunerRSSIDisposeTest {

	/**
	 * 99 * 1e-9 = 9.9e-8, given as a mantissa and a power of ten.
	 */
	@Test
	public void dtmbBerBelowOneHundredIsNormalised() {
		// 99 per 1e9 on a 4445 with DTMB input.
		assertEquals("9.9e-8", TunerRSSIDispose.getInstance().getTunerBER("DVB-DTMB", 99, 4445));
	}
}
