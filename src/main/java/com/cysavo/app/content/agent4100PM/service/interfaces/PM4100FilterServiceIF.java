package com.cysavo.app.content.agent4100PM.service.interfaces;

import com.cysavo.common.base.devices.agent.service.ContentBaseServiceIF;

/**
 * Filter (program pass list) service for the 4100PM device.
 */
public interface PM4100FilterServiceIF extends ContentBaseServiceIF {

	/**
	 * The output bit rate is passed as a string, while the pass list is an int array.
	 */
	public int applyFilterOutInfo(int filterSwitch, int source, String outBitRate, int[] passPns);

	public int refreshFilterOutInfo();

	public void getFilterProgramInfos(int channel);

}
