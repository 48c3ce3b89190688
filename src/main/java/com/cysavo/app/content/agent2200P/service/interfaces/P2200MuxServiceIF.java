/*
 * Declares the mux operations for this agent on top of MuxServiceIF: applying a mux setting
 * between an input and output channel, refreshing it, checking one channel's result and fetching
 * trap info.
 */
package com.cysavo.app.content.agent2200P.service.interfaces;

import com.cysavo.common.base.devices.agent.service.MuxServiceIF;

public interface P2200MuxServiceIF extends MuxServiceIF{

	public int applyMuxInfo(int muxInChannelNo,int muxOutChannelNo, String tsName,String cwxName,
			boolean insertCache,boolean insertSI, boolean statisticsPCR, int ecmPid, boolean statisticsBitRate);
	
	public int refreshMuxInfo();
	
	public int checkMuxResult(int channelNo);
	
	/**
	 * 
	 * @Title: getMainTrapInfo 
	 * @Description: 获取主控板trap信息 
	 */
	public void getMainTrapInfo();
}
