/*
 * Reads and writes one device's modulator output settings over SNMP and mirrors them in beans held
 * by the agent delegate. The read paths (getData and refreshOutputInfo) fetch the input type and
 * TS id. They then pick QAM or COFDM from the device's output mode, fill the single
 * ModulationOutputInfo entry, and derive valid and total bit rates that are copied into the status
 * and mux beans. getStatus re-reads only status and rates, using parameters cached by an earlier
 * full read, so a full read must come first. The write paths validate the string inputs, send each
 * point with sendIntegerToAgent and then update the cached bean, while apply re-sends a whole
 * cached bean. getStatus, refreshOutputInfo, applyQAMInfo and applyCofdmInfo return 3 at once when
 * the agent status is 3, without touching the device.
 */
package com.cysavo.app.content.agent3000TMPlus.service;

import com.cysavo.app.content.agent3000TMPlus.TM3000PlusAgentDelegate;
import com.cysavo.app.content.agent3000TMPlus.content.ValidateTM3000PlusValues;
import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusModulationOutInfoBean;
import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusMuxInfoBean;
import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusStatusInfoBean;
import com.cysavo.app.content.agent3000TMPlus.service.interfaces.TM3000PlusOutputServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.beans.params.ASIInputStatusInfo;
import com.cysavo.content.beans.params.ASIOutputStatusInfo;
import com.cysavo.content.beans.params.CofdmOutputInfo;
import com.cysavo.content.beans.params.DS3InputStatusInfo;
import com.cysavo.content.beans.params.ModulationOutputInfo;
import com.cysavo.content.beans.params.QamOutputInfo;
import com.cysavo.content.beans.params.TunerInputStatusInfo;
import com.cysavo.content.device.service.tools.TMServiceDispose;
import com.cysavo.content.tools.ModulationOutputDispose4TM;
import com.cysavo.tsDispose.program.MuxOutChnParameterInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;

import java.util.ArrayList;
import java.util.List;

public class TM3000PlusOutputServiceImpl implements TM3000PlusOutputServiceIF {
	
	/**
	 * Delegate that owns the IP, SNMP manager, device type and the cached beans; the methods that
	 * reach the device cast it to TM3000PlusAgentDelegate, so a delegate of another type makes
	 * them throw ClassCastException.
	 */
	private AgentDelegateIF agentIF;
	
	public TM3000PlusOutputServiceImpl
	(AgentDelegateIF agentIF)
	{
		this.agentIF = agentIF;
	}

	/**
	 * Does nothing for any other argument, including null, because instanceof is false for null. A
	 * matching bean is sent to the device without validation and without the status-3 check the
	 * other entry points make.
	 */
	public void apply(Object obj) {
		if(obj instanceof TM3000PlusModulationOutInfoBean)
		{
			System.out.println("copy 3000TMPlus output info");
			
			TM3000PlusModulationOutInfoBean outputInfoBean = (TM3000PlusModulationOutInfoBean)obj;
			this.applyOutputInfo(outputInfoBean);
		}
	}
	
	
	

	public AgentDelegateIF getAgentDelegateIF() {
		return this.agentIF;
	}

	/**
	 * Returns 0 once the status refresh has run, whatever it found. Unlike getOutputInfo,
	 * getOutputStatusInfo does not catch its exceptions, so a failure propagates to the caller.
	 */
	public int getStatus() {
		int result = 0;
		
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate)this.agentIF;
		if(agent.getStatus() == 3){
			return 3;
		}
		
		// Re-reads status and bit rates only, reusing the constellation and symbol rate, or the
		// COFDM parameters, cached by the last full read.
		this.getOutputStatusInfo();
		
