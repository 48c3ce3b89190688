package com.cysavo.app.content.agent5000EC.service.interfaces;

import com.cysavo.common.base.devices.agent.service.OutputServiceIF;

/**
 * Output services of the 5000EC: the output channel setting.
 */
public interface EC5000OutputServiceIF extends OutputServiceIF {

	/**
	 * A negative setting means no selection.
	 */
	public int applyOutputInfo(int outChannelSetting);

	public int refreshOutputInfo();
}
