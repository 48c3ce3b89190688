/*
 * Holds only compile-time constants, with no methods or state: int codes and display strings
 * shared by device-agent code. The int codes fall into groups: character sets, program and PID
 * kinds, MPEG-2 stream_type values, on/off and select flags, gigabit IP settings, and OID table
 * kinds. Many groups reuse the same small numbers, so a value means something only in the group it
 * is read for. The strings pair source labels with channel-node names, and PID kinds with display
 * names. Every member is a public static final primitive or String, so Java copies the values into
 * the classes that use them, and a change here reaches those classes only after they are
 * recompiled.
 */
package com.cysavo.common.base.devices.params;

/*
 *A common parameter class
 *
 */
public class AgentParameter {
	
	//Common parameters
	public final static int CHARSET_TYPE_IS_ISO8859                  = 16;
	/**
	 * Codes are not in part-number order. The generic ISO8859 code above is 16 and parts 1 to 4
	 * take 22 to 25, while for parts 5 to 15 the code is the part minus 4, so part 5 gives 1 and
	 * part 13 gives 9. No single offset turns a part number into a code, so look codes up by
	 * constant name.
	 */
	public final static int CHARSET_TYPE_IS_ISO8859_1                = 22;
	public final static int CHARSET_TYPE_IS_ISO8859_2                = 23;
	public final static int CHARSET_TYPE_IS_ISO8859_3                = 24;
	public final static int CHARSET_TYPE_IS_ISO8859_4                = 25;
	public final static int CHARSET_TYPE_IS_ISO8859_5                = 1;
	public final static int CHARSET_TYPE_IS_ISO8859_6                = 2;
	public final static int CHARSET_TYPE_IS_ISO8859_7                = 3;
	public final static int CHARSET_TYPE_IS_ISO8859_8                = 4;
	public final static int CHARSET_TYPE_IS_ISO8859_9                = 5;
	public final static int CHARSET_TYPE_IS_ISO8859_10               = 6;
	public final static int CHARSET_TYPE_IS_ISO8859_11               = 7;
	public final static int CHARSET_TYPE_IS_ISO8859_13               = 9;
	public final static int CHARSET_TYPE_IS_ISO8859_14               = 10;
	public final static int CHARSET_TYPE_IS_ISO8859_15               = 11;
	/**
	 * UCS-2, KS X 1001, GBK, Big5 and UTF-8 fill 17 to 21, between the generic code 16 and part
	 * 1's 22. No two charset constants share a value, so they can all be labels of one switch.
	 */
	public final static int CHARSET_TYPE_IS_ISO_10646_UCS_2          = 17;
	public final static int CHARSET_TYPE_IS_KSX1001_2004             = 18;
	public final static int CHARSET_TYPE_IS_GBK                      = 19;
	public final static int CHARSET_TYPE_IS_BIG5                     = 20;
	public final static int CHARSET_TYPE_IS_UTF_8                    = 21;
	/**
	 * 0 means free and 1 means paid, so a new int field starts out as free.
	 */
	public final static int PROGRAM_IS_FREE                   = 0;
	public final static int PROGRAM_IS_PAY                    = 1;
	//PMT exist in program list
	public final static int PROGRAM_PMT_IS_EXISTING                   = 1;
	/**
	 * Present is 1 and absent is 0; the order of declaration is the reverse of the pair above, but
	 * zero still means no.
	 */
	public final static int PROGRAM_PMT_IS_NO_EXISTING                = 0;
	/**
	 * Shares the value 1 with many unrelated constants, so it is meaningful only where a command
	 * code is expected.
	 */
	public final static int REBOOT_COMMAND                     = 1;
	
	//Parameters for retrieve triumph info
	public final static int GET_PROGRAM_FROM_DEVICE                    = 0;
	/**
	 * The program source takes 0 or 1, but the apply scope below takes 1 or 2 and has no zero, so
	 * an apply field left at 0 matches neither APPLY constant.
	 */
	public final static int GET_PROGRAM_FROM_INPUT                     = 1;
	public final static int APPLY_CURRENT_DATA                         = 1;
	public final static int APPLY_ALL_DATA                             = 2;
	/**
	 * Init is 0 and refresh is 1, so a process flag left at its default of zero reads as a
	 * first-time fetch.
	 */
	public final static int GET_DATA_PROCESS_IS_INIT                   = 0;
	public final static int GET_DATA_PROCESS_IS_REFRESH                = 1;
	public final static int CAPTURE_SECTION_TASK_IS_UNDONE             = 0;
	public final static int CAPTURE_SECTION_TASK_IS_DONE               = 1;
	/**
	 * Lock is 1 and unlock is 0, the same encoding as the gigabit IP input status constants
	 * further down.
	 */
	public final static int SOURCE_IS_LOCK                             = 1;
	public final static int SOURCE_IS_UNLOCK                           = 0;
	
