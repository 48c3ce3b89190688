package com.cysavo.app.content.agent4000P.tsDispose;

import com.cysavo.app.content.agent5000P.tsDispose.P5000AgentChannelMultiplexer;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.tsDispose.AgentChannelManager;

/**
 * Channel manager for the 4000P device. Its remux output takes the same SI tables and filter
 * lists (104.17.x) as the 5000P, so it uses the 5000P multiplexer.
 */
public class P4000AgentChannelManager extends AgentChannelManager {

	public P4000AgentChannelManager(AgentDelegateIF agentIF) {
		super(agentIF);
	}

	@Override
	protected void initService() {
		// Only the channel builder is specific to the 4000P, so any change to
		// P5000AgentChannelMultiplexer also changes this device's remux output.
		agentChannelBuilder = new P4000AgentChannelBuilder(this);
		agentChannelMultiplexer = new P5000AgentChannelMultiplexer(this);
	}
}
