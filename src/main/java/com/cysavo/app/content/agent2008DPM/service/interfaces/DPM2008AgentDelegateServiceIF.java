/*
 * Extends the shared agent delegate service contract for the DPM2008 agent with accessors for its
 * modulation output service, channel manager, list of mux input infos and base service.
 */
package com.cysavo.app.content.agent2008DPM.service.interfaces;

import com.cysavo.app.content.agent2008DPM.tsDispose.DPM2008AgentChannelManager;
import com.cysavo.common.base.devices.agent.service.AgentDelegateServiceIF;
import com.cysavo.common.base.service.BaseServiceIF;
import com.cysavo.tsDispose.program.MuxInputInfo;

import java.util.List;

public interface DPM2008AgentDelegateServiceIF extends
		AgentDelegateServiceIF {

	public DPM2008ModulationOutputIF getModulationOutputIF();
	
	public DPM2008AgentChannelManager getAgentChannelManager();
	
	public List<MuxInputInfo> getMuxInputInfos();
	
	public BaseServiceIF getBaseServiceIF();
	
}
