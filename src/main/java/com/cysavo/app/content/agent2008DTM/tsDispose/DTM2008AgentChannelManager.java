/*
 * Channel manager for the 2008DTM. initService installs the device's own builder and multiplexer,
 * and the overridden getters return them typed as those classes.
 */
package com.cysavo.app.content.agent2008DTM.tsDispose;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.tsDispose.AgentChannelManager;

/**
 * Channel manager for the 2008DTM device that plugs in its builder and multiplexer.
 */
public class DTM2008AgentChannelManager extends AgentChannelManager {

	public DTM2008AgentChannelManager(AgentDelegateIF agentIF) {
		super(agentIF);
	}

	@Override
	protected void initService() {
		agentChannelBuilder = new DTM2008AgentChannelBuilder(this);
		agentChannelMultiplexer = new DTM2008AgentChannelMultiplexer(this);
	}

	@Override
	public DTM2008AgentChannelBuilder getAgentChannelBuilder() {
		// The cast holds only because initService stored a DTM2008AgentChannelBuilder; a subclass
		// that installs another builder would fail here.
		return (DTM2008AgentChannelBuilder) agentChannelBuilder;
	}

	@Override
	public DTM2008AgentChannelMultiplexer getAgentChannelMultiplexer() {
		// This cast is tied in the same way to the multiplexer created in initService.
		return (DTM2008AgentChannelMultiplexer) agentChannelMultiplexer;
	}
}