	/**
	 * Unknown and known are 0 and 1. PMT, PCR, ECM and EMM use 101 to 104, and elementary-stream
	 * kinds use 201 to 215. So kind / 100 gives 0, 1 or 2 for the three bands; for example 206 /
	 * 100 = 2.
	 */
	public final static int PID_TYPE_IS_UNKNOWN            = 0;
	public final static int PID_TYPE_IS_KNOWN              = 1;
	public final static int PID_TYPE_IS_PMT_PID            = 101;
	public final static int PID_TYPE_IS_PCR_PID            = 102;
	public final static int PID_TYPE_IS_ECM_PID            = 103;
	public final static int PID_TYPE_IS_EMM_PID            = 104;
	public final static int PID_TYPE_IS_PES_PRIVATE_PID        	     = 201;
	public final static int PID_TYPE_IS_MPEG_1_VIDEO_PID       	     = 202;
	public final static int PID_TYPE_IS_MPEG_2_VIDEO_PID       	     = 203;
	public final static int PID_TYPE_IS_MPEG_1_AUDIO_PID       	     = 204;
	public final static int PID_TYPE_IS_MPEG_2_AUDIO_PID       	     = 205;
	public final static int PID_TYPE_IS_H264_VIDEO_PID                 = 206;
	public final static int PID_TYPE_IS_AVS_VIDEO_PID                  = 207;
	public final static int PID_TYPE_IS_AC3_AUDIO_PID                  = 208;
	public final static int PID_TYPE_IS_AAC_AUDIO_PID                  = 209;
	public final static int PID_TYPE_IS_MPEG_4_AUDIO_PID               = 210;
	public final static int PID_TYPE_IS_SUBTITLE_PID                   = 211;
	public final static int PID_TYPE_IS_TELETEXT_PID                   = 212;
	public final static int PID_TYPE_IS_DTS_AUDIO_PID                  = 213;
	/**
	 * MPEG-4 video is 214, after teletext and DTS, so kind codes do not follow the order of their
	 * stream_type values; MPEG-4 video's stream_type 0x10 comes before MPEG-4 audio's 0x11, yet
	 * its kind is higher than audio's 210.
	 */
	public final static int PID_TYPE_IS_MPEG_4_VIDEO_PID               = 214;
	public final static int PID_TYPE_IS_ENHANCED_AC3_AUDIO_PID         = 215;
	/**
	 * These are values of the MPEG-2 transport stream stream_type field carried in a PMT. They are
	 * a separate numbering from the PID_TYPE_IS codes and share only the value 1, with
	 * PID_TYPE_IS_KNOWN. A stream_type read from a section must be mapped before it is compared
	 * with PID kinds; for example 0x1B (27) for H.264 corresponds to kind 206.
	 */
	public final static int STREAM_TYPE_IS_11172_VIDEO                   	        =  0x01;
	public final static int STREAM_TYPE_IS_13818_VIDEO                   	        =  0x02;
	public final static int STREAM_TYPE_IS_11172_AUDIO                   	        =  0x03;
	public final static int STREAM_TYPE_IS_13818_AUDIO                   	        =  0x04;
	public final static int STREAM_TYPE_IS_13818_PRIVATE                   	        =  0x05;
	public final static int STREAM_TYPE_IS_13818_PES_PRIVATE                   	    =  0x06;
	public final static int STREAM_TYPE_IS_13522_MHPEG                   	        =  0x07;
	public final static int STREAM_TYPE_IS_13818_DSMCC                   	        =  0x08;
	public final static int STREAM_TYPE_IS_ITU_222_1                   	            =  0x09;
	public final static int STREAM_TYPE_IS_13818_A                   	            =  0x0A;
	public final static int STREAM_TYPE_IS_13818_B                   	            =  0x0B;
	public final static int STREAM_TYPE_IS_13818_C                   	            =  0x0C;
	public final static int STREAM_TYPE_IS_13818_D                   	            =  0x0D;
	public final static int STREAM_TYPE_IS_13818_AUX                   	        =  0x0E;

