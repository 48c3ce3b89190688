package com.cysavo.common.base.devices.agent.service;

/**
 * Ci service of a device; its operations are per device type.
 */
public interface CiServiceIF extends ContentBaseServiceIF {
}
