package com.cysavo.app.content.agent3000TM.service.interfaces;

import com.cysavo.common.base.devices.agent.service.MuxServiceIF;

/**
 * Mux-channel settings for a TM3000 agent; apply and refresh both report through an op_result
 * code.
 */
public interface TM3000MuxServiceIF extends MuxServiceIF {

	/**
	 * 修改复用通道的输出IP2ASI信息（是否启用，节目名，码率）
	 * 
	 * @param index
	 *            int 通道索引（TCPIP和ASI）
	 * @param enable
	 *            boolean 是否启用的标志(true启用，false不启用)
	 * @param apartEnable
	 *            boolean 是否拆分节目单元
	 * @param syncEnable
	 *            boolean 是否同步
	 * @param strategyEnable
	 *            boolean 是否属于同步策略
	 * @param channelName
	 *            String 节目名称
	 * @param muxBitRate
	 *            int 码率
	 * @return op_result
	 */
	public int applyMuxInfo(int index, boolean enable, boolean apartEnable,
			boolean syncEnable, boolean strategyEnable, String channelName,
			int muxBitRate);

	/**
	 * Re-reads mux channel settings from the device; returns an op_result code.
	 */
	public int refreshMuxInfo();
}
