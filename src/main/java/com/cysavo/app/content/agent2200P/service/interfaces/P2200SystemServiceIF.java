package com.cysavo.app.content.agent2200P.service.interfaces;

import com.cysavo.common.base.devices.agent.service.SystemServiceIF;

/**
 * System service of the 2200P family (reboot and factory setting); it adds nothing to the base
 * system interface.
 */
public interface P2200SystemServiceIF extends SystemServiceIF {
}
