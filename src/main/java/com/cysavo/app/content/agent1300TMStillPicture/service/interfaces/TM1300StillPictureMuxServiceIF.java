/*
 * Extends the generic mux service with initialisation of input and output program info, plus a
 * refresh and an apply of mux output settings.
 */
package com.cysavo.app.content.agent1300TMStillPicture.service.interfaces;

import com.cysavo.common.base.devices.agent.service.MuxServiceIF;

public interface TM1300StillPictureMuxServiceIF extends MuxServiceIF{
	public void initInProgramInfos();
	public void initOutProgramInfos();
	
	public int refreshMuxOutInfo();
	public int applyMuxOutInfos(String strName,boolean bLoudSpeak,int iOutMux);
}
