/*
 * Plugs the TM3000 channel builder and multiplexer into the generic channel manager by overriding
 * initService, which assigns both inherited fields with this manager as their owner.
 */
package com.cysavo.app.content.agent3000TM.tsDispose;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.tsDispose.AgentChannelManager;

public class TM3000AgentChannelManager extends AgentChannelManager {

    public TM3000AgentChannelManager(AgentDelegateIF agentIF) {
        super(agentIF);
    }

    protected void initService() {
        // 初始化channelBuilder并配置
        agentChannelBuilder = new TM3000AgentChannelBuilder(this);
        // 初始化复用
        agentChannelMultiplexer = new TM3000AgentChannelMultiplexer(this);
    }
}
