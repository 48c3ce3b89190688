/*
 * Contract for the MX2200 delegate service, adding nothing to AgentDelegateServiceIF.
 */
package com.cysavo.app.content.agent2200MX.service.interfaces;

import com.cysavo.common.base.devices.agent.service.AgentDelegateServiceIF;

public interface MX2200AgentDelegateServiceIF extends AgentDelegateServiceIF {
}
