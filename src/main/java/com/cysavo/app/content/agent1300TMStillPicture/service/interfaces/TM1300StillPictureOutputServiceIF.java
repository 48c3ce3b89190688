/*
 * Extends the generic output service with calls that apply QAM or COFDM output settings and
 * refresh output info.
 */
package com.cysavo.app.content.agent1300TMStillPicture.service.interfaces;

import com.cysavo.common.base.devices.agent.service.OutputServiceIF;

public interface TM1300StillPictureOutputServiceIF extends OutputServiceIF{
	public int applyQamOutputInfo(String progName,String strCodeRate,int iOutMux, String strSymbolRate,int iOutMode,int nPositiveN,int iOutLevel);
	/**
	 * The COFDM variant adds a bandwidth, a scan value and a center frequency to the QAM-style
	 * parameters.
	 */
	public int applyCofdmOutputInfo(int iBandWith,int iScanV,int nPositiveN,int iOutMux,int iCenterFreq,int iOutLevel, String strSymbolRate,int iOutMode,String progName);
	public int refreshOutputInfo();
}
