/*
 * Extends the input service contract with an input refresh and per-row apply methods for several
 * tuner kinds: the S and S24Samsung variants share one parameter list, while C takes an int
 * frequency and T takes a channel index instead.
 */
package com.cysavo.app.content.agent2008DPM.service.interfaces;

import com.cysavo.common.base.devices.agent.service.InputServiceIF;

public interface DPM2008InputServiceIF extends InputServiceIF{

	public int refreshInputInfo();
	
	public int applyTunerSInputInfo(int row, String frequency, String symbolRate,String fec, int lnb, int polarization);
	
	public int applyTunerCInputInfo(int row, int frequency, String symbolRate, String modulation ); 
	
	public int applyTunerTInputInfo(int row,String spectralWidth,int channelIndex);
	
	public int applyTunerS24SamsungInputInfo(int row, String frequency, String symbolRate,String fec, int lnb, int polarization);

}