	/**
	 * 0x0F to 0x11 follow on from the range above, but H.264 jumps to 0x1B, AVS to 0x42, and AC-3
	 * and DTS to 0x81 and 0x82. The set is not contiguous, so it cannot index an array without
	 * gaps.
	 */
	public final static int STREAM_TYPE_IS_AAC_AUDIO                   	            =  0x0F;
	public final static int STREAM_TYPE_IS_MPEG_4_VIDEO                   	        =  0x10;
	public final static int STREAM_TYPE_IS_MPEG_4_AUDIO                   	        =  0x11;
	public final static int STREAM_TYPE_IS_H264_VIDEO                   	        =  0x1B;
	public final static int STREAM_TYPE_IS_AVS_VIDEO                   	            =  0x42;
	public final static int STREAM_TYPE_IS_AC3_AUDIO                   	            =  0x81;
	public final static int STREAM_TYPE_IS_DTS_AUDIO                   	            =  0x82;
	//Status Polling Enable
	public final static int STATUS_POLLING_ENABLE_IS_ON                     = 1;
	/**
	 * On is 1 and off is 2, not 0, so a test like value != 0 would read OFF as enabled. Compare
	 * with these constants; a value of 0 matches neither.
	 */
	public final static int STATUS_POLLING_ENABLE_IS_OFF                    = 2;
	//Mux item's CA remove parameter
	public final static int MUX_ITEM_REMOVE_CA_IS_SELECTED                  = 1;
	/**
	 * The mux-item flags here and below all use 1 for selected and 2 for not selected. The same
	 * test therefore works for CA removal and for BAT, SDT, NIT and EIT insertion, and zero
	 * matches no state.
	 */
	public final static int MUX_ITEM_REMOVE_CA_IS_NOSELECTED                = 2;
	//Mux item's BAT information insert parameter
	public final static int MUX_ITEM_INSERT_BAT_IS_SELECTED                 = 1;
	public final static int MUX_ITEM_INSERT_BAT_IS_NOSELECTED               = 2;
	//Mux item's SDT information insert parameter
	public final static int MUX_ITEM_INSERT_SDT_IS_SELECTED                 = 1;
	public final static int MUX_ITEM_INSERT_SDT_IS_NOSELECTED               = 2;
	//Mux item's NIT information insert parameter
	public final static int MUX_ITEM_INSERT_NIT_IS_SELECTED                 = 1;
	public final static int MUX_ITEM_INSERT_NIT_IS_NOSELECTED               = 2;
	//Mux item's EIT information insert parameter
	public final static int MUX_ITEM_INSERT_EIT_IS_SELECTED                 = 1;
	public final static int MUX_ITEM_INSERT_EIT_IS_NOSELECTED               = 2;
	//HD Description convert parameterstructures
	public final static int HD_DESCRIPTION_CONVERT_ON                       = 1;
	/**
	 * Uses the same 1-on, 2-off encoding as the polling and mux-item flags.
	 */
	public final static int HD_DESCRIPTION_CONVERT_OFF                      = 2;
	
