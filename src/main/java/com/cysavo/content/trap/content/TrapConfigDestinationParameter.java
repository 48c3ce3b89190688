/*
 * Integer codes for the trap destination's version and function columns, and the value written to
 * the trap config command object. Disable is 1 and enable is 2.
 */
package com.cysavo.content.trap.content;

public class TrapConfigDestinationParameter {
	// trapConfigDestinationVersion
	public static final int TRAP_CONFIG_DESTINATION_VERSION_IS_SNMP_V1 = 1;
	public static final int TRAP_CONFIG_DESTINATION_VERSION_IS_SNMP_V2 = 2;

	// trapConfigDestinationFunction
	public static final int TRAP_CONFIG_DESTINATION_FUNCTION_IS_DISABLE = 1;
	public static final int TRAP_CONFIG_DESTINATION_FUNCTION_IS_ENABLE = 2;

	// trapConfigCommand
	public static final int TRAP_CONFIG_DESTINATION_COMMAND = 1;
}
