package com.cysavo.app.content.agent3000TMPlus.service.interfaces;

import com.cysavo.app.content.agent3000TMPlus.tsDispose.TM3000PlusAgentChannelManager;
import com.cysavo.common.base.devices.agent.service.AgentDelegateServiceIF;
import com.cysavo.common.base.service.BaseServiceIF;
import com.cysavo.content.device.content.interfaces.CompoundProgramBeanIF;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;

/**
 * Service facade for one TM3000Plus agent, exposing the channel manager and program beans in
 * addition to the base agent delegate services.
 */
public interface TM3000PlusAgentDelegateServiceIF extends AgentDelegateServiceIF {

	/**
	 * Returns the program bean that holds the compound program data of this agent.
	 */
	public CompoundProgramBeanIF getCompoundProgramBeanIF();

	public ProgramChooseInfoIF getProgramChooseInfoIF();

	/**
	 * Returns the TM3000Plus channel manager, whose builder creates and stores the input and
	 * output SI models per channel.
	 */
	public TM3000PlusAgentChannelManager getAgentChannelManager();

	public BaseServiceIF getBaseServiceIF();
}
