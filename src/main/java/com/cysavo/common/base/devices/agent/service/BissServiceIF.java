package com.cysavo.common.base.devices.agent.service;

/**
 * Biss service of a device; its operations are per device type.
 */
public interface BissServiceIF extends ContentBaseServiceIF {
}
