/*
 * Polls the device behind a TM3000AgentDelegate over SNMP and writes the readings into the status
 * and output beans that the delegate holds. getStatus, refreshStatusInfo and getData all lead to
 * getStatusInfo, which for device type 1811 first stores the input type and then runs
 * getInputStatus followed by getOutputStatus. The input readers share one channel-select OID and
 * two bit-rate OIDs, so each one writes its channel index before reading the rates. The output
 * path keeps a single ModulationOutputInfo and fills its QAM or COFDM part according to the output
 * mode. Callers read the results from the delegate's beans rather than from return values.
 */
package com.cysavo.app.content.agent3000TM.service;

import com.cysavo.app.content.agent3000TM.TM3000AgentDelegate;
import com.cysavo.app.content.agent3000TM.contentmodel.TM3000OutputInfoBean;
import com.cysavo.app.content.agent3000TM.contentmodel.TM3000StatusInfoBean;
import com.cysavo.app.content.agent3000TM.service.interfaces.TM3000StatusServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.content.beans.params.ASIInputStatusInfo;
import com.cysavo.content.beans.params.CofdmOutputInfo;
import com.cysavo.content.beans.params.DS3InputStatusInfo;
import com.cysavo.content.beans.params.ModulationOutputInfo;
import com.cysavo.content.beans.params.QamOutputInfo;
import com.cysavo.content.beans.params.SPIInputStatusInfo;
import com.cysavo.content.beans.params.TunerInputStatusInfo;
import com.cysavo.content.tools.ModulationOutputDispose4TM;

import java.util.ArrayList;
import java.util.List;

public class TM3000StatusServiceImpl implements TM3000StatusServiceIF {

	/**
	 * Set once in the constructor and cast to TM3000AgentDelegate by every method, so callers must
	 * pass that type or the cast throws ClassCastException.
	 */
	private AgentDelegateIF agentIF;

	/**
	 * @param	agentIF	
	 */
	public TM3000StatusServiceImpl(AgentDelegateIF agentIF){
		this.agentIF = agentIF;
	}
	
	public void apply(Object src) {
	}

	/**
	 * @return agentIF
	 */
	@Override
	public AgentDelegateIF getAgentDelegateIF() {
		return agentIF;
	}

	/**
	 * @return 0, or 3 when the agent reports status 3
	 */
	@Override
	public int getStatus() {
		int result = 0;
		TM3000AgentDelegate imAgentDelegate = (TM3000AgentDelegate)agentIF;
		// When the delegate reports status 3, polling is skipped and 3 is returned. Otherwise a
		// full poll runs and 0 is returned, even if the poll failed, because getStatusInfo catches
		// its own exceptions.
		if(imAgentDelegate.getStatus() == 3){
			return 3;
		}
		getStatusInfo();
		return result;
	}

	@Override
	public Object getData() {
		// Runs a full poll only for its side effects on the delegate's beans and returns null, so
		// callers read the data through the delegate.
		getStatusInfo();
		return null;
	}

	/**
	 * @return 0, or 3 when the agent reports status 3
	 */
	@Override
	public int refreshStatusInfo() {
		TM3000AgentDelegate imAgentDelegate = (TM3000AgentDelegate)agentIF;
		// Same gate as getStatus: status 3 skips the SNMP traffic and returns 3, and any other
		// status polls and returns 0.
		if(imAgentDelegate.getStatus() == 3){
			return 3;
		}
		getStatusInfo();
		return 0;
	}
	
	/**
	 * @param channelIndex
	 * @return lockStatus
	 */
	public int checkInputLockStatus(int channelIndex) {
		int lockStatus = 0;
		
		
		return lockStatus;
	}

