package com.cysavo.app.content.agent3000TMPlus.service.interfaces;

import com.cysavo.common.base.devices.agent.service.InputServiceIF;

/***
 * agent3000TM信号输入及生成接口
 */
public interface TM3000PlusInputServiceIF extends InputServiceIF{
	/**
	 * DS3信号配置
	 * 
	 * @param index     板卡索引值
	 * @param rateIndex 速率值的索引
	 * @return
	 */
	public int applyDS3InputInfo(int index,int rateIndex);
	
	/***
	 * 刷新板卡信息
	 * @return
	 */
	public int refreshInputInfo();
	
	/**
	 * 配置TM3000Plus的T输入
	 * @param f
	 * @param band
	 * @return
	 */
	public int applyTunerTInputInfo(String f,int band);
	
	/**
	 * 配置TM3000Plus的C输入
	 * @param index
	 * @param f    频率 KHz
	 * @param m    符号率 K
	 * @return
	 */
	public int applyTunerCInputInfo(int index,String f,String m);
	
	/**
	 * 配置设备的S信号
	 * @param f
	 * @param m
	 * @param polar
	 * @param lnb
	 * @param vid
	 * @return
	 */
	public int applyTunerSInputInfo(String f, String m, String polar,int lnb, int vid);
	
	/**
	 * 配置设备的S2信号
	 * @param f
	 * @param m
	 * @param polar
	 * @param lnb
	 * @param vid
	 * @return
	 */
	public int applyTunerS2InputInfo(String f,String m, String polar,int lnb, int vid);
	
	/**
	 * Applies one input of the given index and type; the meaning of each string argument depends
	 * on the type, so callers must pass them in the form that type expects.
	 */
	public int applyInputInfo(int index,int type,String f,String m,String modOrDv, String sIserror);
	
	/**
	 * 配置DTMB输入的DTMB信号
	 * */
	public int applyTunerInputDTMBSignalType4DTMBInfo(int index, String f, int bandWidth, int constellationPattern);
	/**
	 * Same DTMB input as the method above, but configured to receive a DVB-C signal, so it takes
	 * frequency and symbol rate instead of bandwidth and constellation.
	 */
	public int applyTunerInputDTMBSignalType4DVBCInfo(int index, String f, String m);
}
