/*
 * String keys naming device properties, from per-interface input and output status (ASI, SPI, IP,
 * gigabit, tuner, DS3, E3) to mux settings, trap addresses and device status groups. The class
 * holds only constants, and every value is distinct, so each key names one property. Several
 * values differ in spelling or case from their constant names, so code that builds or compares a
 * key by hand must copy the value, not the name.
 */
package com.cysavo.common.base.devices.bean;

public class PropertyName {
	
	public static final String ASI_INPUT_STATUS_INFO = "asiInputStatusInfo";
	public static final String ASI_OUTPUT_STATUS_INFO = "asiOutputStatusInfo";
	public static final String MEMORY_USED_STATUS_INFO = "memoryUsedStatusInfo";
	public static final String DEVICE_BEAN = "deviceBean";
	public static final String DS3_INPUT_STATUS_INFO = "ds3InputStatusInfo";
	public static final String E3_INPUT_STATUS_INFO = "e3InputStatusInfo";
	/**
	 * The value is flagtrapIp, with a lower-case t after flag, unlike the other trap keys.
	 */
	public static final String FLAG_TRAP_IP = "flagtrapIp";
	public static final String GIGABIT_IP_INFO = "gigabitIPInfo" ;
	/**
	 * The value shortens Input to In, and its Ip differs in case from the IP in gigabitIPInfo.
	 */
	public static final String GIGABIT_IP_INPUT_STATUS_INFO = "gigabitIpInStatusInfo";
	public static final String GIGABIT_IP_OUTPUT_STATUS_INFO = "gigabitIpOutStatusInfo";
	public static final String GIGABIT_LOCAL_STATUS_INFO = "gigabitLocalStatusInfo";
	public static final String IP_INPUT_STATUS_INFO = "ipInputStatusInfo";
	public static final String MUX_INPUT_INFOS = "muxInputInfos";
	public static final String LCD_SWITCH = "lcdSwitch";
	public static final String LOCK_STATUS = "lockStatus";
	public static final String MUX_FUNCTION = "muxFunction";
	public static final String MUX_OUTPUT_INFOS = "muxOutputInfos";
	public static final String MUX_OUTPUT_VALID_BIT_RATE = "muxOutputValidBitRate";
	public static final String MUX_OUTPUT_TOTAL_BIT_RATE = "muxOutputTotalBitRate";
	/**
	 * The value, loadNitActual, begins with load, a word that is not in the constant name.
	 */
	public static final String NIT_ACTUAL_SECTION = "loadNitActual";
	public static final String SPI_INPUT_STATUS_INFO = "spiInputStatusInfo";
	public static final String STATUS_SETTING_INFO = "statusSettingInfo";
	public static final String SYSTEM_INFO = "systemInfo";
	public static final String TRANS_ENCODE_INFO = "transEncodeInfo";
	public static final String TRANS_ENCODE_STATE_INFO = "transEncodeStateInfo";
	/**
	 * Three numbered trap address keys, with a separate count key, trapIpSum, further down.
	 */
	public static final String TRAP_IP_1 = "trapIp1";
	public static final String TRAP_IP_2 = "trapIp2";
	public static final String TRAP_IP_3 = "trapIp3";
	public static final String TRAP_IP_SUM = "trapIpSum";
	public static final String TRAP_INFO = "trapInfo";
	public static final String TS_ID = "tsId";
	public static final String TS_OVER_IP_INPUT_INFO = "tsOverIpInputInfo";
	public static final String TS_OVER_IP_OUTPUT_INFOS = "tsOverIpOutputInfos";
	
	
	public static final String TUNER_DTMB_SIGNAL_TYPE = "tunerDTMBSignalType";
	public static final String TUNER_INPUT_STATUS_INFO = "tunerInputStatusInfo";
	public static final String WORK_MODE = "workMode";

    /**
     * These device status keys all start with device and end with StatusInfo.
     */
    public static final String DEVICE_INFO_STATUS_INFO = "deviceInfoStatusInfo";
    public static final String DEVICE_DECODER_STATUS_INFO = "deviceDecoderStatusInfo";
	public static final String DEVICE_TSINLOCK_STATUS_INFO = 		  "deviceTsInLockStatusInfo";
	public static final String DEVICE_LINK_STATUS_INFO = 		      "deviceLinkStatusInfo";
	public static final String DEVICE_DESCRAMBLE_STATUS_INFO = 	 "deviceDescrambleStatusInfo";
	public static final String DEVICE_REMUX_STATUS_INFO= 				   "deviceRemuxStatusInfo";
	public static final String DEVICE_MISC_STATUS_INFO = 					 "deviceMiscStatusInfo";

	
}
