/*
 * Channel manager for the 5000P whose initService fills the base manager's builder and multiplexer
 * fields with the 5000P implementations.
 */
package com.cysavo.app.content.agent5000P.tsDispose;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.tsDispose.AgentChannelManager;

public class P5000AgentChannelManager extends AgentChannelManager {

	public P5000AgentChannelManager(AgentDelegateIF agentIF) {
		super(agentIF);
	}

	protected void initService() {
		agentChannelBuilder = new P5000AgentChannelBuilder(this);
		agentChannelMultiplexer = new P5000AgentChannelMultiplexer(this);
	}

}
