package com.cysavo.app.content.agent3000TM.service.interfaces;

import com.cysavo.common.base.devices.agent.service.InputServiceIF;

/**
 * Input-side settings for a TM3000 agent; every apply method returns an op_result code rather than
 * throwing.
 */
public interface TM3000InputServiceIF extends InputServiceIF {

	/**
	 * 设置输入公共信息（ASI、SPI）
	 * 
	 * @param index
	 *            输入通道索引
	 * @param type
	 *            输入类型
	 * @return op_result
	 */
	public int applyInputCommonInfo(int index, int type);

	/**
	 * 
	 * @param frequency
	 *            频率，单位（MHz）
	 * @param symbolRate
	 *            符号率，单位（ks/s）
	 * @param polarization
	 *            polarization 极化方式
	 * @param innerFec
	 *            前向纠错方式
	 * @return op_result
	 */
	public int applyTunerSInputInfo(String frequency, String symbolRate,
			int polarization, int innerFec);

	
	/**
	 * 
	 * @param deviceIndex
	 *            输入流索引
	 * @param frequency
	 *            频率，单位（MHz）
	 * @param symbolRate
	 *            符号率，单位（ks/s）
	 * @return op_result
	 */
	public int applyTunerCInputInfo(int deviceIndex, String frequency,
			String symbolRate);

	/**
	 * 
	 * @param frequency
	 *            String 频率，单位（MHz）
	 * @param bandwidth
	 *            int 带宽
	 * @return op_result
	 */
	public int applyTunerTInputInfo(String frequency, int bandwidth);

	
	/**
	 * 
	 * @param frequency
	 *            频率，单位（MHz）
	 * @param symbolRate
	 *            符号率，单位（ks/s）
	 * @param name
	 *            节目名
	 * @param circumrotate
	 *            circumrotate,绕转
	 * @param modulation
	 *            调制模式
	 * @return op_result
	 */
	public int applyTunerSNewInputInfo(String frequency, String symbolRate,
			String name, int circumrotate, int modulation);

	/**
	 * Re-reads input settings from the device; returns an op_result code.
	 */
	public int refreshInputInfo();
}
