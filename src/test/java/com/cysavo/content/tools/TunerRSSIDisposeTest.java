package com.cysavo.content.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The tuner readings shown on the status panes (TunerRSSIDispose).
 */
public class TunerRSSIDisposeTest {

	@Test
	public void dtmbBerBelowOneHundredIsNormalised() {
		// 99 per 1e9 on a 4445 with DTMB input.
		assertEquals("9.9e-8", TunerRSSIDispose.getInstance().getTunerBER("DVB-DTMB", 99, 4445));
	}

	@Test
	public void oldDeviceDvbTStrengthKeepsItsHundredths() {
		// A 4002 reports DVB-T strength in hundredths; DVB-C in tenths.
		assertEquals("12.05", TunerRSSIDispose.getInstance().getTunerStrength("DVB-T", 1205, 4002));
		assertEquals("12.3", TunerRSSIDispose.getInstance().getTunerStrength("DVB-C", 123, 4002));
	}
}