	/**
	 * Any exception thrown by the cast, the SNMP calls or the bean accessors is printed and logged
	 * here, which ends the poll part way. Beans already updated keep their new values and the rest
	 * keep the old ones.
	 */
	private void getStatusInfo(){
		try {
			TM3000AgentDelegate imAgentDelegate = (TM3000AgentDelegate)agentIF;
			String agentip = imAgentDelegate.getIp();
			StringBuilder sb1= new StringBuilder();
			sb1.append("get ");
			sb1.append(agentip);
			sb1.append(" Status data");
			sb1.trimToSize();
System.out.println(sb1.toString());
			
			// Only device type 1811 reads the input type here, and it must be stored before
			// getInputStatus runs because that method reads it back from the bean to choose the
			// input readers.
			int deviceType = imAgentDelegate.getDeviceType();
			switch(deviceType){
				case 1811:
					SnmpManagerIF snmpManagerIF = imAgentDelegate.getSnmpManagerIF();
					String oidStr = "1.3.6.1.4.1.1070.3.1.1.102.2.6.0";
					int inputType = snmpManagerIF.getIntParameterBy(oidStr, agentip);
					TM3000StatusInfoBean statusInfoBean = imAgentDelegate.getStatusInfoBean();
					statusInfoBean.setInputType(inputType);
					break;
			}
			
			// Inputs are polled before outputs. For types 1120 to 1122 the QAM valid bit rate is
			// read from the shared input rate OID, so it reflects the channel that getInputStatus
			// selected last.
			getInputStatus();
			getOutputStatus();
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(getClass()).error(e);
		}
	}
	
	private void getInputStatus(){
		TM3000AgentDelegate imAgentDelegate = (TM3000AgentDelegate)agentIF;
		int deviceType = imAgentDelegate.getDeviceType();
		switch(deviceType){
		// Type 1120 reads only the ASI channel, and types 1121 and 1122 read only the tuner
		// channel. Type 1811 reads ASI, SPI and DS3 every time and adds the tuner only for the
		// listed input types. Any other type reads no inputs.
		case 1120:
			getAsiInputStatusInfo();
			break;
		case 1121:
		case 1122:
			getTunerInputStatusInfo();
			break;
		case 1811:
			TM3000StatusInfoBean statusInfoBean = imAgentDelegate.getStatusInfoBean();
			int inputType = statusInfoBean.getInputType();
			// tuner inputs additionally report tuner status
			switch(inputType){
				case 1:
				case 2:
				case 3:
				case 101:
					getTunerInputStatusInfo();
					break;
			}
			getAsiInputStatusInfo();
			getSpiInputStatusInfo();
			getDS3InputStatusInfo();
			break;
		}
	}
	
	/**
	 * Keeps exactly one ModulationOutputInfo in the output bean, chooses the output mode by device
	 * type, and fills the QAM or COFDM details for that mode.
	 */
	private void getOutputStatus(){
		TM3000AgentDelegate imAgentDelegate = (TM3000AgentDelegate)agentIF;
		TM3000OutputInfoBean outputInfoBean = imAgentDelegate.getOutputInfoBean();
		
		List<ModulationOutputInfo> modulationOutputInfos = outputInfoBean.getModulationOutputInfos();
		if(modulationOutputInfos == null)
		{
			modulationOutputInfos = new ArrayList<ModulationOutputInfo>();
			outputInfoBean.setModulationOutputInfos(modulationOutputInfos);
			
		}
		ModulationOutputInfo modulationOutputInfo ;
		// A list that is empty or holds several entries is reset to one fresh entry, so the entry
		// at index 0 is the only one ever updated.
		if(modulationOutputInfos.size() != 1)
		{
			modulationOutputInfos.clear();
			modulationOutputInfo = new ModulationOutputInfo(100);
			modulationOutputInfos.add( modulationOutputInfo);
				if(modulationOutputInfos instanceof ArrayList)
					((ArrayList)modulationOutputInfos).trimToSize();
		}
		else
			modulationOutputInfo = modulationOutputInfos.get(0); 
		int deviceType = imAgentDelegate.getDeviceType();
		// The mode stays -1 for device types not listed below. In that case -1 is still stored on
		// the entry and neither the QAM nor the COFDM branch runs. A 1811 reading of 3 would also
		// skip both branches.
		int modulationOutputMode = -1;
		SnmpManagerIF snmpManagerIF;
		String agentip;
		switch(deviceType){
			case 1120:
			case 1121:
			case 1122:
				modulationOutputMode = 1;
				break;
			case 1811:
				snmpManagerIF = imAgentDelegate.getSnmpManagerIF();
				agentip = imAgentDelegate.getIp();
				modulationOutputMode = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.11.0",agentip);
				// fall back to QAM when the mode cannot be read
				if(modulationOutputMode <0){
					modulationOutputMode = 1;
				}
				break;
		}
		modulationOutputInfo.setOutputMode(modulationOutputMode);
		
		// 1: QAM, 2: COFDM
		switch(modulationOutputMode){
			case 1:
				getQAMStatus(modulationOutputInfo);
				break;
			case 2:
				getCOFDMStatus(modulationOutputInfo);
				break;
		}
	}
	
