/*
 * Adds nothing to the generic status service and only gives the 5000P a type of its own.
 */
package com.cysavo.app.content.agent5000P.service.interfaces;

import com.cysavo.common.base.devices.agent.service.StatusServiceIF;

public interface P5000StatusServiceIF extends StatusServiceIF {

}
