/*
 * Extends the generic agent delegate service contract with getters for the 5000P channel manager
 * and three content-side helpers. The status and bit-rate tasks in this package reach their
 * services through this type.
 */
package com.cysavo.app.content.agent5000P.service.interfaces;

import com.cysavo.app.content.agent5000P.tsDispose.P5000AgentChannelManager;
import com.cysavo.common.base.devices.agent.service.AgentDelegateServiceIF;
import com.cysavo.common.base.service.BaseServiceIF;
import com.cysavo.content.device.content.interfaces.CompoundProgramBeanIF;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;

public interface P5000AgentDelegateServiceIF extends AgentDelegateServiceIF {

	P5000AgentChannelManager getAgentChannelManager();
	
	ProgramChooseInfoIF getProgramChooseInfoIF();
	CompoundProgramBeanIF getCompoundProgramBeanIF();
	BaseServiceIF getBaseServiceIF();
	
}
