/*
 * Reads and writes a device's input settings over SNMP through the agent delegate passed to the
 * constructor, and caches them in the delegate's shared input info bean. getData and
 * refreshInputInfo read the device type, input type and tuner type. They then make sure the bean
 * holds a single tuner entry and fill its S, C, T or S2 sub-object from the OIDs for that tuner
 * type. The applyTuner methods check the delegate's status, validate the text fields, send the
 * values with SNMP sets, and only then copy them into the cached bean, which a prior read must
 * already have populated. applyInputSource skips validation, catches send failures, and maps the
 * multiplexer value before caching it.
 */
package com.cysavo.app.content.agent1300TMStillPicture.service;

import com.cysavo.app.content.agent1300TMStillPicture.TM1300StillPictureAgentDelegate;
import com.cysavo.app.content.agent1300TMStillPicture.content.ValidateTM1300StillPictureValues;
import com.cysavo.app.content.agent1300TMStillPicture.contentmodel.TM1300StillPictureInputInfoBean;
import com.cysavo.app.content.agent1300TMStillPicture.service.interfaces.TM1300StillPictureInputServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.beans.params.TunerCInputInfo;
import com.cysavo.content.beans.params.TunerInputInfo;
import com.cysavo.content.beans.params.TunerS2InputInfo;
import com.cysavo.content.beans.params.TunerSInputInfo;
import com.cysavo.content.beans.params.TunerTInputInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state besides the delegate; each call fetches the delegate's IP, SNMP manager and input
 * bean again, so changes made to the delegate between calls are picked up.
 */
public class TM1300StillPictureInputServiceImpl implements TM1300StillPictureInputServiceIF{

	/**
	 * Typed as the general interface, but every method that reads or writes the device casts it to
	 * TM1300StillPictureAgentDelegate, so any other delegate fails there with ClassCastException
	 * rather than at construction.
	 */
	private AgentDelegateIF  agentIF ;
	

	public TM1300StillPictureInputServiceImpl(AgentDelegateIF agentIF) {
		
		// No null check; a null delegate only fails later, with NullPointerException, in the first
		// method that dereferences it.
		this.agentIF = agentIF ;
	}
	/**
	 * 执行输入信息的应用操作
	 */
	public void apply(Object object) {
		
		// 判断参数类型对象是否为输入信息对象
		if( object instanceof TM1300StillPictureInputInfoBean) {
			
			// Arguments of any other type, including null, fail the instanceof test and are
			// ignored without error.
			TM1300StillPictureInputInfoBean inputInfoBean = (TM1300StillPictureInputInfoBean)object;
			this.applyInputInfo(inputInfoBean);
		}
	}
	
	/**
	 * 应用输入信息（当前不执行任何操作）
	 * @param inputInfoBean
	 */
	private void applyInputInfo(TM1300StillPictureInputInfoBean inputInfoBean) {
		
	}
	
