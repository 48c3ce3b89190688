package com.cysavo.app.content.agent2400TM.service.interfaces;

import com.cysavo.app.content.agent2400TM.tsDispose.TM2400AgentChannelManager;
import com.cysavo.common.base.devices.agent.service.AgentDelegateServiceIF;
import com.cysavo.common.base.service.BaseServiceIF;
import com.cysavo.content.device.content.interfaces.CompoundProgramBeanIF;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;

/**
 * Service facade of one 2400TM agent: only the mux service, plus the channel manager and program
 * beans.
 */
public interface TM2400AgentDelegateServiceIF extends AgentDelegateServiceIF {

	public TM2400AgentChannelManager getAgentChannelManager();

	public CompoundProgramBeanIF getCompoundProgramBeanIF();

	public ProgramChooseInfoIF getProgramChooseInfoIF();

	/**
	 * The agent's only service, its mux service, is handed out here typed as a plain
	 * BaseServiceIF.
	 */
	public BaseServiceIF getBaseServiceIF();

	public void destroy();
}
