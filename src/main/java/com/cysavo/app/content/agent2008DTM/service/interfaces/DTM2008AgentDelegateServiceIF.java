package com.cysavo.app.content.agent2008DTM.service.interfaces;

import com.cysavo.app.content.agent2008DTM.tsDispose.DTM2008AgentChannelManager;
import com.cysavo.common.base.devices.agent.service.AgentDelegateServiceIF;
import com.cysavo.common.base.service.BaseServiceIF;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;

/**
 * Device-specific view of the 2008DTM agent delegate service, adding the modulation output,
 * channel manager and program helpers on top of the common agent services.
 */
public interface DTM2008AgentDelegateServiceIF extends AgentDelegateServiceIF {

	/**
	 * Each getter returns the 2008DTM-specific type, so callers reach device-only methods without
	 * casting the common service.
	 */
	public DTM2008ModulationOutputIF getModulationOutputIF();

	/**
	 * Returns the 2008DTM manager type, so the 2008DTM builder and multiplexer are reached without
	 * a cast.
	 */
	public DTM2008AgentChannelManager getAgentChannelManager();

	public ProgramChooseInfoIF getProgramChooseInfoIF();

	public BaseServiceIF getBaseServiceIF();

}
