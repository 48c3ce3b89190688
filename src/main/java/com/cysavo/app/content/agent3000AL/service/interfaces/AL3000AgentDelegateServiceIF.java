/*
 * Extends the common agent delegate service with access to the trap service, which AL3000 code
 * reaches by casting to this interface.
 */
package com.cysavo.app.content.agent3000AL.service.interfaces;

import com.cysavo.common.base.devices.agent.service.AgentDelegateServiceIF;
import com.cysavo.content.trap.service.interfaces.TrapServiceIF;

///////////////////////////////////////////////////////////////////////
//agent delegate service IF

public interface AL3000AgentDelegateServiceIF extends AgentDelegateServiceIF {

	TrapServiceIF getTrapServiceIF();
}
