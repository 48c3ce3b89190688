package com.cysavo.app.content.agent5000TM.tsDispose;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.tsDispose.AgentChannelManager;

/**
 * Channel manager that wires the 5000TM builder and multiplexer into the base manager.
 */
public class TM5000AgentChannelManager extends AgentChannelManager {

	public TM5000AgentChannelManager(AgentDelegateIF agentIF) {
		super(agentIF);
	}

	/**
	 * Sets both fields the base manager holds to the 5000TM builder and multiplexer, each bound to
	 * this manager.
	 */
	protected void initService() {
		agentChannelBuilder = new TM5000AgentChannelBuilder(this);
		agentChannelMultiplexer = new TM5000AgentChannelMultiplexer(this);
	}
}
