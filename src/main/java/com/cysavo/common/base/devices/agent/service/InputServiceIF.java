package com.cysavo.common.base.devices.agent.service;

/**
 * Input service of a device; its operations are per device type.
 */
public interface InputServiceIF extends ContentBaseServiceIF {
}
