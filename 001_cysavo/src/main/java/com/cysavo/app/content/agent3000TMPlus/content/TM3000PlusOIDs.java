/*
 * SNMP object identifiers the TM3000 Plus agent code reads and writes, collected as string
 * constants on top of the shared basic OID set it extends. Most sit under the
 * 1.3.6.1.4.1.1070.3.1.1.102 subtree, grouped by the next number (1 input, 2 tuner, 3 modulation,
 * 4 RF, 5 DS3, 6 mux, 7 cable tuner), and a few sit under 1.3.6.1.4.1.1070.3.2. Each ends in ".0",
 * the SNMP scalar-instance suffix, so each names a single value rather than a table column.
 */
package com.cysavo.app.content.agent3000TMPlus.content;

import com.cysavo.common.base.devices.oids.AgentContentBasicOIDs;

/**
 * Many constants here hold identical strings, so a get or set through either name reaches the same
 * device object, and editing one constant leaves its aliases unchanged.
 */
public class TM3000PlusOIDs extends AgentContentBasicOIDs {
		
		//输入Mux TS信息

		public static final String OID_CHANNELINPUTTS = "1.3.6.1.4.1.1070.3.1.1.102.1.1.0";
		public static final String OID_INPUT_SOURCE = "1.3.6.1.4.1.1070.3.1.1.102.1.2.0";
		public static final String OID_INPUT_VALID_BITRATE = "1.3.6.1.4.1.1070.3.1.1.102.1.3.0";
		public static final String OID_INPUT_TOTAL_BITRATE = "1.3.6.1.4.1.1070.3.1.1.102.1.4.0";
		
		// MUX OUT Settup
		public static final String OID_OUT_PACKAGE_LENGTH = "1.3.6.1.4.1.1070.3.2.1.2.0";
		public static final String OID_TS_ID = "1.3.6.1.4.1.1070.3.2.1.3.0";
		public static final String OID_OUT_MUX_MODE = "1.3.6.1.4.1.1070.3.1.1.102.3.15.0";
		public static final String OID_OUT_Reference_Value = "1.3.6.1.4.1.1070.3.1.1.102.3.16.0";
		
	    //输出
		public static final String OID_PACKETSIZE = "1.3.6.1.4.1.1070.3.2.1.2.0";
		public static final String OID_MUX_OUT_NETWORK_ID = "1.3.6.1.4.1.1070.3.2.4.1.2.0";

		public static final String OID_OUT_OUTPUTMODE = "1.3.6.1.4.1.1070.3.1.1.102.3.11.0";
		public static final String OID_OUT_ASIOUTMODE = "1.3.6.1.4.1.1070.3.1.1.102.3.12.0";
		
		
		/**
		 * QAM, COFDM and ATSC output settings all map onto the one 102.3.x block, so for example
		 * the QAM symbol rate and the COFDM bandwidth are both 102.3.3.0.
		 */
		public static final String OID_OUT_QAM_NUMBER = "1.3.6.1.4.1.1070.3.1.1.102.3.1.0";
		public static final String OID_OUT_QAM_IQ_INVERSION = "1.3.6.1.4.1.1070.3.1.1.102.3.2.0";
		
		public static final String OID_OUT_QAM_SYMBOL_RATE = "1.3.6.1.4.1.1070.3.1.1.102.3.3.0";
		public static final String OID_OUT_QAM_MODULATION = "1.3.6.1.4.1.1070.3.1.1.102.3.4.0";
		public static final String OID_OUT_QAM_STATUS = "1.3.6.1.4.1.1070.3.1.1.102.3.6.0";
		public static final String OID_OUT_QAM_VERSION = "1.3.6.1.4.1.1070.3.1.1.102.3.7.0";
		public static final String OID_OUT_QAM_VALIDRATE = "1.3.6.1.4.1.1070.3.1.1.102.3.8.0";
		public static final String OID_OUT_QAM_COMMAND = "1.3.6.1.4.1.1070.3.1.1.102.3.9.0";

		public static final String OID_OUT_RF_FREQUENCY = "1.3.6.1.4.1.1070.3.1.1.102.4.1.0";
		public static final String OID_OUT_RF_ATTENUATION = "1.3.6.1.4.1.1070.3.1.1.102.4.2.0";
		public static final String OID_OUT_DS3_PROTOCOL = "1.3.6.1.4.1.1070.3.1.1.102.5.1.0";
		
		/**
		 * COFDM reuses the QAM slots 1 to 9 and adds guard interval (3.5) and IQ inversion (3.10),
		 * which QAM places at 3.2.
		 */
		public static final String OID_OUT_COFDM_NUMBER = "1.3.6.1.4.1.1070.3.1.1.102.3.1.0";
		public static final String OID_OUT_COFDM_FEC = "1.3.6.1.4.1.1070.3.1.1.102.3.2.0";
		public static final String OID_OUT_COFDM_BANDWIDTH= "1.3.6.1.4.1.1070.3.1.1.102.3.3.0";
		public static final String OID_OUT_COFDM_MODULATION = "1.3.6.1.4.1.1070.3.1.1.102.3.4.0";
		public static final String OID_OUT_COFDM_GUARD_INTERVAL = "1.3.6.1.4.1.1070.3.1.1.102.3.5.0";
		public static final String OID_OUT_COFDM_STATUS = "1.3.6.1.4.1.1070.3.1.1.102.3.6.0";
		public static final String OID_OUT_COFDM_VALIDRATE = "1.3.6.1.4.1.1070.3.1.1.102.3.8.0";
		public static final String OID_OUT_COFDM_COMMAND = "1.3.6.1.4.1.1070.3.1.1.102.3.9.0";
		public static final String OID_OUT_COFDM_IQ_INVERSION = "1.3.6.1.4.1.1070.3.1.1.102.3.10.0";

