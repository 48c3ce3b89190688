package com.cysavo.app.content.agent3000TMPlus.service.interfaces;

import com.cysavo.common.base.devices.agent.service.MuxServiceIF;

/**
 * Mux service of a TM3000Plus: input/output program infos, the work mode (remux or PID mapping)
 * and the output settings of each mode; the int results are op_result codes.
 */
public interface TM3000PlusMuxServiceIF extends MuxServiceIF {

	public void initInProgramInfos();

	public void initOutProgramInfos();

	public int applyWorkMode(int workMode);

	/**
	 * Output settings for the PID mapping mode; applyMuxOutInfos covers the remux mode.
	 */
	public int applyMappingOutInfos(String tsId, int packetSize);

	public int applyMuxOutInfos(String tsId, boolean isRemoveCA, boolean isInsertBAT, boolean isInsertSDTActual,
			boolean isInsertNITActual, int packageLength);

	public int refreshMuxOutInfo();
}
