/*
 * Defines SNMP object identifier strings for a device's scalar values. Each constant ends in the
 * ".0" suffix that SNMP uses for a scalar instance, and all share one prefix. The branch after the
 * prefix groups them: .1 holds input and status values, .2 MUX output values and commands, .3
 * Gigabit local, output and input status and settings, and .4 the main version.
 */
package com.cysavo.app.content.agent3000MX.content;

import com.cysavo.common.base.devices.oids.AgentContentBasicOIDs;

/**
 * Subclasses AgentContentBasicOIDs, so that class's static constants can also be reached through
 * this class name alongside the ones below.
 */
public class MX1400OIDs extends AgentContentBasicOIDs {
	public static final String OID_ASI_INPUT_CHANNEL = "1.3.6.1.4.1.1070.3.1.1.111.1.1.1.0";
	public static final String OID_ASI_INPUT_STATUS_VALUE = "1.3.6.1.4.1.1070.3.1.1.111.1.1.2.0";
	public static final String OID_STATUS_CONFIG_VALUE = "1.3.6.1.4.1.1070.3.1.1.111.1.2.1.0";
	public static final String OID_MUX_OUT_TS_ID = "1.3.6.1.4.1.1070.3.1.1.111.2.1.0";
	public static final String OID_MUX_OUT_ORIGINAL_NETWORK_ID = "1.3.6.1.4.1.1070.3.1.1.111.2.2.0";
	public static final String OID_MUX_OUT_TOTAL_BIT_RATE = "1.3.6.1.4.1.1070.3.1.1.111.2.3.0";
	public static final String OID_MUX_OUT_VALID_BIT_RATE = "1.3.6.1.4.1.1070.3.1.1.111.2.4.0";
	public static final String OID_MUX_OUT_ITEMS_VALUE = "1.3.6.1.4.1.1070.3.1.1.111.2.5.0";
	public static final String OID_MUX_COMMAND = "1.3.6.1.4.1.1070.3.1.1.111.2.6.0";
	public static final String OID_MUX_OUT_PACKAGE_LENGTH = "1.3.6.1.4.1.1070.3.1.1.111.2.7.0";
	/**
	 * The input channel setting lives in the MUX branch (.2.8) rather than with the input values
	 * under .1.
	 */
	public static final String OID_MUX_INPUT_CHANNEL_SETTING = "1.3.6.1.4.1.1070.3.1.1.111.2.8.0";
	public static final String OID_GIGABIT_LOCAL_STATUS = "1.3.6.1.4.1.1070.3.1.1.111.3.1.0";
	public static final String OID_GIGABIT_IP_OUT_STATUS = "1.3.6.1.4.1.1070.3.1.1.111.3.2.0";
	public static final String OID_GIGABIT_IP_INPUT_STATUS = "1.3.6.1.4.1.1070.3.1.1.111.3.3.0";
	/**
	 * The Gigabit settings (.3.4–.3.6) pair with the status values above (.3.1–.3.3) in the same
	 * order: local, IP out, IP input.
	 */
	public static final String OID_GIGABIT_LOCAL_SETTING = "1.3.6.1.4.1.1070.3.1.1.111.3.4.0";
	public static final String OID_GIGABIT_IP_OUT_SETTING = "1.3.6.1.4.1.1070.3.1.1.111.3.5.0";
	public static final String OID_GIGABIT_IP_INPUT_SETTING = "1.3.6.1.4.1.1070.3.1.1.111.3.6.0";
	public static final String OID_GIGABIT_SETTING_COMMAND = "1.3.6.1.4.1.1070.3.1.1.111.3.7.0";
	public static final String OID_MAIN_VERSION = "1.3.6.1.4.1.1070.3.1.1.111.4.1.0";

}
