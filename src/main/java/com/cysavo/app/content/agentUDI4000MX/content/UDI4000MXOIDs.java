package com.cysavo.app.content.agentUDI4000MX.content;

/**
 * SNMP OIDs of the UDI4000MX (device type 5001), one scalar subtree per pane under
 * 1.3.6.1.4.1.1070.3.1.1.112, laid out like the MX1400 subtree of the 3000MX family (111): ASI
 * input .1, IP input .2, file input .3, output .4. The two inputs share their item numbers.
 * Filter tables are OctetStrings of 16-bit values, low byte first: the PID filter
 * [old PID, new PID] per entry, the program filter [service ID in, service ID out] per entry.
 */
public final class UDI4000MXOIDs {

	private static final String ROOT = "1.3.6.1.4.1.1070.3.1.1.112";

	/**
	 * The two input subtrees take the same item suffixes below.
	 */
	public static final String ASI_INPUT = ROOT + ".1";
	public static final String IP_INPUT = ROOT + ".2";

	/** Items of an input subtree (ASI_INPUT or IP_INPUT) */
	public static final String TS_ID_PREFERENCE = ".1.0";
	public static final String LOCK = ".11.0";
	public static final String TOTAL_BIT_RATE = ".12.0";
	public static final String TS_ID = ".13.0";
	/**
	 * Each entry is two 16-bit values, low byte first. For example, old PID 0x0100 and new PID
	 * 0x0200 give the bytes 00 01 00 02.
	 */
	public static final String PID_FILTER = ".14.0";
	public static final String PROGRAM_FILTER = ".15.0";
	public static final String ECM_MIN_PID = ".16.0";
	public static final String ECM_MAX_PID = ".17.0";

	/** IP input parameters */
	public static final String OID_IP_IN_MULTICAST_IP = IP_INPUT + ".2.0";
	public static final String OID_IP_IN_UDP_PORT = IP_INPUT + ".3.0";
	public static final String OID_IP_IN_PROTOCOL = IP_INPUT + ".4.0";
	public static final String OID_IP_IN_OUTPUT_SMOOTHING = IP_INPUT + ".5.0";
	public static final String OID_IP_IN_TS_BIT_RATE = IP_INPUT + ".6.0";
	public static final String OID_IP_IN_STREAM_IP = IP_INPUT + ".7.0";
	public static final String OID_IP_IN_STREAM_MASK = IP_INPUT + ".8.0";
	public static final String OID_IP_IN_STREAM_GATEWAY = IP_INPUT + ".9.0";
	public static final String OID_IP_IN_STREAM_MAC = IP_INPUT + ".10.0";

	/** File input: the table sections the device inserts (an empty value erases) */
	public static final String OID_FILE_CAT = ROOT + ".3.1.0";
	public static final String OID_FILE_SDT = ROOT + ".3.2.0";
	public static final String OID_FILE_NIT = ROOT + ".3.3.0";
	public static final String OID_FILE_GHOST = ROOT + ".3.4.0";

	/** Output: ASI-1 parameters and the ASI-2 source */
	public static final String OID_ASI1_OUT_MIN_BIT_RATE = ROOT + ".4.1.0";
	public static final String OID_ASI1_OUT_MUX_BIT_RATE = ROOT + ".4.2.0";
	public static final String OID_ASI1_OUT_PACKAGE_LENGTH = ROOT + ".4.3.0";
	public static final String OID_ASI1_OUT_TS_ID = ROOT + ".4.4.0";
	public static final String OID_ASI1_OUT_ORIGINAL_NETWORK_ID = ROOT + ".4.5.0";
	public static final String OID_ASI1_OUT_OVERFLOW = ROOT + ".4.6.0";
	public static final String OID_ASI1_OUT_VALID_BIT_RATE = ROOT + ".4.7.0";
	public static final String OID_ASI2_OUT_SOURCE = ROOT + ".4.8.0";

	private UDI4000MXOIDs() {
	}
}
