/*
 * Channel manager for the DPM2008 agent. initService installs a DPM2008AgentChannelBuilder, and
 * getAgentChannelBuilder returns that builder with its narrower type.
 */
package com.cysavo.app.content.agent2008DPM.tsDispose;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.tsDispose.AgentChannelManager;

public class DPM2008AgentChannelManager extends AgentChannelManager {

	public DPM2008AgentChannelManager(AgentDelegateIF agentIF) {
		super(agentIF);
	}

	@Override
	protected void initService() {
		super.agentChannelBuilder = new DPM2008AgentChannelBuilder(this);
	}
	
	@Override
	public DPM2008AgentChannelBuilder getAgentChannelBuilder(){
		// This cast throws ClassCastException if agentChannelBuilder holds a builder other than
		// the one initService sets.
		return (DPM2008AgentChannelBuilder)super.agentChannelBuilder;
	}

}
