package com.cysavo.app.content.agent2400TM.service.interfaces;

import com.cysavo.common.base.devices.agent.service.MuxServiceIF;

/**
 * Remux service of the 2400TM family; the int results are op_result codes.
 */
public interface TM2400MuxServiceIF extends MuxServiceIF {

	/**
	 * 复用通道参数设置
	 */
	public int applyMuxInfo(int outChannel, int muxSwitch, String tsId, String outTotalBitRate, boolean isRemoveCA,
			boolean isInsertSDTActual, boolean isInsertNITActual, boolean isInsertEITActual, boolean isInsertCAT,
			String originalNetworkId, int bypassSwitch, int bypassSource, int insertEIT, int hdDescriptionConvert,
			int dynamicPmtSwitch, int eitReductionSwitch, int catInput, int catPriority, int tdtTotInput, int nitInput,
			int backupRemuxSwitch, int workMode, int selectSource, int eitInput, int customiseAVPIDSwitch);

	/**
	 * 刷新输入和输出的节目信息
	 */
	public int refreshMuxInfo();

	/**
	 * 获取mux数传送的状态: 0 done, 5 not done.
	 */
	public int checkApplyMuxData();
}
