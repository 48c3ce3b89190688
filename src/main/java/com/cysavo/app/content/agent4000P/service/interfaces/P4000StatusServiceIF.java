package com.cysavo.app.content.agent4000P.service.interfaces;

import com.cysavo.common.base.devices.agent.service.StatusServiceIF;

/**
 * Status service for the 4000P device; it adds nothing to the shared status interface.
 */
public interface P4000StatusServiceIF extends StatusServiceIF {

}
