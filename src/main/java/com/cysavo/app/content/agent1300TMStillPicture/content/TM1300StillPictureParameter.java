/*
 * Defines the integer and string codes this device uses for input sources, tuner and modulation
 * settings, status values and UI pane names. The output constellation codes 0 to 6 and the
 * package-length codes are the values that Utility.OutputRate_C takes as qamnumber and
 * output_package_length.
 */
package com.cysavo.app.content.agent1300TMStillPicture.content;

import com.cysavo.content.device.params.TMParameter;

public class TM1300StillPictureParameter extends TMParameter {
	/**
	 * Codes 0 to 3 each name a single source. Codes 4 to 6 pair ASI with the tuner, SPI or DS3
	 * source.
	 */
	public static final int INPUT_SOURCE_IS_TUNER = 0;
	public static final int INPUT_SOURCE_IS_ASI = 1;
	public static final int INPUT_SOURCE_IS_SPI = 2;
	public static final int INPUT_SOURCE_IS_DS3 = 3;
	public static final int INPUT_SOURCE_IS_ASI_TUNER = 4;
	public static final int INPUT_SOURCE_IS_ASI_SPI = 5;
	public static final int INPUT_SOURCE_IS_ASI_DS3 = 6;
	public static final int INPUT_FIRST_CHANNEL = 0;
	
	/**
	 * Modulation output channels are numbered from 100, which keeps them apart from input
	 * channels, which start at 0.
	 */
	public static final int MODULATION_OUT_FIRST_CHANNEL = 100;
	
	public static final int MODULATION_OUT_TYPE_IS_QAM = 1;
	public static final int MODULATION_OUT_TYPE_IS_COFDM = 2;
	/**
	 * LNB voltage codes start at 1, not 0.
	 */
	public static final int TUNER_S_IN_LNB_VOLTAGE_IS_0V = 1;
	public static final int TUNER_S_IN_LNB_VOLTAGE_IS_13V = 2;
	public static final int TUNER_S_IN_LNB_VOLTAGE_IS_18V = 3;

	public static final int TUNER_S_IN_LNB_22KHZ_IS_OFF = 0;
	public static final int TUNER_S_IN_LNB_22KHZ_IS_ON = 1;	
	
	public static final int TUNER_C_IN_CONSTELLATION_IS_16QAM = 0;
	public static final int TUNER_C_IN_CONSTELLATION_IS_32QAM = 1;
	public static final int TUNER_C_IN_CONSTELLATION_IS_64QAM = 2;
	public static final int TUNER_C_IN_CONSTELLATION_IS_128QAM = 3;
	public static final int TUNER_C_IN_CONSTELLATION_IS_256QAM = 4;
	
	public static final int QAM_STATUS_IS_NORMAL = 0;
	public static final int QAM_STATUS_IS_NOSUPPORT = 1;
	public static final int QAM_STATUS_IS_OVERFLOW = 1;	
		
	public static final int COFDM_STATUS_IS_NORMAL = 0;
	public static final int COFDM_STATUS_IS_NOSUPPORT = 1;
	public static final int COFDM_STATUS_IS_OVERFLOW = 2;

	/**
	 * OutputRate_C turns these indexes into 4, 5, 6, 7 and 8 bits per symbol. 64BQAM (5) counts
	 * like 64QAM, and 256BQAM (6) counts like 256QAM.
	 */
	public static final int QAM_OUT_CONSTELLATION_IS_16QAM=0;
	public static final int QAM_OUT_CONSTELLATION_IS_32QAM=1;
	public static final int QAM_OUT_CONSTELLATION_IS_64QAM=2;
	public static final int QAM_OUT_CONSTELLATION_IS_128QAM=3;
	public static final int QAM_OUT_CONSTELLATION_IS_256QAM=4;
	public static final int QAM_OUT_CONSTELLATION_IS_64BQAM=5;
	public static final int QAM_OUT_CONSTELLATION_IS_256BQAM=6;
	
	public static final int APPLY_RESULT_TYPE_IS_POLLING_SETTING = 1;
	public static final int APPLY_RESULT_TYPE_IS_TUNER_SETTING = 2;
	public static final String ASI_INPUT_INFO_PANE = "asiInputInfoPane";
	
	public static final String TUNERS_INPUT_INFO_PANE = "tunerSInputInfoPane";
	public static final String TUNERC_INPUT_INFO_PANE = "tunerCInputInfoPane";
	/**
	 * Selected is 1 and not selected is 2; neither value is 0.
	 */
	public static final int MUX_ITEM_INSERT_BAT_IS_SELECTED = 1;	
	public static final int MUX_ITEM_INSERT_BAT_IS_NOSELECTED = 2;
	
	//输入通道为第一路
	public static final int TUNER_INPUT_CHANNEL_IS_1 = 1;
	// 卫星信号
	public static final int INPUT_TYPE_DVB_S = 1;
	//数字DVB-S2信号
	public static final int INPUT_TYPE_DVB_S_NEW = 101;
	
	// 有线信号
	public static final int INPUT_TYPE_DVB_C = 2;
	// 新增的有线参数
	public static final int INPUT_TYPE_DVB_C_FOR_NXP = 10002;
	
	// 地面信号
	public static final int INPUT_TYPE_DVB_T = 3;
	/**
	 * The code for 188-byte packets is 1 and the code for 204-byte packets is 0. OutputRate_C
	 * scales the rate by 188/204 only for code 1.
	 */
	public static final int OUT_PACKAGE_LENGTH_IS_188 = 1;
	public static final int OUT_PACKAGE_LENGTH_IS_204 = 0;
	public static final int QAM_OUT_IQ_INVERSION_IS_YES = 1;
	public static final int QAM_OUT_IQ_INVERSION_IS_NO = 0 ;
	//滤波的时候输出通道是1111
	public static final int FILTER_OUTPUT_CHANNEL_IS_1  = 1111;
	//输入源波段的显示号
	public static final String CHANNEL_STRING_IS_TUNER = "Tuner";
	public static final String CHANNEL_STRING_IS_ASI = "ASI";
	/**
	 * These hold the same values as COFDM_STATUS_IS_NORMAL, COFDM_STATUS_IS_NOSUPPORT and
	 * COFDM_STATUS_IS_OVERFLOW above.
	 */
	public static final int COFDM_OUTPUT_STATUS_IS_NORMAL = 0;
	public static final int COFDM_OUTPUT_STATUS_IS_OVERFLOW = 2;
	public static final int COFDM_OUTPUT_STATUS_IS_NOSUPPORT = 1;
	
	public static final int COFDM_OUT_SOURCE_IS_MUX = 2;
	public static final int COFDM_OUT_SOURCE_IS_ASI = 1;
	public static final int COFDM_OUT_SOURCE_IS_TUNER = 0;
}
