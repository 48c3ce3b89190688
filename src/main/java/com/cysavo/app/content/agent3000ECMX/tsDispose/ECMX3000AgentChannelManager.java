/*
 * Channel manager for this device: installs the device-specific SI builder and multiplexer and
 * returns them typed as those classes.
 */
package com.cysavo.app.content.agent3000ECMX.tsDispose;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.tsDispose.AgentChannelManager;

public class ECMX3000AgentChannelManager extends AgentChannelManager {

    public ECMX3000AgentChannelManager(AgentDelegateIF agentIF) {
        super(agentIF);
    }

    protected void initService() {
        // The getters below cast these fields, so they must remain the ECMX3000 types assigned
        // here.
        agentChannelBuilder = new ECMX3000AgentChannelBuilder(this);
        agentChannelMultiplexer = new ECMX3000AgentChannelMultiplexer(this);
    }

    @Override
    public ECMX3000AgentChannelBuilder getAgentChannelBuilder() {
        return (ECMX3000AgentChannelBuilder) agentChannelBuilder;
    }

    @Override
    public ECMX3000AgentChannelMultiplexer getAgentChannelMultiplexer() {
        return (ECMX3000AgentChannelMultiplexer) agentChannelMultiplexer;
    }

}
