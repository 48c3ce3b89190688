/*
 * Holds the SNMP object identifiers that the still-picture agent reads and sets, grouped by device
 * area: input, satellite and cable tuners, modulated output, RF output, lock status and mux
 * control. Each value ends in .0, the SNMP instance suffix for a scalar object. Several names
 * share one identifier string, so a get or set on either name reaches the same device object.
 */
package com.cysavo.app.content.agent1300TMStillPicture.content;

import com.cysavo.common.base.devices.oids.AgentContentBasicOIDs;

@SuppressWarnings("rawtypes")
public class TM1300StillPictureOIDs extends AgentContentBasicOIDs {
	//输入节点
	public static final String OID_INPUT_CHANNEL = "1.3.6.1.4.1.1070.3.1.1.102.1.1.0";
	public static final String OID_INPUTSOURCE = "1.3.6.1.4.1.1070.3.1.1.102.1.2.0";
	public static final String OID_INPUT_VALID_BIT_RATE = "1.3.6.1.4.1.1070.3.1.1.102.1.3.0";
	public static final String OID_INPUT_TOTAL_BIT_RATE = "1.3.6.1.4.1.1070.3.1.1.102.1.4.0";
	//输入卫星节点
	public static final String OID_INPUT_S_IF = "1.3.6.1.4.1.1070.3.1.1.102.2.1.0" ;//卫星调制输出，中频频率	
	/**
	 * Same OID as OID_INPUT_S_IF and OID_INPUT_TUNER_T_FREQUENCY.
	 */
	public static final String OID_TUNER_S_SATELLITE_FREQUENCY = "1.3.6.1.4.1.1070.3.1.1.102.2.1.0" ;//卫星输入，卫星下行频率
	/**
	 * Same OID as OID_INPUT_TUNER_T_BANDWIDTH.
	 */
	public static final String OID_TUNER_S_SYMBOL_RATE = "1.3.6.1.4.1.1070.3.1.1.102.2.2.0" ;//卫星输入，符号率
	public static final String OID_TUNER_S_POWER_TO_LNB = "1.3.6.1.4.1.1070.3.1.1.102.2.3.0" ;//卫星输入，LNB供电
	public static final String OID_TUNER_S_22KHZ_TONE = "1.3.6.1.4.1.1070.3.1.1.102.2.4.0" ;//卫星输入，22KHZ TONE
	public static final String OID_TUNER_S_LNB_FREQUENCY = "1.3.6.1.4.1.1070.3.1.1.102.2.5.0" ;//卫星输入，本振频
	public static final String OID_INPUT_TUNER_TYPE = "1.3.6.1.4.1.1070.3.1.1.102.2.6.0" ;
	//输入有线节点
	public static final String OID_TUNER_C_CONSTELLATION =  "1.3.6.1.4.1.1070.3.1.1.102.7.1.0" ;//有线输入，星座图
	public static final String OID_TUNER_C_SYMBOL_RATE = "1.3.6.1.4.1.1070.3.1.1.102.7.2.0" ;//有线输入，符号率
	public static final String OID_TUNER_C_FREQUENCY = "1.3.6.1.4.1.1070.3.1.1.102.7.3.0" ;//有线输入，频率
	//调制输出
	public static final String OID_OUTPUT_QAM_NUMBER = "1.3.6.1.4.1.1070.3.1.1.102.3.1.0";//星座图，QAM
	public static final String OID_OUTPUT_IQ_INVERSION= "1.3.6.1.4.1.1070.3.1.1.102.3.2.0";//频谱倒置
	public static final String OID_OUTPUT_CM_FEC= "1.3.6.1.4.1.1070.3.1.1.102.3.2.0";//FEC
	public static final String OID_OUTPUT_CM_BANDWIDTH= "1.3.6.1.4.1.1070.3.1.1.102.3.3.0";//带宽（M）
	public static final String OID_OUTPUT_QAM_SYMBOL_RATE= "1.3.6.1.4.1.1070.3.1.1.102.3.3.0";//符号率
	public static final String OID_OUTPUT_MODULATION_NUMBER= "1.3.6.1.4.1.1070.3.1.1.102.3.4.0";//星座图
	public static final String OID_OUTPUT_CM_GUARD_INTERVAL= "1.3.6.1.4.1.1070.3.1.1.102.3.5.0";//保护间隔
	
	public static final String OID_QAM_OUTPUT_STATUS = "1.3.6.1.4.1.1070.3.1.1.102.3.6.0" ;
	public static final String OID_QAM_OUTPUT_VALID_BIT_RATE = "1.3.6.1.4.1.1070.3.1.1.102.3.8.0" ;
	
	public static final String OID_COFDM_OUTPUT_STATUS = "1.3.6.1.4.1.1070.3.1.1.102.3.6.0" ;
	public static final String OID_COFDM_OUTPUT_VALID_BIT_RATE = "1.3.6.1.4.1.1070.3.1.1.102.3.8.0" ;
	
	public static final String OID_OUTPUT_MODULATION_TYPE = "1.3.6.1.4.1.1070.3.1.1.102.3.11.0" ;
	//ASI输出节点
	public static final String OID_OUTPUT_ASI_OUT_MODE = "1.3.6.1.4.1.1070.3.1.1.102.3.12.0" ;
	//射频输出
	public static final String OID_OUTPUT_RF_FREQUENCY = "1.3.6.1.4.1.1070.3.1.1.102.4.1.0";//频点
	public static final String OID_OUTPUT_RF_LEVEL= "1.3.6.1.4.1.1070.3.1.1.102.4.2.0";//电平
	//输出包长
	public static final String OID_OUTPUT_OID_OUT_PACKAGE_LENGTH = "1.3.6.1.4.1.1070.3.2.1.2.0" ;
	//DS3
	public static final String OID_OUTPUT_DS3PROTOCOL = "1.3.6.1.4.1.1070.3.1.1.102.5.1.0" ;
	//输入节点的锁定状态
	public static final String OID_INPUT_TUNER_LOCK = "1.3.6.1.4.1.1070.3.1.1.104.1.1.1.0" ;//调谐器锁定状态
    /**
     * Lock states live under branch 104 rather than 102.
     */
    public static final String OID_INPUT_ASI_LOCK = "1.3.6.1.4.1.1070.3.1.1.104.1.2.1.0" ; //ASI锁定状态
	//输入射频节点
	public static final String OID_INPUT_TUNER_T_FREQUENCY = "1.3.6.1.4.1.1070.3.1.1.102.2.1.0" ;
	public static final String OID_INPUT_TUNER_T_BANDWIDTH = "1.3.6.1.4.1.1070.3.1.1.102.2.2.0" ;

   //mux04
	public static final String OID_TS_ID = "1.3.6.1.4.1.1070.3.2.1.3.0" ;
	/**
	 * Same OID as OID_MULTIPLEXER.
	 */
	public static final String OID_MUX_COMMAND = "1.3.6.1.4.1.1070.3.1.1.102.6.1.0" ;
	/**
	 * This one sits in the modulation output branch 102.3, not in the mux branch 102.6.
	 */
	public static final String OID_VIDEO_PID_4_STILL_PICTURE = "1.3.6.1.4.1.1070.3.1.1.102.3.14.0" ;
	//mux01
	public static final String OID_MX_MAIN_CHANNEL = "1.3.6.1.4.1.1070.3.1.1.102.6.2.0" ;
	public static final String OID_MULTIPLEXER = "1.3.6.1.4.1.1070.3.1.1.102.6.1.0" ;
}
