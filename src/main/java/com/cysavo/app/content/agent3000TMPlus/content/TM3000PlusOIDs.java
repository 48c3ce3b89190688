package com.cysavo.app.content.agent3000TMPlus.content;

import com.cysavo.common.base.devices.oids.AgentContentBasicOIDs;

public class TM3000PlusOIDs extends AgentContentBasicOIDs {
	//memory
	public static final String OID_CHANNELINPUTTS = "1.3.6.1.4.1.1070.3.1.1.102.1.1.0";   //通道22的输入TS口标识,0：无 1：Tuner 2：Asi 3：ASI_2 4：DS3 
	public static final String OID_INPUT_SOURCE = "1.3.6.1.4.1.1070.3.1.1.102.1.2.0";   //IP通道的输入源，0：无 1：X通道 2：Y通道，3：Z通道，4：T通道
	public static final String OID_INPUT_VALID_BITRATE = "1.3.6.1.4.1.1070.3.1.1.102.1.3.0";  //输入改变后有效码率，以千为单位
	public static final String OID_INPUT_TOTAL_BITRATE = "1.3.6.1.4.1.1070.3.1.1.102.1.4.0";   //输入总码率
	//output
	public static final String OID_OUT_PACKAGE_LENGTH = "1.3.6.1.4.1.1070.3.2.1.2.0";  //输出码流包长
	//output state
	public static final String OID_INPUT_MEMORY_USED = "1.3.6.1.4.1.1070.3.2.1.1.0";   //输入缓存占用率
	
	/**
	 * Shares the output status branch with the package length and memory-use OIDs, not the 102
	 * config tree.
	 */
	public static final String OID_TS_ID= "1.3.6.1.4.1.1070.3.2.1.3.0";   //	ts_id
	
	//PARAM
	public static final String OID_OUT_MUX_MODE = "1.3.6.1.4.1.1070.3.1.1.102.3.15.0";   //asi接收模式
	public static final String OID_OUT_Reference_Value = "1.3.6.1.4.1.1070.3.1.1.102.3.16.0";   //码率统计点
	/**
	 * Same OID as OID_OUT_PACKAGE_LENGTH, so reading or writing either name touches one device
	 * value.
	 */
	public static final String OID_PACKETSIZE = "1.3.6.1.4.1.1070.3.2.1.2.0";
	public static final String OID_MUX_OUT_NETWORK_ID = "1.3.6.1.4.1.1070.3.2.4.1.2.0";   //asi重组网络容量
	public static final String OID_OUT_OUTPUTMODE = "1.3.6.1.4.1.1070.3.1.1.102.3.11.0";   //输出调制方式
	public static final String OID_OUT_ASIOUTMODE = "1.3.6.1.4.1.1070.3.1.1.102.3.12.0";	 //ASI输出模式
	//QAM MODE 
	public static final String OID_OUT_QAM_NUMBER = "1.3.6.1.4.1.1070.3.1.1.102.3.1.0";   //QAM输出通道
	public static final String OID_OUT_QAM_IQ_INVERSION = "1.3.6.1.4.1.1070.3.1.1.102.3.2.0";   //IQ反转
	public static final String OID_OUT_QAM_SYMBOL_RATE = "1.3.6.1.4.1.1070.3.1.1.102.3.3.0";   //QAM输出符号率8000 ~ 40000
	public static final String OID_OUT_QAM_MODULATION = "1.3.6.1.4.1.1070.3.1.1.102.3.4.0";   //QAM输出调制方式 0 ： QAM64 1： QAM256 2：QAM16 3：QAM128 4：256SCQAM  5 QAM32
	public static final String OID_OUT_QAM_STATUS = "1.3.6.1.4.1.1070.3.1.1.102.3.6.0";   //QAM输出状态
	public static final String OID_OUT_QAM_VERSION = "1.3.6.1.4.1.1070.3.1.1.102.3.7.0";   //QAM调制器版本
	public static final String OID_OUT_QAM_VALIDRATE = "1.3.6.1.4.1.1070.3.1.1.102.3.8.0";   //QAM有效比特率
	public static final String OID_OUT_QAM_COMMAND = "1.3.6.1.4.1.1070.3.1.1.102.3.9.0";   //QAM输出配置命令,1：执行
	//RF MODE
	public static final String OID_OUT_RF_FREQUENCY = "1.3.6.1.4.1.1070.3.1.1.102.4.1.0";   //载波频率
	public static final String OID_OUT_RF_ATTENUATION = "1.3.6.1.4.1.1070.3.1.1.102.4.2.0";   //RF输出衰减
	//DS3 MODE 
	public static final String OID_OUT_DS3_PROTOCOL = "1.3.6.1.4.1.1070.3.1.1.102.5.1.0";   //DS3协议成帧方式 0：M13，1：C 
	//COFDM MODE
	public static final String OID_OUT_COFDM_NUMBER = "1.3.6.1.4.1.1070.3.1.1.102.3.1.0";   //COFDM 输出通道
	public static final String OID_OUT_COFDM_FEC = "1.3.6.1.4.1.1070.3.1.1.102.3.2.0";   //前向纠错 0：2/3， 1：7/8 
	public static final String OID_OUT_COFDM_BANDWIDTH = "1.3.6.1.4.1.1070.3.1.1.102.3.3.0";   // 频带宽度
	public static final String OID_OUT_COFDM_MODULATION = "1.3.6.1.4.1.1070.3.1.1.102.3.4.0";   //调制方式
	public static final String OID_OUT_COFDM_GUARD_INTERVAL = "1.3.6.1.4.1.1070.3.1.1.102.3.5.0";   // 保护间隔
	public static final String OID_OUT_COFDM_STATUS = "1.3.6.1.4.1.1070.3.1.1.102.3.6.0";   //状态， 0：未锁定，1：已锁定
	public static final String OID_OUT_COFDM_VALIDRATE = "1.3.6.1.4.1.1070.3.1.1.102.3.8.0";   //dds_bitrate
	public static final String OID_OUT_COFDM_COMMAND = "1.3.6.1.4.1.1070.3.1.1.102.3.9.0";   //dvb_t_command
	public static final String OID_OUT_COFDM_IQ_INVERSION = "1.3.6.1.4.1.1070.3.1.1.102.3.10.0";   //IQ反转 0：normal 1：invert
	
