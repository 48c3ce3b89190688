/*
 * Dotted object-identifier strings used as keys for reading or writing device values, gathered as
 * public constants so callers share one spelling. The first group sits under the 1.3.6.1.4.1.1070
 * prefix and covers output signal values, a PID and program-number filter table, and one channel
 * and section pair per PSI/SI table. The constants with the _4_NEW suffix sit under
 * 1.3.6.1.4.1.38295 and cover the same tables in a different layout. Every value ends in ".0".
 */
package com.cysavo.tsDispose.oid;

/**
 * Each field is a compile-time String constant, so Java copies its value into the classes that use
 * it, and a changed value reaches them only once they are recompiled.
 */
public class AgentSignalCharacteristicsOIDs {
	// signal characteristics

	public static final String OID_OUT_BITRATE = "1.3.6.1.4.1.1070.3.2.1.1.0";

	public static final String OID_PACKETSIZE = "1.3.6.1.4.1.1070.3.2.1.2.0";

	public static final String OID_TS_ID = "1.3.6.1.4.1.1070.3.2.1.3.0";

	// signal parameter

	public static final String OID_ORIGINAL_NETWORK_ID = "1.3.6.1.4.1.1070.3.2.1.4.0";
	public static final String OID_NETWORK_ID = "1.3.6.1.4.1.1070.3.2.1.5.0";
	

	// signal status

	public static final String OID_OUT_VALID_BIT_RATE = "1.3.6.1.4.1.1070.3.2.1.1.8.0";

	// --------------------------psi--------------------------
	// filter table
	public static final String OID_FILTER_INPUT_CHANNEL = "1.3.6.1.4.1.1070.3.2.6.1.1.0";
	/**
	 * In the older group, each table gets its own branch: PAT 2, PMT 3, NIT 4, SDT 5, filter 6,
	 * CAT 7. Within the filter branch, leaves 1 to 5 are the input channel and the old and new PID
	 * and program number.
	 */
	public static final String OID_FILTER_OLD_PID = "1.3.6.1.4.1.1070.3.2.6.1.2.0";
	public static final String OID_FILTER_NEW_PID = "1.3.6.1.4.1.1070.3.2.6.1.3.0";
	public static final String OID_FILTER_OLD_PROGRAM_NUMBER = "1.3.6.1.4.1.1070.3.2.6.1.4.0";
	public static final String OID_FILTER_NEW_PROGRAM_NUMBER = "1.3.6.1.4.1.1070.3.2.6.1.5.0";

	// pat
	public static final String OID_PAT_CHANNEL = "1.3.6.1.4.1.1070.3.2.2.1.1.0";
	public static final String OID_PAT_SECTION = "1.3.6.1.4.1.1070.3.2.2.1.2.0";

	// pmt
	public static final String OID_PMT_CHANNEL = "1.3.6.1.4.1.1070.3.2.3.1.1.0";
	public static final String OID_PMT_PROGRAM_NUMBER = "1.3.6.1.4.1.1070.3.2.3.1.2.0";
	public static final String OID_PMT_PID = "1.3.6.1.4.1.1070.3.2.3.1.3.0";
	public static final String OID_PMT_SECTION = "1.3.6.1.4.1.1070.3.2.3.1.4.0";

	// nit
	public static final String OID_NIT_CHANNEL = "1.3.6.1.4.1.1070.3.2.4.1.1.0";
	/**
	 * NIT uses leaves 3 and 4, one for the actual section and one for the other section, while
	 * leaf 2 is skipped.
	 */
	public static final String OID_NIT_ACTUAL_SECTION = "1.3.6.1.4.1.1070.3.2.4.1.3.0";
	public static final String OID_NIT_OTHER_SECTION = "1.3.6.1.4.1.1070.3.2.4.1.4.0";

	// sdt
	public static final String OID_SDT_CHANNEL = "1.3.6.1.4.1.1070.3.2.5.1.1.0";
	public static final String OID_SDT_SECTION = "1.3.6.1.4.1.1070.3.2.5.1.2.0";

	// cat
	public static final String OID_CAT_CHANNEL = "1.3.6.1.4.1.1070.3.2.7.1.1.0";
	public static final String OID_CAT_SECTION = "1.3.6.1.4.1.1070.3.2.7.1.2.0";

// 增加代理改版后的OID信息
	// pat
	public static final String OID_PAT_CHANNEL_4_NEW = "1.3.6.1.4.1.38295.1.3.1.1.0";
	/**
	 * In the newer layout, tables sit under 38295.1.3 with leaf 1 as channel and leaf 2 as
	 * section, except PMT, which adds program number and PID before its section.
	 */
	public static final String OID_PAT_SECTION_4_NEW = "1.3.6.1.4.1.38295.1.3.1.2.0";
	// pmt
	public static final String OID_PMT_CHANNEL_4_NEW = "1.3.6.1.4.1.38295.1.3.2.1.0";
	public static final String OID_PMT_PROGRAM_NUMBER_4_NEW = "1.3.6.1.4.1.38295.1.3.2.2.0";
	public static final String OID_PMT_PID_4_NEW = "1.3.6.1.4.1.38295.1.3.2.3.0";
	public static final String OID_PMT_SECTION_4_NEW = "1.3.6.1.4.1.38295.1.3.2.4.0";

//	cat
	public static final String OID_CAT_CHANNEL_4_NEW = "1.3.6.1.4.1.38295.1.3.3.1.0";
	public static final String OID_CAT_SECTION_4_NEW = "1.3.6.1.4.1.38295.1.3.3.2.0";
	
	//sdt / bat
	public static final String OID_SDT_BAT_CHANNEL_4_NEW = "1.3.6.1.4.1.38295.1.3.4.1.0";
	/**
	 * SDT and BAT share one channel and section pair here, rather than SDT having its own branch
	 * as in the older group.
	 */
	public static final String OID_SDT_BAT_SECTION_4_NEW = "1.3.6.1.4.1.38295.1.3.4.2.0";
  
	//nit
	public static final String OID_NIT_CHANNEL_4_NEW = "1.3.6.1.4.1.38295.1.3.5.1.0";
	public static final String OID_NIT_SECTION_4_NEW = "1.3.6.1.4.1.38295.1.3.5.2.0";
	
	//PN映射配置表
	public static final String OID_FILTER_TABLE_OUTPUT_CHANNEL_4_NEW = "1.3.6.1.4.1.38295.1.4.1.0";
	/**
	 * The mapping table sits under 38295.1.4, with leaves 1 to 3 for output channel, program
	 * number and PID.
	 */
	public static final String OID_FILTER_TABLE_ROGRAM_NUMBER_4_NEW = "1.3.6.1.4.1.38295.1.4.2.0";
	public static final String OID_FILTER_TABLE_PID_4_NEW = "1.3.6.1.4.1.38295.1.4.3.0";
}
