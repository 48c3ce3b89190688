package com.cysavo.app.content.agent5000TM.service.interfaces;

import com.cysavo.app.content.agent5000TM.tsDispose.TM5000AgentChannelManager;
import com.cysavo.common.base.devices.agent.service.AgentDelegateServiceIF;
import com.cysavo.content.device.content.interfaces.CompoundProgramBeanIF;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;

/**
 * Service facade of one 5000TM agent: only the mux service, plus the channel manager and program
 * beans.
 */
public interface TM5000AgentDelegateServiceIF extends AgentDelegateServiceIF {

	/**
	 * Return type is the 5000TM manager, whose initService installs the 5000TM builder and
	 * multiplexer.
	 */
	public TM5000AgentChannelManager getAgentChannelManager();

	public CompoundProgramBeanIF getCompoundProgramBeanIF();

	public ProgramChooseInfoIF getProgramChooseInfoIF();
}
