package com.cysavo.common.base.devices.agent.service;

/**
 * Coder service of a device; its operations are per device type.
 */
public interface CoderServiceIF extends ContentBaseServiceIF {
}
