/*
 * Holds numeric codes for this device type, adding to the ones inherited from TMParameter. They
 * cover input interface types, tuner types, the modulation output channel type, one QAM mode, and
 * the source selections for the ASI and modulation outputs.
 */
package com.cysavo.app.content.agent1300TM.content;

import com.cysavo.content.device.params.TMParameter;

public class TM1300Parameter extends TMParameter {

	// Input interface
	// 网关输入类型
	public static final int INPUT_SOURCE_IS_DS3_INPUT = 0x0003;
	public static final int INPUT_SOURCE_IS_ASI_INPUT_DS3_INPUT = 0x0006;

	// 网关输入调谐器类型
	public static final int INPUT_TYPE_IS_DVB_NO_EXIT = 0x0000;
	/**
	 * Tuner codes overlap with input interface codes: DVB_T matches DS3_INPUT at 0x0003 and
	 * DTMB_TUNER matches ASI_INPUT_DS3_INPUT at 0x0006, so a bare number says nothing about which
	 * group it came from.
	 */
	public static final int INPUT_TYPE_IS_DVB_S = 0x0001;
	public static final int INPUT_TYPE_IS_DVB_C = 0x0002;
	public static final int INPUT_TYPE_IS_DVB_T = 0x0003;
	public static final int INPUT_TYPE_IS_DVB_S2_SAMSUNG = 0x00010005;
	public static final int INPUT_TYPE_IS_DVB_S_NEW = 0x0065;
	public static final int INPUT_TYPE_IS_DTMB_TUNER = 0x0006;
	public static final int INPUT_TYPE_IS_DS3 = 0x000a;
	
	
	// 解调输出接口指定某个通道类型
	public static final int MODULATION_OUTPUT_TYPE_IS_QAM_OUTPUT = 0x0001;
	public static final int MODULATION_OUTPUT_TYPE_IS_COFDM_OUTPUT = 0x0002;
	public static final int MODULATION_OUTPUT_TYPE_IS_ATSC_OUTPUT = 0x0005;
	
	// QAM 调制方式
	public static final int QAM_OUTPUT_MODULATION_IS_CW = 0x0002;
	
	// ASI Output interface
	// ASI 输出源
	public static final int ASI_OUTPUT_SOURCE_IS_REMUX_INPUT = 0x00;
	public static final int ASI_OUTPUT_SOURCE_IS_ASI_INPUT = 0x01;
	public static final int ASI_OUTPUT_SOURCE_IS_TUNER_INPUT = 0x02;
	// 解调输出源
	public static final int MODULATION_OUTPUT_SOURCE_IS_REMUX_INPUT = 0x0000;
	public static final int MODULATION_OUTPUT_SOURCE_IS_ASI_INPUT = 0x0001;
	public static final int MODULATION_OUTPUT_SOURCE_IS_TUNER_INPUT = 0x0002;
}