	//gigabit parameters
	public final static int GIGABIT_IP_BOARD_STATUS_IS_UP                   = 1;
	//gigabit local link connected
	public final static int GIGABIT_LOCAL_LINK_STATUS_CONNECTED             = 1;
	//gigabit local link speed
	public final static int GIGABIT_LOCAL_LINK_SPEED_IS_10M                 = 1;
	/**
	 * Codes 1 to 3 step through 10, 100 and 1000 Mbit/s, so the speed in megabits is 10 to the
	 * power of the code; code 3 gives 1000.
	 */
	public final static int GIGABIT_LOCAL_LINK_SPEED_IS_100M                = 2;
	public final static int GIGABIT_LOCAL_LINK_SPEED_IS_1000M               = 3;
	//gigabit ip output switch
	public final static int GIGABIT_IP_OUTPUT_SWITCH_IS_DISABLE             = 0;
	/**
	 * From here the gigabit switches use 0 for disabled and 1 for enabled, unlike the 1/2 flags
	 * above. A value copied between the two styles must be converted; HD convert OFF (2), for
	 * example, is not a valid output-switch value.
	 */
	public final static int GIGABIT_IP_OUTPUT_SWITCH_IS_ENABLE              = 1;
	//gigabit ip output protocol
	public final static int GIGABIT_IP_OUTPUT_PROTOCOL_IS_UDP               = 0;
	/**
	 * UDP is 0 and RTP is 1, the same codes as the input protocol below, so an input protocol
	 * value carries over unchanged as an output one.
	 */
	public final static int GIGABIT_IP_OUTPUT_PROTOCOL_IS_RTP               = 1;
	//gigabit ip output service type
	public final static int GIGABIT_IP_OUTPUT_SERVICE_TYPE_IS_NORMAL                               = 1;
	/**
	 * Service types run from 1 to 5 with no 0, so an int left at zero matches none of them.
	 */
	public final static int GIGABIT_IP_OUTPUT_SERVICE_TYPE_IS_MIN_DELAY                             = 2;
	public final static int GIGABIT_IP_OUTPUT_SERVICE_TYPE_IS_MAX_THROUGHPUT                   = 3;
	public final static int GIGABIT_IP_OUTPUT_SERVICE_TYPE_IS_MAX_RELIABILITY                   = 4;
	public final static int GIGABIT_IP_OUTPUT_SERVICE_TYPE_IS_MIN_MONETARY_COST           = 5;
	//gigabit ip output pro-mpeg fec enable
	public final static int GIGABIT_IP_OUTPUT_PROMPEG_FEC_ENABLE_IS_DISABLE              = 0;
	public final static int GIGABIT_IP_OUTPUT_PROMPEG_FEC_ENABLE_IS_ENABLE                = 1;
	//gigabit ip output pro-mpeg fec mode
	public final static int GIGABIT_IP_OUTPUT_PROMPEG_FEC_MODE_IS_1D_5X5                = 0;
	/**
	 * Each mode packs two choices. mode / 3 gives 0 for 1D and 1 for 2D, and mode % 3 picks the
	 * matrix: 0 for 5x5, 1 for 5x20, 2 for 10x10. For example, mode 4 gives 4 / 3 = 1, so 2D, and
	 * 4 % 3 = 1, so 5x20.
	 */
	public final static int GIGABIT_IP_OUTPUT_PROMPEG_FEC_MODE_IS_1D_5X20               = 1;
	public final static int GIGABIT_IP_OUTPUT_PROMPEG_FEC_MODE_IS_1D_10X10             = 2;
	public final static int GIGABIT_IP_OUTPUT_PROMPEG_FEC_MODE_IS_2D_5X5                  = 3;
	public final static int GIGABIT_IP_OUTPUT_PROMPEG_FEC_MODE_IS_2D_5X20                = 4;
	public final static int GIGABIT_IP_OUTPUT_PROMPEG_FEC_MODE_IS_2D_10X10               = 5;
	//gigabit ip output pro-mpeg fec alignment
	public final static int GIGABIT_IP_OUTPUT_PROMPEG_FEC_ALIGNMENT_IS_ANNEX_A         = 0;
	public final static int GIGABIT_IP_OUTPUT_PROMPEG_FEC_ALIGNMENT_IS_ANNEX_B         = 1;
	//gigabit ip input status
	public final static int GIGABIT_IP_INPUT_STATUS_IS_UNLOCK                                      = 0;
	public final static int GIGABIT_IP_INPUT_STATUS_IS_LOCK                                        = 1;
	//gigabit ip input protocol
	public final static int GIGABIT_IP_INPUT_PROTOCOL_IS_UDP                                       = 0;
	public final static int GIGABIT_IP_INPUT_PROTOCOL_IS_RTP                                       = 1;
	//gigabit ip input unicast multicast switch
	public final static int GIGABIT_IP_INPUT_UNICAST_MULTICAST_SWITCH_IS_UNICAST      = 0;
	public final static int GIGABIT_IP_INPUT_UNICAST_MULTICAST_SWITCH_IS_MULTICAST    = 1;
	//用于区分MUX信息处理的旧数据和新数据
	public final static int HANDLE_MUX_INFO_2_OLD_SERIES_DEVICE                                        = 1;
	/**
	 * Old-series is 1 and new-series is 2. The last OID kind, 18, is also marked for old-series
	 * devices.
	 */
	public final static int HANDLE_MUX_INFO_2_NEW_SERIES_DEVICE                                       = 2;
	
