package com.cysavo.app.content.agent2200P.tsDispose;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.tsDispose.AgentChannelManager;

/**
 * Channel manager of the 2200P family; it changes only which builder and multiplexer initService
 * installs.
 */
public class P2200AgentChannelManager extends AgentChannelManager {

	public P2200AgentChannelManager(AgentDelegateIF agentIF) {
		super(agentIF);
	}

	/**
	 * Installs the 2200P builder and multiplexer in place of the generic ones.
	 */
	protected void initService() {
		agentChannelBuilder = new P2200AgentChannelBuilder(this);
		agentChannelMultiplexer = new P2200AgentChannelMultiplexer(this);
	}

}
