/*
 * Reads and writes per-channel modulation output settings on a device over SNMP and caches them as
 * ModulationOutputInfo beans in the agent's DTM2008ModulationOutInfoBean. getData and
 * refreshModulationOutputInfo do a full read and getStatus re-reads status. Device types 6521 and
 * 6522 use one OID per field, while 6531 is always treated as QAM and uses packed byte-array
 * records. applyQamOutputInfo and applyCofdmOutputInfo validate string inputs, send them and then
 * copy the sent values into the cache, whereas apply replays a whole bean without validation.
 * Per-channel code writes the channel index to a selector OID before touching that channel's field
 * OIDs, so that order must be kept.
 */
package com.cysavo.app.content.agent2008DTM.service;

import com.cysavo.app.content.agent2008DTM.DTM2008AgentDelegate;
import com.cysavo.app.content.agent2008DTM.content.ReductionFormula;
import com.cysavo.app.content.agent2008DTM.content.ValidateDTM2008Values;
import com.cysavo.app.content.agent2008DTM.contentmodel.DTM2008ModulationOutInfoBean;
import com.cysavo.app.content.agent2008DTM.service.interfaces.DTM2008ModulationOutputIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.beans.params.CofdmOutputInfo;
import com.cysavo.content.beans.params.ModulationOutputInfo;
import com.cysavo.content.beans.params.QamOutputInfo;
import com.cysavo.content.device.service.tools.PServiceDispose;

import java.util.ArrayList;
import java.util.List;

public class DTM2008ModulationOutputImpl implements DTM2008ModulationOutputIF {
	/**
	 * Each method that uses this delegate casts it to DTM2008AgentDelegate, so any other
	 * AgentDelegateIF implementation fails with a ClassCastException on first use.
	 */
	private AgentDelegateIF agentIF;
	
	public DTM2008ModulationOutputImpl(AgentDelegateIF agentIF){
		this.agentIF = agentIF;
	}

