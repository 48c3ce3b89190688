package com.cysavo.app.content.agent1300TMStillPicture.tsDispose;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.tsDispose.AgentChannelManager;

/**
 * Channel manager that wires the TM1300 still picture builder and multiplexer into the base
 * manager.
 */
public class TM1300StillPictureAgentChannelManager extends AgentChannelManager {

	public TM1300StillPictureAgentChannelManager(AgentDelegateIF agentIF) {
		super(agentIF);
	}

	/**
	 * Sets the builder and multiplexer fields to the still picture classes, each of which is
	 * handed this manager.
	 */
	protected void initService() {
		// 初始化channelBuilder并配置
		agentChannelBuilder = new TM1300StillPictureAgentChannelBuilder(this);
		// 初始化复用
		agentChannelMultiplexer = new TM1300StillPictureAgentChannelMultiplexer(this);
	}
}
