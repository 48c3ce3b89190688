package com.cysavo.app.content.agent2200P.service.interfaces;

import com.cysavo.app.content.agent2200P.tsDispose.P2200AgentChannelManager;
import com.cysavo.common.base.devices.agent.service.AgentDelegateServiceIF;
import com.cysavo.content.device.content.interfaces.CompoundProgramBeanIF;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;
import com.cysavo.content.trap.service.interfaces.TrapServiceIF;

/**
 * Delegate service of the 2200P family: the base services plus the channel manager, program
 * choice, compound programs and the trap service.
 */
public interface P2200AgentDelegateServiceIF extends AgentDelegateServiceIF {
	/**
	 * @return P2200AgentChannelManager
	 */
	public P2200AgentChannelManager getAgentChannelManager();

	/**
	 * @return ProgramChooseInfoIF
	 */
	public ProgramChooseInfoIF getProgramChooseInfoIF();

	/**
	 * @return CompoundProgramBeanIF
	 */
	public CompoundProgramBeanIF getCompoundProgramBeanIF();

	/**
	 * @return TrapServiceIF
	 */
	public TrapServiceIF getTrapServiceIF();

	/**
	 * Stops the polling tasks and drops them.
	 */
	public void destroy();
}
