/*
 * Extends the generic agent delegate service with accessors for the compound program bean, the
 * program choice info, the device's channel manager and a base service.
 */
package com.cysavo.app.content.agent1300TMStillPicture.service.interfaces;

import com.cysavo.app.content.agent1300TMStillPicture.tsDispose.TM1300StillPictureAgentChannelManager;
import com.cysavo.common.base.devices.agent.service.AgentDelegateServiceIF;
import com.cysavo.common.base.service.BaseServiceIF;
import com.cysavo.content.device.content.interfaces.CompoundProgramBeanIF;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;

public interface TM1300StillPictureAgentDelegateServiceIF extends AgentDelegateServiceIF{
	public CompoundProgramBeanIF getCompoundProgramBeanIF();
	public ProgramChooseInfoIF getProgramChooseInfoIF();
	
	/**
	 * Returns the device's own channel manager type rather than a generic interface.
	 */
	public TM1300StillPictureAgentChannelManager getAgentChannelManager();
	public BaseServiceIF getBaseServiceIF();
}
