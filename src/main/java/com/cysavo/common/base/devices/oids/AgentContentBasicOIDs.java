/*
 * Holds SNMP object identifiers, as dotted strings, for reading and controlling a device. They
 * cover the standard MIB-2 system group, scalars under two enterprise subtrees, and two sets of
 * trap-configuration columns that are also prebuilt as snmp4j OID arrays. Every member is a static
 * constant. Class loading builds each array from the strings declared just above it.
 */
package com.cysavo.common.base.devices.oids;

import org.snmp4j.smi.OID;

public class AgentContentBasicOIDs {

    /**
     * Standard MIB-2 system group scalars. The trailing .0 selects the single instance of each
     * object, which is the address a GET or SET on a scalar must use.
     */
    public static final String OID_SYSTEM_DESC = "1.3.6.1.2.1.1.1.0";
    public static final String OID_SYSTEM_OBJECT_ID = "1.3.6.1.2.1.1.2.0";
    public static final String OID_SYSTEM_UPTIME = "1.3.6.1.2.1.1.3.0";
    public static final String OID_SYSTEM_CONTACT = "1.3.6.1.2.1.1.4.0";
    public static final String OID_SYSTEM_NAME = "1.3.6.1.2.1.1.5.0";
    public static final String OID_SYSTEM_LOCATION = "1.3.6.1.2.1.1.6.0";
    public static final String OID_SYSTEM_SERVICES = "1.3.6.1.2.1.1.7.0";
    public static final String OID_SYSTEM_LAST_CHANGE = "1.3.6.1.2.1.1.8.0";

    public static final String OID_NEW_DEVICE_INFO = "1.3.6.1.4.1.38295.1.1.0";

    /**
     * Each object sits at arc N under the same prefix, followed by .0 for the scalar instance. The
     * arcs are not contiguous: they jump from 15 to 23, 28, 29 and 35.
     */
    public static final String OID_DEVICE_NAME = "1.3.6.1.4.1.1070.3.1.1.1.0";
    public static final String OID_SERIAL_NUMBER = "1.3.6.1.4.1.1070.3.1.1.2.0";
    public static final String OID_FPGA_VERSION = "1.3.6.1.4.1.1070.3.1.1.3.0";
    public static final String OID_MCU_VERSION = "1.3.6.1.4.1.1070.3.1.1.4.0";
    public static final String OID_MAC_ADDRESS = "1.3.6.1.4.1.1070.3.1.1.5.0";
    public static final String OID_GATEWAY = "1.3.6.1.4.1.1070.3.1.1.6.0";
    public static final String OID_DEVICE_IP = "1.3.6.1.4.1.1070.3.1.1.7.0";
    public static final String OID_SUBNET_MASK = "1.3.6.1.4.1.1070.3.1.1.8.0";
    public static final String OID_TRAP_IP = "1.3.6.1.4.1.1070.3.1.1.9.0";
    public static final String OID_UPGRADE = "1.3.6.1.4.1.1070.3.1.1.10.0";
    public static final String OID_UPGRADE_IP = "1.3.6.1.4.1.1070.3.1.1.11.0";
    public static final String OID_FACTORY_DEFAULT = "1.3.6.1.4.1.1070.3.1.1.12.0";
    public static final String OID_DEVICE_TYPE = "1.3.6.1.4.1.1070.3.1.1.13.0";
    public static final String OID_HARDWARE_VERSION = "1.3.6.1.4.1.1070.3.1.1.14.0";
    public static final String OID_EXTERND_BOARD_TYPE = "1.3.6.1.4.1.1070.3.1.1.15.0";
    public static final String OID_REBOOT_COMMAND = "1.3.6.1.4.1.1070.3.1.1.23.0";
    public static final String OID_MODULE_NUMBER = "1.3.6.1.4.1.1070.3.1.1.28.0";
    public static final String OID_CHASSIS_TEMPERATURE = "1.3.6.1.4.1.1070.3.1.1.29.0";
    public static final String LCD_SWITCH = "1.3.6.1.4.1.1070.3.1.1.35.0";

    /**
     * These lack the .0 suffix and follow the prefix.1.N layout of column N in a table entry, so
     * each names a whole column rather than one value.
     */
    public static final String OID_MAIN_TRAP_CONFIG_SETTING_CODE = "1.3.6.1.4.1.38295.1.9.1.1";
    public static final String OID_MAIN_TRAP_CONFIG_SETTING_LEVEL = "1.3.6.1.4.1.38295.1.9.1.2";
    public static final String OID_MAIN_TRAP_CONFIG_SETTING_DESCRIPTOR = "1.3.6.1.4.1.38295.1.9.1.3";
    /**
     * Built from the three strings above in the fixed order code, level, descriptor. Any code that
     * reads this array by index depends on that order.
     */
    public static final OID[] OID_MAIN_TRAP_CONFIG_SETTING = {
            new OID(OID_MAIN_TRAP_CONFIG_SETTING_CODE),
            new OID(OID_MAIN_TRAP_CONFIG_SETTING_LEVEL),
            new OID(OID_MAIN_TRAP_CONFIG_SETTING_DESCRIPTOR)
    };

    /**
     * Same three-column layout as the main set, under arc 10 instead of arc 9.
     */
    public static final String OID_SUB_TRAP_CONFIG_SETTING_CODE = "1.3.6.1.4.1.38295.1.10.1.1";
    public static final String OID_SUB_TRAP_CONFIG_SETTING_LEVEL = "1.3.6.1.4.1.38295.1.10.1.2";
    public static final String OID_SUB_TRAP_CONFIG_SETTING_DESCRIPTOR = "1.3.6.1.4.1.38295.1.10.1.3";
    /**
     * Keeps the main array's order, so index 0 is code, 1 is level and 2 is descriptor in both
     * arrays.
     */
    public static final OID[] OID_SUB_TRAP_CONFIG_SETTING = {
            new OID(OID_SUB_TRAP_CONFIG_SETTING_CODE),
            new OID(OID_SUB_TRAP_CONFIG_SETTING_LEVEL),
            new OID(OID_SUB_TRAP_CONFIG_SETTING_DESCRIPTOR)
    };

    public static final String OID_REBOOT_DCP3000 = "1.3.6.1.4.1.38295.1.11.0";
}
