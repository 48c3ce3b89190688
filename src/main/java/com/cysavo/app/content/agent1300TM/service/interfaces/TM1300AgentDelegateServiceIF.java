package com.cysavo.app.content.agent1300TM.service.interfaces;

import com.cysavo.app.content.agent1300TM.tsDispose.TM1300AgentChannelManager;
import com.cysavo.common.base.devices.agent.service.AgentDelegateServiceIF;
import com.cysavo.common.base.service.BaseServiceIF;
import com.cysavo.content.device.content.interfaces.CompoundProgramBeanIF;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;

/**
 * Agent delegate service of a TM1300, adding the compound program bean, program choice info, the
 * channel manager and the base service.
 */
public interface TM1300AgentDelegateServiceIF extends AgentDelegateServiceIF {
	public CompoundProgramBeanIF getCompoundProgramBeanIF();

	public ProgramChooseInfoIF getProgramChooseInfoIF();

	/**
	 * Returns the concrete channel manager class, not an interface.
	 */
	public TM1300AgentChannelManager getAgentChannelManager();

	public BaseServiceIF getBaseServiceIF();
}