		/**
		 * OID_OUTPUT_VALID_BITRATE and the ATSC, COFDM and QAM valid-rate constants are all
		 * 102.3.8.0.
		 */
		public static final String OID_OUT_ATSC_MODULATION = "1.3.6.1.4.1.1070.3.1.1.102.3.4.0";
		public static final String OID_OUT_ATSC_STATUS = "1.3.6.1.4.1.1070.3.1.1.102.3.6.0";
		public static final String OID_OUTPUT_VALID_BITRATE = "1.3.6.1.4.1.1070.3.1.1.102.3.8.0";
		public static final String OID_OUT_ATSC_VALIDRATE = "1.3.6.1.4.1.1070.3.1.1.102.3.8.0";
		public static final String OID_OUT_ATSC_COMMAND = "1.3.6.1.4.1.1070.3.1.1.102.3.9.0";
		
		
		/**
		 * Tuner block 102.2.x; its slots are reused by the satellite, terrestrial and DTMB groups
		 * below.
		 */
		public static final String OID_DS3_INPUT = "1.3.6.1.4.1.1070.3.1.1.102.2.9.0";
		public static final String OID_TUNER_TYPE = "1.3.6.1.4.1.1070.3.1.1.102.2.6.0";
		public static final String OID_TUNER_OLD_NETWORKID = "1.3.6.1.4.1.1070.3.1.1.102.2.7.0";
		public static final String OID_TUNER_NEW_NETWORKID = "1.3.6.1.4.1.1070.3.1.1.102.2.8.0";

		public static final String OID_MODULATION_TYPE = "1.3.6.1.4.1.1070.3.1.1.102.3.11.0";
		
		/**
		 * The cable tuner uses its own 102.7.x block instead of sharing 102.2.x.
		 */
		public static final String OID_TUNER_C_QAM_NUMBER = "1.3.6.1.4.1.1070.3.1.1.102.7.1.0";
		public static final String OID_TUNER_C_QAM_SR = "1.3.6.1.4.1.1070.3.1.1.102.7.2.0";
		public static final String OID_TUNER_C_QAM_RF = "1.3.6.1.4.1.1070.3.1.1.102.7.3.0";

		
		/**
		 * Satellite tuner parameters occupy 102.2.1 to 102.2.5, the same slots used by the
		 * terrestrial and DTMB constants.
		 */
		public static final String OID_TUNER_S_TUNER_IF = "1.3.6.1.4.1.1070.3.1.1.102.2.1.0";
		public static final String OID_TUNER_S_SYMBOL_RATE = "1.3.6.1.4.1.1070.3.1.1.102.2.2.0";
		public static final String OID_TUNER_S_TUNER_POWER = "1.3.6.1.4.1.1070.3.1.1.102.2.3.0";
		public static final String OID_TUNER_S_TUNER_22KHZ = "1.3.6.1.4.1.1070.3.1.1.102.2.4.0";
		public static final String OID_TUNER_S_LNB_FREQUENCY = "1.3.6.1.4.1.1070.3.1.1.102.2.5.0";

		
		/**
		 * Terrestrial frequency and bandwidth reuse 102.2.1 and 102.2.2.
		 */
		public static final String OID_TUNER_T_FREQUENCY = "1.3.6.1.4.1.1070.3.1.1.102.2.1.0";

		public static final String OID_TUNER_T_BAND_WIDTH = "1.3.6.1.4.1.1070.3.1.1.102.2.2.0";

		public static final String OID_TUNER_T2_MULTI_PLP = "1.3.6.1.4.1.1070.3.1.1.102.2.3.0";
		
		
		/**
		 * DTMB configuration spans 102.2.1 to 102.2.5 plus the command at 102.2.8.
		 */
		public static final String OID_TUNER_INPUT_DTMB_CONFIG_SIGNAL_TYPE = "1.3.6.1.4.1.1070.3.1.1.102.2.1.0";
		
		public static final String OID_TUNER_INPUT_DTMB_CONFIG_DTMB_TYPE_FREQUENCY = "1.3.6.1.4.1.1070.3.1.1.102.2.2.0";

		public static final String OID_TUNER_INPUT_DTMB_CONFIG_DTMB_TYPE_SPECTRUM_INVERT = "1.3.6.1.4.1.1070.3.1.1.102.2.3.0";

		public static final String OID_TUNER_INPUT_DTMB_CONFIG_DVB_C_TYPE_FREQUENCY = "1.3.6.1.4.1.1070.3.1.1.102.2.4.0";

		public static final String OID_TUNER_INPUT_DTMB_CONFIG_DVB_C_TYPE_SYMBOL_RATE = "1.3.6.1.4.1.1070.3.1.1.102.2.5.0";

		public static final String OID_TUNER_INPUT_DTMB_CONFIG_COMMAND = "1.3.6.1.4.1.1070.3.1.1.102.2.8.0";

		
		/**
		 * Mux command is the only constant in the 102.6.x block.
		 */
		public static final String OID_MUX_COMMAND = "1.3.6.1.4.1.1070.3.1.1.102.6.1.0";
		
		public static final String OID_OUTPUT_BITRATE = "1.3.6.1.4.1.1070.3.2.1.1.2.0";
		
		public static final String OID_MODULATIONCOMMAND = "1.3.6.1.4.1.1070.3.1.1.102.3.13.0";
		
		public static final String OID_MUX_ITEM_INSERT = "1.3.6.1.4.1.1070.3.1.1.102.2.10.0";
		
		
		public static final String OID_COMMAND = "1.3.6.1.4.1.1070.3.1.1.102.2.11.0";
		
		public static final String OID_ASI_OUT_MODE = "1.3.6.1.4.1.1070.3.1.1.102.3.12.0";
		
	}
