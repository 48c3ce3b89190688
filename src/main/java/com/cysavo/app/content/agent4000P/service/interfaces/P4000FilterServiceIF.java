/*
 * Declares how filter settings are written, how they are re-read from the device and how the
 * programs of a filter source are listed.
 */
package com.cysavo.app.content.agent4000P.service.interfaces;

import com.cysavo.common.base.devices.agent.service.ContentBaseServiceIF;
import com.cysavo.tsDispose.program.ProgramInfo;
import java.util.List;

/**
 * Filter (program pass list) service for the 4000P device.
 */
public interface P4000FilterServiceIF extends ContentBaseServiceIF {

	/**
	 * The output bit rate is passed as text, and passPns holds the program numbers allowed
	 * through.
	 */
	public int applyFilterOutInfo(int filterSwitch, int source, String outBitRate, int[] passPns);

	public int refreshFilterOutInfo();

	public List<ProgramInfo> getFilterProgramInfos(int source);

}