		return result;
	}


	
	
	/**
	 * 获取调制器输出数据<br>
	 */
	public Object getData() {
		// Prints the target IP to standard output, then runs a full read into the delegate's
		// beans. The fetched data is left in those beans and the return value is always null.
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate)this.agentIF;
		
		String targetIp    = agent.getIp();
		
		StringBuilder sb = new StringBuilder();
		sb.append("get ");
		sb.append(targetIp);
		sb.append(" Output data");
		sb.trimToSize();
		System.out.println(sb.toString());
		
		this.getOutputInfo();
		
		return null;
	}

	/**
	 * 第一步：参数合法验证<br>
	 * 第二步: 将数据发送到智能调制器中<br>
	 * 第三步: 将参数写入所获得的调制器参数实体Bean中<br>
	 * OID:1.3.6.1.4.1.1070.3.1.1.102<br>
	 */
	public int applyQAMInfo
	(String rfFrequency,
	 String symbolRate,
	 int constellation,
	 String rfLevel,
	 int iqInversion,
	 int modulation,
	 
	 int ds3Protocol,
	 int asiOutMode,
	 int packageLength) 
	{
		// The status-3 check runs before validation, so an unavailable device reports 3 even for
		// invalid input.
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate)this.agentIF;
		if(agent.getStatus() == 3){
			return 3;
		}
		
		//第一步：参数合法验证
		int result = ValidateTM3000PlusValues.
		getInstance().
		validateQamOutInfo(symbolRate, rfFrequency, rfLevel);
		
		// A non-zero validation code is returned unchanged before any conversion or SNMP write, so
		// nothing reaches the device on bad input.
		if(result != 0) return result;
		
		
		//参数转换为整型
		int lnbFreq = DataTransform.getInstance().stringToInt(rfFrequency);
		// Only the three string fields are validated and converted; the int arguments reach the
		// device exactly as passed.
		int sr = DataTransform.getInstance().stringToInt(symbolRate);
		int rf = DataTransform.getInstance().stringToInt(rfLevel);
		
		
		//第二步: 将数据发送到智能调制器中
		this.sendQAMOutputInfo(lnbFreq, sr, rf, 
				constellation, iqInversion, modulation, ds3Protocol, asiOutMode, packageLength);
		
		//第三步: 将参数写入调制器参数实体Bean中
		this.updateQAMOutputInfo(lnbFreq, sr, rf, constellation, iqInversion, modulation, ds3Protocol, asiOutMode, packageLength);
		
		
		// Any non-zero result was returned earlier, so this is 0. The send step returns nothing,
		// so 0 only means validation passed, and the cache was updated with the requested values
		// rather than values read back.
		return result;
	}
	
	
	/**
	 * 第一步：参数合法验证
	 * 第二步: 将数据发送到智能调制器中
	 * 第三步：将参数写入所获得的调制器实体Bean中
	 * 
	 * @param qamOrder
	 * @param fec
	 * @param bandWidths
	 * @param modulation
	 * @param spec
	 * @param guardInterval
	 * @param rfFrquency
	 * @param rfAttenuation
	 * @param ds3Protocol
	 * @param asiMode
	 * @param packageLength
	 * @return
	 */
	
	public int applyCofdmInfo
	(int qamOrder,
	 int fec,
	 int bandWidths,
	 int modulation,
	 int spec,
	 
	 int guardInterval,
	 String rfFrquency,
	 String rfAttenuation,
	 int ds3Protocol,
	 
	 int asiMode,
	 int packageLength)
	{
		// Same guard as applyQAMInfo: status 3 is reported before any validation of the two string
		// fields.
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate)this.agentIF;
		if(agent.getStatus() == 3){
			return 3;
		}
		
		//第一步：参数合法验证
		int result = ValidateTM3000PlusValues.
		getInstance().
		validateCofdmOutInfoType(rfFrquency, rfAttenuation);
		
		// A failed validation of frequency or attenuation returns its code before any point is
		// written.
		if(result != 0) return result;
		
		//参数转换为整型
		int rfFrequency = DataTransform.
		getInstance().
		stringToInt(rfFrquency);
		// rfAttenuation is converted into the value sent as rfLevel; the remaining int arguments
		// are passed through unchecked.
		int rfLevel = DataTransform.
		getInstance().
		stringToInt(rfAttenuation);
		
		//第二步: 将数据发送到智能调制器中
		this.sendCofdmOutputInfo(qamOrder, fec, bandWidths, modulation, spec, guardInterval, rfFrequency, rfLevel, ds3Protocol, asiMode, packageLength);
		
		//第三步：将参数写入调制器实体Bean中
		this.updateCofdmOutputInfo(qamOrder, fec, bandWidths, modulation, spec, guardInterval, rfFrequency, rfLevel, ds3Protocol, asiMode, packageLength);
		
		
		// Reaching this line means validation returned 0; the send and cache update in between
		// report no outcome.
		return result;
	}
	

	/**
	 * Does the same full read as getData but is guarded by status 3. It returns 0 whether or not
	 * the read succeeded, since getOutputInfo logs and swallows its exceptions.
	 */
	public int refreshOutputInfo() {
		int result = 0;
		
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate)this.agentIF;
		if(agent.getStatus() == 3){
			return 3;
		}
		
		this.getOutputInfo();
		
		return result;
	}
	
	
	//**************************数据获取代码*************************
	
	
	/**
	 * 第一步:获取输入类型及TSID<br>
	 * 第二步:获取调制器相关输出信息<br>
	 * 第三步:获取输出参数及状态信息<br>
	 */
	
	private void getOutputInfo() {
		// Any exception from the SNMP reads or bean access is printed and logged, not rethrown.
		// Fields already set before the failure, such as input type and TS id, keep their new
		// values.
		try
		{
			TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate)this.agentIF;
			// These beans belong to the delegate, so the values written here are what the status,
			// apply and update methods of this class read later.
			TM3000PlusModulationOutInfoBean modulationOutInfoBean = agent.getModulationOutInfoBean();
			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
			String targetIp    = agent.getIp();
			
			//第一步:获取输入类型
			int inputType = this.getInputType();
			int tsId = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.2.1.3.0", targetIp);
			
			modulationOutInfoBean.setInputType(inputType);
			modulationOutInfoBean.setTsId(tsId);
			
			//第二步:获取调制器相应输出信息
			
			List<ModulationOutputInfo> modulationOutputInfos = modulationOutInfoBean.getModulationOutputInfos();
			// A replacement list reaches the bean only through the set call at the end of the try
			// block, so an exception before that discards it.
			if(modulationOutputInfos == null) modulationOutputInfos = new ArrayList<ModulationOutputInfo>();
			
			ModulationOutputInfo modulationOutputInfo = null;
			// Keeps exactly one entry. A list with 0 or 2 entries is cleared and gets one fresh
			// ModulationOutputInfo, while a single existing entry is reused so its QAM and COFDM
			// sub-beans are refreshed in place.
			if(modulationOutputInfos.size() != 1)
			{
				modulationOutputInfos.clear();
				
				modulationOutputInfo = new ModulationOutputInfo();
				modulationOutputInfos.add(modulationOutputInfo);
			}
			else
			{
				modulationOutputInfo = modulationOutputInfos.get(0);
			}
			
			//第三步:获取调制器输出参数信息
			this.getModulationOutputInfo(modulationOutputInfo);
			
			modulationOutInfoBean.setModulationOutputInfos(modulationOutputInfos);
			
		}catch(Exception ex)
		{
			ex.printStackTrace();
			LogManager.getInstance().getLog(this.getClass()).error(ex);
		}
		
		
		
	}
	
	
	/**
	 * 第一步: 取出模块的输出模式<br>
	 * 第二步: 获取对应的调制器参数<br>
	 * OID : "1.3.6.1.4.1.1070.3.1.1.102.3.11"<br>
	 */
	
	private void getModulationOutputInfo(ModulationOutputInfo modulationOutputInfo) {
		// Stores the output mode read from the device, then fills the QAM or COFDM sub-bean of the
		// given entry according to that mode.
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate)this.agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp    = agent.getIp();
		
		int outputMode = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.11.0", targetIp);
		// A negative reading is treated as mode 1, so the QAM parameters are read. Mode 0 or any
		// value above 2 leaves both sub-beans as they were.
		if(outputMode < 0) outputMode = 1;
		
		modulationOutputInfo.setOutputMode(outputMode);
		
		switch(outputMode)
		{
			case 1:
				this.getQAMInfo(modulationOutputInfo);
				break;
			case 2 :
				this.getCOFDMInfo(modulationOutputInfo);
				break;
			default:
				break;
		}
	}

	/**
	 * 第一步:构造QAMOutputInfo<br>
	 * 第二步:获取SnmpManagerIF<br>
	 *	<p>
	 * 获得调制器输出实体Bean<br>
	 * 第三步:获得输入类型<br>	
	 * 第四步:取出QAM参数:<br>
	 * 第五步:获取QAM状态参数信息	
	 * 第六步:将Bean填入调制器输出实体Bean	
	 */
	private void getQAMInfo
	(ModulationOutputInfo modulationOutputInfo)
	{
		// Reuses the existing QAM sub-bean when present, so fields not read in this pass, such as
		// ds3Protocol on non-DS3 paths, keep their old values.
		QamOutputInfo qamOutputInfo = modulationOutputInfo.getQamOutputInfo();
		if(qamOutputInfo == null) qamOutputInfo = new QamOutputInfo();
		
		
		
		//第二步:获取SnmpManagerIF
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate)this.agentIF;
		TM3000PlusModulationOutInfoBean modulationOutInfoBean = agent.getModulationOutInfoBean();
		// Input type comes from the bean, where getOutputInfo stored it just before this call;
		// device types other than 1201 and 1211 have -1 there.
		int inputType = modulationOutInfoBean.getInputType();
		int deviceType = agent.getDeviceType();
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp    = agent.getIp();
			
		//第四步:取出QAM相关的输出参数
		int rfFrequency = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.4.1.0", targetIp);
		int symbolRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.3.0", targetIp);
		int constellation = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.1.0", targetIp);
		int rfAttenuation = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.4.2.0", targetIp);
		int iqInversion = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.2.0", targetIp);
		int modulation = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.4.0", targetIp);
		int asiOutMode = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.12.0", targetIp);
		
			
					
		// The DS3 protocol is read for device 1155 with any input, for 1211 only with input type
		// 2, and for 1201 only with input type 0. For example, 1201 with input 0 reads it, while
		// 1151, whose input type is -1, skips it.
		if
		(
			(deviceType == 1211 && inputType == 2) ||
			(deviceType == 1201 && inputType == 0) ||
			(deviceType == 1155)
		)//DS3
		{
			int ds3Protocol = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.5.1.0", targetIp);
			
			qamOutputInfo.setDs3Protocol(ds3Protocol);
		}
		
		//第五步:获取QAM状态参数
		qamOutputInfo.setConstellation(constellation);
		qamOutputInfo.setIqInversion(iqInversion);
		qamOutputInfo.setSymbolRate(symbolRate);
		qamOutputInfo.setModulation(modulation);
		qamOutputInfo.setRfFrequency(rfFrequency);
		qamOutputInfo.setRfAttenuation(rfAttenuation);
		qamOutputInfo.setAsiOutMode(asiOutMode);
				
		// Must run before getAsiStatusInfo. On device 1211 with ASI out mode 0, getAsiStatusInfo
		// reads back the rates this call has just stored in mux output 1.
		this.getOutStatus4Qam(constellation, symbolRate, qamOutputInfo);
		// Only the low 8 bits choose the ASI branch. A reading of 0x101 acts as mode 1, and -1
		// becomes 255, which matches no mode on device 1211 and gives zero rates.
		this.getAsiStatusInfo(asiOutMode &  0xFF);
		 
		// Setting the sub-bean back covers the case where a new QamOutputInfo was created above.
		modulationOutputInfo.setQamOutputInfo(qamOutputInfo);
	}
	
	/**
	 * 第一步:获取状态实体Bean<br>
	 * 第二步:获取SnmpManagerIF<br>
	 * 
	 * 			  检测调制器的状态<br>
	 * 第三步:STATUS[整型]        是否已经触发<br> 
	 * 
	 * 			输入码率<br>
	 * 第四步:VALID_BIT_RATE[整型]有效码率为BPS<br> 
	 * 
	 * 			输出率原码率<br>
	 * 第五步:TOTAL_BIT_RATE[整型]总码率,BPS<br>
	 */
	private void getOutStatus4Qam
	(int constellation, 
	 int symbolRate,
	
	 QamOutputInfo qamOutputInfo)
	{
		// Collects status, valid rate and total rate. The rates come from the input status beans,
		// or for 1201 and 1211 from the device and a calculation, and are stored on the QAM bean
		// and, for 1201 and 1211, also on the mux beans.
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate)this.agentIF;
		TM3000PlusStatusInfoBean statusInfoBean = agent.getStatusInfoBean();
		
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp    = agent.getIp();
		int deviceType = agent.getDeviceType();
		
		// Status is read for every device type; the rates stay 0 for device types missing from the
		// switch below.
		int status = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.6.0", targetIp);
		int validBitRate = 0;
		int totalBitRate = 0;
		// Read for every device type, though only the 1201 and 1211 branch uses it. Only its
		// lowest bit reaches the calculation: 3 gives 1 and 2 gives 0.
		int outPackageLength = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.2.1.2.0",targetIp);
		
		switch(deviceType)
		{
			case 1151:
				
				// These branches copy the rates from entry 0 of the input status data filled
				// elsewhere in the delegate's status bean; that data must already be present.
				validBitRate = this.getAsiValidBitRate(statusInfoBean);
				totalBitRate = this.getAsiTotalBitRate(statusInfoBean);
				
				break;
			case 1155:
				
				validBitRate = this.getDS3ValidBitRate(statusInfoBean);
				totalBitRate = this.getDS3TotalBitRate(statusInfoBean);
				
				break;
				
			case 1152:
			case 1153:
			case 1154:
			case 1156:
				
				validBitRate = this.getTunerValidBitRate(statusInfoBean);
				totalBitRate = this.getTunerTotalBitRate(statusInfoBean);
				
				break;
			case 1201:
			case 1211:
				
				// For 1201 and 1211 the valid rate is read from the device. The total rate is
				// computed from constellation, symbol rate and the package-length bit, not read.
				validBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.8.0", targetIp);
				
				//计算总线率 
				totalBitRate = ModulationOutputDispose4TM.
				getInstance().
				calculateQAMOutputTotalBitRate
				(
					constellation, 
					symbolRate,
					outPackageLength & 1
				);
				
				// The same rate pair is written into both mux outputs looked up with 1 and 0. Both
				// lookups must return an entry, or the getMuxOutChnParameterInfo call throws
				// NullPointerException.
				TM3000PlusMuxInfoBean muxInfoBean = agent.getMuxInfoBean();
				List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
				MuxOutputInfo muxOutputInfo = TMServiceDispose.
				getInstance().
				getMuxOutputInfoBy
				(
					muxOutputInfos, 
					1
				);
				
				MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
				muxOutChnParameterInfo.setValidBitRate(validBitRate);
				muxOutChnParameterInfo.setTotalBitRate(totalBitRate);
				
				muxOutputInfo = TMServiceDispose.
				getInstance().
				getMuxOutputInfoBy
				(
					muxOutputInfos, 
					0
				);
				muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
				muxOutChnParameterInfo.setValidBitRate(validBitRate);
				muxOutChnParameterInfo.setTotalBitRate(totalBitRate);
				
				break;
		}
		
		// The QAM bean always receives the status and rates, including zeros for device types
		// outside the switch.
		qamOutputInfo.setStatus(status);
		qamOutputInfo.setValidBitRate(validBitRate);
		qamOutputInfo.setTotalBitRate(totalBitRate);
	}
	
	
	/**
	 * 第一步:构造获得模块的状态实体Bean<br>
	 * 第二步:获得设备类型<br>
	 * 第三步:获得输入类型<br>
	 * 第四步:获取调制器状态实体Bean<br>
	 * 第五步:获取对象ASI输出模式实体Bean<br>
	 * 第六步:通过输入类型,获取板子状态实体Bean<br>
	 * 第七步:设置ASI状态实体Bean的有效码及总码率<br>
	 * 第八步:设置ASI输出模式实体Bean的有效码及总码率<br>
	 * 第九步:设置ASI输出状态实体Bean的有效码率及总码率<br>
	 */
	private void getAsiStatusInfo(int asiOutMode)
	{
		// Picks the ASI output valid and total rates by device type, and on 1211 by ASI out mode
		// and input type, then stores them on the status bean's ASIOutputStatusInfo.
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate)this.agentIF;
		int deviceType = agent.getDeviceType();
		TM3000PlusStatusInfoBean statusInfoBean = agent.getStatusInfoBean();
		
		ASIOutputStatusInfo asiOutputStatusInfo = statusInfoBean.getAsiOutputStatusInfo();
		TM3000PlusModulationOutInfoBean modulationOutInfoBean = agent.getModulationOutInfoBean();
		
		TM3000PlusMuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		int inputType = modulationOutInfoBean.getInputType();
		
		// A missing ASIOutputStatusInfo is created here and attached to the status bean at the
		// end.
		if(asiOutputStatusInfo == null)
		{
			asiOutputStatusInfo = new ASIOutputStatusInfo();
		}
		
		int validBitRate = 0;
		int totalBitRate = 0;
		
		switch(deviceType)
		{
			case 1151:
				
				validBitRate = this.getAsiValidBitRate(statusInfoBean);
				totalBitRate = this.getAsiTotalBitRate(statusInfoBean);
				
				break;
			case 1155:
				
				validBitRate = this.getDS3ValidBitRate(statusInfoBean);
				totalBitRate = this.getDS3TotalBitRate(statusInfoBean);
				
				break;
				
			case 1152:
			case 1153:
			case 1154:
			case 1156:
				
				validBitRate = this.getTunerValidBitRate(statusInfoBean);
				totalBitRate = this.getTunerTotalBitRate(statusInfoBean);
				
				break;
			// On device 1211 the ASI out mode chooses the source. Mode 0 uses mux output 1, mode 1
			// the first ASI input, and mode 2 the first tuner input for input types 3 to 7; other
			// modes give zero. Device 1201 has no case and always gets zero.
			case 1211:
				
				switch(asiOutMode)
				{
					case 0:
						
						List<MuxOutputInfo> muxOutInfos = muxInfoBean.getMuxOutputInfos();
						MuxOutputInfo muxOutputInfo = TMServiceDispose.getInstance().getMuxOutputInfoBy(muxOutInfos, 1);
						MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
						
						validBitRate = muxOutChnParameterInfo.getValidBitRate();
						totalBitRate = muxOutChnParameterInfo.getTotalBitRate();
						
						break;
					case 1:
						
						List<ASIInputStatusInfo> asiInputStatusInfos = statusInfoBean.getAsiInputStatusInfos();
						// Only a null list is guarded here; the helpers still need the list to
						// hold at least one entry.
						if(asiInputStatusInfos == null)
						{
							validBitRate = 0;
							totalBitRate = 0;
						}
						else
						{
							validBitRate = this.getAsiValidBitRate(statusInfoBean);
							totalBitRate = this.getAsiTotalBitRate(statusInfoBean);
						}
						
						break;
					case 2:
						
						// Input types outside 3 to 7, including -1, leave both rates at 0.
						switch(inputType)
						{
							case 3:
							case 4:
							case 5:
							case 6:
							case 7:
								
								validBitRate = this.getTunerValidBitRate(statusInfoBean);
								totalBitRate = this.getTunerTotalBitRate(statusInfoBean);
								
								break;
						}
						
						break;
				}
				
				break;
		}
		
		// Every path reaches these setters, so an unmatched device type or mode overwrites earlier
		// ASI rates with 0.
		asiOutputStatusInfo.setValidBitRate(validBitRate);
		asiOutputStatusInfo.setTotalBitRate(totalBitRate);
		
		statusInfoBean.setAsiOutputStatusInfo(asiOutputStatusInfo);
	}
	
	
	/**
	 * 第一步:获取状态参数<br>
	 * 第二步:获取ASI输入状态参数<br>
	 * 第三步:获取第一个TS输入的参数<br>
	 * 第四步:获取有效及总码率<br>
	 */
	private int getAsiValidBitRate(TM3000PlusStatusInfoBean statusInfoBean)
	{
		// Reads only entry 0 of the ASI input list; a null or empty list makes this throw, which
		// the total-rate twin below shares.
		int validBitRate = 0;
		List<ASIInputStatusInfo> asiInputStatusInfos = statusInfoBean.getAsiInputStatusInfos();
		ASIInputStatusInfo asiInputStatusInfo = asiInputStatusInfos.get(0);
		
		validBitRate = asiInputStatusInfo.getValidBitRate();
		
		return validBitRate;
	}
	private int getAsiTotalBitRate(TM3000PlusStatusInfoBean statusInfoBean)
	{
		int totalBitRate = 0;
		List<ASIInputStatusInfo> asiInputStatusInfos = statusInfoBean.getAsiInputStatusInfos();
		ASIInputStatusInfo asiInputStatusInfo = asiInputStatusInfos.get(0);
		
		totalBitRate = asiInputStatusInfo.getTotalBitRate();
		
		return totalBitRate;
	}
	
	/**
	 * Tuner rates likewise come from entry 0 alone, so the tuner list must be non-null and
	 * non-empty.
	 */
	private int getTunerValidBitRate(TM3000PlusStatusInfoBean statusInfoBean)
	{
		
		int validBitRate = 0;
		
		List<TunerInputStatusInfo> tunerInputStatusInfos = statusInfoBean.getTunerInputStatusInfos();
		TunerInputStatusInfo tunerInputStatusInfo = tunerInputStatusInfos.get(0);
		
		validBitRate = tunerInputStatusInfo.getValidBitRate();
		
		return validBitRate;
	}
	private int getTunerTotalBitRate(TM3000PlusStatusInfoBean statusInfoBean)
	{
		
		int totalBitRate = 0;
		
		List<TunerInputStatusInfo> tunerInputStatusInfos = statusInfoBean.getTunerInputStatusInfos();
		TunerInputStatusInfo tunerInputStatusInfo = tunerInputStatusInfos.get(0);
		
		totalBitRate = tunerInputStatusInfo.getTotalBitRate();
		
		return totalBitRate;
	}
	
	/**
	 * The DS3 input status bean must be non-null, or reading its rates throws
	 * NullPointerException.
	 */
	private int getDS3ValidBitRate(TM3000PlusStatusInfoBean statusInfoBean)
	{
		int validBitRate = 0;
		DS3InputStatusInfo ds3InputStatusInfo = statusInfoBean.getDs3InputStatusInfo();
		
		validBitRate = ds3InputStatusInfo.getValidBitRate();
		
		return validBitRate;
	}
	
	private int getDS3TotalBitRate(TM3000PlusStatusInfoBean statusInfoBean)
	{
		int totalBitRate = 0;
		DS3InputStatusInfo ds3InputStatusInfo = statusInfoBean.getDs3InputStatusInfo();
		
		totalBitRate = ds3InputStatusInfo.getTotalBitRate();
		
		return totalBitRate;
	}
	
	/**
	 * 第一步:建立CofdmOutputInfo对象<br>	
	 * 第二步:获取SnmpManagerIF<br>
	 * 第三步:取出COFDM参数<br>	
	 * 第四步:获取COFDM状态参数信息<br>
	 * 第五步:将Bean填入调制器输出实体Bean	
	 */
	private void getCOFDMInfo
	(ModulationOutputInfo modulationOutputInfo)
	{
		//第一步:建立CofdmOutputInfo对象
		modulationOutputInfo.setOutputMode(2);//COFDM
		// Reuses the existing COFDM sub-bean when present; the mode set just above matches the
		// mode that routed here.
		CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo.getCofdmOutputInfo();
		if(cofdmOutputInfo == null) cofdmOutputInfo = new CofdmOutputInfo();
		
		
		//第二步:获取SnmpManagerIF
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate)this.agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp    = agent.getIp();
		
		//第三步:取出COFDM相关的输出参数
		int qamOrder = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.1.0", targetIp);
		int bandWidths = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.3.0", targetIp);
		int fec = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.2.0", targetIp);
		int guardInterval = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.5.0", targetIp);
		int modulation = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.4.0", targetIp);
		int rfFrequency = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.4.1.0", targetIp);
		int rfAttenuation = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.4.2.0", targetIp);
		int iqInversion = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.10.0", targetIp);
		int asiOutMode = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.12.0", targetIp);
		// Unlike the QAM path, ds3Protocol is read here for every device type.
		int ds3Protocol = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.5.1.0", targetIp);
		
		cofdmOutputInfo.setQamOrder(qamOrder);
		cofdmOutputInfo.setBandwidth(bandWidths);
		cofdmOutputInfo.setFec(fec);
		cofdmOutputInfo.setGuardInterval(guardInterval);
		cofdmOutputInfo.setModulation(modulation);
		cofdmOutputInfo.setRfFrequency(rfFrequency);
		cofdmOutputInfo.setRfAttenuation(rfAttenuation);
		cofdmOutputInfo.setIqInversion(iqInversion);
		cofdmOutputInfo.setSpec(iqInversion);
		cofdmOutputInfo.setAsiOutMode(asiOutMode);
		cofdmOutputInfo.setDs3Protocol(ds3Protocol);
		
		// getOutStatus4Cofdm does not touch the mux beans. For device 1211 with ASI out mode 0,
		// the ASI rates therefore come from whatever mux output 1 already held.
		this.getOutStatus4Cofdm(qamOrder, bandWidths, fec, guardInterval, cofdmOutputInfo);
		this.getAsiStatusInfo(asiOutMode &  0xFF);
		
		modulationOutputInfo.setCofdmOutputInfo(cofdmOutputInfo);
	}
	
	/**
	 * 第一步:获取SnmpManagerIF<br>
	 * 第二步:计算COFDM总线率方法<br>
	 * 第三步:获取有效码率等<br>
	 * 第四步:设置信号<br>
	 */
	private void getOutStatus4Cofdm
	(int qamOrder, 
	 int bandWidths,
	 int fec,
	 int guardInterval,
	 
	 CofdmOutputInfo cofdmOutputInfo)
	{
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate)this.agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp    = agent.getIp();
		
		int status = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.6.0", targetIp);
		// Total rate is computed locally; the argument order here is bandwidth, QAM order, FEC,
		// guard interval, which differs from this method's parameter order. The valid rate is read
		// from the device.
		int totalBitRate = ModulationOutputDispose4TM.
		getInstance().
		calculateCOFDMOutputTotalBitRate
		(
		 bandWidths, 
		 qamOrder, 
		 fec, 
		 guardInterval
		 );
		int validBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.8.0", targetIp);
		
		
		// Results go only to the COFDM bean; the mux and status beans are not updated on this
		// path.
		cofdmOutputInfo.setStatus(status);
		cofdmOutputInfo.setValidBitRate(validBitRate);
		cofdmOutputInfo.setTotalBitRate(totalBitRate);
	}
	
	
	
	
	//********************************数据配置写入代码*************************************
	/**
	 * 第一步：获取SnmpManagerIF<br>
	 * OID点:<br>
	 * QAM 星座图 "1.3.6.1.4.1.1070.3.1.1.102.3.1.0"	Interger<br>
	 * QAM 频谱反转 "1.3.6.1.4.1.1070.3.1.1.102.3.2.0"	Interger<br>
	 * 第三步：发送数据<br>
	 */
	private void sendQAMOutputInfo
	(int lnbFreq, 
	 int sr, 
	 int rf, 
	 int constellation, 
	 int iqInversion,
	 int modulation,
	 
	 int ds3Protocol,
	 int asiOutMode,
	 int packageLength)
	{
		
		// Writes each parameter point in turn and ends with a write of 1 to the .3.13.0 point,
		// which stays after all parameter writes.
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate)this.agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		
		String targetIp    = agent.getIp();
		
		//第二步：发送点
		snmpManagerIF.sendIntegerToAgent(constellation, "1.3.6.1.4.1.1070.3.1.1.102.3.1.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(iqInversion, "1.3.6.1.4.1.1070.3.1.1.102.3.2.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(sr, "1.3.6.1.4.1.1070.3.1.1.102.3.3.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(modulation, "1.3.6.1.4.1.1070.3.1.1.102.3.4.0", targetIp);
		
		snmpManagerIF.sendIntegerToAgent(lnbFreq, "1.3.6.1.4.1.1070.3.1.1.102.4.1.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(rf, "1.3.6.1.4.1.1070.3.1.1.102.4.2.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(ds3Protocol, "1.3.6.1.4.1.1070.3.1.1.102.5.1.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(asiOutMode, "1.3.6.1.4.1.1070.3.1.1.102.3.12.0", targetIp);
		// packageLength is sent as given, including the -1 passed by applyQamOutputInfo.
		snmpManagerIF.sendIntegerToAgent(packageLength, "1.3.6.1.4.1.1070.3.2.1.2.0", targetIp);
		
		
		
		//第三步：发送数据
		snmpManagerIF.sendIntegerToAgent
		(
			1, 
			"1.3.6.1.4.1.1070.3.1.1.102.3.13.0", 
			targetIp
		);
		
	}
	
	/**
	 * 更新3000TMPlus模块实之Bean
	 * 
	 * @param lnbFreq
	 * @param sr
	 * @param rf
	 * @param constellation
	 * @param iqInversion
	 * @param modulation
	 * 
	 * @param ds3Protocol
	 * @param asiOutMode
	 * @param packageLength
	 */
	
	private void updateQAMOutputInfo
	(int lnbFreq, 
	 int sr, 
	 int rf, 
	 int constellation, 
	 int iqInversion,
	 int modulation,
	 
	 int ds3Protocol,
	 int asiOutMode,
	 int packageLength) 
	{
		// Updates the cache in place. The list must hold entry 0 with a non-null QAM sub-bean,
		// which a full read creates when the device reports mode 1.
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate)this.agentIF;
		TM3000PlusModulationOutInfoBean modulationOutInfoBean = agent.getModulationOutInfoBean();
		List<ModulationOutputInfo> modulationOutputInfos = modulationOutInfoBean.getModulationOutputInfos();
		ModulationOutputInfo modulationOutputInfo = modulationOutputInfos.get(0);
		QamOutputInfo qamOutputInfo = modulationOutputInfo.getQamOutputInfo();
		
		qamOutputInfo.setRfFrequency(lnbFreq);
		qamOutputInfo.setSymbolRate(sr);
		qamOutputInfo.setRfAttenuation(rf);
		qamOutputInfo.setConstellation(constellation);
		qamOutputInfo.setIqInversion(iqInversion);
		qamOutputInfo.setModulation(modulation);
		qamOutputInfo.setDs3Protocol(ds3Protocol);
		qamOutputInfo.setAsiOutMode(asiOutMode);
	}
	
	
	/**
	 * 第一步：获取SnmpManagerIF<br>
	 * 第二步：发送数据<br>
	 * 
	 * @param qamOrder
	 * @param fec
	 * @param bandWidths
	 * @param modulation
	 * @param spec
	 * @param guardInterval
	 * @param rfFrequency
	 * @param rfLevel
	 * 
	 * @param ds3Protocol
	 * @param asiMode
	 * @param packageLength
	 */
	private void sendCofdmOutputInfo
	(int qamOrder, 
	 int fec, 
	 int bandWidths, 
	 int modulation, 
	 int spec,
	 int guardInterval,
	 int rfFrequency,
	 int rfLevel,
	 
	 int ds3Protocol,
	 int asiMode,
	 int packageLength) 
	{

		// Writes eleven points in order. Unlike sendQAMOutputInfo, it ends without a write to the
		// .3.13.0 point.
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate)this.agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp    = agent.getIp();
		
		//第二步：发送点
		
		snmpManagerIF.sendIntegerToAgent(qamOrder, "1.3.6.1.4.1.1070.3.1.1.102.3.1.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(fec, "1.3.6.1.4.1.1070.3.1.1.102.3.2.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(bandWidths, "1.3.6.1.4.1.1070.3.1.1.102.3.3.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(modulation, "1.3.6.1.4.1.1070.3.1.1.102.3.4.0", targetIp);
		
		snmpManagerIF.sendIntegerToAgent(spec, "1.3.6.1.4.1.1070.3.1.1.102.3.10.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(guardInterval, "1.3.6.1.4.1.1070.3.1.1.102.3.5.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(rfFrequency, "1.3.6.1.4.1.1070.3.1.1.102.4.1.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(rfLevel, "1.3.6.1.4.1.1070.3.1.1.102.4.2.0", targetIp);
		
		snmpManagerIF.sendIntegerToAgent(ds3Protocol, "1.3.6.1.4.1.1070.3.1.1.102.5.1.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(asiMode, "1.3.6.1.4.1.1070.3.1.1.102.3.12.0", targetIp);
		// A package length of -1 from applyCofdmOutputInfo is written unchanged.
		snmpManagerIF.sendIntegerToAgent(packageLength, "1.3.6.1.4.1.1070.3.2.1.2.0", targetIp);
		
		
	}
	
	
	/**
	 * 更新3000TMPlus模块实之Bean
	 * 
	 * @param qamOrder
	 * @param fec
	 * @param bandWidths
	 * @param modulation
	 * @param spec
	 * @param guardInterval
	 * @param rfFrequency
	 * @param rfLevel
	 * 
	 * @param ds3Protocol
	 * @param asiMode
	 * @param packageLength
	 */
	
	private void updateCofdmOutputInfo
	(int qamOrder, 
	 int fec, 
	 int bandWidths,
	 int modulation,
	 int spec,
	 int guardInterval,
	 int rfFrequency,
	 int rfLevel,
	 
	 int ds3Protocol,
	 int asiMode,
	 int packageLength) 
	{

		// Entry 0 must exist with a non-null COFDM sub-bean, which a full read creates only when
		// the device reports mode 2.
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate)this.agentIF;
		TM3000PlusModulationOutInfoBean modulationOutInfoBean = agent.getModulationOutInfoBean();
		List<ModulationOutputInfo> modulationOutputInfos = modulationOutInfoBean.getModulationOutputInfos();
		ModulationOutputInfo modulationOutputInfo = modulationOutputInfos.get(0);
		CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo.getCofdmOutputInfo();
		
		cofdmOutputInfo.setFec(fec);
		cofdmOutputInfo.setSpec(spec);
		cofdmOutputInfo.setQamOrder(qamOrder);
		cofdmOutputInfo.setBandwidth(bandWidths);
		cofdmOutputInfo.setModulation(modulation);
		cofdmOutputInfo.setGuardInterval(guardInterval);
		cofdmOutputInfo.setRfFrequency(rfFrequency);
		cofdmOutputInfo.setRfAttenuation(rfLevel);
		
		cofdmOutputInfo.setDs3Protocol(ds3Protocol);
		cofdmOutputInfo.setAsiOutMode(asiMode);
	}
	
	
	/**
	 * 第一步:获得SnmpManagerIF<br>
	 * 第二步:根据设备类型获取输入类型OID点 "1.3.6.1.4.1.1070.3.1.1.102.2.6"<br>
	 * 其他设备类型返回-1<br>
	 * 
	 * @return
	 */
	private int getInputType()
	{
		// Only device types 1201 and 1211 query the device; every other type returns -1 without an
		// SNMP read.
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate)this.agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp    = agent.getIp();
		
		int deviceType = agent.getDeviceType();
		
		int tunerType = -1;
		
		switch(deviceType)
		{
			case 1201:
			case 1211:
				tunerType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.6.0", targetIp);
				break;
		}
		
		return tunerType;
	}

	
	
	
	/******************************************************
	 * 获取状态
	 *                      
	 ******************************************************/
	
	/**
	 * 第一步:获取调制器输出实体Bean<br>
	 * 第二步:获取SnmpManagerIF<br>
	 * 第三步:获取输出调制类型<br>
	 * 第四步:根据类型获取QAM或COFDM的状态<br>
	 */
	
	private void getOutputStatusInfo()
	{
		
		
		// Reads the mode live from the device but the parameters from cached entry 0. That entry
		// must exist, and the sub-bean for the current mode must be non-null, so a full read has
		// to have run since the device last changed mode.
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate)this.agentIF;
		
		
		//第一步:获取调制器输出实体Bean
		TM3000PlusModulationOutInfoBean bean = agent.getModulationOutInfoBean();
		
		List<ModulationOutputInfo> modulationOutputInfos = bean.getModulationOutputInfos();
		ModulationOutputInfo modulationOutputInfo = modulationOutputInfos.get(0);
		
		//第二步:获取SnmpManagerIF
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp    = agent.getIp();
		
		//第三步:获取输出调制类型
		int modulationType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.11.0", targetIp);
		
		// Modes other than 1 and 2, including negative readings, refresh nothing. Unlike
		// getModulationOutputInfo, a negative value does not fall back to 1.
		switch(modulationType)
		{
			case 1:
				
				
				this.getQAMStatus(modulationOutputInfo);
				
				break;
			case 2:
				
				
				this.getCOFDMStatus(modulationOutputInfo);
				
				break;
			default:
				
				
				break;
		}
		
		
	}


	
	
	
	/**
	 * 第一步:获取QAM输出实体Bean<br>
	 * 第二步:获取星座图<br>
	 * 第三步:获取符号率<br>
	 * 第四步:获取状态、有效码率及总码率<br>
	*/
	private void getQAMStatus(ModulationOutputInfo modulationOutputInfo)
	{
		
		// Refreshes status and rates through getOutStatus4Qam, which on 1201 and 1211 also
		// rewrites the mux rates; the ASI output status is not refreshed on this path.
		QamOutputInfo qamOutputInfo = modulationOutputInfo.getQamOutputInfo();
		
		
		
		int constellation = qamOutputInfo.getConstellation();
		int symbolRate    = qamOutputInfo.getSymbolRate();
		
		this.getOutStatus4Qam(constellation, symbolRate, qamOutputInfo);
		
		
		
	}
	
	
	/**
	 * 第一步:获取COFDM输出实体Bean<br>
	 * 第二步:获取带宽<br>
	 * 第三步:获取每码元素及纠错码<br>
	 * 第四步:获取防护间距<br>
	 * 第五步:获取状态<br>
	 * 
	 * 
	 */
	
	private void getCOFDMStatus(ModulationOutputInfo modulationOutputInfo)
	{
		
		
		// The cached QAM order, bandwidth, FEC and guard interval feed the total-rate calculation;
		// only status and valid rate are read fresh.
		CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo.getCofdmOutputInfo();
		
		
		int qamOrder      = cofdmOutputInfo.getQamOrder();
		int bandWidths    = cofdmOutputInfo.getBandwidth();
		int fec           = cofdmOutputInfo.getFec();
		int guardInterval = cofdmOutputInfo.getGuardInterval();
		
		this.getOutStatus4Cofdm(qamOrder, bandWidths, fec, guardInterval, cofdmOutputInfo);
		
	}


	/*************************************************
	 * 自动匹配
	 * 
	 *************************************************/
	

	/**
	 *  第一步:获得调制器输出实体Bean<br>
	 * 第二步:如果是QAM模块<br>
	 * 第三步:如果是COFDM模块<br>
	 */
	private void applyOutputInfo(TM3000PlusModulationOutInfoBean outputInfoBean)
	{
		// Uses only entry 0 and its output mode; the entry must exist, and a mode other than 1 or
		// 2 sends nothing.
		List<ModulationOutputInfo> modulationOutputInfos = outputInfoBean.getModulationOutputInfos();
		ModulationOutputInfo modulationOutputInfo = modulationOutputInfos.get(0);
		
		int outputModel = modulationOutputInfo.getOutputMode();
		
		switch(outputModel)
		{
			case 1:
				
				QamOutputInfo qamOutputInfo = modulationOutputInfo.getQamOutputInfo();
				
				this.applyQamOutputInfo(qamOutputInfo);
				
				break;
			case 2:
				
				CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo.getCofdmOutputInfo();
				
				this.applyCofdmOutputInfo(cofdmOutputInfo);
				
				break;
			
		}
	}
	
	/**
	 * Sends every cached QAM field without validation and with -1 as the package length, followed
	 * by the final write of 1; the cache itself is left unchanged.
	 */
	private void applyQamOutputInfo(QamOutputInfo qamOutputInfo)
	{
		int rfFreq        = qamOutputInfo.getRfFrequency();
		int sr            = qamOutputInfo.getSymbolRate();
		int rf            = qamOutputInfo.getRfAttenuation();
		int constellation = qamOutputInfo.getConstellation();
		int iqInversion   = qamOutputInfo.getIqInversion();
		int modulation    = qamOutputInfo.getModulation();
		int ds3Protocol   = qamOutputInfo.getDs3Protocol();
		int asiOutMode    = qamOutputInfo.getAsiOutMode();
		
		
		this.sendQAMOutputInfo(rfFreq, sr, rf, constellation, iqInversion, modulation, ds3Protocol, asiOutMode, -1);
		
	}
	
	/**
	 * Sends the cached COFDM fields without validation and with -1 as the package length; the
	 * cache is left unchanged.
	 */
	private void applyCofdmOutputInfo(CofdmOutputInfo cofdmOutputInfo)
	{
		int qamOrder      = cofdmOutputInfo.getQamOrder();
		int fec           = cofdmOutputInfo.getFec();
		int bandWidths    = cofdmOutputInfo.getBandwidth();
		int modulation    = cofdmOutputInfo.getModulation();
		int spec          = cofdmOutputInfo.getSpec();
		
		int guardInterval = cofdmOutputInfo.getGuardInterval();
		int rfFrequency   = cofdmOutputInfo.getRfFrequency();
		int rfLevel       = cofdmOutputInfo.getRfLevel();
		int ds3Protocol   = cofdmOutputInfo.getDs3Protocol();
		
		int asiMode       = cofdmOutputInfo.getAsiOutMode();
		
		
		this.sendCofdmOutputInfo(qamOrder, fec, bandWidths, modulation, spec, guardInterval, rfFrequency, rfLevel, ds3Protocol, asiMode, -1);
	}
}