	/**
	 * 获取服务对象所使用的代理对象
	 */
	public AgentDelegateIF getAgentDelegateIF() {
		
		return this.agentIF;
	}
	/**
	 * 获取service数据实现方法
	 */
	@Override
	public Object getData() {
		
		// The read results go into the delegate's input info bean, not into the return value,
		// which is always null, so callers must take the data from the delegate's bean.
		this.getInputInfo();
		return null;
	}
	/**
	 * 获取输入信息的实现方法
	 */
	private void getInputInfo() {
		
		// 获取代理对象
		TM1300StillPictureAgentDelegate agent = (TM1300StillPictureAgentDelegate) this.agentIF;
		// 获取SnmpManagerIF对象的引用<br>
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		// All three reads go to the same target IP; the tuner type is not stored on the top-level
		// bean but is written by getInputInfoBy into the single tuner entry as its input type.
		String targetIp = agent.getIp();
		// 获取接收的 网络终端类型<br>
		int deviceType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.13.0",targetIp);
		// 获取接收的调谐器类型
		int tunerType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.6.0",targetIp);
		// 获取接收的输入源类型
		int inputType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.1.2.0",targetIp);
		
		// 保存接收到的通用信息
		TM1300StillPictureInputInfoBean inputInfoBean = agent.getInputInfoBean();
		// deviceType and inputType are stored before the tuner branch runs, so they are updated
		// even when the tuner type is unknown or the tuner reads fail.
		inputInfoBean.setDeviceType(deviceType);
		inputInfoBean.setInputType(inputType);
		this.getInputInfoBy(tunerType);
	}
	/**
	 * 获取不同类型的输入信息
	 * @param tunerType 
	 */
	private void getInputInfoBy(int tunerType) {
		
		// Any exception from the tuner reads is printed and swallowed, so the caller sees no
		// failure and the bean keeps whatever fields were set before the exception.
		try {
			// 获取代理对象
			TM1300StillPictureAgentDelegate agent = (TM1300StillPictureAgentDelegate)this.agentIF;
			// 获取具体输入信息实体对象
			TM1300StillPictureInputInfoBean inputInfoBean = agent.getInputInfoBean();
			// 调谐器类型：1为S，2为C，3为T，101为S2
			if( (tunerType == 2) || (tunerType == 3) 
					|| (tunerType == 1) || (tunerType == 101) ) {
				
				// 获取所有调谐器参数对象
				List<TunerInputInfo> tunerInputInfos = inputInfoBean.getTunerInputInfos();
				// A missing list is replaced by a new one here, and the setter at the end of the
				// branch stores it on the bean.
				if(tunerInputInfos == null) {
					tunerInputInfos = new ArrayList<TunerInputInfo>();
				}
				TunerInputInfo tunerInputInfo = null;
				// The bean must end up with exactly one tuner entry: an empty list, or one with
				// two or more entries, is cleared and refilled with a fresh TunerInputInfo, which
				// drops the old sub-objects. A list of size one keeps its entry and reuses its
				// sub-objects. Example: size 0 gives a new entry, size 1 keeps the existing one,
				// size 3 is cleared down to one new entry.
				if(tunerInputInfos.size() != 1) {
					tunerInputInfos.clear();
					tunerInputInfo = new TunerInputInfo();
					tunerInputInfos.add(tunerInputInfo);
					((ArrayList<TunerInputInfo>)tunerInputInfos).trimToSize();
				} else {
					tunerInputInfo = tunerInputInfos.get(0);
				}
				// The tuner type read from the device becomes the entry's input type, which
				// getTunerInfo then switches on.
				tunerInputInfo.setInputType(tunerType);
				// 获取调谐器参数
				this.getTunerInfo(tunerInputInfo);
				// Needed when the list was created above; for an existing list it stores the same
				// reference again.
				inputInfoBean.setTunerInputInfos(tunerInputInfos);
			} 
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
	}
	/**
	 * 获取不同调谐器类型参数
	 * @param tunerInputInfo
	 */
	private void getTunerInfo(TunerInputInfo tunerInputInfo) {
		
		// 获取调谐器类型
		int type = tunerInputInfo.getInputType();
		// getInputInfoBy only calls this with 1, 2, 3 or 101, matching the four cases; the default
		// branch leaves the entry untouched.
		switch(type) {
			case 1:
				
				this.getTunerSInputInfo(tunerInputInfo);
				break;
			case 2:
				
				this.getTunerCInputInfo(tunerInputInfo);
				break;
			case 3:
				
				this.getTunerTInputInfo(tunerInputInfo);
				break;
			case 101:
				
				this.getTunerSNewInputInfo(tunerInputInfo);
				break;
			default:
				break;
		}
		
	}
	/**
	 * 获取S的数据实现方法<br>
	 * @param tunerInputInfo
	 */
	private void getTunerSInputInfo(TunerInputInfo tunerInputInfo) {
		// 获取S调谐器参数对象
		TunerSInputInfo tunerSInputInfo = tunerInputInfo.getTunerSInputInfo();
		// Sub-objects are created lazily per tuner type, so after the device changes tuner type
		// the kept entry can hold sub-objects for several types, and only the current type's one
		// is refreshed.
		if(tunerSInputInfo == null) {
			tunerSInputInfo = new TunerSInputInfo();
			tunerInputInfo.setTunerSInputInfo(tunerSInputInfo);
		}
		// 获取代理对象
		TM1300StillPictureAgentDelegate agent = (TM1300StillPictureAgentDelegate)this.agentIF;
		// 获取SnmpManagerIF对象的引用<br>
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		// LNB频率
		int lnbFrequency = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.5.0",targetIp);
		// For S, only the LNB frequency, symbol rate and 22 kHz setting are read; the satellite
		// frequency and LNB voltage that applyTunerSInputInfo writes are not refreshed from the
		// device here.
		tunerSInputInfo.setLnbFrequency(lnbFrequency);
		// 符号率
		int symbolRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.2.0",targetIp);
		tunerSInputInfo.setSymbolRate(symbolRate);
		// LNB 22 kHz
		int lnb22KHz = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.4.0",targetIp);
		tunerSInputInfo.setLnb22KHz(lnb22KHz);
	}

	/**
	 * 获取C的数据实现方法<br>
	 * @param tunerInputInfo
	 */
	private void getTunerCInputInfo(TunerInputInfo tunerInputInfo) {
		
		// 获取C调谐器参数对象
		TunerCInputInfo tunerCInputInfo = tunerInputInfo.getTunerCInputInfo();
		if(tunerCInputInfo == null) {
			
			tunerCInputInfo = new TunerCInputInfo();
			tunerInputInfo.setTunerCInputInfo(tunerCInputInfo);
		}
		// 获取代理对象
		TM1300StillPictureAgentDelegate agent = (TM1300StillPictureAgentDelegate) this.agentIF;
		// 获取SnmpManagerIF对象的引用<br>
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		// 获取配置调制方式
		int constellation = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.7.1.0",targetIp);
		// The C parameters live under the 102.7 OID branch, and these are the same three OIDs that
		// sendTunerCInputInfo writes.
		tunerCInputInfo.setConstellation(constellation);
		// 获取频率
		int cableFrequency = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.7.3.0",targetIp);
		tunerCInputInfo.setCableFrequency(cableFrequency);
		// 获取符号率
		int symbolRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.7.2.0",targetIp);
		tunerCInputInfo.setSymbolRate(symbolRate);
	}
	/**
	 * 获取T的数据实现方法<br>
	 * @param tunerInputInfo
	 */
	private void getTunerTInputInfo(TunerInputInfo tunerInputInfo) {
		
		// 获取T调谐器参数对象
		TunerTInputInfo tunerTInputInfo = tunerInputInfo.getTunerTInputInfo();
		if(tunerTInputInfo == null) {
			
			tunerTInputInfo = new TunerTInputInfo();
			tunerInputInfo.setTunerTInputInfo(tunerTInputInfo);
		}
		// 获取代理对象
		TM1300StillPictureAgentDelegate agent = (TM1300StillPictureAgentDelegate) this.agentIF;
		// 获取SnmpManagerIF对象的引用<br>
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		// 获取频率
		int frequency = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.1.0",targetIp);
		// The T frequency uses the same OID as the S2 satellite frequency, and the bandwidth uses
		// the same OID as the S and S2 symbol rate; which meaning applies depends only on the
		// tuner type read earlier.
		tunerTInputInfo.setFrequency(frequency);
		// 获取带宽
		int bandwidth = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.2.0",targetIp);
		tunerTInputInfo.setBandwidth(bandwidth);
		
		// Stores the reference that is already set on the entry, whether the sub-object was just
		// created or already existed.
		tunerInputInfo.setTunerTInputInfo(tunerTInputInfo);
	}
	/**
	 * 获取S2的数据实现方法<br>
	 * @param tunerInputInfo
	 */
	private void getTunerSNewInputInfo(TunerInputInfo tunerInputInfo) {
		
		// 获取S2调谐器参数对象
		TunerS2InputInfo tunerS2InputInfo = tunerInputInfo.getTunerS2InputInfo();
		if(tunerS2InputInfo == null) {
			
			tunerS2InputInfo = new TunerS2InputInfo();
			tunerInputInfo.setTunerS2InputInfo(tunerS2InputInfo);
		}
		// 获取代理对象
		TM1300StillPictureAgentDelegate agent = (TM1300StillPictureAgentDelegate) this.agentIF;
		// 获取SnmpManagerIF对象的引用<br>
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		// LNB频率
		int lnbFrequency = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.5.0",targetIp);
		// S2 reads all five values that sendTunerS2InputInfo writes, each from the same OID it is
		// written to.
		tunerS2InputInfo.setLnbFrequency(lnbFrequency);
		// 符号率
		int symbolRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.2.0",targetIp);
		tunerS2InputInfo.setSymbolRate(symbolRate);
		// 卫星频率
		int satelliteFrequency = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.1.0",targetIp);
		tunerS2InputInfo.setSatelliteFrequency(satelliteFrequency);
		// LNB 22 kHz
		int lnb22KHz = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.4.0",targetIp);
		tunerS2InputInfo.setLnb22KHz(lnb22KHz);
		// LNB电压
		int s2TunerPower = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.3.0",targetIp);
		tunerS2InputInfo.setLnbVoltage(s2TunerPower);
	}
	/**
	 * 应用C调谐器类型参数的实现方法
	 */
	public int applyTunerCInputInfo(int constellation, String strCableFrequency, String strSymbolRate) {
		// 获取代理对象
		TM1300StillPictureAgentDelegate agent = (TM1300StillPictureAgentDelegate)this.agentIF;
		
		// 状态3表示设备正在调谐，此时不执行设置<br>
		if(agent.getStatus() == 3) {
			
			return 3;
		}
		// 验证合理性<br>
		ValidateTM1300StillPictureValues validate = ValidateTM1300StillPictureValues.getInstance();
		// A nonzero validation code is returned straight to the caller and stops the call before
		// parsing; on 0, result stays 0 and is also the final return value.
		int result = validate.validateTunerCInputInfo(strCableFrequency, strSymbolRate);
		if(result != 0) {
			return result;
		}
		// 将字符串转换成整型
		int cableFrequency = DataTransform.getInstance().stringToInt(strCableFrequency);
		int symbolRate = DataTransform.getInstance().stringToInt(strSymbolRate);
		
		// The device is written first and the cache second. If a send throws, the exception
		// propagates and the cached C values stay as they were, although sends that already
		// completed may have reached the device.
		this.sendTunerCInputInfo(constellation, cableFrequency, symbolRate);
		
		this.updateTunerCInputInfo(constellation, cableFrequency, symbolRate);
		
		return result;
	}
	/**
	 * 更新C调谐器参数
	 * @param constellation
	 * @param cableFrequency
	 * @param symbolRate
	 */
	private void updateTunerCInputInfo(int constellation, int cableFrequency, int symbolRate) {
		// 获取代理对象
		TM1300StillPictureAgentDelegate agent = (TM1300StillPictureAgentDelegate)this.agentIF;
		// 获取具体输入信息实体对象
		TM1300StillPictureInputInfoBean inputInfoBean = agent.getInputInfoBean();
		List<TunerInputInfo> tunerInputInfos = inputInfoBean.getTunerInputInfos();
		// Assumes a previous read left one tuner entry with a C sub-object. A null list throws
		// NullPointerException, an empty list throws IndexOutOfBoundsException, and an entry
		// without a C sub-object throws NullPointerException, each after the values were already
		// sent.
		TunerInputInfo unitTunerInputInfo = tunerInputInfos.get(0);
		TunerCInputInfo tunerCInputInfo = unitTunerInputInfo.getTunerCInputInfo();
		tunerCInputInfo.setConstellation(constellation);
		tunerCInputInfo.setCableFrequency(cableFrequency);
		tunerCInputInfo.setSymbolRate(symbolRate);
	}
	/**
	 * 设置C调谐器参数发送到设备端
	 * @param constellation 
	 * @param cableFrequency 
	 * @param symbolRate 
	 */
	private void sendTunerCInputInfo(int constellation, int cableFrequency, int symbolRate) {
		// 获取代理对象
		TM1300StillPictureAgentDelegate agent = (TM1300StillPictureAgentDelegate)this.agentIF;
		// 获取SnmpManagerIF对象的引用
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		// 发送信息到设备端
		snmpManagerIF.sendIntegerToAgent(constellation, "1.3.6.1.4.1.1070.3.1.1.102.7.1.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(cableFrequency, "1.3.6.1.4.1.1070.3.1.1.102.7.3.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(symbolRate, "1.3.6.1.4.1.1070.3.1.1.102.7.2.0", targetIp);
	}
	/**
	 * 更新S2调谐器参数
	 * @param lnbFrequency 
	 * @param satelliteFrequency 
	 * @param symbolRate 
	 * @param lnbVoltage 
	 * @param lnb22KHz 
	 */
	private void updateTunerS2InputInfo(int lnbFrequency, int satelliteFrequency, int symbolRate, int lnbVoltage, int lnb22KHz) {
		// 获取代理对象
		TM1300StillPictureAgentDelegate agent = (TM1300StillPictureAgentDelegate)this.agentIF;
		// 获取具体输入信息实体对象
		TM1300StillPictureInputInfoBean inputInfoBean = agent.getInputInfoBean();
		List<TunerInputInfo> tunerInputInfos = inputInfoBean.getTunerInputInfos();
		// Same precondition as the C update: entry 0 must exist with an S2 sub-object, which a
		// read with tuner type 101 creates.
		TunerInputInfo unitTunerInputInfo = tunerInputInfos.get(0);
		TunerS2InputInfo tunerS2InputInfo = unitTunerInputInfo.getTunerS2InputInfo();
		tunerS2InputInfo.setLnbFrequency(lnbFrequency);
		tunerS2InputInfo.setSatelliteFrequency(satelliteFrequency);
		tunerS2InputInfo.setSymbolRate(symbolRate);
		tunerS2InputInfo.setLnbVoltage(lnbVoltage);
		tunerS2InputInfo.setLnb22KHz(lnb22KHz);
		// This setter and the next store references the bean already holds, so the list and the
		// entry remain the same objects.
		unitTunerInputInfo.setTunerS2InputInfo(tunerS2InputInfo);
		inputInfoBean.setTunerInputInfos(tunerInputInfos);
	}
	/**
	 * 发送S2调谐器参数到设备端
	 * @param lnbFrequency 
	 * @param satelliteFrequency 
	 * @param symbolRate 
	 * @param lnbVoltage 
	 * @param lnb22KHz 
	 */
	private void sendTunerS2InputInfo(int lnbFrequency, int satelliteFrequency, int symbolRate, int lnbVoltage, int lnb22KHz) {
		// 获取代理对象
		TM1300StillPictureAgentDelegate agent = (TM1300StillPictureAgentDelegate)this.agentIF;
		// 获取SnmpManagerIF对象的引用
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		// 发送信息到设备端
		snmpManagerIF.sendIntegerToAgent(lnbFrequency, "1.3.6.1.4.1.1070.3.1.1.102.2.5.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(satelliteFrequency, "1.3.6.1.4.1.1070.3.1.1.102.2.1.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(symbolRate, "1.3.6.1.4.1.1070.3.1.1.102.2.2.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(lnbVoltage, "1.3.6.1.4.1.1070.3.1.1.102.2.3.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(lnb22KHz, "1.3.6.1.4.1.1070.3.1.1.102.2.4.0", targetIp);
	}
	/**
	 * 刷新界面显示实现方法
	 */
	public int refreshInputInfo() {
		
		// 获取代理对象
		TM1300StillPictureAgentDelegate agent = (TM1300StillPictureAgentDelegate)this.agentIF;
		
		// 状态3表示设备正在调谐，此时不执行刷新<br>
		if(agent.getStatus() == 3) {
			
			// Otherwise performs the same full read as getData and reports 0, even if the tuner
			// reads failed, because getInputInfoBy swallows their exceptions.
			return 3;
		}
		
		this.getInputInfo();
		
		return 0;
	}
	/**
	 * 应用S2调谐器参数
	 */
	public int applyTunerS2InputInfo(String strLnbFrequency, String strSatFrequency, String strSymbolRate, int lnbVoltage, int lnb22KHz) {
		// 获取代理对象
		TM1300StillPictureAgentDelegate agent = (TM1300StillPictureAgentDelegate)this.agentIF;
		
		// 状态3表示设备正在调谐，此时不执行设置<br>
		if(agent.getStatus() == 3) {
			
			return 3;
		}
		// 验证合理性<br>
		ValidateTM1300StillPictureValues validate = ValidateTM1300StillPictureValues.getInstance();
		// The S2 text fields are checked with the same validator method as the S path.
		int result = validate.validateTunerSNewInputInfo(strLnbFrequency, strSatFrequency, strSymbolRate);
		if(result != 0) {
			return result;
		}
		// 把字符串转换为整型
		int lnbFrequency = Integer.parseInt(strLnbFrequency);
		int satFrequency = Integer.parseInt(strSatFrequency);
		int symbolRate = Integer.parseInt(strSymbolRate);
		
		// Same order as the C path: send to the device first, then update the cache, so a failed
		// send leaves the cached S2 values unchanged.
		this.sendTunerS2InputInfo(lnbFrequency, satFrequency, symbolRate, lnbVoltage, lnb22KHz);
		
		this.updateTunerS2InputInfo(lnbFrequency, satFrequency, symbolRate, lnbVoltage, lnb22KHz);
		
		return result;
	}
	/**
	 * 应用T调谐器类型参数的实现方法
	 */
	public int applyTunerTInputInfo(int bandWidth, String strFrequency) {
		// 获取代理对象
		TM1300StillPictureAgentDelegate agent = (TM1300StillPictureAgentDelegate)this.agentIF;
		
		// 状态3表示设备正在调谐，此时不执行设置<br>
		if(agent.getStatus() == 3) {
			
			return 3;
		}
		
		// 验证合理性<br>
		ValidateTM1300StillPictureValues validate = ValidateTM1300StillPictureValues.getInstance();
		// Only the frequency text is validated; bandWidth arrives as an int and is sent unchecked.
		int result = validate.validateTunerTInfoType(strFrequency);
		if(result != 0) {
			return result;
		}
		// 把字符串转整型
		int frequency = Integer.parseInt(strFrequency);
		
		// sendTunerTInputInfo sets the frequency before the bandwidth, the reverse of its argument
		// order.
		this.sendTunerTInputInfo(bandWidth, frequency);
		
		this.updateTunerTInputInfo(bandWidth, frequency);
		
		return result;
	}

	private void updateTunerTInputInfo(int bandWidth, int frequency) {
		// 获取代理对象
		TM1300StillPictureAgentDelegate agent = (TM1300StillPictureAgentDelegate)this.agentIF;
		// 获取具体输入信息实体对象
		TM1300StillPictureInputInfoBean inputInfoBean = agent.getInputInfoBean();
		List<TunerInputInfo> tunerInputInfos = inputInfoBean.getTunerInputInfos();
		// Requires a prior read with tuner type 3 so that entry 0 holds a T sub-object; unlike the
		// S and S2 updates, nothing is stored back, because the sub-object is modified in place.
		TunerInputInfo unitTunerInputInfo = tunerInputInfos.get(0);
		TunerTInputInfo tunerTInputInfo = unitTunerInputInfo.getTunerTInputInfo();
		tunerTInputInfo.setBandwidth(bandWidth);
		tunerTInputInfo.setFrequency(frequency);
	}

	private void sendTunerTInputInfo(int bandWidth, int frequency) {
		// 获取代理对象
		TM1300StillPictureAgentDelegate agent = (TM1300StillPictureAgentDelegate)this.agentIF;
		// 获取SnmpManagerIF对象的引用
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		// 发送信息到设备端
		snmpManagerIF.sendIntegerToAgent(frequency, "1.3.6.1.4.1.1070.3.1.1.102.2.1.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(bandWidth, "1.3.6.1.4.1.1070.3.1.1.102.2.2.0", targetIp);
	}

	/**
	 * 应用S调谐器类型参数的实现方法
	 */
	public int applyTunerSInputInfo(String strLnbFrequency, String strSatFrequency, String strSymbolRate, int lnbVoltage,
			int lnb22KHz) {
		// 获取代理对象
		TM1300StillPictureAgentDelegate agent = (TM1300StillPictureAgentDelegate)this.agentIF;
		
		// 状态3表示设备正在调谐，此时不执行设置<br>
		if(agent.getStatus() == 3) {
			
			return 3;
		}
		// 验证合理性<br>
		ValidateTM1300StillPictureValues validate = ValidateTM1300StillPictureValues.getInstance();
		// Reuses the S2 validator, so S and S2 fields are accepted under the same rules.
		int result = validate.validateTunerSNewInputInfo(strLnbFrequency, strSatFrequency, strSymbolRate);
		if(result != 0) {
			return result;
		}
		// 把字符串转换为整型
		int lnbFrequency = Integer.parseInt(strLnbFrequency);
		int satFrequency = Integer.parseInt(strSatFrequency);
		int symbolRate = Integer.parseInt(strSymbolRate);
		
		this.sendTunerSInputInfo(lnbFrequency, satFrequency, symbolRate, lnbVoltage, lnb22KHz);
		
		this.updateTunerSInputInfo(lnbFrequency, satFrequency, symbolRate, lnbVoltage, lnb22KHz);
		
		return result;
	}
	/**
	 * 更新S调谐器参数到本地代理
	 * @param lnbFrequency 
	 * @param satFrequency 
	 * @param symbolRate 
	 * @param lnbVoltage 
	 * @param lnb22KHz
	 */
	private void updateTunerSInputInfo(int lnbFrequency, int satFrequency, int symbolRate, int lnbVoltage,
			int lnb22KHz) {
		// 获取代理对象
		TM1300StillPictureAgentDelegate agent = (TM1300StillPictureAgentDelegate)this.agentIF;
		// 获取具体输入信息实体对象
		TM1300StillPictureInputInfoBean inputInfoBean = agent.getInputInfoBean();
		List<TunerInputInfo> tunerInputInfos = inputInfoBean.getTunerInputInfos();
		TunerInputInfo unitTunerInputInfo = tunerInputInfos.get(0);
		// Needs a prior read with tuner type 1 to have created the S sub-object in entry 0,
		// otherwise this throws after the values were sent.
		TunerSInputInfo tunerSInputInfo = unitTunerInputInfo.getTunerSInputInfo();
		tunerSInputInfo.setLnbFrequency(lnbFrequency);
		tunerSInputInfo.setSatelliteFrequency(satFrequency);
		tunerSInputInfo.setSymbolRate(symbolRate);
		tunerSInputInfo.setLnbVoltage(lnbVoltage);
		tunerSInputInfo.setLnb22KHz(lnb22KHz);
		unitTunerInputInfo.setTunerSInputInfo(tunerSInputInfo);
		inputInfoBean.setTunerInputInfos(tunerInputInfos);
	}
	/**
	 * 设置S调谐器参数到设备端
	 * @param lnbFrequency 
	 * @param satFrequency 
	 * @param symbolRate 
	 * @param lnbVoltage 
	 * @param lnb22KHz 
	 */
	private void sendTunerSInputInfo(int lnbFrequency, int satFrequency, int symbolRate, int lnbVoltage, int lnb22KHz) {
		// 获取代理对象
		TM1300StillPictureAgentDelegate agent = (TM1300StillPictureAgentDelegate)this.agentIF;
		// 获取SnmpManagerIF对象的引用
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		// 发送信息到设备端
		snmpManagerIF.sendIntegerToAgent(lnbFrequency, "1.3.6.1.4.1.1070.3.1.1.102.2.5.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(satFrequency, "1.3.6.1.4.1.1070.3.1.1.102.2.1.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(symbolRate, "1.3.6.1.4.1.1070.3.1.1.102.2.2.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(lnbVoltage, "1.3.6.1.4.1.1070.3.1.1.102.2.3.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(lnb22KHz, "1.3.6.1.4.1.1070.3.1.1.102.2.4.0", targetIp);
	}
	/**
	 * 应用输入源类型参数的实现方法
	 */
	public int applyInputSource(int inputSource, int multiplexer, int inputChannel) {
		
		// 获取代理对象
		TM1300StillPictureAgentDelegate agent = (TM1300StillPictureAgentDelegate)this.agentIF;
		// 获取SnmpManagerIF对象的引用<br>
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		// The SNMP manager and IP are fetched before the status check, but nothing is sent until
		// the check passes.
		String targetIp = agent.getIp();
		
		// 状态3表示设备正在调谐，此时不执行设置
		if(agent.getStatus() == 3) {
			
			return 3;
		}
		// Unlike the tuner apply methods, send failures are caught here: the error is logged, -1
		// is returned and the cached bean is left as it was, although earlier sets in this block
		// may already have taken effect on the device.
		try {
			// 输入源
			snmpManagerIF.sendIntegerToAgent(inputSource, "1.3.6.1.4.1.1070.3.1.1.102.1.2.0", targetIp);
			// 解复用器
			snmpManagerIF.sendIntegerToAgent(multiplexer, "1.3.6.1.4.1.1070.3.1.1.102.6.1.0", targetIp);
			// 输入主通道
			snmpManagerIF.sendIntegerToAgent(inputChannel, "1.3.6.1.4.1.1070.3.1.1.102.6.2.0", targetIp);
		} catch (Exception e) {
			
			LogManager.getInstance().getLog(this.getClass()).error(e);
			return -1;
		}
		
		TM1300StillPictureInputInfoBean inputInfoBean = agent.getInputInfoBean();
		inputInfoBean.setInputSource(inputSource);
		// 将设备端的解复用器取值转换为本地保存的取值
		if(multiplexer == 4369) {
			
			inputInfoBean.setMultiplexer(0);
		} else if(multiplexer == 4112) {
			
			inputInfoBean.setMultiplexer(1);
		}
		// The input source and main channel are cached exactly as they were sent, with no mapping.
		inputInfoBean.setMxMainChannel(inputChannel);
		return 0;
	}

}