	/**
	 * Reads input channel 0 and stores it as the single tuner entry. A list that was null is
	 * replaced by a new one, and that list is written back to the bean at the end.
	 */
	private void getTunerInputStatusInfo(){
		TM3000AgentDelegate imAgentDelegate = (TM3000AgentDelegate)agentIF;
		TM3000StatusInfoBean statusInfoBean = imAgentDelegate.getStatusInfoBean();
		List<TunerInputStatusInfo> tunerInputStatusInfos = statusInfoBean.getTunerInputStatusInfos();
		if(tunerInputStatusInfos == null)
			tunerInputStatusInfos = new ArrayList<TunerInputStatusInfo>();
		TunerInputStatusInfo tunerInputStatusInfo ;
		if(tunerInputStatusInfos.size() != 1)
		{
			tunerInputStatusInfos.clear();
			tunerInputStatusInfo = new TunerInputStatusInfo();
			tunerInputStatusInfos.add(tunerInputStatusInfo);
			if(tunerInputStatusInfos instanceof ArrayList)
				((ArrayList)tunerInputStatusInfos).trimToSize();
		}
		else
			tunerInputStatusInfo = tunerInputStatusInfos.get(0);
		int lock = 0;
		int validBitRate = 0;
		int totalBitRate = 0;
		
		SnmpManagerIF snmpManagerIF = imAgentDelegate.getSnmpManagerIF();
		String agentip = imAgentDelegate.getIp();
		// select the input channel, then read its bit rates
		int channelIndex = 0;
		String oidStrChIndex = "1.3.6.1.4.1.1070.3.1.1.102.1.1.0";
		// The set must come before the two reads. The rate OIDs are shared by all four input
		// readers and report whichever channel was selected last.
		snmpManagerIF.sendIntegerToAgent(channelIndex,oidStrChIndex, agentip);
		String oidStrValidBitRate = "1.3.6.1.4.1.1070.3.1.1.102.1.3.0";
		validBitRate = snmpManagerIF.getIntParameterBy(oidStrValidBitRate, agentip);
		String oidStrTotalBitRate = "1.3.6.1.4.1.1070.3.1.1.102.1.4.0";
		totalBitRate = snmpManagerIF.getIntParameterBy(oidStrTotalBitRate, agentip);
		// Integer division makes lock require validBitRate of at least 11000 and totalBitRate of
		// at least 201000. For example, 12000 and 250000 give lock 1, while 10999 and 250000 give
		// 10 > 10, which is false, so lock is 0 and both rates are stored as 0.
		if(((validBitRate/1000) > 10) && ((totalBitRate/1000) > 200))
			lock = 1;
		else{		
			lock = 0;
			validBitRate = 0;
			totalBitRate = 0;
		}
		tunerInputStatusInfo.setLock(lock);
		tunerInputStatusInfo.setValidBitRate(validBitRate);
		tunerInputStatusInfo.setTotalBitRate(totalBitRate);
		statusInfoBean.setTunerInputStatusInfos(tunerInputStatusInfos);
	}
	
	/**
	 * Same steps as the tuner reader but for channel index 1, keeping one ASIInputStatusInfo in
	 * the bean's list.
	 */
	private void getAsiInputStatusInfo(){
		TM3000AgentDelegate imAgentDelegate = (TM3000AgentDelegate)agentIF;
		TM3000StatusInfoBean statusInfoBean = imAgentDelegate.getStatusInfoBean();
		List<ASIInputStatusInfo> asiInputStatusInfos = statusInfoBean.getAsiInputStatusInfos();
		if(asiInputStatusInfos == null)
		{
			asiInputStatusInfos = new ArrayList<ASIInputStatusInfo>();
		}
		ASIInputStatusInfo asiInputStatusInfo ;
		if(asiInputStatusInfos.size() != 1)
		{
			asiInputStatusInfos.clear();
			asiInputStatusInfo = new ASIInputStatusInfo();
			asiInputStatusInfos.add(asiInputStatusInfo);
			if(asiInputStatusInfos instanceof ArrayList)
				((ArrayList)asiInputStatusInfos).trimToSize();
		}
		else
			asiInputStatusInfo = asiInputStatusInfos.get(0);
		int lock = 0;
		int validBitRate = 0;
		int totalBitRate = 0;
		
		SnmpManagerIF snmpManagerIF = imAgentDelegate.getSnmpManagerIF();
		String agentip = imAgentDelegate.getIp();
		int channelIndex = 1;
		String oidStrChIndex = "1.3.6.1.4.1.1070.3.1.1.102.1.1.0";
		snmpManagerIF.sendIntegerToAgent(channelIndex,oidStrChIndex, agentip);
		String oidStrValidBitRate = "1.3.6.1.4.1.1070.3.1.1.102.1.3.0";
		validBitRate = snmpManagerIF.getIntParameterBy(oidStrValidBitRate, agentip);
		String oidStrTotalBitRate = "1.3.6.1.4.1.1070.3.1.1.102.1.4.0";
		totalBitRate = snmpManagerIF.getIntParameterBy(oidStrTotalBitRate, agentip);
		if((validBitRate/1000) > 10 && (totalBitRate/1000) > 200)
			lock = 1;
		else{
			lock = 0;
			validBitRate = 0;
			totalBitRate = 0;
		}
		asiInputStatusInfo.setLock(lock);
		asiInputStatusInfo.setValidBitRate(validBitRate);
		asiInputStatusInfo.setTotalBitRate(totalBitRate);
		// The list is set back on the bean so a newly created list, made when the bean held none,
		// is kept.
		statusInfoBean.setAsiInputStatusInfos(asiInputStatusInfos);
		
		asiInputStatusInfo = null;
		asiInputStatusInfos = null;
		statusInfoBean = null;
	}
	