	//gigabit ip input ts clock recovery
	public final static int GIGABIT_IP_INPUT_TS_CLOCK_RECOVERY_IS_AUTO                                        = 0;
	/**
	 * Auto is 0, so a field left at its default selects automatic clock recovery rather than a
	 * fixed rate.
	 */
	public final static int GIGABIT_IP_INPUT_TS_CLOCK_RECOVERY_IS_FIXED_RATE                                  = 1;

	//traverse the table to match OID
	public final static int OID_TYPE_IS_FILTER_TABLE_INPUT_CHANNEL                   	    = 1;
	/**
	 * With INPUT_CHANNEL = 1 above, OID kinds run from 1 to 18 with no gaps, grouped by table:
	 * filter table 1 to 5, PAT 6 and 7, PMT 8 to 11, CAT 12 and 13, SDT/BAT 14 and 15, NIT 16 and
	 * 17. Each value is distinct, so they can be separate switch labels or indexes into an array
	 * of length 19.
	 */
	public final static int OID_TYPE_IS_FILTER_TABLE_OLD_PROGRAM_NUMBER                   = 2;
	public final static int OID_TYPE_IS_FILTER_TABLE_NEW_PROGRAM_NUMBER                   = 3;
	public final static int OID_TYPE_IS_FILTER_TABLE_OLD_PID                   	      		  = 4;
	public final static int OID_TYPE_IS_FILTER_TABLE_NEW_PID                   	      		= 5;
	
	/**
	 * In each table group the channel kind comes first and the section kind last; for example, PAT
	 * channel is 6 and PAT section is 7.
	 */
	public final static int OID_TYPE_IS_PAT_CHANNEL                   	                  = 6;
	public final static int OID_TYPE_IS_PAT_SECTION                  	                    = 7;
	
	public final static int OID_TYPE_IS_PMT_CHANNEL                   	                  = 8;
	/**
	 * PMT is the only group with extra keys between channel and section: program number 9 and PID
	 * 10, before section 11.
	 */
	public final static int OID_TYPE_IS_PMT_PROGRAM_NUMBER                   	          = 9;
	public final static int OID_TYPE_IS_PMT_PID                   	                      = 10;
	public final static int OID_TYPE_IS_PMT_SECTION                  	                  = 11;
	
	public final static int OID_TYPE_IS_CAT_CHANNEL                   	                  = 12;
	public final static int OID_TYPE_IS_CAT_SECTION                   	                  = 13;
	
	public final static int OID_TYPE_IS_SDT_BAT_CHANNEL                   	            = 14;
	public final static int OID_TYPE_IS_SDT_BAT_SECTION                   	              = 15;
	
	public final static int OID_TYPE_IS_NIT_CHANNEL                   	                  = 16;
	public final static int OID_TYPE_IS_NIT_SECTION                   	                  = 17;
	
