package com.cysavo.app.content.agent3800EC.service.interfaces;

import com.cysavo.common.base.devices.agent.service.MuxServiceIF;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;

import java.util.List;

/**
 * Remux service of the 3800EC family; the int results are the codes MuxInfoHandle shows (0 done,
 * 3 device off line, 1 empty, 2 not numeric, 11 TS ID range, 12 total bit rate range, 5 failed).
 */
public interface EC3800MuxServiceIF extends MuxServiceIF {

	/**
	 * Sends the output parameters of outChannel, then multiplexes its output programs.
	 */
	public int applyMuxInfo(int outChannel, int muxSwitch, String tsId, String outTotalBitRate, boolean isRemoveCA,
			boolean isInsertSDTActual, boolean isInsertNITActual, int packageLength, boolean isInsertEIT,
			int bypassSwitch, boolean isInsertBAT);

	/**
	 * PID remapping work mode: sends the input source (0 IP, 1 ASI), packet length, total bit
	 * rate and the PID remapping table of output 1002.
	 */
	public int applyPIDRemappingInfo(int inputSource, int packageLength, String outTotalBitRate,
			List<AgentPIDInfoMapping> filterPidInfos);

	/**
	 * Result of the last multiplex of outChannel as the device reports it: 0 done, 5 not done.
	 */
	public int checkMuxResult(int outChannel);

	/**
	 * Reads the input and output programs and the mux parameters again.
	 */
	public int refreshMuxInfo();

	/**
	 * Returns no result code, unlike the apply and refresh calls above.
	 */
	public void initInProgramInfos();

	/**
	 * Output counterpart of initInProgramInfos; it likewise reports no result.
	 */
	public void initOutProgramInfos();
}