	/**
	 * Reads channel index 2 into the single SPIInputStatusInfo, creating it when absent. It uses
	 * the same lock threshold, where failing either rate zeroes both rates.
	 */
	private void getSpiInputStatusInfo(){
		TM3000AgentDelegate imAgentDelegate = (TM3000AgentDelegate)agentIF;
		TM3000StatusInfoBean statusInfoBean = imAgentDelegate.getStatusInfoBean();
		SPIInputStatusInfo spiInputStatusInfo = statusInfoBean.getSpiInputStatusInfo();
		if(spiInputStatusInfo == null){
			spiInputStatusInfo = new SPIInputStatusInfo();
		}
		int lock = 0;
		int validBitRate = 0;
		int totalBitRate = 0;
		
		SnmpManagerIF snmpManagerIF = imAgentDelegate.getSnmpManagerIF();
		String agentip = imAgentDelegate.getIp();
		int channelIndex = 2;
		String oidStrChIndex = "1.3.6.1.4.1.1070.3.1.1.102.1.1.0";
		snmpManagerIF.sendIntegerToAgent(channelIndex,oidStrChIndex, agentip);
		String oidStrValidBitRate = "1.3.6.1.4.1.1070.3.1.1.102.1.3.0";
		validBitRate = snmpManagerIF.getIntParameterBy(oidStrValidBitRate, agentip);
		String oidStrTotalBitRate = "1.3.6.1.4.1.1070.3.1.1.102.1.4.0";
		totalBitRate = snmpManagerIF.getIntParameterBy(oidStrTotalBitRate, agentip);
		if((validBitRate/1000) > 10 && (totalBitRate/1000) > 200)
			lock = 1;
		else{
			lock = 0;
			validBitRate = 0;
			totalBitRate = 0;
		}
		spiInputStatusInfo.setLock(lock);
		spiInputStatusInfo.setValidBitRate(validBitRate);
		spiInputStatusInfo.setTotalBitRate(totalBitRate);
		// Written back so a newly created SPIInputStatusInfo replaces the bean's null value.
		statusInfoBean.setSpiInputStatusInfo(spiInputStatusInfo);
	}
	
