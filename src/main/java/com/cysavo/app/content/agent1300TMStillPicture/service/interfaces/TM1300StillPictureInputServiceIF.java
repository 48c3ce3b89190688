/*
 * Extends the generic input service with device-specific calls that apply tuner input settings,
 * refresh input info and select an input source.
 */
package com.cysavo.app.content.agent1300TMStillPicture.service.interfaces;

import com.cysavo.common.base.devices.agent.service.InputServiceIF;

public interface TM1300StillPictureInputServiceIF extends InputServiceIF{
	public int applyTunerSInputInfo(String strSName,String strBandwidth,String strSymbolRate,int iTuner,int iLnbType);
	public int applyTunerCInputInfo(int iFreq,String strSName,String strSymbolRate);
	public int refreshInputInfo();
	public int applyTunerTInputInfo(int iScanV,String strName);
	/**
	 * Takes the same parameter list as applyTunerSInputInfo.
	 */
	public int applyTunerS2InputInfo(String strSName,String strBandwidth,String strSymbolRate,int iTuner,int iLnbType);
	public int applyInputSource(int nSourceType,int nIndex,int nChannelID);
}
