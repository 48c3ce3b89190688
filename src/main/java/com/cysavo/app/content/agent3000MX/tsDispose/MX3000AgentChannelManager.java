/*
 * Channel manager for the MX3000 that installs the MX3000 builder and multiplexer as its SI
 * builder and multiplexer when initService runs; all other behaviour is inherited.
 */
package com.cysavo.app.content.agent3000MX.tsDispose;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.tsDispose.AgentChannelManager;

public class MX3000AgentChannelManager extends AgentChannelManager{
	public MX3000AgentChannelManager(AgentDelegateIF agentIF){
		super(agentIF);
	}
	
	protected void initService() {
		agentChannelBuilder = new MX3000AgentChannelBuilder(this);
		agentChannelMultiplexer = new MX3000AgentChannelMultiplexer(this);
	}
	
}
