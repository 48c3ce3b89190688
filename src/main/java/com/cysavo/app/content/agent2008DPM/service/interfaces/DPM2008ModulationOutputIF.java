/*
 * Adds a modulation output refresh and a per-row RF apply that takes frequency, level, modulation
 * and polarity.
 */
package com.cysavo.app.content.agent2008DPM.service.interfaces;

import com.cysavo.common.base.devices.agent.service.ModulationOutputIF;

public interface DPM2008ModulationOutputIF  extends ModulationOutputIF{
	
	public int applyRFOutputInfo(int row, String frequncy, String outlevel, int modulation, int polarity);
	
	public int refreshRfOutputInfo();
	

}
