/*
 * Extends the shared agent delegate service with four getters. Holders of this interface can reach
 * the MX3000 channel manager, the program choose and compound program beans, and the base service
 * without a cast. All other service calls come from the parent interface.
 */
package com.cysavo.app.content.agent3000MX.service.interfaces;

import com.cysavo.app.content.agent3000MX.tsDispose.MX3000AgentChannelManager;
import com.cysavo.common.base.devices.agent.service.AgentDelegateServiceIF;
import com.cysavo.common.base.service.BaseServiceIF;
import com.cysavo.content.device.content.interfaces.CompoundProgramBeanIF;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;

public interface MX3000AgentDelegateServiceIF extends AgentDelegateServiceIF{
	/**
	 * @return MX3000AgentChannelManager
	 */
	public MX3000AgentChannelManager getAgentChannelManager();
	/**
	 * @return ProgramChooseInfoIF
	 */
	public ProgramChooseInfoIF getProgramChooseInfoIF();
	/**
	 * @return CompoundProgramBeanIF
	 */
	public CompoundProgramBeanIF getCompoundProgramBeanIF();
	/**
	 * @return BaseServiceIF
	 */
	public BaseServiceIF getBaseServiceIF();
}
