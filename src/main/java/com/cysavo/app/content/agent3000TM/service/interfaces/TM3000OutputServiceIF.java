package com.cysavo.app.content.agent3000TM.service.interfaces;

import com.cysavo.common.base.devices.agent.service.OutputServiceIF;

/**
 * Output-side settings for QAM and COFDM modulators; values are passed through as given and the
 * result is an op_result code.
 */
public interface TM3000OutputServiceIF extends OutputServiceIF {

	/**
	 * 
	 * @param channelName
	 *            String 节目名
	 * @param destinationMac
	 *            String 目标mac
	 * @param bitRate
	 *            int 码率
	 * @param modulation
	 *            String 调制方式
	 * @param rfPort
	 *            int RF端口
	 * @param eit
	 *            int EIT
	 * @param channelRPN
	 *            int 绕转
	 * @param auto
	 *            int 自动
	 * @param Index
	 *            int 索引
	 * @return op_result
	 */
	public int applyQAMOutputInfo(String channelName, String destinationMac,
			int bitRate, String modulation, int rfPort, int eit,
			int channelRPN, int auto, int Index);

	/**
	 * 
	 * @param index
	 *            int 索引
	 * @param modulation
	 *            int 调制方式
	 * @param ofdmode
	 *            int ofdmode
	 * @param guardBand
	 *            int guardBand
	 * @param channelCoding
	 *            int channelCoding
	 * @param bandWidth
	 *            int bandWidth
	 * @param ChannelName
	 *            String 节目名
	 * @param destinationMac
	 *            String 目标mac
	 * @param modTSID
	 *            int 模拟TSID
	 * @param modPNID
	 *            int modPNID
	 * @return op_result
	 */
	public int applyCOFDMOutputInfo(int index,
			int modulation, int ofdmode, int guardBand, int channelCoding,
			int bandWidth, String ChannelName, String destinationMac,
			int modTSID, int modPNID);

	/**
	 * Re-reads output settings from the device; returns an op_result code.
	 */
	public int refreshOutputInfo();
}
