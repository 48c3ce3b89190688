/*
 * Holds string constants that name pieces of device data such as work mode, input and output
 * status per interface, trap addresses, transcoding state and bit rates. The class has no state or
 * behavior. Each constant is a fixed key whose text is the only contract, so changing a value
 * changes the key that every user of that constant sees.
 */
package com.cysavo.common.base.devices.bean;

/**
 * Only static final String fields are declared, so nothing here needs an instance.
 */
public class PropertyName {
	
	/**
	 * The keys without a comment name the device bean itself, its work mode and its multiplexing
	 * function.
	 */
	public static final String DEVICE_BEAN = "deviceBean";
	public static final String WORK_MODE = "workMode";
	public static final String MUX_FUNCTION = "muxFunction";
	//输出设置信息，及IP端口信息
	public static final String GIGABIT_IP_OUTPUT_STATUS_INFO = "gigabitIpOutStatusInfo";
	//输入设置信息，及IP端口信息
	public static final String GIGABIT_IP_INPUT_STATUS_INFO = "gigabitIpInStatusInfo";
	//输出设置信息
	public static final String MUX_OUTPUT_INFOS = "muxOutputInfos";
	//输入设置信息
	public static final String MUX_INPUT_INFOS = "muxInputInfos";
	//PID、PMT、CA等信息
	public static final String GIGABIT_IP_INFO = "gigabitIPInfo";
	//E3输入状态信息
	public static final String E3_INPUT_STATUS_INFO = "e3InputStatusInfo";
	//DS3输入状态信息
	public static final String DS3_INPUT_STATUS_INFO = "ds3InputStatusInfo";
	//TUNER输入状态信息
	public static final String TUNER_INPUT_STATUS_INFO = "tunerInputStatusInfo";
	//SPI输入状态信息
	public static final String SPI_INPUT_STATUS_INFO = "spiInputStatusInfo";
	//ASI输入状态信息
	public static final String ASI_INPUT_STATUS_INFO = "asiInputStatusInfo";
	//ASI输出状态信息
	public static final String ASI_OUTPUT_STATUS_INFO = "asiOutputStatusInfo";
	//IP输入状态信息
	public static final String IP_INPUT_STATUS_INFO = "ipInputStatusInfo";
	//TSoverIP输出信息
	public static final String TS_OVER_IP_OUTPUT_INFOS = "tsOverIpOutputInfos";
	//TSoverIP输入信息
	public static final String TS_OVER_IP_INPUT_INFO = "tsOverIpInputInfo";
	//TS ID
	public static final String TS_ID = "tsId";
	//本地状态设置信息
	public static final String STATUS_SETTING_INFO = "statusSettingInfo";
	//Gigabit状态设置信息
	public static final String GIGABIT_LOCAL_STATUS_INFO = "gigabitLocalStatusInfo";
	//系统基本信息
	public static final String SYSTEM_INFO = "systemInfo";
	//转码信息   
	public static final String TRANS_ENCODE_INFO = "transEncodeInfo";
	//转码状态信息   
	public static final String TRANS_ENCODE_STATE_INFO = "transEncodeStateInfo";
	//DTMB信号格式
	public static final String TUNER_DTMB_SIGNAL_TYPE = "tunerDTMBSignalType";
	//锁定状态
	public static final String LOCK_STATUS = "lockStatus";
	//NIT actual section
	public static final String NIT_ACTUAL_SECTION = "loadNitActual";
	//TRAPIP IP
	public static final String TRAP_IP_1 = "trapIp1";
	/**
	 * The trap address keys are numbered 1 to 3, and TRAP_IP_SUM is a separate key next to them.
	 */
	public static final String TRAP_IP_2 = "trapIp2";
	public static final String TRAP_IP_3 = "trapIp3";
	public static final String TRAP_IP_SUM = "trapIpSum";
	//TRAPIP IP标志位
	public static final String FLAG_TRAP_IP = "flagtrapIp";
	
	/**
	 * Key for trap information as a whole, distinct from the per-address keys above.
	 */
	public static final String TRAP_INFO = "trapInfo";
	//MUX OUTPUT合路码率(有效码率)
	public static final String MUX_OUTPUT_VALID_BIT_RATE = "muxOutputValidBitRate";
	//MUX OUTPUT合路总码率
	public static final String MUX_OUTPUT_TOTAL_BIT_RATE = "muxOutputTotalBitRate";
	/**
	 * Key for the LCD switch setting.
	 */
	public static final String LCD_SWITCH = "lcdSwitch";

}
