package com.cysavo.common.base.devices.agent.service;

/**
 * Decoder service of a device; its operations are per device type.
 */
public interface DecoderServiceIF extends ContentBaseServiceIF {
}
