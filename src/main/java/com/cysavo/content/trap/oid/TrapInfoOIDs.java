/*
 * Column OIDs of the agent's trap destination table, plus the scalar OID of the trap config
 * command.
 */
package com.cysavo.content.trap.oid;

import org.snmp4j.smi.OID;

public class TrapInfoOIDs {
	// TRAP
	public static final String OID_TRAP_CONFIG_DESTINATION_INDEX = "1.3.6.1.4.1.38295.2.1.1.1.1";
	public static final String OID_TRAP_CONFIG_DESTINATION_IP = "1.3.6.1.4.1.38295.2.1.1.1.2";
	public static final String OID_TRAP_CONFIG_DESTINATION_PORT = "1.3.6.1.4.1.38295.2.1.1.1.3";
	public static final String OID_TRAP_CONFIG_DESTINATION_COMMUNITY = "1.3.6.1.4.1.38295.2.1.1.1.4";
	public static final String OID_TRAP_CONFIG_DESTINATION_VERSION = "1.3.6.1.4.1.38295.2.1.1.1.5";
	public static final String OID_TRAP_CONFIG_DESTINATION_ACTION = "1.3.6.1.4.1.38295.2.1.1.1.6";

	/**
	 * The order is index, IP, port, community, version, action, and readers take the columns by
	 * position 0 to 5. A set appends ".index" to one column OID to reach a single cell.
	 */
	public static final OID[] OID_TRAP_CONFIG_TABLE = { new OID(OID_TRAP_CONFIG_DESTINATION_INDEX),
		new OID(OID_TRAP_CONFIG_DESTINATION_IP), new OID(OID_TRAP_CONFIG_DESTINATION_PORT), 
		new OID(OID_TRAP_CONFIG_DESTINATION_COMMUNITY), new OID(OID_TRAP_CONFIG_DESTINATION_VERSION),
		new OID(OID_TRAP_CONFIG_DESTINATION_ACTION) };
	
	/**
	 * The trailing .0 addresses a scalar instance rather than a table column.
	 */
	public static final String OID_TRAP_CONFIG_DESTINATION_COMMAND = "1.3.6.1.4.1.38295.2.1.2.0";
	
}