	/**
	 * Loops over the cached channels and dispatches on device type, and types other than 6521,
	 * 6522 and 6531 do nothing. For 6521 and 6522 the per-channel work reads the same fields as a
	 * full refresh, while for 6531 only the status block and total bit rate are updated. The list
	 * must already exist, for example from an earlier getData.
	 */
	public void getStatus() {
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate) agentIF;	
		DTM2008ModulationOutInfoBean modulationOutInfoBean = agent.getModulationOutInfoBean(); 
		List<ModulationOutputInfo> modulationOutputInfos = modulationOutInfoBean.getModulationOutputInfos();
		int deviceType = agent.getDeviceType();
		// The list index is passed as the channel number, which holds because
		// initModulationOutputInfo creates channels 0, 1, … in list order.
		for(int i=0;i<modulationOutputInfos.size();i++){
			switch(deviceType){
			case 6521 :
			case 6522 :
				getModulationOutputInfo4DTMStatus(modulationOutputInfos, i);
				break;
			case 6531 :
				getModulationOutputInfo4QTMStatus(modulationOutputInfos, i);
				break;
			}
		
		}
		
	
	}
	/**
	 * Only a DTM2008ModulationOutInfoBean is acted on and any other object is ignored. Its values
	 * are sent to the device as they stand, with no validation and no update of the agent's cached
	 * bean.
	 */
	public void apply(Object o) {
		if(o instanceof DTM2008ModulationOutInfoBean){
			System.out.println("copy 2008DTM modulation info");
			DTM2008ModulationOutInfoBean modulationInfoBean = (DTM2008ModulationOutInfoBean)o;
			applyModulationInfo(modulationInfoBean);
		}
		
	}

	public AgentDelegateIF getAgentDelegateIF() {
		return null;
	}

	/**
	 * Runs a full read into the agent's cached bean; callers take the data from that bean rather
	 * than from the return value.
	 */
	public Object getData() {
		getModulationOutputInfo();
		return null;
	}
	
	
	/**
	 * Returns 0 on success, 3 when the agent status is 3, or the validator's nonzero code. Only
	 * types 6521 and 6531 send anything, and any other type, 6522 included, returns 0 without a
	 * write.
	 */
	public int applyQamOutputInfo(int channel, int source,
			int constellation, String symbolRate, String rfFrequency,
			String rfAttenuation, int iqInversion, int modulation) {
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate) agentIF;	
		int deviceType = agent.getDeviceType();
		int result = 0;
		switch(deviceType){
		case 6521 :
			result = applyQamOutputInfo4DTM(channel, source, constellation, symbolRate, rfFrequency, rfAttenuation, iqInversion, modulation);
			break;
		case 6531 :
			result = applyQamOutputInfo4QTM(channel, source, constellation, symbolRate, rfFrequency, rfAttenuation, iqInversion, modulation);
			break;
		default :
			result = 0;
			break;
		}
		return result;
	}

	/**
	 * Steps run in a fixed order: status check, validation, string-to-int conversion, SNMP writes,
	 * then the cache update. A rejected value therefore sends nothing and leaves the cache alone.
	 * There is no device-type check, and only frequency and attenuation are validated, not the
	 * channel or the integer arguments.
	 */
	public int applyCofdmOutputInfo(int channel, String rfFrequency, String rfAttenuation, int qamOrder, int bandWidths, int fec, int guardInterval, int modulation, int spec) {
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate) agentIF;	
		if(agent.getStatus() == 3)
			return 3;
		int result = ValidateDTM2008Values.getInstance().validateCofdmOutputInfo(rfFrequency, rfAttenuation);
		if(0 != result)
			return result;	
	
		int rfFreq = DataTransform.getInstance().stringToInt(rfFrequency);
		int rfAtten = DataTransform.getInstance().stringToInt(rfAttenuation);
		sendCofdmOutputInfo(channel, rfFreq, rfAtten, qamOrder, bandWidths, fec, guardInterval, modulation, spec);
		DTM2008ModulationOutInfoBean modulationOutInfoBean = agent.getModulationOutInfoBean(); 
		List<ModulationOutputInfo> modulationOutputInfos = modulationOutInfoBean.getModulationOutputInfos();
		// This uses the local lookup below, which matches on getChannel rather than on list
		// position.
		ModulationOutputInfo modulationOutputInfo = getModulationInfoBy(modulationOutputInfos,channel);
		// The cached COFDM bean is created here when no refresh has seen mode 1 for this channel;
		// the transducer status is kept from the last read because it is not
		// set by this call.
		CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo.getCofdmOutputInfo();
		if(null == cofdmOutputInfo){
			cofdmOutputInfo = new CofdmOutputInfo();
			modulationOutputInfo.setCofdmOutputInfo(cofdmOutputInfo);
		}
		int transducerStatus = cofdmOutputInfo.getTransducerStatus();
		updateCofdmOutputInfo(cofdmOutputInfo,rfFreq, rfAtten, qamOrder,bandWidths,  fec,guardInterval,  modulation,spec, transducerStatus);
		
		return result;
	}

	
	
	
	/**
	 * Unlike getData, this does not create the list when it is absent and does not catch
	 * exceptions around the loop. It returns 0 even when single channels fail, because the
	 * per-channel readers catch and print their own exceptions.
	 */
	public int refreshModulationOutputInfo() {
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate) agentIF;	
		if(agent.getStatus() == 3)
			return 3;
		DTM2008ModulationOutInfoBean modulationOutInfoBean = agent.getModulationOutInfoBean(); 
		List<ModulationOutputInfo> modulationOutputInfos = modulationOutInfoBean.getModulationOutputInfos();
		getModulationOutputInfo(modulationOutputInfos);		
		modulationOutInfoBean.setModulationOutputInfos(modulationOutputInfos);
		return 0;
	}

	/**
	 * Worker behind getData: on the first call the list is null and is built with one bean per
	 * channel before reading. Any exception is printed and swallowed, so getData itself does not
	 * throw from here.
	 */
	private void getModulationOutputInfo() {
		try{
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate) agentIF;
		DTM2008ModulationOutInfoBean modulationOutInfoBean = agent.getModulationOutInfoBean(); 
		List<ModulationOutputInfo> modulationOutputInfos = modulationOutInfoBean.getModulationOutputInfos();
		if(null == modulationOutputInfos){
			modulationOutputInfos = new ArrayList<ModulationOutputInfo>();
			initModulationOutputInfo(modulationOutputInfos);
		}
		getModulationOutputInfo(modulationOutputInfos);	
		modulationOutInfoBean.setModulationOutputInfos(modulationOutputInfos);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Channels 0 and 1 are always created, and type 6531 adds 2 and 3, giving four. Channel
	 * numbers equal list positions, which the index-as-channel loops in getStatus and
	 * getModulationOutputInfo depend on.
	 */
	private void initModulationOutputInfo(List<ModulationOutputInfo> modulationOutputInfos){
		ModulationOutputInfo modulationOutputInfo;
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate) agentIF;
		modulationOutputInfo = new ModulationOutputInfo(0);
		modulationOutputInfos.add(modulationOutputInfo);
		modulationOutputInfo = new ModulationOutputInfo(1);
		modulationOutputInfos.add(modulationOutputInfo);
		int deviceType = agent.getDeviceType();
		switch(deviceType){
		case 6531 :
			modulationOutputInfo = new ModulationOutputInfo(2);
			modulationOutputInfos.add(modulationOutputInfo);
			modulationOutputInfo = new ModulationOutputInfo(3);
			modulationOutputInfos.add(modulationOutputInfo);
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Same index-as-channel loop as getStatus, but it calls the full readers. Beans of unknown
	 * device types are left as they were.
	 */
	private void getModulationOutputInfo(List<ModulationOutputInfo> modulationOutputInfos){
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate) agentIF;	
		int deviceType = agent.getDeviceType();
		for(int i=0;i<modulationOutputInfos.size();i++){
			switch(deviceType){
			case 6521 :
			case 6522 :
				getModulationOutputInfo4DTM(modulationOutputInfos, i);
				break;
			case 6531 :
				getModulationOutputInfo4QTM(modulationOutputInfos, i);
				break;
			}
		}
		
	}	

	
	/**
	 * Selects the channel, then reads the output mode. Mode 0 fills the QAM sub-bean and mode 1
	 * the COFDM sub-bean. Any other mode is only recorded in outputMode and leaves both sub-beans
	 * untouched. An existing sub-bean is reused, so fields not re-read keep their old values.
	 * Exceptions are caught per channel, so the caller's loop goes on with the next channel.
	 */
	private void getModulationOutputInfo4DTM(List<ModulationOutputInfo> modulationOutputInfos,int channel){
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate) agentIF;
		String targetIp = agent.getIp();
		try{		
			agent.getSnmpManagerIF().sendIntegerToAgent(channel,"1.3.6.1.4.1.1070.3.1.1.1001.1.1.0", targetIp);
			ModulationOutputInfo modulationOutputInfo = PServiceDispose.getInstance().getModulationInfoBy(modulationOutputInfos,channel);
			int modulationMode = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.1001.1.2.0", targetIp);
			if(-1 == modulationMode)
				modulationMode = 0;//读取失败时默认为QAM
			modulationOutputInfo.setOutputMode(modulationMode);
			if(0 == modulationMode){
				QamOutputInfo qamOutputInfo = modulationOutputInfo.getQamOutputInfo();
				if(null == qamOutputInfo)
					qamOutputInfo = new QamOutputInfo(channel);
				getQamOutputInfo4DTM(qamOutputInfo);
				modulationOutputInfo.setQamOutputInfo(qamOutputInfo);
			}else if(1 == modulationMode){
				CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo.getCofdmOutputInfo();
				if(null == cofdmOutputInfo)
					cofdmOutputInfo = new CofdmOutputInfo();
				getCofdmOutputInfo(cofdmOutputInfo);
				modulationOutputInfo.setCofdmOutputInfo(cofdmOutputInfo);
			}		
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Status is read first, and getQamOutputStatus4DTM also re-selects the channel. The seven
	 * configuration OIDs are read only when startup status is 1; otherwise the previous
	 * configuration values stay in the bean. This device type has no RF level read here, so -1 is
	 * stored for it.
	 */
	private void getQamOutputInfo4DTM(QamOutputInfo qamOutputInfo){
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate) agentIF;
		String targetIp = agent.getIp();
		getQamOutputStatus4DTM(qamOutputInfo);
		int startupStatus = qamOutputInfo.getStartupStatus();		
		if(startupStatus == 1){				
			int source = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.1001.4.2.0", targetIp);
			int rfFrequency = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.1001.4.3.0", targetIp);
			int symbolRate =agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.1001.4.4.0", targetIp);
			int constellation = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.1001.4.5.0", targetIp);
			int rfAttenuation = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.1001.4.6.0", targetIp);
			int modulation = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.1001.4.1.0", targetIp);
			int iqInversion = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.1001.4.7.0", targetIp);
			updateQamOutputInfo(qamOutputInfo,source, rfFrequency, symbolRate, constellation, rfAttenuation, modulation,iqInversion,-1);
		}
		
	}	
	
	
	
	/**
	 * Reads startup status with up to two retries, then derives transducer status from it. The
	 * initial values set here are always overwritten before they are stored.
	 */
	private void getQamOutputStatus4DTM(QamOutputInfo qamOutputInfo){
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate) agentIF;
		String targetIp = agent.getIp();
		int startupStatus = 1,transducerStatus = 0;
		int channel = qamOutputInfo.getChannel();
		agent.getSnmpManagerIF().sendIntegerToAgent(channel,"1.3.6.1.4.1.1070.3.1.1.1001.1.1.0", targetIp);
		startupStatus = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.1001.4.9.0", targetIp);
		if(startupStatus == -1)//读取失败或为0时再读一次
			startupStatus = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.1001.4.9.0", targetIp);	
		// Trace: a first read of -1 and a second of 0 cause a third read. A first read of 0 skips
		// the -1 retry and goes straight to this one. A first read of 1 is used at once.
		if(startupStatus == 0)
			startupStatus = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.1001.4.9.0", targetIp);	
		
		// The transducer OID is read only when startup is 1, and negative readings become 0. Any
		// other startup value, including a -1 left after retries, forces transducer status to 1.
		if(startupStatus == 1){
			transducerStatus = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.1001.4.10.0", targetIp);
			if(transducerStatus < 0)//非法值归一化为0
				transducerStatus = 0;
		}else	
			transducerStatus = 1;
		qamOutputInfo.setStartupStatus(startupStatus);
		qamOutputInfo.setTransducerStatus(transducerStatus);		
		
	}	
	
	
	
	
	/**
	 * No SNMP read is made for the mode because it is fixed at 0, so only the QAM branch of the
	 * switch can run. A missing QAM sub-bean is created before it is filled.
	 */
	private void getModulationOutputInfo4QTM(List<ModulationOutputInfo> modulationOutputInfos,int channel){
		try{//QTM固定为QAM输出
			ModulationOutputInfo modulationOutputInfo = PServiceDispose.getInstance().getModulationInfoBy(modulationOutputInfos,channel);
			int modulationMode = 0;
			
			modulationOutputInfo.setOutputMode(modulationMode);
			switch(modulationMode){
			case 0 :
				QamOutputInfo qamOutputInfo = modulationOutputInfo.getQamOutputInfo();
				if(null == qamOutputInfo)
					qamOutputInfo = new QamOutputInfo(channel);
				getQamOutputInfo4QTM(qamOutputInfo);
				modulationOutputInfo.setQamOutputInfo(qamOutputInfo);
				break;
			default :
				break;
			}		
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	/**
	 * After the status read, this selects the channel on the configuration table and reads one
	 * packed record. Each field spans four entries of the converted array at offsets 0, 4, …, 28:
	 * source, rfFrequency, symbolRate, constellation, rfAttenuation, iqInversion, modulation and
	 * rfLevel, so the record must hold at least 32 entries. sendQamOutputInfoQTM writes the first
	 * seven in the same order, so the two layouts must change together.
	 */
	private void getQamOutputInfo4QTM(QamOutputInfo qamOutputInfo){
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate) agentIF;
		String targetIp = agent.getIp();
		getQamOutputStatus4QTM(qamOutputInfo);
		int startupStatus = qamOutputInfo.getStartupStatus();		
		if(startupStatus == 1){	
			agent.getSnmpManagerIF().sendIntegerToAgent(qamOutputInfo.getChannel(),"1.3.6.1.4.1.1070.3.1.1.110.3.2.1.0", targetIp);
			int indexReadPointer = 0;
			byte buffer[] = agent.getSnmpManagerIF().getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.110.3.2.2.0", targetIp);
			int intArray[] = DataTransform.getInstance().byteArrayToIntArray(buffer);	
			int source = DataTransform.getInstance().getIntFromIntArray(indexReadPointer,4,intArray);
			indexReadPointer = indexReadPointer + 4;
			int rfFrequency = DataTransform.getInstance().getIntFromIntArray(indexReadPointer,4,intArray);
			indexReadPointer = indexReadPointer + 4;
			int symbolRate =DataTransform.getInstance().getIntFromIntArray(indexReadPointer,4,intArray);
			indexReadPointer = indexReadPointer + 4;
			int constellation = DataTransform.getInstance().getIntFromIntArray(indexReadPointer,4,intArray);
			indexReadPointer = indexReadPointer + 4;
			int rfAttenuation = DataTransform.getInstance().getIntFromIntArray(indexReadPointer,4,intArray);
			indexReadPointer = indexReadPointer + 4;
			int iqInversion = DataTransform.getInstance().getIntFromIntArray(indexReadPointer,4,intArray);
			indexReadPointer = indexReadPointer + 4;
			int modulation = DataTransform.getInstance().getIntFromIntArray(indexReadPointer,4,intArray);
			indexReadPointer = indexReadPointer + 4;
			int rfLevel = DataTransform.getInstance().getIntFromIntArray(indexReadPointer,4,intArray);
			updateQamOutputInfo(qamOutputInfo,source, rfFrequency, symbolRate, constellation, rfAttenuation, modulation,iqInversion,rfLevel);
		}
		
	}	
	
	/**
	 * Selects the channel on the status table and reads its packed record. Startup is at offset 0,
	 * tsSync at 8 (entries 4 to 7 are skipped), tsBitRate at 12 and validBitRate at 16. With an
	 * empty record the defaults stay: startup 1, both sync flags 1 and valid bit rate 0. Because
	 * startup then stays 1, the configuration read below still runs.
	 */
	private void getQamOutputStatus4QTM(QamOutputInfo qamOutputInfo){
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate) agentIF;
		String targetIp = agent.getIp();
		int startupStatus = 1;
		int tsSyncStatus = 1,tsBitRateStatus = 1 , validBitRate = 0 , totalBitRate = 0;
		int indexReadPointer = 0;
		int channel = qamOutputInfo.getChannel();
		agent.getSnmpManagerIF().sendIntegerToAgent(channel,"1.3.6.1.4.1.1070.3.1.1.110.3.1.1.0", targetIp);
		byte buffer[] = agent.getSnmpManagerIF().getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.110.3.1.2.0", targetIp);
		int intArray[] = DataTransform.getInstance().byteArrayToIntArray(buffer);	
		if(intArray.length > 0){
			startupStatus = DataTransform.getInstance().getIntFromIntArray(indexReadPointer,4,intArray);
			indexReadPointer = indexReadPointer + 8;
			tsSyncStatus = DataTransform.getInstance().getIntFromIntArray(indexReadPointer,4,intArray);
			indexReadPointer = indexReadPointer + 4;
			tsBitRateStatus = DataTransform.getInstance().getIntFromIntArray(indexReadPointer,4,intArray);
			indexReadPointer = indexReadPointer + 4;
			validBitRate = DataTransform.getInstance().getIntFromIntArray(indexReadPointer,4,intArray);
			indexReadPointer = indexReadPointer + 8;
		}
		// The total bit rate is computed from the configuration record rather than read from the
		// device. At startup 1 this path selects that table and takes symbolRate and
		// constellation. Any other startup value stores a total of 0.
		if(startupStatus == 1){
			agent.getSnmpManagerIF().sendIntegerToAgent(channel,"1.3.6.1.4.1.1070.3.1.1.110.3.2.1.0", targetIp);
			indexReadPointer = 0;
			buffer = agent.getSnmpManagerIF().getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.110.3.2.2.0", targetIp);
			intArray = DataTransform.getInstance().byteArrayToIntArray(buffer);	
			// Offset 8 skips source (0) and rfFrequency (4), matching the record layout read in
			// getQamOutputInfo4QTM.
			indexReadPointer = indexReadPointer + 8;
			int symbolRate =DataTransform.getInstance().getIntFromIntArray(indexReadPointer,4,intArray);
			indexReadPointer = indexReadPointer + 4;
			int constellation = DataTransform.getInstance().getIntFromIntArray(indexReadPointer,4,intArray);
			totalBitRate = ReductionFormula.getInstance().getQamOutputTotalBitRate(constellation, symbolRate);
			
		}else	
			totalBitRate = 0;
		qamOutputInfo.setStartupStatus(startupStatus);
		qamOutputInfo.setTsSyncStatus(tsSyncStatus);	
		qamOutputInfo.setTsBitRateStatus(tsBitRateStatus);
		qamOutputInfo.setValidBitRate(validBitRate);
		qamOutputInfo.setTotalBitRate(totalBitRate);
		
	}	
		
	
	/**
	 * This method writes no selector and relies on its caller having selected the channel. Startup
	 * is read from 3.11.0. A -1 causes one re-read of the same OID, while a 0 is replaced by the
	 * value of 3.10.0, the OID read below as transducer status. Startup is stored before the
	 * check, so a value other than 1 leaves the remaining fields as they were. Unlike the QAM
	 * path, transducer status is stored without normalising.
	 */
	private void getCofdmOutputInfo(CofdmOutputInfo cofdmOutputInfo){
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate) agentIF;
		String targetIp = agent.getIp();
		int startupStatus = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.1001.3.11.0", targetIp);
		if(startupStatus == -1)//读取失败时再读一次
			startupStatus = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.1001.3.11.0", targetIp);
		else if(startupStatus == 0)
			startupStatus = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.1001.3.10.0", targetIp);	
		cofdmOutputInfo.setStartupStatus(startupStatus);
		if(startupStatus == 1){
			int transducerStatus = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.1001.3.10.0", targetIp);	
			int rfFrequency = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.1001.3.6.0", targetIp);
			int rfAttenuation = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.1001.3.8.0", targetIp);
			int qamOrder = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.1001.3.1.0", targetIp);
			int bandWidths = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.1001.3.2.0", targetIp);
			int fec = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.1001.3.3.0", targetIp);
			int guardInterval = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.1001.3.4.0", targetIp);
			int modulation = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.1001.3.5.0", targetIp);
			int spec = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.1001.3.7.0", targetIp);
			updateCofdmOutputInfo(cofdmOutputInfo, rfFrequency, rfAttenuation, qamOrder,bandWidths,  fec,guardInterval,  modulation,spec, transducerStatus);
		}	
	}	
	
	
	/**
	 * The parameter order differs from the send methods (symbolRate after rfFrequency, modulation
	 * before iqInversion), and callers pass by position, so check each argument when editing
	 * either side.
	 */
	private void updateQamOutputInfo(QamOutputInfo qamOutputInfo, int source, int rfFrequency, int symbolRate, int constellation, int rfAttenuation, int modulation, int iqInversion, int rfLevel){
		qamOutputInfo.setSource(source);
		qamOutputInfo.setRfFrequency(rfFrequency);
		qamOutputInfo.setSymbolRate(symbolRate);
		qamOutputInfo.setConstellation(constellation);
		qamOutputInfo.setRfAttenuation(rfAttenuation);
		qamOutputInfo.setModulation(modulation);
		qamOutputInfo.setIqInversion(iqInversion);
		qamOutputInfo.setRfLevel(rfLevel);
	}
	
	
	
	/**
	 * transducerStatus comes last. applyCofdmOutputInfo passes the cached value back in because
	 * the device write does not set it.
	 */
	private void updateCofdmOutputInfo(CofdmOutputInfo cofdmOutputInfo, int rfFrequency, int rfAttenuation, int qamOrder,int bandWidths, int fec, int guardInterval, int modulation, int spec, int transducerStatus){
		cofdmOutputInfo.setRfFrequency(rfFrequency);
		cofdmOutputInfo.setRfAttenuation(rfAttenuation);
		cofdmOutputInfo.setQamOrder(qamOrder);
		cofdmOutputInfo.setBandwidth(bandWidths);
		cofdmOutputInfo.setFec(fec);
		cofdmOutputInfo.setGuardInterval(guardInterval);
		cofdmOutputInfo.setModulation(modulation);
		cofdmOutputInfo.setSpec(spec);
		cofdmOutputInfo.setTransducerStatus(transducerStatus);
	}
	
	
	/**
	 * Performs the same select, mode read and sub-bean fill as getModulationOutputInfo4DTM, and
	 * getStatus calls it for types 6521 and 6522. Exceptions are caught per channel.
	 */
	private void getModulationOutputInfo4DTMStatus(List<ModulationOutputInfo> modulationOutputInfos,int channel){
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate) agentIF;
		String targetIp = agent.getIp();
		try{		
			agent.getSnmpManagerIF().sendIntegerToAgent(channel,"1.3.6.1.4.1.1070.3.1.1.1001.1.1.0", targetIp);
			ModulationOutputInfo modulationOutputInfo = PServiceDispose.getInstance().getModulationInfoBy(modulationOutputInfos,channel);
			int modulationMode = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.1001.1.2.0", targetIp);
			if(-1 == modulationMode)
				modulationMode = 0;//读取失败时默认为QAM
			modulationOutputInfo.setOutputMode(modulationMode);
			if(0 == modulationMode){
				QamOutputInfo qamOutputInfo = modulationOutputInfo.getQamOutputInfo();
				if(null == qamOutputInfo)
					qamOutputInfo = new QamOutputInfo(channel);
				getQamOutputInfo4DTM(qamOutputInfo);
				modulationOutputInfo.setQamOutputInfo(qamOutputInfo);
			}else if(1 == modulationMode){
				CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo.getCofdmOutputInfo();
				if(null == cofdmOutputInfo)
					cofdmOutputInfo = new CofdmOutputInfo();
				getCofdmOutputInfo(cofdmOutputInfo);	
				modulationOutputInfo.setCofdmOutputInfo(cofdmOutputInfo);
			}		
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Unlike the full QTM read, this does not create a QamOutputInfo, so it needs one left by an
	 * earlier getData or refresh. It updates only status and total bit rate, and any exception
	 * here is printed and swallowed.
	 */
	private void getModulationOutputInfo4QTMStatus(List<ModulationOutputInfo> modulationOutputInfos,int channel){
		try{//QTM固定为QAM输出
			ModulationOutputInfo modulationOutputInfo = PServiceDispose.getInstance().getModulationInfoBy(modulationOutputInfos,channel);
			int modulationMode = 0;
			modulationOutputInfo.setOutputMode(modulationMode);
			switch(modulationMode){
			case 0 :
				QamOutputInfo qamOutputInfo = modulationOutputInfo.getQamOutputInfo();
				getQamOutputStatus4QTM(qamOutputInfo);
				break;
			default :
				break;
			}		
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Validation covers channel, symbol rate and RF frequency for this device type, but not
	 * attenuation. Only after it passes are the strings converted and sent. The cache is then
	 * updated with the sent values and rfLevel is set to -1, as on the DTM read path.
	 */
	private int applyQamOutputInfo4DTM(int channel, int source,
			int constellation, String symbolRate, String rfFrequency,
			String rfAttenuation, int iqInversion, int modulation){
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate) agentIF;
		if(agent.getStatus() == 3)
			return 3;
		int deviceType = agent.getDeviceType();
		int result = ValidateDTM2008Values.getInstance().validateQamOutputInfo(channel, symbolRate, rfFrequency,deviceType);
		if(0 != result)
			return result;		
		int  sr = DataTransform.getInstance().stringToInt(symbolRate);
		int rfFreq = DataTransform.getInstance().stringToInt(rfFrequency);
		int rfAtten = DataTransform.getInstance().stringToInt(rfAttenuation);
		sendQamOutputInfoDTM(channel, source, constellation, sr, rfFreq, rfAtten, iqInversion, modulation);
		DTM2008ModulationOutInfoBean modulationOutInfoBean = agent.getModulationOutInfoBean(); 
		List<ModulationOutputInfo> modulationOutputInfos = modulationOutInfoBean.getModulationOutputInfos();
		ModulationOutputInfo modulationOutputInfo = PServiceDispose.getInstance().getModulationInfoBy(modulationOutputInfos, channel);
		QamOutputInfo qamOutputInfo = modulationOutputInfo.getQamOutputInfo();
		// A channel with no QamOutputInfo from an earlier refresh gets a new one here before the
		// sent values are stored.
		if(null == qamOutputInfo){
			qamOutputInfo = new QamOutputInfo(channel);
			modulationOutputInfo.setQamOutputInfo(qamOutputInfo);
		}
		updateQamOutputInfo(qamOutputInfo,source, rfFreq, sr, constellation, rfAtten, modulation,iqInversion,-1);
		return result;
	}



	/**
	 * The channel selector is written first because each later field write goes to whichever
	 * channel it holds. These are the same seven OIDs that getQamOutputInfo4DTM reads, one SET per
	 * field.
	 */
	private void sendQamOutputInfoDTM(int channel, int source,
			int constellation, int symbolRate, int rfFrequency,
			int rfAttenuation, int iqInversion, int modulation) {
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate) agentIF;
		String targetIp = agent.getIp();
		agent.getSnmpManagerIF().sendIntegerToAgent(channel,"1.3.6.1.4.1.1070.3.1.1.1001.1.1.0", targetIp);
		agent.getSnmpManagerIF().sendIntegerToAgent(source,"1.3.6.1.4.1.1070.3.1.1.1001.4.2.0", targetIp);
		agent.getSnmpManagerIF().sendIntegerToAgent(constellation,"1.3.6.1.4.1.1070.3.1.1.1001.4.5.0", targetIp);
		agent.getSnmpManagerIF().sendIntegerToAgent(symbolRate,"1.3.6.1.4.1.1070.3.1.1.1001.4.4.0", targetIp);
		agent.getSnmpManagerIF().sendIntegerToAgent(rfFrequency,"1.3.6.1.4.1.1070.3.1.1.1001.4.3.0", targetIp);
		agent.getSnmpManagerIF().sendIntegerToAgent(rfAttenuation,"1.3.6.1.4.1.1070.3.1.1.1001.4.6.0", targetIp);
		agent.getSnmpManagerIF().sendIntegerToAgent(iqInversion,"1.3.6.1.4.1.1070.3.1.1.1001.4.7.0", targetIp);
		agent.getSnmpManagerIF().sendIntegerToAgent(modulation,"1.3.6.1.4.1.1070.3.1.1.1001.4.1.0", targetIp);
	}
	
	
	/**
	 * Follows the same steps as the DTM variant, but the cache update keeps the bean's existing
	 * rfLevel because this write does not set it. For that reason the channel's QamOutputInfo must
	 * already exist from an earlier read.
	 */
	private int applyQamOutputInfo4QTM(int channel, int source,
			int constellation, String symbolRate, String rfFrequency,
			String rfAttenuation, int iqInversion, int modulation){
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate) agentIF;
		if(agent.getStatus() == 3)
			return 3;
		int deviceType = agent.getDeviceType();
		int result = ValidateDTM2008Values.getInstance().validateQamOutputInfo(channel, symbolRate, rfFrequency,deviceType);
		if(0 != result)
			return result;		
		int  sr = DataTransform.getInstance().stringToInt(symbolRate);
		int rfFreq = DataTransform.getInstance().stringToInt(rfFrequency);
		int rfAtten = DataTransform.getInstance().stringToInt(rfAttenuation);
		
		sendQamOutputInfoQTM(channel, source, constellation, sr, rfFreq, rfAtten, iqInversion, modulation);
		DTM2008ModulationOutInfoBean modulationOutInfoBean = agent.getModulationOutInfoBean(); 
		List<ModulationOutputInfo> modulationOutputInfos = modulationOutInfoBean.getModulationOutputInfos();
		ModulationOutputInfo modulationOutputInfo = PServiceDispose.getInstance().getModulationInfoBy(modulationOutputInfos, channel);
		QamOutputInfo qamOutputInfo = modulationOutputInfo.getQamOutputInfo();
		updateQamOutputInfo(qamOutputInfo,source, rfFreq, sr, constellation, rfAtten, modulation,iqInversion,qamOutputInfo.getRfLevel());
		return result;
	}



	/**
	 * Packs seven values into one record and sends it after selecting the channel on the
	 * configuration table. The field order must match what getQamOutputInfo4QTM parses.
	 */
	private void sendQamOutputInfoQTM(int channel, int source,
			int constellation, int symbolRate, int rfFrequency,
			int rfAttenuation, int iqInversion, int modulation) {
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate) agentIF;
		String targetIp = agent.getIp();
		int length = 0;
		byte sourceBuffer[] = DataTransform.getInstance().intToByteArray4Reverse(source, 4);
		length = length + 4;
		byte rfFreqBuffer[] = DataTransform.getInstance().intToByteArray4Reverse(rfFrequency, 4);
		length = length + 4;
		byte srBuffer[] = DataTransform.getInstance().intToByteArray4Reverse(symbolRate, 4);
		length = length + 4;
		byte constellationBuffer[] = DataTransform.getInstance().intToByteArray4Reverse(constellation, 4);
		length = length + 4;
		byte rfAttenBuffer[] = DataTransform.getInstance().intToByteArray4Reverse(rfAttenuation, 4);
		length = length + 4;
		byte iqInversionBuffer[] = DataTransform.getInstance().intToByteArray4Reverse(iqInversion, 4);
		length = length + 4;
		byte modulationBuffer[] = DataTransform.getInstance().intToByteArray4Reverse(modulation, 4);
		length = length + 4;
		// The counter adds 4 for each of the seven fields, giving a 28-byte buffer. The fields are
		// copied in at offsets 0, 4, 8, 12, 16, 20 and 24.
		byte buffer[] = new byte[length];
		int indexPointer = 0, increasePointerLength=4;
		System.arraycopy(sourceBuffer, 0, buffer, indexPointer, sourceBuffer.length);
		indexPointer = indexPointer + increasePointerLength;
		System.arraycopy(rfFreqBuffer, 0, buffer, indexPointer, rfFreqBuffer.length);
		indexPointer = indexPointer + increasePointerLength;
		System.arraycopy(srBuffer, 0, buffer, indexPointer, srBuffer.length);
		indexPointer = indexPointer + increasePointerLength;
		System.arraycopy(constellationBuffer, 0, buffer, indexPointer, constellationBuffer.length);
		indexPointer = indexPointer + increasePointerLength;
		System.arraycopy(rfAttenBuffer, 0, buffer, indexPointer, rfAttenBuffer.length);
		indexPointer = indexPointer + increasePointerLength;
		System.arraycopy(iqInversionBuffer, 0, buffer, indexPointer, iqInversionBuffer.length);
		indexPointer = indexPointer + increasePointerLength;
		System.arraycopy(modulationBuffer, 0, buffer, indexPointer, modulationBuffer.length);
		indexPointer = indexPointer + increasePointerLength;
		agent.getSnmpManagerIF().sendIntegerToAgent(channel,"1.3.6.1.4.1.1070.3.1.1.110.3.2.1.0", targetIp);
		agent.getSnmpManagerIF().sendByteArrayToAgent(buffer,"1.3.6.1.4.1.1070.3.1.1.110.3.2.2.0", targetIp);
		// Only for channel 3 is a further fixed integer written to a third OID, after the record.
		if(channel == 3)
			agent.getSnmpManagerIF().sendIntegerToAgent(4369, "1.3.6.1.4.1.1070.3.1.1.110.3.2.3.0", targetIp);
	}
	
	
	private void sendCofdmOutputInfo(int channel, int rfFrequency, int rfAttenuation, int qamOrder,int bandWidths, int fec, int guardInterval, int modulation, int spec) {
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate) agentIF;
		String targetIp = agent.getIp();
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		snmpManagerIF.sendIntegerToAgent(channel,"1.3.6.1.4.1.1070.3.1.1.1001.1.1.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(rfFrequency,"1.3.6.1.4.1.1070.3.1.1.1001.3.6.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(rfAttenuation,"1.3.6.1.4.1.1070.3.1.1.1001.3.8.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(qamOrder,"1.3.6.1.4.1.1070.3.1.1.1001.3.1.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(bandWidths,"1.3.6.1.4.1.1070.3.1.1.1001.3.2.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(fec,"1.3.6.1.4.1.1070.3.1.1.1001.3.3.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(guardInterval,"1.3.6.1.4.1.1070.3.1.1.1001.3.4.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(modulation,"1.3.6.1.4.1.1070.3.1.1.1001.3.5.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(spec,"1.3.6.1.4.1.1070.3.1.1.1001.3.7.0", targetIp);
	}
	
	/**
	 * Linear search that returns the first bean whose getChannel matches, or null when none does.
	 * If channels are duplicated, the earliest entry wins.
	 */
	private ModulationOutputInfo getModulationInfoBy(List<ModulationOutputInfo> modulationOutputInfos, int channel){
		for(ModulationOutputInfo modulationOutputInfo : modulationOutputInfos){
			if(modulationOutputInfo.getChannel() == channel){
				return modulationOutputInfo;
			}
		}
		
		return null;
	}
	
	/**
	 * Beans are replayed in list order, each with its own channel number rather than its list
	 * position.
	 */
	private void applyModulationInfo(DTM2008ModulationOutInfoBean modulationInfoBean){
		List<ModulationOutputInfo> modulationOutputInfos = modulationInfoBean.getModulationOutputInfos();
		for(ModulationOutputInfo  modulationOutputInfo : modulationOutputInfos){
			int channel = modulationOutputInfo.getChannel();
			applyModulationOutputInfo(channel,modulationOutputInfo);			
		}		
	}
	
	/**
	 * Mode 0 sends the QAM sub-bean and mode 1 the COFDM sub-bean. Any other mode sends nothing,
	 * and the sub-bean for the unused mode is ignored.
	 */
	private void applyModulationOutputInfo(int channel, ModulationOutputInfo modulationOutputInfo){
		CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo.getCofdmOutputInfo();
		QamOutputInfo qamOutputInfo = modulationOutputInfo.getQamOutputInfo();
		int modulationMode = modulationOutputInfo.getOutputMode();
		switch(modulationMode){
		case 0 :
			applyQamOutputInfo(channel,qamOutputInfo);
			break;
		case 1 :
			applyCofdmOutputInfo(channel,cofdmOutputInfo);
			break;	
		}
	}
	
	
	/**
	 * Values are already integers, so they go out without validation. As in applyQamOutputInfo,
	 * only types 6521 and 6531 are sent; any other type, 6522 included, sends nothing.
	 */
	private void applyQamOutputInfo(int channel, QamOutputInfo qamOutputInfo){
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate) agentIF;
		int deviceType = agent.getDeviceType();
		
		int source = qamOutputInfo.getSource();
		int constellation = qamOutputInfo.getConstellation();	
		int iqInversion = qamOutputInfo.getIqInversion();
		int modulation = qamOutputInfo.getModulation();
		int symbolRate = qamOutputInfo.getSymbolRate();
		int rfFrequency = qamOutputInfo.getRfFrequency();
		int rfAttenuation = qamOutputInfo.getRfAttenuation();			
		
		switch(deviceType){
		case 6521 :
			sendQamOutputInfoDTM(channel, source, constellation, symbolRate, rfFrequency, rfAttenuation, iqInversion, modulation);
			break;
		case 6531 :
			sendQamOutputInfoQTM(channel, source, constellation, symbolRate, rfFrequency, rfAttenuation, iqInversion, modulation);
			break;
		}
	
	}
	
	/**
	 * Sends the eight cached settings through the same OIDs as the public COFDM apply. Startup and
	 * transducer status are read-only values and are not sent.
	 */
	private void applyCofdmOutputInfo(int channel, CofdmOutputInfo cofdmOutputInfo){
		int rfFrequency = cofdmOutputInfo.getRfFrequency();
		int rfAttenuation = cofdmOutputInfo.getRfAttenuation();
		int qamOrder = cofdmOutputInfo.getQamOrder();
		int bandWidths = cofdmOutputInfo.getBandwidth();
		int fec = cofdmOutputInfo.getFec();
		int guardInterval = cofdmOutputInfo.getGuardInterval();
		int modulation = cofdmOutputInfo.getModulation();
		int spec = cofdmOutputInfo.getSpec();
		sendCofdmOutputInfo(channel, rfFrequency, rfAttenuation, qamOrder,bandWidths,  fec,guardInterval,  modulation,spec);
	}
}
