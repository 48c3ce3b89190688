package com.cysavo.app.content.agent2008DTM.service.interfaces;

import com.cysavo.common.base.devices.agent.service.CiServiceIF;

/**
 * 2008DTM CI output service: per-channel CI program lists, applied and re-read as int status codes.
 */
public interface DTM2008CiServiceIF extends CiServiceIF {

	public int applyCiOutputInfo(int channel, int[] slotPns);

	/**
	 * Takes no channel, unlike applyCiOutputInfo, and returns an int status code.
	 */
	public int refreshCiOutputInfo();

}
