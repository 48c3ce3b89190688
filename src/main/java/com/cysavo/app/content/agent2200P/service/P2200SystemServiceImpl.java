package com.cysavo.app.content.agent2200P.service;

import com.cysavo.app.content.agent2200P.P2200AgentDelegate;
import com.cysavo.app.content.agent2200P.service.interfaces.P2200SystemServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.oids.AgentContentBasicOIDs;

/**
 * 2200P agent system服务实现类. The family keeps its settings on the device's web page, so it
 * holds no system bean; what the client sends is the reboot (device tree menu) and the factory
 * setting command.
 */
public class P2200SystemServiceImpl implements P2200SystemServiceIF {

	private AgentDelegateIF agentIF;

	public P2200SystemServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
	}

	/**
	 * 返回系统状态值
	 * 
	 * @return int
	 */
	@Override
	public int getStatus() {
		// This family reports no system status; every call returns -1.
		return -1;
	}

	/**
	 * There is no system bean to apply for this family.
	 */
	@Override
	public void apply(Object obj) {
	}

	@Override
	public AgentDelegateIF getAgentDelegateIF() {
		return agentIF;
	}

	/**
	 * There is no system bean to fill for this family; always returns null.
	 */
	@Override
	public Object getData() {
		return null;
	}

	/**
	 * 发送恢复出厂设定命令给agent
	 * 
	 * @return status
	 */
	@Override
	public int sendFactorySetting() {
		// The cast assumes the delegate given to the constructor is a P2200AgentDelegate; any
		// other type throws ClassCastException here.
		P2200AgentDelegate agent = (P2200AgentDelegate) agentIF;
		// A delegate status of 3 is returned as is, and no command is sent to the device.
		if (agent.getStatus() == 3) {
			return 3;
		}

		// 发送1给agent,代表执行恢复厂商设定
		agent.getSnmpManagerIF().sendIntegerToAgent(1, AgentContentBasicOIDs.OID_FACTORY_DEFAULT, agent.getIp());

		// The result of the send is not read, so 0 only says that the command was issued.
		return 0;
	}

	/**
	 * 送出重启设备命令
	 * 
	 * @return status
	 */
	@Override
	public int rebootDevice() {
		P2200AgentDelegate agent = (P2200AgentDelegate) agentIF;
		// Same guard as sendFactorySetting: status 3 is returned and nothing is sent.
		if (agent.getStatus() == 3) {
			return 3;
		}

		// 发送1给agent,代表执行重启设备命令
		agent.getSnmpManagerIF().sendIntegerToAgent(1, AgentContentBasicOIDs.OID_REBOOT_COMMAND, agent.getIp());

		return 0;
	}

}
