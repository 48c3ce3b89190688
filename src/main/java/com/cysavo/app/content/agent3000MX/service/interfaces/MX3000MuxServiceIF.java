package com.cysavo.app.content.agent3000MX.service.interfaces;

import com.cysavo.common.base.devices.agent.service.MuxServiceIF;

/**
 * Mux service for the MX3000; the apply and refresh methods return int status codes.
 */
public interface MX3000MuxServiceIF extends MuxServiceIF{
	
	/**
	 * 把接收到的 PAT数据包,添加到各通道列表中,用作选接节目
	 */
	public void initInProgramInfos();
	/**
	 * 把接收到的 PAT数据包,添加到各通道列表中
	 */
	public void initOutProgramInfos();
	/**
	 * 配置复用器参数
	 * 
	 * @param muxId
	 * @param newName
	 * @param newBitRate
	 * @param newClock
	 * @param insertPat
	 * @param insertLsfant
	 * @param insertLsnit
	 * @param insertPball
	 * @return
	 */
	public int applyMuxInfo(int muxId,String newName,int newBitRate,String newClock,
			boolean insertPat,boolean insertLsfant,boolean insertLsnit,boolean insertPball);
	
	/**
	 * 刷新复用器信息
	 */
	public int refreshMuxInfo();
	
	/**
	 * 获取输入码率的相关信息
	 */
	public void getMuxInputBitRate();

	
	
}
