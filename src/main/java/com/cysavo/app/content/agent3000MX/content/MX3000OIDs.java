package com.cysavo.app.content.agent3000MX.content;

import com.cysavo.common.base.devices.oids.AgentContentBasicOIDs;

/**
 * Lists SNMP object identifier strings for another device's scalar values, each ending in the ".0"
 * scalar suffix. Most sit under one branch, with .1 for input, .2 for MUX commands and output, and
 * .3 for status. The MUX output total bit rate, packet length and TS ID sit under a separate
 * branch, so a walk limited to the first branch does not reach them. Like the other OID class, it
 * subclasses AgentContentBasicOIDs, whose static constants are reachable through this class name
 * too.
 */
public class MX3000OIDs extends AgentContentBasicOIDs {
    /**
     * 1.3.6.1.4.1.1070.3.1.1.101.1.1.0
     */
    public static final String OID_INPUT_CHANNEL = "1.3.6.1.4.1.1070.3.1.1.101.1.1.0";
    /**
     * 1.3.6.1.4.1.1070.3.1.1.101.1.2.0
     */
    public static final String OID_INPUT_VALID_BIT_RATE = "1.3.6.1.4.1.1070.3.1.1.101.1.2.0";
    /**
     * 1.3.6.1.4.1.1070.3.1.1.101.1.3.0
     */
    public static final String OID_INPUT_TOTAL_BIT_RATE = "1.3.6.1.4.1.1070.3.1.1.101.1.3.0";
    /**
     * 1.3.6.1.4.1.1070.3.1.1.101.2.1.0
     */
    public static final String OID_MUX_COMMAND = "1.3.6.1.4.1.1070.3.1.1.101.2.1.0";
    /**
     * 1.3.6.1.4.1.1070.3.1.1.101.2.2.0
     */
    public static final String OID_MUX_OUT_VALID_BIT_RATE = "1.3.6.1.4.1.1070.3.1.1.101.2.2.0";
    /**
     * 1.3.6.1.4.1.1070.3.1.1.101.2.3.0
     */
    public static final String OID_MUX_OUT_REMOVE_CA_ENABLE = "1.3.6.1.4.1.1070.3.1.1.101.2.3.0";
    /**
     * 1.3.6.1.4.1.1070.3.1.1.101.2.4.0
     */
    public static final String OID_MUX_OUT_ITEMS_VALUE = "1.3.6.1.4.1.1070.3.1.1.101.2.4.0";
    /**
     * 1.3.6.1.4.1.1070.3.1.1.101.3.1.0
     */
    public static final String OID_STATUS_CONFIG_VALUE = "1.3.6.1.4.1.1070.3.1.1.101.3.1.0";

    /**
     * 1.3.6.1.4.1.1070.3.2.1.1.0
     */
    public static final String OID_MUX_OUT_TOTAL_BIT_RATE = "1.3.6.1.4.1.1070.3.2.1.1.0";
    /**
     * 1.3.6.1.4.1.1070.3.2.1.2.0
     */
    public static final String OID_MUX_OUT_PACKET_LENGTH = "1.3.6.1.4.1.1070.3.2.1.2.0";
    /**
     * 1.3.6.1.4.1.1070.3.2.1.3.0
     */
    public static final String OID_MUX_OUT_TS_ID = "1.3.6.1.4.1.1070.3.2.1.3.0";
}
