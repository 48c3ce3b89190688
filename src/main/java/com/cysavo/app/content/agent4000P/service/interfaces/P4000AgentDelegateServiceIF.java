package com.cysavo.app.content.agent4000P.service.interfaces;

import com.cysavo.app.content.agent4000P.tsDispose.P4000AgentChannelManager;
import com.cysavo.common.base.devices.agent.service.AgentDelegateServiceIF;
import com.cysavo.common.base.service.BaseServiceIF;
import com.cysavo.content.device.content.interfaces.CompoundProgramBeanIF;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;

/**
 * Agent delegate service of the 4000P device, adding its filter service, channel manager and
 * program helpers on top of the shared agent services.
 */
public interface P4000AgentDelegateServiceIF extends AgentDelegateServiceIF {

	/**
	 * Returns the 4000P channel manager type, so callers need no cast to reach its methods.
	 */
	P4000AgentChannelManager getAgentChannelManager();

	ProgramChooseInfoIF getProgramChooseInfoIF();

	CompoundProgramBeanIF getCompoundProgramBeanIF();

	BaseServiceIF getBaseServiceIF();

	/**
	 * Filter service of the 4000P device; the program pass list is applied and refreshed through
	 * it.
	 */
	P4000FilterServiceIF getFilterServiceIF();
}
