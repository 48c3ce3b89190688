/*
 * Supplies the 3800EC channel builder and multiplexer to the shared channel manager: initService
 * creates both around this manager, and the getters return the inherited fields under their 3800EC
 * types.
 */
package com.cysavo.app.content.agent3800EC.tsDispose;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.tsDispose.AgentChannelManager;

public class EC3800AgentChannelManager extends AgentChannelManager {

	public EC3800AgentChannelManager(AgentDelegateIF agentIF) {
		super(agentIF);
	}

	protected void initService() {
		agentChannelBuilder = new EC3800AgentChannelBuilder(this);
		agentChannelMultiplexer = new EC3800AgentChannelMultiplexer(this);
	}

	/**
	 * Returns null until initService has assigned the field, because casting null succeeds.
	 */
	@Override
	public EC3800AgentChannelBuilder getAgentChannelBuilder() {
		return (EC3800AgentChannelBuilder) agentChannelBuilder;
	}

	@Override
	public EC3800AgentChannelMultiplexer getAgentChannelMultiplexer() {
		return (EC3800AgentChannelMultiplexer) agentChannelMultiplexer;
	}
}