	//ATSC MODE
		public static final String OID_OUT_ATSC_MODULATION = "1.3.6.1.4.1.1070.3.1.1.102.3.4.0";   //调制方式
		public static final String OID_OUT_ATSC_STATUS = "1.3.6.1.4.1.1070.3.1.1.102.3.6.0";   //状态， 0：未锁定，1：已锁定
		/**
		 * Same OID as OID_OUT_QAM_VALIDRATE, OID_OUT_COFDM_VALIDRATE and OID_OUT_ATSC_VALIDRATE.
		 */
		public static final String OID_OUTPUT_VALID_BITRATE = "1.3.6.1.4.1.1070.3.1.1.102.3.8.0";   //有效码率
		public static final String OID_OUT_ATSC_VALIDRATE = "1.3.6.1.4.1.1070.3.1.1.102.3.8.0";   //有效码率
		public static final String OID_OUT_ATSC_COMMAND = "1.3.6.1.4.1.1070.3.1.1.102.3.9.0";   //0：无效 1：执行
	
	//DS3 input and tuner 
	public static final String OID_DS3_INPUT = "1.3.6.1.4.1.1070.3.1.1.102.2.9.0";   //al0_source	输入源
	
	public static final String OID_TUNER_TYPE = "1.3.6.1.4.1.1070.3.1.1.102.2.6.0";   //0：DVB-S   1：DVB-C 2：DVB-T 	3 DTMB
	public static final String OID_TUNER_OLD_NETWORKID = "1.3.6.1.4.1.1070.3.1.1.102.2.7.0";
	public static final String OID_TUNER_NEW_NETWORKID = "1.3.6.1.4.1.1070.3.1.1.102.2.8.0";
	
	
	/**
	 * Same OID as OID_OUT_OUTPUTMODE; both names address the output modulation selector.
	 */
	public static final String OID_MODULATION_TYPE = "1.3.6.1.4.1.1070.3.1.1.102.3.11.0";   // QAM输出类型
	public static final String OID_TUNER_C_QAM_NUMBER = "1.3.6.1.4.1.1070.3.1.1.102.7.1.0";   //DVB-C QAM类型
	public static final String OID_TUNER_C_QAM_SR = "1.3.6.1.4.1.1070.3.1.1.102.7.2.0";   //DVB-C 符号率
	public static final String OID_TUNER_C_QAM_RF = "1.3.6.1.4.1.1070.3.1.1.102.7.3.0";   //DVB-C 高频
	
