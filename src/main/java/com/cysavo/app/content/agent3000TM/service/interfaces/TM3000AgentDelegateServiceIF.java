/*
 * Extends the generic agent delegate service with accessors for the TM3000 channel manager, the
 * program content objects and a base service, plus a destroy hook; TM3000StatusTask reaches the
 * status and mux services through this type.
 */
package com.cysavo.app.content.agent3000TM.service.interfaces;

import com.cysavo.app.content.agent3000TM.tsDispose.TM3000AgentChannelManager;
import com.cysavo.common.base.devices.agent.service.AgentDelegateServiceIF;
import com.cysavo.common.base.service.BaseServiceIF;
import com.cysavo.content.device.content.interfaces.CompoundProgramBeanIF;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;

public interface TM3000AgentDelegateServiceIF extends AgentDelegateServiceIF {

	public CompoundProgramBeanIF getCompoundProgramBeanIF();
	
	public ProgramChooseInfoIF getProgramChooseInfoIF();
	
	public TM3000AgentChannelManager getAgentChannelManager();
	
	public BaseServiceIF getBaseServiceIF();

	public void destroy();
}