	/**
	 * Stands apart from the channel/section pairs above as a single NIT other-section kind for
	 * old-series devices.
	 */
	public final static int OID_TYPE_IS_NIT_OTHER_SECTION_4_OLD_SERIES                 = 18;




	
	//sources
	public final static String SOURCE_IS_ASI_INPUT_STR_ITEM                                             = "ASI Input";
	/**
	 * Each numbered ASI label extends the plain one, so a prefix test for "ASI" also matches
	 * "ASI-1 Input" through "ASI-8 Input". Only exact equality tells them apart.
	 */
	public final static String SOURCE_IS_ASI_1_INPUT_STR_ITEM                                           = "ASI-1 Input";
	public final static String SOURCE_IS_ASI_2_INPUT_STR_ITEM                                           = "ASI-2 Input";
	public final static String SOURCE_IS_ASI_3_INPUT_STR_ITEM                                           = "ASI-3 Input";
	public final static String SOURCE_IS_ASI_4_INPUT_STR_ITEM                                           = "ASI-4 Input";
	public final static String SOURCE_IS_ASI_5_INPUT_STR_ITEM                                           = "ASI-5 Input";
	public final static String SOURCE_IS_ASI_6_INPUT_STR_ITEM                                           = "ASI-6 Input";
	public final static String SOURCE_IS_ASI_7_INPUT_STR_ITEM                                           = "ASI-7 Input";
	public final static String SOURCE_IS_ASI_8_INPUT_STR_ITEM                                           = "ASI-8 Input";
	/**
	 * E3 appears here among the item labels but near the end of the channel-node list, so the two
	 * lists must be paired by name, not by position.
	 */
	public final static String SOURCE_IS_E3_INPUT_STR_ITEM                                              = "E3_G.703 Input";
	public final static String SOURCE_IS_BISS_INPUT_STR_ITEM                                            = "BISS Input";
	public final static String SOURCE_IS_CI_INPUT_STR_ITEM                                              = "CI Input";
	public final static String SOURCE_IS_CVBS_INPUT_STR_ITEM                                            = "CVBS Input";
	public final static String SOURCE_IS_DS3_INPUT_STR_ITEM                                             = "DS3 Input";
	public final static String SOURCE_IS_ENCODE_INPUT_STR_ITEM                                          = "Encoder Input";
	public final static String SOURCE_IS_HDMI_INPUT_STR_ITEM                                            = "HDMI Input";
	public final static String SOURCE_IS_IP_INPUT_STR_ITEM                                              = "IP Input";
	public final static String SOURCE_IS_REMUX_INPUT_STR_ITEM                                           = "Remux Input";
	public final static String SOURCE_IS_RF_INPUT_STR_ITEM                                              = "RF Input";
	public final static String SOURCE_IS_S_INPUT_STR_ITEM                                               = "S Input";
	public final static String SOURCE_IS_SDI_INPUT_STR_ITEM                                             = "SDI Input";
	public final static String SOURCE_IS_SPI_INPUT_STR_ITEM                                             = "SPI Input";
	public final static String SOURCE_IS_TRANSCODER_INPUT_STR_ITEM                                      = "Transcoder Input";
	public final static String SOURCE_IS_TUNER_INPUT_STR_ITEM                                           = "Tuner Input";
	/**
	 * For all 25 sources, each item label is its channel-node string below followed by " Input",
	 * as with "Encoder" and "Encoder Input". Editing one side alone breaks that correspondence.
	 */
	public final static String SOURCE_IS_YPBPR_INPUT_STR_ITEM										 ="YPbPr Input";
	/**
	 * Node names are short, and some are prefixes of others: "S" begins "SDI" and "SPI", and "ASI"
	 * begins every numbered ASI node. Lookups must match the whole string.
	 */
	public final static String SOURCE_IS_ASI_INPUT_STR_CHANNEL_NODE                                     = "ASI";
	public final static String SOURCE_IS_ASI_1_INPUT_STR_CHANNEL_NODE                                   = "ASI-1";
	public final static String SOURCE_IS_ASI_2_INPUT_STR_CHANNEL_NODE                                   = "ASI-2";
	public final static String SOURCE_IS_ASI_3_INPUT_STR_CHANNEL_NODE                                   = "ASI-3";
	public final static String SOURCE_IS_ASI_4_INPUT_STR_CHANNEL_NODE                                   = "ASI-4";
	public final static String SOURCE_IS_ASI_5_INPUT_STR_CHANNEL_NODE                                   = "ASI-5";
	public final static String SOURCE_IS_ASI_6_INPUT_STR_CHANNEL_NODE                                   = "ASI-6";
	public final static String SOURCE_IS_ASI_7_INPUT_STR_CHANNEL_NODE                                   = "ASI-7";
	public final static String SOURCE_IS_ASI_8_INPUT_STR_CHANNEL_NODE                                   = "ASI-8";
	public final static String SOURCE_IS_BISS_INPUT_STR_CHANNEL_NODE                                    = "BISS";
	public final static String SOURCE_IS_CI_INPUT_STR_CHANNEL_NODE                                      = "CI";
	public final static String SOURCE_IS_CVBS_INPUT_STR_CHANNEL_NODE                                    = "CVBS";
	public final static String SOURCE_IS_DS3_INPUT_STR_CHANNEL_NODE                                     = "DS3";
	public final static String SOURCE_IS_ENCODE_INPUT_STR_CHANNEL_NODE                                  = "Encoder";
	public final static String SOURCE_IS_HDMI_INPUT_STR_CHANNEL_NODE                                    = "HDMI";
	public final static String SOURCE_IS_IP_INPUT_STR_CHANNEL_NODE                                      = "IP";
	public final static String SOURCE_IS_REMUX_INPUT_STR_CHANNEL_NODE                                   = "Remux";
	public final static String SOURCE_IS_RF_INPUT_STR_CHANNEL_NODE                                      = "RF";
	public final static String SOURCE_IS_S_INPUT_STR_CHANNEL_NODE                                       = "S";
	public final static String SOURCE_IS_SDI_INPUT_STR_CHANNEL_NODE                                     = "SDI";
	public final static String SOURCE_IS_SPI_INPUT_STR_CHANNEL_NODE                                     = "SPI";
	public final static String SOURCE_IS_TRANSCODER_INPUT_STR_CHANNEL_NODE                              = "Transcoder";
	public final static String SOURCE_IS_TUNER_INPUT_STR_CHANNEL_NODE                                   = "Tuner";
	public final static String SOURCE_IS_E3_INPUT_STR_CHANNEL_NODE                                      = "E3_G.703";
	public final static String SOURCE_IS_YPBPR_INPUT_STR_CHANNEL_NODE									 ="YPbPr";
	/**
	 * Each display name pairs with the int constant of the same name without the _STR suffix; for
	 * example, PID_TYPE_IS_H264_VIDEO_PID (206) pairs with "H.264 Video".
	 */
	public final static String PID_TYPE_IS_UNKNOWN_STR                                                 = "Unknown";
	public final static String PID_TYPE_IS_PMT_PID_STR                                                  = "PMT PID";
	public final static String PID_TYPE_IS_PCR_PID_STR                                                  = "PCR PID";
	public final static String PID_TYPE_IS_ECM_PID_STR                                                  = "ECM PID";
	public final static String PID_TYPE_IS_EMM_PID_STR                                                  = "EMM PID";
	public final static String PID_TYPE_IS_PES_PRIVATE_PID_STR                                          = "PES Private";
	public final static String PID_TYPE_IS_MPEG_1_VIDEO_PID_STR                                         = "MPEG-1 Video";
	public final static String PID_TYPE_IS_MPEG_2_VIDEO_PID_STR                                         = "MPEG-2 Video";
	public final static String PID_TYPE_IS_MPEG_1_AUDIO_PID_STR                                         = "MPEG-1 Audio";
	public final static String PID_TYPE_IS_MPEG_2_AUDIO_PID_STR                                         = "MPEG-2 Audio";
	public final static String PID_TYPE_IS_H264_VIDEO_PID_STR                                           = "H.264 Video";
	public final static String PID_TYPE_IS_AVS_VIDEO_PID_STR                                            = "AVS Video";
	public final static String PID_TYPE_IS_AC3_AUDIO_PID_STR                                            = "AC-3 Audio";
	/**
	 * AAC is shown as "MPEG AAC Audio", while kind 210 has its own label, "MPEG-4 Audio", so the
	 * two kinds stay distinct in displayed lists.
	 */
	public final static String PID_TYPE_IS_AAC_AUDIO_PID_STR                                            = "MPEG AAC Audio";
	public final static String PID_TYPE_IS_MPEG_4_AUDIO_PID_STR                                         = "MPEG-4 Audio";
	public final static String PID_TYPE_IS_SUBTITLE_PID_STR                                             = "Subtitle";
	public final static String PID_TYPE_IS_TELETEXT_PID_STR                                             = "Teletext";
	public final static String PID_TYPE_IS_DTS_AUDIO_PID_STR                                            = "DTS Audio";
	public final static String PID_TYPE_IS_MPEG_4_VIDEO_PID_STR                                         = "MPEG-4 Video";
	/**
	 * Enhanced AC-3 is kind 215, the highest PID kind code in this class.
	 */
	public final static String PID_TYPE_IS_ENHANCED_AC3_AUDIO_PID_STR                                   = "Enhanced AC-3 Audio";

}