	/**
	 * Reads channel index 3 into the single DS3InputStatusInfo, creating it when absent. It uses
	 * the same select-then-read order and lock rule as the other input readers.
	 */
	private void getDS3InputStatusInfo(){
		TM3000AgentDelegate imAgentDelegate = (TM3000AgentDelegate)agentIF;
		TM3000StatusInfoBean statusInfoBean = imAgentDelegate.getStatusInfoBean();
		DS3InputStatusInfo ds3InputStatusInfo = statusInfoBean.getDs3InputStatusInfo();
		if(ds3InputStatusInfo == null){
			ds3InputStatusInfo = new DS3InputStatusInfo();
		}
		int lock = 0;
		int validBitRate = 0;
		int totalBitRate = 0;
		
		
		SnmpManagerIF snmpManagerIF = imAgentDelegate.getSnmpManagerIF();
		String agentip = imAgentDelegate.getIp();
		int channelIndex = 3;
		String oidStrChIndex = "1.3.6.1.4.1.1070.3.1.1.102.1.1.0";
		snmpManagerIF.sendIntegerToAgent(channelIndex,oidStrChIndex, agentip);
		String oidStrValidBitRate = "1.3.6.1.4.1.1070.3.1.1.102.1.3.0";
		validBitRate = snmpManagerIF.getIntParameterBy(oidStrValidBitRate, agentip);
		String oidStrTotalBitRate = "1.3.6.1.4.1.1070.3.1.1.102.1.4.0";
		totalBitRate = snmpManagerIF.getIntParameterBy(oidStrTotalBitRate, agentip);
		if((validBitRate/1000) > 10 && (totalBitRate/1000) > 200)
			lock = 1;
		else{
			lock = 0;
			validBitRate = 0;
			totalBitRate = 0;
		}
		ds3InputStatusInfo.setLock(lock);
		ds3InputStatusInfo.setValidBitRate(validBitRate);
		ds3InputStatusInfo.setTotalBitRate(totalBitRate);
		statusInfoBean.setDs3InputStatusInfo(ds3InputStatusInfo);
	}
	
