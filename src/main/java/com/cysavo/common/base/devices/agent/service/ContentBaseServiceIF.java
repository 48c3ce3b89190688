/*
 * Common base of each device service; every service can also reach back to the delegate it belongs
 * to.
 */
package com.cysavo.common.base.devices.agent.service;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;

/**
 * 设备内容服务的基接口：读取(getData)和下发(apply)一类参数
 */
public interface ContentBaseServiceIF {

	/**
	 * 从设备读取该服务的参数到bean
	 */
	Object getData();

	/**
	 * 把参数下发到设备
	 */
	void apply(Object object);

	AgentDelegateIF getAgentDelegateIF();
}
