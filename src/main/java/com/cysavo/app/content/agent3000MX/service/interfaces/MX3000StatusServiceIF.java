/*
 * Adds one void call to the shared status service that takes a GigabitIpInInfo for the gigabit IP
 * input status.
 */
package com.cysavo.app.content.agent3000MX.service.interfaces;

import com.cysavo.common.base.devices.agent.service.StatusServiceIF;
import com.cysavo.content.beans.params.GigabitIpInInfo;

public interface MX3000StatusServiceIF extends StatusServiceIF{
	/**
	 * 获取千兆IP输入的状态信息
	 */
	public void getGigabitIpInputStatusInfo(GigabitIpInInfo gigabitIpInInfo);
}