	/**
	 * @param modulationOutputInfo 
	 */
	private void getQAMStatus(ModulationOutputInfo modulationOutputInfo){
		// Creates the QAM sub-object on first use, stores constellation, symbol rate, RF frequency
		// and level, and passes the values needed for the total bit rate on to getQAMOutputStatus.
		QamOutputInfo qamOutputInfo = modulationOutputInfo.getQamOutputInfo();
		if(qamOutputInfo == null){
			qamOutputInfo = new QamOutputInfo();
			modulationOutputInfo.setQamOutputInfo(qamOutputInfo);
		}
		TM3000AgentDelegate imAgentDelegate = (TM3000AgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF = imAgentDelegate.getSnmpManagerIF();
		String agentip = imAgentDelegate.getIp();
		String oidStr = "1.3.6.1.4.1.1070.3.1.1.102.3.1.0";
		int constellation = snmpManagerIF.getIntParameterBy(oidStr, agentip);
		qamOutputInfo.setConstellation(constellation);
		oidStr = "1.3.6.1.4.1.1070.3.1.1.102.3.3.0";
		int symbolRate = snmpManagerIF.getIntParameterBy(oidStr, agentip);
		qamOutputInfo.setSymbolRate(symbolRate);
		oidStr = "1.3.6.1.4.1.1070.3.1.1.102.4.1.0";
		int rfFrequency = snmpManagerIF.getIntParameterBy(oidStr, agentip);
		qamOutputInfo.setRfFrequency(rfFrequency);
		oidStr = "1.3.6.1.4.1.1070.3.1.1.102.4.2.0";
		int rfLevel = snmpManagerIF.getIntParameterBy(oidStr, agentip);
		qamOutputInfo.setRfLevel(rfLevel);
		oidStr = "1.3.6.1.4.1.1070.3.2.1.2.0";
		int packetLength = snmpManagerIF.getIntParameterBy(oidStr, agentip);
		// Only the lowest bit of the read value is kept, so the value is 0 or 1. For example, 3
		// gives 1 and 2 gives 0.
		packetLength &= 0x1;
		getQAMOutputStatus(qamOutputInfo,constellation,symbolRate,packetLength);
	}
	
	/**
	 * @param qamOutputInfo
	 * @param constellation 
	 * @param symbolRate 
	 * @param packetLength 
	 */
	private void getQAMOutputStatus(QamOutputInfo qamOutputInfo,int constellation,int symbolRate,int packetLength){
		TM3000AgentDelegate imAgentDelegate = (TM3000AgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF = imAgentDelegate.getSnmpManagerIF();
		String agentip = imAgentDelegate.getIp();
		String oidStr = "1.3.6.1.4.1.1070.3.1.1.102.3.6.0";
		// Stores the output status as read, with no interpretation.
		int outStatus = snmpManagerIF.getIntParameterBy(oidStr, agentip);
		qamOutputInfo.setStatus(outStatus);
		// The total bit rate is computed from constellation, symbol rate and the one-bit packet
		// length value rather than read from the agent.
		int totalBitRate = ModulationOutputDispose4TM.getInstance().calculateQAMOutputTotalBitRate(constellation, symbolRate, packetLength);
		qamOutputInfo.setTotalBitRate(totalBitRate);
		int deviceType = imAgentDelegate.getDeviceType();
		int validBitRate = 0;
		// The valid bit rate OID depends on device type. For types not listed, the valid bit rate
		// is stored as 0.
		switch(deviceType){
		case 1120:
		case 1121:
		case 1122:
			oidStr = "1.3.6.1.4.1.1070.3.1.1.102.1.3.0";
			validBitRate = snmpManagerIF.getIntParameterBy(oidStr, agentip);
			break;
		case 1811:
			oidStr = "1.3.6.1.4.1.1070.3.1.1.102.3.8.0";
			validBitRate = snmpManagerIF.getIntParameterBy(oidStr, agentip);
			break;
		}
		qamOutputInfo.setValidBitRate(validBitRate);
	}
	
	/**
	 * @param modulationOutputInfo 
	 */
	private void getCOFDMStatus(ModulationOutputInfo modulationOutputInfo){
		CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo.getCofdmOutputInfo();
		if(cofdmOutputInfo == null){
			cofdmOutputInfo = new CofdmOutputInfo();
			modulationOutputInfo.setCofdmOutputInfo(cofdmOutputInfo);
		}
		TM3000AgentDelegate imAgentDelegate = (TM3000AgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF = imAgentDelegate.getSnmpManagerIF();
		String agentip = imAgentDelegate.getIp();
		String oidStr = "1.3.6.1.4.1.1070.3.1.1.102.3.3.0";
		int cofdm_bw = snmpManagerIF.getIntParameterBy(oidStr, agentip);

		oidStr = "1.3.6.1.4.1.1070.3.1.1.102.3.1.0";
		int cofdm_qamOrder = snmpManagerIF.getIntParameterBy(oidStr, agentip);
		oidStr = "1.3.6.1.4.1.1070.3.1.1.102.3.2.0";
		int cofdm_fec = snmpManagerIF.getIntParameterBy(oidStr, agentip);
		oidStr = "1.3.6.1.4.1.1070.3.1.1.102.3.5.0";
		int cofdm_guardInterval = snmpManagerIF.getIntParameterBy(oidStr, agentip);
		
		oidStr = "1.3.6.1.4.1.1070.3.1.1.102.4.1.0";
		int rfFrequency = snmpManagerIF.getIntParameterBy(oidStr, agentip);
		cofdmOutputInfo.setRfFrequency(rfFrequency);
		oidStr = "1.3.6.1.4.1.1070.3.1.1.102.4.2.0";
		int rfLevel = snmpManagerIF.getIntParameterBy(oidStr, agentip);
		cofdmOutputInfo.setRfLevel(rfLevel);
		
		// Bandwidth, QAM order, FEC and guard interval are not stored on the bean. They are only
		// passed on to compute the total bit rate.
		getCOFDMOutputStatus(cofdmOutputInfo,cofdm_bw,cofdm_qamOrder,cofdm_fec,cofdm_guardInterval);
	}
	
	/**
	 * @param cofdmOutputInfo
	 * @param cofdm_bw
	 * @param cofdm_qamOrder
	 * @param cofdm_fec
	 * @param cofdm_guardInterval
	 */
	private void getCOFDMOutputStatus(CofdmOutputInfo cofdmOutputInfo,int cofdm_bw,int cofdm_qamOrder,int cofdm_fec,int cofdm_guardInterval){
		// Stores the output status and the valid bit rate read from the agent, then the computed
		// total bit rate. The valid rate uses the same OID that device type 1811 uses in QAM mode.
		TM3000AgentDelegate imAgentDelegate = (TM3000AgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF = imAgentDelegate.getSnmpManagerIF();
		String agentip = imAgentDelegate.getIp();
		String oidStr = "1.3.6.1.4.1.1070.3.1.1.102.3.6.0";
		int outStatus = snmpManagerIF.getIntParameterBy(oidStr, agentip);
		cofdmOutputInfo.setStatus(outStatus);
		oidStr = "1.3.6.1.4.1.1070.3.1.1.102.3.8.0";
		int validBitRate = snmpManagerIF.getIntParameterBy(oidStr, agentip);
		cofdmOutputInfo.setValidBitRate(validBitRate);

		int totalBitRate = ModulationOutputDispose4TM.getInstance().calculateCOFDMOutputTotalBitRate(cofdm_bw,cofdm_qamOrder,cofdm_fec,cofdm_guardInterval);
		cofdmOutputInfo.setTotalBitRate(totalBitRate);
	}
}
