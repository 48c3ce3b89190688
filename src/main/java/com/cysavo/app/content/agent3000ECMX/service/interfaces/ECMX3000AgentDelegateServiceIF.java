/*
 * Adds two accessors to the generic agent delegate service: the program-choice information, and
 * the device's channel manager, which holds its SI builder and multiplexer.
 */
package com.cysavo.app.content.agent3000ECMX.service.interfaces;

import com.cysavo.app.content.agent3000ECMX.tsDispose.ECMX3000AgentChannelManager;
import com.cysavo.common.base.devices.agent.service.AgentDelegateServiceIF;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;

public interface ECMX3000AgentDelegateServiceIF extends AgentDelegateServiceIF {

    public ProgramChooseInfoIF getProgramChooseInfoIF();

    public ECMX3000AgentChannelManager getAgentChannelManager();

}