	/**
	 * The DVB-S, DVB-T, T2 and DTMB tuner OIDs overlap in 102.2.1 to 102.2.5, so OID_TUNER_TYPE
	 * decides how each slot is read.
	 */
	public static final String OID_TUNER_S_TUNER_IF = "1.3.6.1.4.1.1070.3.1.1.102.2.1.0";      //DVB-S中频分配(IF，单位为MHz)
	public static final String OID_TUNER_S_SYMBOL_RATE = "1.3.6.1.4.1.1070.3.1.1.102.2.2.0";    //DVB-S配置符号率(SR，单位为KSPS)
	public static final String OID_TUNER_S_TUNER_POWER = "1.3.6.1.4.1.1070.3.1.1.102.2.3.0";    //DVB-S 电源控制
	public static final String OID_TUNER_S_TUNER_22KHZ = "1.3.6.1.4.1.1070.3.1.1.102.2.4.0";    //DVB-S 22KHZ控制项
	public static final String OID_TUNER_S_LNB_FREQUENCY = "1.3.6.1.4.1.1070.3.1.1.102.2.5.0";  //DVB-S LNB本振频率(单位为KHz)

	
	/**
	 * Shares 102.2.1 with the DVB-S IF and the DTMB signal type.
	 */
	public static final String OID_TUNER_T_FREQUENCY = "1.3.6.1.4.1.1070.3.1.1.102.2.1.0";    //DVB-T DVB-T接收频点
	public static final String OID_TUNER_T_BAND_WIDTH = "1.3.6.1.4.1.1070.3.1.1.102.2.2.0";   // DVB-T 带宽（0-8M，1-7M，2-6M，3-5M）

	public static final String OID_TUNER_T2_MULTI_PLP = "1.3.6.1.4.1.1070.3.1.1.102.2.3.0";   //t2_signal_multi_plp 多个物理层管道
	
	
	public static final String OID_TUNER_INPUT_DTMB_CONFIG_SIGNAL_TYPE = "1.3.6.1.4.1.1070.3.1.1.102.2.1.0";   //DTMB SIGNAL TYPE  0：DTMB 1：DVB-C
	
	public static final String OID_TUNER_INPUT_DTMB_CONFIG_DTMB_TYPE_FREQUENCY = "1.3.6.1.4.1.1070.3.1.1.102.2.2.0"; //DTMB frequency
	public static final String OID_TUNER_INPUT_DTMB_CONFIG_DTMB_TYPE_SPECTRUM_INVERT = "1.3.6.1.4.1.1070.3.1.1.102.2.3.0";   //spectrum_invert 谱线可逆
	
	public static final String OID_TUNER_INPUT_DTMB_CONFIG_DVB_C_TYPE_FREQUENCY = "1.3.6.1.4.1.1070.3.1.1.102.2.4.0";   //dvb_c_frequency
	public static final String OID_TUNER_INPUT_DTMB_CONFIG_DVB_C_TYPE_SYMBOL_RATE = "1.3.6.1.4.1.1070.3.1.1.102.2.5.0";   //symbol_rate
	
	/**
	 * Same OID as OID_TUNER_NEW_NETWORKID, so writing this command slot also addresses that value.
	 */
	public static final String OID_TUNER_INPUT_DTMB_CONFIG_COMMAND = "1.3.6.1.4.1.1070.3.1.1.102.2.8.0";   //command
	
	
	//input
	public static final String OID_MUX_COMMAND = "1.3.6.1.4.1.1070.3.1.1.102.6.1.0";  //0：无效 1：执行
	
	//output statics
	public static final String OID_OUTPUT_BITRATE = "1.3.6.1.4.1.1070.3.2.1.1.2.0";   //vt_put_bitate
	
	//QAM
	public static final String OID_MODULATIONCOMMAND= "1.3.6.1.4.1.1070.3.1.1.102.3.13.0";  //QAM输出配置命令，1：执行
	
	/** 
	 * Tuner
	 */
	/** 回显码流 */
	public static final String OID_MUX_ITEM_INSERT= "1.3.6.1.4.1.1070.3.1.1.102.2.10.0";//回显码流
	
	/** 软件执行开关 */
	public static final String OID_COMMAND= "1.3.6.1.4.1.1070.3.1.1.102.2.11.0";//软件执行开关  1.启用 0.关闭
	
	
	/**ASI 模块信息*/
	
	public static final String OID_ASI_OUT_MODE = "1.3.6.1.4.1.1070.3.1.1.102.3.12.0";//ASI出报策略0：正常 	1：空包	2：NB
																											//3：无效包 4：NC	5.LB	6.无效
}
