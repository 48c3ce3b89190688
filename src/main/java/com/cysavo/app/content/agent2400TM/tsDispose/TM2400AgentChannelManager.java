package com.cysavo.app.content.agent2400TM.tsDispose;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.tsDispose.AgentChannelManager;

/**
 * Channel manager that wires the 2400TM builder and multiplexer into the base manager.
 */
public class TM2400AgentChannelManager extends AgentChannelManager {

	public TM2400AgentChannelManager(AgentDelegateIF agentIF) {
		super(agentIF);
	}

	/**
	 * The override of getAgentChannelMultiplexer casts the field set here, so it must stay a
	 * TM2400AgentChannelMultiplexer.
	 */
	protected void initService() {
		agentChannelBuilder = new TM2400AgentChannelBuilder(this);
		agentChannelMultiplexer = new TM2400AgentChannelMultiplexer(this);
	}

	/**
	 * The 2400TM multiplexer, whose startFilterMultiplex the filter work mode uses.
	 */
	@Override
	public TM2400AgentChannelMultiplexer getAgentChannelMultiplexer() {
		return (TM2400AgentChannelMultiplexer) agentChannelMultiplexer;
	}
}
