package com.cysavo.app.content.agent4100PM.service.interfaces;

import com.cysavo.app.content.agent4100PM.tsDispose.PM4100AgentChannelManager;
import com.cysavo.common.base.devices.agent.service.AgentDelegateServiceIF;
import com.cysavo.common.base.service.BaseServiceIF;
import com.cysavo.content.device.content.interfaces.CompoundProgramBeanIF;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;

/**
 * Agent delegate service of the 4100PM device, adding its filter, modulation and backup services,
 * its channel manager and program helpers on top of the shared agent services.
 */
public interface PM4100AgentDelegateServiceIF extends AgentDelegateServiceIF {

	/**
	 * Returns the channel manager as the 4100PM class itself, not as a shared interface.
	 */
	PM4100AgentChannelManager getAgentChannelManager();

	ProgramChooseInfoIF getProgramChooseInfoIF();

	CompoundProgramBeanIF getCompoundProgramBeanIF();

	/**
	 * This is typed as the shared BaseServiceIF, with no 4100PM subtype.
	 */
	BaseServiceIF getBaseServiceIF();

	PM4100FilterServiceIF getFilterServiceIF();

	PM4100ModulationServiceIF getModulationServiceIF();

	PM4100BackupServiceIF getBackupServiceIF();
}
