package com.cysavo.app.content.agent2008DPM.service;

import com.cysavo.app.content.agent2008DPM.DPM2008AgentDelegate;
import com.cysavo.app.content.agent2008DPM.content.ValidateDPM2008Values;
import com.cysavo.app.content.agent2008DPM.contentmodel.DPM2008InputInfoBean;
import com.cysavo.app.content.agent2008DPM.service.interfaces.DPM2008InputServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.content.beans.params.TunerCInputInfo;
import com.cysavo.content.beans.params.TunerInputInfo;
import com.cysavo.content.beans.params.TunerS2InputInfo;
import com.cysavo.content.beans.params.TunerSInputInfo;
import com.cysavo.content.beans.params.TunerTInputInfo;
import com.cysavo.content.device.service.tools.PServiceDispose;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no cached state of its own: all tuner values live in the bean owned by the agent delegate,
 * so every instance built on the same delegate shares one cache.
 */
public class DPM2008InputServiceImpl implements DPM2008InputServiceIF{

	/**
	 * The methods that talk to the device cast this to DPM2008AgentDelegate before using its IP,
	 * SNMP manager, status and input bean.
	 */
	private AgentDelegateIF agentIF = null;
	
	public DPM2008InputServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
	}

	/**
	 * Only a DPM2008InputInfoBean is acted on; any other object, including null, is ignored
	 * without error.
	 */
	@Override
	public void apply(Object o) {
	
		if(o instanceof DPM2008InputInfoBean){
			System.out.println("copy 2008DPM input info");
			DPM2008InputInfoBean inputInfoBean = (DPM2008InputInfoBean)o;
			applyInputInfo(inputInfoBean);
		}
	}

	@Override
	public AgentDelegateIF getAgentDelegateIF() {
		return this.agentIF;
	}

	/**
	 * Refreshes the cached bean on the delegate as a side effect and returns null, so callers read
	 * the result through the delegate's getInputInfoBean.
	 */
	@Override
	public Object getData() {
		getInputInfo();
		return null;
	}

	/**
	 * 获取设备的输入信息(Tuner1, Tuner2的输入信息)
	 */
	private void getInputInfo() {
		// Any exception is printed and swallowed, so getData never fails, even if the cast or the
		// bean lookup goes wrong.
		try {
			
			DPM2008AgentDelegate agent = (DPM2008AgentDelegate)this.agentIF;
			DPM2008InputInfoBean inputInfoBean = agent.getInputInfoBean();	
			
			// 输入信息
			List<TunerInputInfo> tunerInputInfos = inputInfoBean.getTunerInputInfos();
			// The first read creates the list with one entry each for channels 0 and 1, so that
			// getTunerInputInfoBy has an entry to find for both channels.
			if(tunerInputInfos == null){
				tunerInputInfos = new ArrayList<TunerInputInfo>();
				initTunerInInfo(tunerInputInfos);
			}
			// The entries are updated in place; setting the list back only matters when it was
			// newly created above.
			getTunerInInfo(tunerInputInfos);
			inputInfoBean.setTunerInputInfos(tunerInputInfos);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 初始化输入
	 * @param tunerInputInfos
	 */
	private void initTunerInInfo(List<TunerInputInfo> tunerInputInfos) {
		
		// The constructor arguments 0 and 1 are the same channel numbers that getTunerInInfo
		// passes to getTunerInputInfoBy, and applyInputInfo reads them back through getChannel.
		TunerInputInfo tunerInputInfo = new TunerInputInfo(0);
		tunerInputInfos.add(tunerInputInfo);
		
		tunerInputInfo = new TunerInputInfo(1);
		tunerInputInfos.add(tunerInputInfo);
	}

	/**
	 * 获取Tuner输入信息
	 * @param tunerInputInfos
	 */
	private void getTunerInInfo(List<TunerInputInfo> tunerInputInfos) {
		
		// Channel 0 is read before channel 1, and each read rewrites the channel-select OID, so
		// after a refresh the device is left with channel 1 selected.
		getTunerInInfo(tunerInputInfos, 0);		
		getTunerInInfo(tunerInputInfos, 1);
	}

	/**
	 * 从设备获取参数信息更新输入信息
	 * @param tunerInputInfos
	 * @param channel
	 */
	private void getTunerInInfo(List<TunerInputInfo> tunerInputInfos, int channel) {
		
		// Reads one channel: selects it on the device, fetches the input type, and refreshes only
		// the sub-object that matches that type.
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate)this.agentIF;
		String ip = agent.getIp();

		// This try is per channel, so a failure on channel 0 is printed and channel 1 is still
		// read.
		try {
			// 发通道切换信息
			agent.getSnmpManagerIF().sendIntegerToAgent(channel, "1.3.6.1.4.1.1070.3.1.1.104.2.2.0", ip);
			
			// The lookup comes after the channel write, so a failed channel select throws before
			// the cache entry is touched.
			TunerInputInfo tunerInputInfo = PServiceDispose.getInstance().getTunerInputInfoBy(tunerInputInfos, channel);
			// 读取输入类型
			int inputType = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.2.1.0", ip);
			// The type is stored even when the switch below matches no case, so an unknown type
			// updates only inputType and leaves the parameter objects as they were.
			tunerInputInfo.setInputType(inputType);
			
			// Each recognized type reads its own OID group (3, 4, 5 or 14 under 104). The
			// sub-objects for the other types are not cleared, so an entry can still hold values
			// from a type it had earlier.
			switch (inputType) {
			case 1:
				// 输入参数-卫星输入信息
				TunerSInputInfo tunerSInfo = tunerInputInfo.getTunerSInputInfo();
				// A missing sub-object is created here and attached by the setter after the read,
				// so later apply calls find it.
				if(tunerSInfo == null){
					tunerSInfo = new TunerSInputInfo();
				}
				getTunerSInInfo(tunerSInfo);
				tunerInputInfo.setTunerSInputInfo(tunerSInfo);
				break;
			case 2:
				// 输入参数-有线输入信息
				TunerCInputInfo tunerCInputInfo = tunerInputInfo.getTunerCInputInfo();
				if(tunerCInputInfo == null){
					tunerCInputInfo = new TunerCInputInfo();
				}
				getTunerCInInfo(tunerCInputInfo);
				tunerInputInfo.setTunerCInputInfo(tunerCInputInfo);
				break;
			case 3:
				// 输入参数-地面输入信息
				TunerTInputInfo tunerTInputInfo = tunerInputInfo.getTunerTInputInfo();
				if(tunerTInputInfo == null){
					tunerTInputInfo = new TunerTInputInfo();
				}
				getTunerTInInfo(tunerTInputInfo);
				tunerInputInfo.setTunerTInputInfo(tunerTInputInfo);
				break;
			case 65541:
				// 输入参数-卫星输入信息(Samsung卫星)
				TunerS2InputInfo tunerS2SamsungInputInfo = tunerInputInfo.getTunerS2InputInfo();
				if(tunerS2SamsungInputInfo == null){
					tunerS2SamsungInputInfo = new TunerS2InputInfo();
				}
				getTunerS2SamsungInputInfo(tunerS2SamsungInputInfo);
				tunerInputInfo.setTunerS2InputInfo(tunerS2SamsungInputInfo);
				break;
			default:
				break;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 从设备获取Samsung卫星参数信息，更新Samsung卫星信息
	 * @param tunerS2SamsungInputInfo
	 */
	private void getTunerS2SamsungInputInfo(
			TunerS2InputInfo tunerS2SamsungInputInfo) {
		
		// Reads the same five values as the type 1 satellite path, but from OID group 14 instead
		// of 3.
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate)this.agentIF;
		String ip = agent.getIp();

		// lnb频率
		int lnbFrequency = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.14.1.0", ip);	
		// 卫星频率
		int satelliteFrequency = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.14.2.0", ip);
		// 符号率
		int symbolRate = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.14.3.0", ip);
		// Lnb电压
		int lnbVoltage = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.14.4.0", ip);
		// 22kHz是否打开
		int lnb22KHz = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.14.5.0", ip);
		// DiSEqC is not read from the device, so the cache gets -1 for it.
		updateTunerS24SamsungInputInfo(tunerS2SamsungInputInfo, lnbFrequency, 
				satelliteFrequency, symbolRate, lnbVoltage, lnb22KHz, -1);
	}

	/**
	 * 更新Samsung卫星信息
	 * @param tunerS2SamsungInputInfo
	 * @param lnbFrequency
	 * @param satFrequency
	 * @param symbolRate
	 * @param lnbVoltage
	 * @param lnb22KHz
	 * @param disEqc
	 */
	protected void updateTunerS24SamsungInputInfo(
			TunerS2InputInfo tunerS2SamsungInputInfo, int lnbFrequency, int satFrequency, int symbolRate, int lnbVoltage, int lnb22KHz, int disEqc) {
		
		// Only copies values into the bean without any range check. The read path and
		// applyTunerS24SamsungInputInfo both call it, so the cache holds the values that were read
		// or sent.
		tunerS2SamsungInputInfo.setLnbFrequency(lnbFrequency);
		tunerS2SamsungInputInfo.setSatelliteFrequency(satFrequency);
		tunerS2SamsungInputInfo.setSymbolRate(symbolRate);
		tunerS2SamsungInputInfo.setLnbVoltage(lnbVoltage);
		tunerS2SamsungInputInfo.setLnb22KHz(lnb22KHz);
		tunerS2SamsungInputInfo.setDisEqc(disEqc);
	}

	/**
	 * 从设备获取地面参数信息，更新地面信息
	 * @param tunerTInputInfo
	 */
	private void getTunerTInInfo(TunerTInputInfo tunerTInputInfo) {
		
		// Reads frequency and bandwidth from OID group 5 for whichever channel was selected last.
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate)this.agentIF;
		String ip = agent.getIp();
		
		// 获取频率
		int frequency = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.5.1.0", ip);
		// 获取带宽
		int bandWidth = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.5.2.0", ip);
		updateTunerTInputInfo(tunerTInputInfo, frequency, bandWidth);
	}

	/**
	 * 更新地面信息
	 * @param tunerTInputInfo
	 * @param frequency
	 * @param bandWidth
	 */
	protected void updateTunerTInputInfo(TunerTInputInfo tunerTInputInfo,
			int frequency, int bandWidth) {
		
		// Plain setter copy, shared by the read path and applyTunerTInputInfo.
		tunerTInputInfo.setFrequency(frequency);
		tunerTInputInfo.setBandwidth(bandWidth);
	}

	/**
	 * 从设备获取有线信息，更新有线信息
	 * @param tunerCInputInfo
	 */
	private void getTunerCInInfo(TunerCInputInfo tunerCInputInfo) {
		
		
		// Reads constellation, frequency and symbol rate from OID group 4 for whichever channel
		// was selected last.
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate)this.agentIF;
		String ip = agent.getIp();
			
		// 调制方式
		int constellation = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.4.1.0", ip);
		// 频率
		int cableFrequency = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.4.2.0", ip);
		// 符号率
		int symbolRate = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.4.3.0", ip);
		updateTunerCInputInfo(tunerCInputInfo, constellation, cableFrequency, symbolRate);
	}

	/**
	 * 更新有线信息
	 * @param tunerCInInfo
	 * @param constellation
	 * @param cableFrequency
	 * @param symbolRate
	 */
	protected void updateTunerCInputInfo(TunerCInputInfo tunerCInInfo, 
			int constellation, int cableFrequency, int symbolRate) {
		
		// Plain setter copy, shared by the read path and applyTunerCInputInfo.
		tunerCInInfo.setConstellation(constellation);
		tunerCInInfo.setCableFrequency(cableFrequency);
		tunerCInInfo.setSymbolRate(symbolRate);
	}

	/**
	 * 从设备获取卫星信息，更新卫星信息
	 * @param tunerSInputInfo
	 */
	private void getTunerSInInfo(TunerSInputInfo tunerSInputInfo) {
		
		// The five reads go to OID group 3 and are not made atomic with the channel select done by
		// the caller.
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate)this.agentIF;
		String ip = agent.getIp();
		
		// lnb频率
		int lnbFrequency = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.3.1.0", ip);	
		
		// 卫星频率
		int satelliteFrequency = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.3.2.0", ip);
		
		// 符号率
		int symbolRate = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.3.3.0", ip);
		
		// Lnb电压
		int lnbVoltage = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.3.4.0", ip);
		
		// 22kHz是否打开
		int lnb22KHz = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.3.5.0", ip);
		
		// As with the group 14 path, DiSEqC is not read and is stored as -1.
		updateTunerSInputInfo(tunerSInputInfo, lnbFrequency, 
				satelliteFrequency, symbolRate, lnbVoltage, lnb22KHz, -1);
	}

	/**
	 * 更新卫星信息
	 * @param tunerSInputInfo
	 * @param lnbFrequency
	 * @param satelliteFrequency
	 * @param symbolRate
	 * @param lnbVoltage
	 * @param lnb22KHz
	 * @param disEqc
	 */
	protected void updateTunerSInputInfo(TunerSInputInfo tunerSInputInfo, int lnbFrequency,
			int satelliteFrequency, int symbolRate, int lnbVoltage,
			int lnb22KHz, int disEqc) {
		
		// Plain setter copy, shared by the read path and applyTunerSInputInfo.
		tunerSInputInfo.setLnbFrequency(lnbFrequency);
		tunerSInputInfo.setSatelliteFrequency(satelliteFrequency);
		tunerSInputInfo.setSymbolRate(symbolRate);
		tunerSInputInfo.setLnbVoltage(lnbVoltage);
		tunerSInputInfo.setLnb22KHz(lnb22KHz);
		tunerSInputInfo.setDisEqc(disEqc);
	}
	

	/**
	 * 应用Tuner有线参数
	 */
	@Override
	public int applyTunerCInputInfo(int channel, int constellation,
			String frequency, String symbolRate) {
		
		// Returns 3 without contacting the device when the delegate status is anything other than
		// 1.
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate)this.agentIF;
		int status = agent.getStatus();
		if(status != 1){
			return 3;
		}
		
		// A nonzero validator code is passed straight back to the caller, so the return value is
		// either 3, a validator code, or 0 on success.
		int result = ValidateDPM2008Values.getInstance().validateTunerCInfo(frequency, symbolRate);
		if(result != 0){
			return result;
		}

		int freq = -1;
		int sr = -1;
		
		DPM2008InputInfoBean inputInfoBean = agent.getInputInfoBean();	
		
		// The cached entry for the channel must already carry a cable sub-object, which the read
		// path creates when the device reports type 2.
		TunerInputInfo tunerInputInfo = PServiceDispose.getInstance().getTunerInputInfoBy(inputInfoBean.getTunerInputInfos(), channel);
		// 输入参数
		TunerCInputInfo tunerCInputInfo = tunerInputInfo.getTunerCInputInfo();
		
		// Nothing in this method catches exceptions, so a NumberFormatException from these parses
		// reaches the caller before anything is sent.
		int fre = Integer.parseInt(frequency);
		int sRate = Integer.parseInt(symbolRate);
		
		// The send comes before the cache update, so if an SNMP write throws, the cache keeps its
		// old values.
		sendTunerCInputInfo(channel, constellation, fre, sRate);
				
		updateTunerCInputInfo(tunerCInputInfo, constellation, fre, sRate);

		// Here result is always 0, because any nonzero value returned earlier.
		return result;
	}

	/**
	 * 应用Samsung卫星参数
	 */
	@Override
	public int applyTunerS24SamsungInputInfo(int channel, String lnbFrequency,
			String satelliteFrequency, String symbolRate, int lnbVoltage,
			int lnb22KHz) {
		
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate)this.agentIF;
		int status = agent.getStatus();
		if(status != 1){
			return 3;
		}
		
		int result = ValidateDPM2008Values.getInstance().validateTunerS2Info(lnbFrequency, satelliteFrequency, symbolRate);
		if(result != 0){
			return result;
		}
		
		// Uses the type 65541 sub-object of the cached entry, which the read path creates only
		// when the device reported that type.
		DPM2008InputInfoBean inputInfoBean = agent.getInputInfoBean();	
		
		TunerInputInfo tunerInputInfo = PServiceDispose.getInstance().getTunerInputInfoBy(inputInfoBean.getTunerInputInfos(), channel);
		// 输入参数
		TunerS2InputInfo tunerS2SamsungInputInfo = tunerInputInfo.getTunerS2InputInfo();
		
		int lnbfre = Integer.parseInt(lnbFrequency);
		int sFre = Integer.parseInt(satelliteFrequency);
		int sRate = Integer.parseInt(symbolRate);
		
		sendTunerS24SamsungInputInfo(channel, lnbfre, sFre, sRate, lnbVoltage, lnb22KHz);
				
		// Parses the same three strings again, so the cache gets the same numbers that were just
		// sent; DiSEqC is reset to -1.
		updateTunerS24SamsungInputInfo(tunerS2SamsungInputInfo, Integer.parseInt(lnbFrequency), Integer.parseInt(satelliteFrequency), Integer.parseInt(symbolRate), 
				lnbVoltage, lnb22KHz, -1);

		return result;
	}

	/**
	 * 应用Tuner卫星参数
	 */
	@Override
	public int applyTunerSInputInfo(int channel, String lnbFrequency,
			String satelliteFrequency, String symbolRate, int lnbVoltage,
			int lnb22KHz) {
		
		// Same status gate as the other apply methods: any status other than 1 gives 3.
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate)this.agentIF;
		int status = agent.getStatus();
		if(status != 1){
			return 3;
		}
		
		// The satellite strings are checked as a group; for example, a bad symbol rate rejects the
		// call even if both frequencies are valid.
		int result = ValidateDPM2008Values.getInstance().validateTunerSInfo(lnbFrequency, satelliteFrequency, symbolRate);
		if(result != 0){
			return result;
		}
		
		int sLnbFrequency = -1;
		int sSatFrequency = -1;
		int sr = -1;
		
		DPM2008InputInfoBean inputInfoBean = agent.getInputInfoBean();	
		
		TunerInputInfo tunerInputInfo = PServiceDispose.getInstance().getTunerInputInfoBy(inputInfoBean.getTunerInputInfos(), channel);
		// 输入参数
		TunerSInputInfo tunerSInputInfo = tunerInputInfo.getTunerSInputInfo();
		
		int frequency = Integer.parseInt(lnbFrequency);
		int sfrequency = Integer.parseInt(satelliteFrequency);
		sr = Integer.parseInt(symbolRate);
		
		// Sends channel, both frequencies, symbol rate, voltage and 22 kHz in that order, then
		// mirrors them into the cache with DiSEqC set to -1.
		sendTunerSInputInfo(channel, frequency, sfrequency, sr, lnbVoltage, lnb22KHz);
				
		updateTunerSInputInfo(tunerSInputInfo, frequency, sfrequency, sr, 
				lnbVoltage, lnb22KHz, -1);

		return result;
	}

	/**
	 * 应用Tuner地面参数
	 */
	@Override
	public int applyTunerTInputInfo(int channel, String frequency,
			int bandWidth) {
		
		// Terrestrial apply follows the same steps, with only frequency validated as a string;
		// bandwidth arrives as an int and is sent unchecked.
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate)this.agentIF;
		int status = agent.getStatus();
		if(status != 1){
			return 3;
		}

		int result = ValidateDPM2008Values.getInstance().validateTunerTInfo(frequency);
		if(result != 0){
			return result;
		}
		
		int freq = -1;
		
		DPM2008InputInfoBean inputInfoBean = agent.getInputInfoBean();	
		
		TunerInputInfo tunerInputInfo = PServiceDispose.getInstance().getTunerInputInfoBy(inputInfoBean.getTunerInputInfos(), channel);
		// 输入参数
		TunerTInputInfo tunerTInputInfo = tunerInputInfo.getTunerTInputInfo();
		
		int fre = Integer.parseInt(frequency);
		
		// Bandwidth goes to the device exactly as given, since only the frequency string was
		// validated.
		sendTunerTInputInfo(channel, fre, bandWidth);
		
		updateTunerTInputInfo(tunerTInputInfo, fre, bandWidth);

		return result;
	}

	/**
	 * 刷新输入
	 */
	@Override
	public int refreshInputInfo() {
		
		// Expects the list created by an earlier getData call; it reuses the per-channel read for
		// both channels.
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate)this.agentIF;
		
		DPM2008InputInfoBean inputInfoBean = agent.getInputInfoBean();
		List<TunerInputInfo> tunerInputInfos = inputInfoBean.getTunerInputInfos();
		
		getTunerInInfo(tunerInputInfos);
		inputInfoBean.setTunerInputInfos(tunerInputInfos);
		
		// Returns 0 whatever happened, because the per-channel reads print and swallow their own
		// exceptions.
		return 0;
	}

	/**
	 * 发送有线信息到设备
	 * @param channel
	 * @param constellation
	 * @param frequency
	 * @param symbolRate
	 */
	private void sendTunerCInputInfo(int channel, int constellation,
			int frequency, int symbolRate) {
		
		// Each send method opens with the channel-select write, so it does not depend on which
		// channel an earlier call left selected.
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate)this.agentIF;
		String ip = agent.getIp();
		
		// The channel write must come first; writing the group 4 OIDs before it would change
		// whichever channel the device had selected.
		agent.getSnmpManagerIF().sendIntegerToAgent(channel, "1.3.6.1.4.1.1070.3.1.1.104.2.2.0", ip);
		agent.getSnmpManagerIF().sendIntegerToAgent(constellation, "1.3.6.1.4.1.1070.3.1.1.104.4.1.0", ip);
		agent.getSnmpManagerIF().sendIntegerToAgent(frequency, "1.3.6.1.4.1.1070.3.1.1.104.4.2.0", ip);
		agent.getSnmpManagerIF().sendIntegerToAgent(symbolRate, "1.3.6.1.4.1.1070.3.1.1.104.4.3.0", ip);
	}

	/**
	 * 发送Samsung卫星参数信息到设备
	 * @param channel
	 * @param lnbFrequency
	 * @param satelliteFrequency
	 * @param symbolRate
	 * @param lnbVoltage
	 * @param lnb22KHz
	 */
	private void sendTunerS24SamsungInputInfo(int channel, int lnbFrequency,
			int satelliteFrequency, int symbolRate, int lnbVoltage, int lnb22KHz) {
		
		// Same order as the other send methods: channel select first, then the five group 14
		// values; DiSEqC is not sent.
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate)this.agentIF;
		String ip = agent.getIp();

		agent.getSnmpManagerIF().sendIntegerToAgent(channel, "1.3.6.1.4.1.1070.3.1.1.104.2.2.0", ip);
		agent.getSnmpManagerIF().sendIntegerToAgent(lnbFrequency, "1.3.6.1.4.1.1070.3.1.1.104.14.1.0", ip);
		agent.getSnmpManagerIF().sendIntegerToAgent(satelliteFrequency, "1.3.6.1.4.1.1070.3.1.1.104.14.2.0", ip);
		agent.getSnmpManagerIF().sendIntegerToAgent(symbolRate, "1.3.6.1.4.1.1070.3.1.1.104.14.3.0", ip);
		agent.getSnmpManagerIF().sendIntegerToAgent(lnbVoltage, "1.3.6.1.4.1.1070.3.1.1.104.14.4.0", ip);
		agent.getSnmpManagerIF().sendIntegerToAgent(lnb22KHz, "1.3.6.1.4.1.1070.3.1.1.104.14.5.0", ip);
	}

	/**
	 * 发送卫星信息到设备
	 * @param channel
	 * @param lnbFrequency
	 * @param satelliteFrequency
	 * @param symbolRate
	 * @param lnbVoltage
	 * @param lnb22KHz
	 */
	private void sendTunerSInputInfo(int channel, int lnbFrequency,
			int satelliteFrequency, int symbolRate, int lnbVoltage, int lnb22KHz) {
		
		// Writes group 3, the same OIDs that getTunerSInInfo reads, so a send followed by a
		// refresh should read back these values.
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate)this.agentIF;
		String ip = agent.getIp();
		
		agent.getSnmpManagerIF().sendIntegerToAgent(channel, "1.3.6.1.4.1.1070.3.1.1.104.2.2.0", ip);
		agent.getSnmpManagerIF().sendIntegerToAgent(lnbFrequency, "1.3.6.1.4.1.1070.3.1.1.104.3.1.0", ip);
		agent.getSnmpManagerIF().sendIntegerToAgent(satelliteFrequency, "1.3.6.1.4.1.1070.3.1.1.104.3.2.0", ip);
		agent.getSnmpManagerIF().sendIntegerToAgent(symbolRate, "1.3.6.1.4.1.1070.3.1.1.104.3.3.0", ip);
		agent.getSnmpManagerIF().sendIntegerToAgent(lnbVoltage, "1.3.6.1.4.1.1070.3.1.1.104.3.4.0", ip);
		agent.getSnmpManagerIF().sendIntegerToAgent(lnb22KHz, "1.3.6.1.4.1.1070.3.1.1.104.3.5.0", ip);
	}

	/**
	 * 发送地面信息到设备
	 * @param channel
	 * @param frequency
	 * @param bandWidth
	 */
	private void sendTunerTInputInfo(int channel, int frequency, int bandWidth) {
		
		// Writes frequency and bandwidth to group 5 after selecting the channel.
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate)this.agentIF;
		String ip = agent.getIp();
		
		agent.getSnmpManagerIF().sendIntegerToAgent(channel, "1.3.6.1.4.1.1070.3.1.1.104.2.2.0", ip);
		agent.getSnmpManagerIF().sendIntegerToAgent(frequency, "1.3.6.1.4.1.1070.3.1.1.104.5.1.0", ip);
		agent.getSnmpManagerIF().sendIntegerToAgent(bandWidth, "1.3.6.1.4.1.1070.3.1.1.104.5.2.0", ip);
	}
	
	/**
	 * 复制输入信息到设备
	 * @param inputInfoBean
	 */
	private void applyInputInfo(DPM2008InputInfoBean inputInfoBean){
		
		// Unlike the public apply methods, this replay skips the status check and validation and
		// catches nothing, so an exception on one entry stops the entries after it.
		List<TunerInputInfo> tunerInputInfos = inputInfoBean.getTunerInputInfos();
		
		for (TunerInputInfo tunerInputInfo : tunerInputInfos) {
			
			int channel = tunerInputInfo.getChannel();
			// An entry with channel -1 is skipped, so a bean can carry placeholder entries that
			// are never sent.
			if(channel == -1){
				continue;
			}
			
			int inputType = tunerInputInfo.getInputType();
			// Dispatches on the stored input type with the same four codes as the read path;
			// entries with any other type are skipped.
			switch (inputType) {
			
			case 1:
				applyTunerSInputInfo(channel, tunerInputInfo);
				break;
			case 2:
				applyTunerCInputInfo(channel, tunerInputInfo);
				break;
			case 3:
				applyTunerTInputInfo(channel, tunerInputInfo);
				break;
			case 65541:
				applyTunerS24SamsungInputInfo(channel, tunerInputInfo);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 发送Tuner信息到设备
	 * @param channel
	 * @param tunerInputInfo
	 */
	private void applyTunerSInputInfo(int channel, TunerInputInfo tunerInputInfo) {
		
		// Sends the stored satellite values as they are; the stored DiSEqC value is not sent.
		TunerSInputInfo tunerSInputInfo = tunerInputInfo.getTunerSInputInfo();
		
		int lnbFrequency = tunerSInputInfo.getLnbFrequency();
		int satelliteFrequency = tunerSInputInfo.getSatelliteFrequency();
		int symbolRate = tunerSInputInfo.getSymbolRate();
		int lnbVoltage = tunerSInputInfo.getLnbVoltage();
		int lnb22kHz = tunerSInputInfo.getLnb22KHz();
		sendTunerSInputInfo(channel, lnbFrequency, satelliteFrequency, symbolRate, lnbVoltage, lnb22kHz);
	}

	/**
	 * 发送Tuner有线信息到设备
	 * @param channel
	 * @param tunerInputInfo
	 */
	private void applyTunerCInputInfo(int channel, TunerInputInfo tunerInputInfo) {
		
		// Replays the stored constellation, frequency and symbol rate of the cable sub-object for
		// this channel.
		TunerCInputInfo tunerCInputInfo = tunerInputInfo.getTunerCInputInfo();
		
		int constellation = tunerCInputInfo.getConstellation();
		int frequency = tunerCInputInfo.getCableFrequency();
		int symbolRate = tunerCInputInfo.getSymbolRate();
		sendTunerCInputInfo(channel, constellation, frequency, symbolRate);
	}

	/**
	 * 发送Tuner地面信息到设备
	 * @param channel
	 * @param tunerInputInfo
	 */
	private void applyTunerTInputInfo(int channel, TunerInputInfo tunerInputInfo) {
		
		// Replays the stored terrestrial frequency and bandwidth for this channel.
		TunerTInputInfo tunerTInputInfo = tunerInputInfo.getTunerTInputInfo();
		
		int frequency = tunerTInputInfo.getFrequency();
		int bandWidth = tunerTInputInfo.getBandwidth();
		sendTunerTInputInfo(channel, frequency, bandWidth);
	}

	/**
	 * 发送TunerS(Samsung)信息到设备
	 * @param channel
	 * @param tunerInputInfo
	 */
	private void applyTunerS24SamsungInputInfo(int channel, TunerInputInfo tunerInputInfo) {
		
		// Replays the five stored type 65541 values through the group 14 send.
		TunerS2InputInfo tunerS2InputInfo = tunerInputInfo.getTunerS2InputInfo();
		
		int lnbFrequency = tunerS2InputInfo.getLnbFrequency();
		int satelliteFrequency = tunerS2InputInfo.getSatelliteFrequency();
		int symbolRate = tunerS2InputInfo.getSymbolRate();
		int lnbVoltage = tunerS2InputInfo.getLnbVoltage();
		int lnb22kHz = tunerS2InputInfo.getLnb22KHz();
		sendTunerS24SamsungInputInfo(channel, lnbFrequency, satelliteFrequency, symbolRate, lnbVoltage, lnb22kHz);
	}

}
