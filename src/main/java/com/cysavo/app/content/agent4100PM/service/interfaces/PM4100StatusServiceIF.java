package com.cysavo.app.content.agent4100PM.service.interfaces;

import com.cysavo.common.base.devices.agent.service.StatusServiceIF;

/**
 * Status service for the 4100PM device; it adds nothing to the shared status interface.
 */
public interface PM4100StatusServiceIF extends StatusServiceIF {

}
