package com.cysavo.app.content.agent3800EC.service.interfaces;

import com.cysavo.app.content.agent3800EC.tsDispose.EC3800AgentChannelManager;
import com.cysavo.common.base.devices.agent.service.AgentDelegateServiceIF;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;

/**
 * Delegate services of a 3800EC (and 1520EC) device: the mux service plus the channel manager and
 * the program choice the remux panes use.
 */
public interface EC3800AgentDelegateServiceIF extends AgentDelegateServiceIF {

	/**
	 * The manager's builder and multiplexer are the EC3800 ones that its initService creates.
	 */
	public EC3800AgentChannelManager getAgentChannelManager();

	public ProgramChooseInfoIF getProgramChooseInfoIF();
}
