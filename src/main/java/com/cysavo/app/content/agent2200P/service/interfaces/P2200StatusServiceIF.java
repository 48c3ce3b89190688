/*
 * Adds nothing to StatusServiceIF; it only gives this agent its own status service type.
 */
package com.cysavo.app.content.agent2200P.service.interfaces;

import com.cysavo.common.base.devices.agent.service.StatusServiceIF;

public interface P2200StatusServiceIF extends StatusServiceIF{
}
