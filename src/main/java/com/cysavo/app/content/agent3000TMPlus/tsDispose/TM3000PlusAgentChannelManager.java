package com.cysavo.app.content.agent3000TMPlus.tsDispose;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.tsDispose.AgentChannelManager;

/**
 * Channel manager that wires the TM3000Plus builder and multiplexer into the base manager.
 */
public class TM3000PlusAgentChannelManager extends AgentChannelManager {

	public TM3000PlusAgentChannelManager(AgentDelegateIF agentIF) {
		super(agentIF);
	}

	/**
	 * Sets the TM3000Plus builder and multiplexer as agentChannelBuilder and
	 * agentChannelMultiplexer, both bound to this manager.
	 */
	protected void initService() {
		// 初始化channelBuilder并配置
		agentChannelBuilder = new TM3000PlusAgentChannelBuilder(this);
		// 初始化复用
		agentChannelMultiplexer = new TM3000PlusAgentChannelMultiplexer(this);
	}
}
