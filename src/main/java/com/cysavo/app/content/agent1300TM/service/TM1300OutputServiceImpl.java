package com.cysavo.app.content.agent1300TM.service;

import com.cysavo.app.content.agent1300TM.TM1300AgentDelegate;
import com.cysavo.app.content.agent1300TM.content.ValidateTM1300Values;
import com.cysavo.app.content.agent1300TM.contentmodel.TM1300OutputInfoBean;
import com.cysavo.app.content.agent1300TM.service.interfaces.TM1300OutputServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.beans.params.ATSCOutputInfo;
import com.cysavo.content.beans.params.CofdmOutputInfo;
import com.cysavo.content.beans.params.ModulationOutputInfo;
import com.cysavo.content.beans.params.QamOutputInfo;
import com.cysavo.content.tools.ModulationOutputDispose4TM;

import java.util.ArrayList;
import java.util.List;

/**
 * Service for one TM1300 device's modulator output. It reads settings over SNMP into the
 * delegate's TM1300OutputInfoBean, validates requests and writes them back. Every method casts
 * agentIF to TM1300AgentDelegate, so any other delegate type fails with ClassCastException on
 * first use.
 */
public class TM1300OutputServiceImpl implements TM1300OutputServiceIF {

	/**
	 * constructor
	 * @param agentIF AgentDelegateIF, expected to be a TM1300AgentDelegate
	 */
	public TM1300OutputServiceImpl(AgentDelegateIF agentIF) {
		// The delegate is kept for the service's life. Each call fetches its IP, SNMP manager and
		// bean from it again.
		this.agentIF = agentIF;
	}

	/**
	 * function:get agent status 
	 * @return integer,R
	 * 0:status change,some field change
	 * 3:connection failure
	 */
	@Override
	public int getStatus() {
		int result = 0;
		TM1300AgentDelegate agent = (TM1300AgentDelegate)agentIF;
		// Status 3 means the connection has failed. The method returns before any SNMP traffic.
		// The same guard opens each public apply and refresh method.
		if(agent.getStatus() == 3)
			return 3;
		
		// update status
		getOutputStatusInfo();// status

		// Without a connection failure the result is always 0, whatever the status read found.
		return result;
	}
	
	/**
	 * function:apply output info to agent
	 * @param o Object, info
	 */
	@Override
	public void apply(Object o) {
		// Objects of any other type are ignored silently.
		if(o instanceof TM1300OutputInfoBean){
			System.out.println("copy 1300TM output info");// for test
			TM1300OutputInfoBean outputInfoBean = (TM1300OutputInfoBean)o;
			
			applyOutputInfo(outputInfoBean);
		}
	}
	
	/**
	 * function:get AgentDelegateIF in service
	 * @return AgentDelegateIF
	 */
	@Override
	public AgentDelegateIF getAgentDelegateIF() {
		return agentIF;
	}

	/**
	 * function:refresh agent info in the output info bean
	 * @return always null
	 */
	@Override
	public Object getData() {
		getOutputInfo();// output info,status info in it
		// Calling this refreshes the delegate's bean as a side effect. Callers must read the data
		// from the bean, because the return value is always null.
		return null;
	}
	
	/**
	 * function:apply QAM output specification to agent
	 * @param rfFrequency String, R
	 * @param symbolRate String, R
	 * @param constellation int(32), R
	 * @param rfLevel String, R
	 * @param iqInversion int(32), R
	 * @param modulationPara int(32), R
	 * @param ds3Protocol int(32), R
	 * @param asiOutMode int(32), R
	 * @return int, 0 ok; 3 connection failure; otherwise the validation error code
	 */
	@Override
	public int applyQAMOutputInfo(String rfFrequency, String symbolRate,
								  int constellation, String rfLevel,
								  int iqInversion, int modulationPara,
								  int ds3Protocol, int asiOutMode) {
		TM1300AgentDelegate agent = (TM1300AgentDelegate)agentIF;
		if(agent.getStatus() == 3)
			return 3;
		
		int result = ValidateTM1300Values.getInstance().validateQAMOutputInfo(constellation, symbolRate, rfFrequency, rfLevel);
		// Any nonzero validation code is returned as it is, before any SNMP write, so a rejected
		// request leaves the device and the bean unchanged.
		if(result != 0)
			return result;// validation failed
		
		// transform
		int frequency = DataTransform.getInstance().stringToInt(rfFrequency);
		int sr = DataTransform.getInstance().stringToInt(symbolRate);
		int level = DataTransform.getInstance().stringToInt(rfLevel);
		
		// send and update
		sendQAMOutputInfo(frequency, sr, constellation, level, iqInversion, modulationPara, ds3Protocol, asiOutMode);
		// The bean is updated only after the send calls return, using the same converted ints. The
		// bean then mirrors what was sent, with the masks noted in the send method left out. No
		// device read-back confirms the values.
		updateQAMOutputInfo(frequency, sr, constellation, level, iqInversion, modulationPara, ds3Protocol, asiOutMode);
		
		return result;
	}
	
	/**
	 * function:apply COFDM output specification to agent
	 * @param qamOrder  int(32), R
	 * @param bandWidths int(32), R
	 * @param fec int(32), R
	 * @param guardInterval int(32), R
	 * @param modulation int(32), R
	 * @param rfFrequency String, R
	 * @param rfLevel String, R
	 * @param spec int(32), R
	 * @param asiOutMode int(32), R
	 * @return int
	 * 0 ok; 
	 * 3 connection error;
	 * otherwise the validation error code
	 */
	@Override
	public int applyCOFDMOutputInfo(int qamOrder, int bandWidths, int fec,
									int guardInterval, int modulation, String rfFrequency,
									String rfLevel, int spec, int asiOutMode) {
		TM1300AgentDelegate agent = (TM1300AgentDelegate)agentIF;
		if(agent.getStatus() == 3)
			return 3;
				
		// Validate values
		int result = ValidateTM1300Values.getInstance().validateCOFDMOutputInfo(rfFrequency, rfLevel);
		if(result != 0)
			return result;
		
		// reset data
		int frequency = DataTransform.getInstance().stringToInt(rfFrequency);
		int level = DataTransform.getInstance().stringToInt(rfLevel);
		
		// send and update
		sendCOFDMOutputInfo(qamOrder, bandWidths, fec, guardInterval, modulation, frequency, level, spec, asiOutMode);
		updateCOFDMOutputInfo(qamOrder, bandWidths, fec, guardInterval, modulation, frequency, level, spec, asiOutMode);
		
		return result;
	}
	
	/**
	 * function:apply ATSC output specification to agent
	 * @param modulation int(32), R
	 * @param rfFrequency String, R
	 * @param rfLevel String, R
	 * @param asiOutMode int(32), R
	 * @return int
	 * 0 ok; 
	 * 3 connection error;
	 * otherwise the validation error code
	 */
	@Override
	public int applyATSCOutputInfo(int modulation, String rfFrequency,
								   String rfLevel, int asiOutMode) {
		TM1300AgentDelegate agent = (TM1300AgentDelegate)agentIF;
		if(agent.getStatus() == 3)
			return 3;

		// Validate values
		int result = ValidateTM1300Values.getInstance().validateATSCOutputInfo(rfFrequency, rfLevel);
		if(result != 0)
			return result;
		
		// reset data
		int frequency = DataTransform.getInstance().stringToInt(rfFrequency);
		int level = DataTransform.getInstance().stringToInt(rfLevel);
		
		// send and update
		sendATSCOutputInfo(modulation, frequency, level, asiOutMode);
		updateATSCOutputInfo(modulation, frequency, level, asiOutMode);
		
		return result;
	}
	
	/**
	 * function:refresh output info from agent
	 * @return int, 0 ok; 3 connection error
	 */
	@Override
	public int refreshOutputInfo() {
		TM1300AgentDelegate agent = (TM1300AgentDelegate)agentIF;
		if(agent.getStatus() == 3)
			return 3;
		
		// Read failures inside getOutputInfo are only logged, so this returns 0 even when the
		// refresh did not complete.
		getOutputInfo();// update
		 
		return 0;
	}
	
	// IO methods
	/**
	 * function:get output info for agent
	 */
	private void getOutputInfo(){
		try{
			TM1300AgentDelegate agent = (TM1300AgentDelegate)agentIF;
			String targetIp = agent.getIp();
			System.out.println("get " + targetIp + " Output data");
			// get output info bean
			TM1300OutputInfoBean outputInfoBean = agent.getOutputInfoBean();
			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
			// 1. get input type(keep input&output same)
			int inputType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.6.0",targetIp);
			// The input type is cached here. sendQAMOutputInfo and updateQAMOutputInfo later rely
			// on it to decide whether ds3Protocol is used.
			outputInfoBean.setInputType(inputType);
			
			// 2. get modulation info,always only one
			List<ModulationOutputInfo> modulationOutputInfos = outputInfoBean.getModulationOutputInfos();
			// check size
			ModulationOutputInfo modulationOutputInfo; 
			if(modulationOutputInfos == null)
				modulationOutputInfos = new ArrayList<ModulationOutputInfo>();
			// Any list size other than exactly one is rebuilt with a single new
			// ModulationOutputInfo(100). An empty list or extra entries are discarded, and the
			// sub-infos they held are lost.
			if(modulationOutputInfos.size() != 1){
				modulationOutputInfos.clear(); // clear first
				// The argument 100 is passed to the constructor as it is.
				modulationOutputInfo = new ModulationOutputInfo(100);
				modulationOutputInfos.add(modulationOutputInfo);
				
				// optimize
				if(modulationOutputInfos instanceof ArrayList)
					((ArrayList)modulationOutputInfos).trimToSize();
			}else
				modulationOutputInfo = modulationOutputInfos.get(0);
			
			// get info for a modulation info
			getModulationOutputInfo(modulationOutputInfo);
			
			// Notes:reset because modulation is a reference object
			outputInfoBean.setModulationOutputInfos(modulationOutputInfos);
			
			// Notes:don't notify fresh,because it is fresh action
		}catch(Exception e){
			// Any exception is logged and swallowed. Fields set before the failing SNMP read keep
			// their new values, and the rest keep their old ones.
			e.printStackTrace();
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}
	
	/**
	 * function:get modulation output info. info needed to update or reset
	 * @param modulationOutputInfo reference
	 */
	private void getModulationOutputInfo(ModulationOutputInfo modulationOutputInfo){
		TM1300AgentDelegate agent = (TM1300AgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		// 1. get modulation mode: 1 qam,2 cofdm,5 atsc
		int modulationType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.11.0",targetIp);
		// The output mode is stored even for types other than 1, 2 or 5. Those types read no
		// sub-info, and any earlier sub-info objects stay as they were.
		modulationOutputInfo.setOutputMode(modulationType);
		
		// Only the sub-info for the current mode is refreshed. The other modes' objects keep their
		// last values.
		switch(modulationType){
			case 1:{
				getQAMOutputInfo(modulationOutputInfo);
				break;
			}
			case 2:{
				getCOFDMOutputInfo(modulationOutputInfo);
				break;
			}
			case 5:{
				getATSCOutputInfo(modulationOutputInfo);
				break;
			}
		}
	}
	
	/**
	 * function:get qam output info. info needed to update or reset
	 * @param modulationOutputInfo reference
	 */
	private void getQAMOutputInfo(ModulationOutputInfo modulationOutputInfo){
		// get qamOutputInfo,if null, create it
		QamOutputInfo qamOutputInfo = modulationOutputInfo.getQamOutputInfo();
		if(qamOutputInfo == null){
			qamOutputInfo = new QamOutputInfo();
			modulationOutputInfo.setQamOutputInfo(qamOutputInfo);
		}
		
		TM1300AgentDelegate agent = (TM1300AgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		// suggest:get data from agent,refer reference,efficient
		int constellation = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.1.0",targetIp);
		int iqInversion = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.2.0",targetIp);
		int symbolRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.3.0",targetIp);
		int modulation = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.4.0",targetIp);
		int rfFrequency = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.4.1.0",targetIp);
		// rf level
		int rfLevel = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.4.2.0",targetIp);
		int outPackageLength = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.2.1.2.0",targetIp);
		int asiOutMode = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.12.0",targetIp);

		// set value to qam output info
		qamOutputInfo.setConstellation(constellation);
		qamOutputInfo.setIqInversion(iqInversion);
		qamOutputInfo.setSymbolRate(symbolRate);
		qamOutputInfo.setModulation(modulation);
		qamOutputInfo.setRfFrequency(rfFrequency);
		qamOutputInfo.setRfLevel(rfLevel);
		qamOutputInfo.setAsiOutMode(asiOutMode);
		
		getQAMOutputStatus(qamOutputInfo, constellation, symbolRate, outPackageLength);
	}
	
	/**
	 * function: get qam output status info. info needed to update or reset
	 * @param qamOutputInfo reference
	 * @param constellation from index 3
	 * @param symbolRate from index 2
	 * @param packetLength from index 1
	 */
	private void getQAMOutputStatus(QamOutputInfo qamOutputInfo, int constellation, int symbolRate, int packetLength){
		TM1300AgentDelegate agent = (TM1300AgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		// 1. get qam status
		int status = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.6.0",targetIp);
		qamOutputInfo.setStatus(status);
		
		// 2. calculate total bit rate
		packetLength &= 1;// only the lowest bit is used
		// The total bit rate is calculated, not read from the device. The valid bit rate below is
		// read from the device.
		int totalBitRate = ModulationOutputDispose4TM.getInstance().calculateQAMOutputTotalBitRate(constellation, symbolRate, packetLength);
		qamOutputInfo.setTotalBitRate(totalBitRate);
		
		// 3.get  valid bit rate
		int validBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.8.0",targetIp);
		qamOutputInfo.setValidBitRate(validBitRate);
	}
	
	/**
	 * function:get cofdm output info. info needed to update or reset
	 * @param modulationOutputInfo reference
	 */
	private void getCOFDMOutputInfo(ModulationOutputInfo modulationOutputInfo){
		// get cofdmOutputInfo,if null, create it
		CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo.getCofdmOutputInfo();
		if(cofdmOutputInfo == null){
			cofdmOutputInfo = new CofdmOutputInfo();
			modulationOutputInfo.setCofdmOutputInfo(cofdmOutputInfo);
		}
		
		TM1300AgentDelegate agent = (TM1300AgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		// suggest:get data from agent,refer reference,efficient
		int qamOrder = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.1.0",targetIp);
		int bandWidths = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.3.0",targetIp);
		int fec = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.2.0",targetIp);
		int guardInterval = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.5.0",targetIp);
		int modulation = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.4.0",targetIp);
		
		int rfFrequency = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.4.1.0",targetIp);
		int rfLevel = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.4.2.0",targetIp);
		int spec = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.10.0",targetIp);
		
		int asiOutMode = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.12.0",targetIp);
		
		// set value to cofdm output info
		cofdmOutputInfo.setQamOrder(qamOrder);
		cofdmOutputInfo.setBandwidth(bandWidths);
		cofdmOutputInfo.setFec(fec);
		cofdmOutputInfo.setGuardInterval(guardInterval);
		cofdmOutputInfo.setModulation(modulation);
		
		cofdmOutputInfo.setRfFrequency(rfFrequency);
		cofdmOutputInfo.setRfLevel(rfLevel);
		cofdmOutputInfo.setSpec(spec);
		cofdmOutputInfo.setAsiOutMode(asiOutMode);
		
		getCOFDMOutputStatus(cofdmOutputInfo, bandWidths, qamOrder, fec, guardInterval);
	}
	
	/**
	 * function:get cofdm output info status. info needed to update or reset
	 * @param cofdmOutputInfo reference
	 * @param bandWidths from index 0
	 * @param qamOrder from index 1
	 * @param fec from index 2
	 * @param guardInterval from index 3
	 */
	private void getCOFDMOutputStatus(CofdmOutputInfo cofdmOutputInfo, int bandWidths, 
			int qamOrder, int fec, int guardInterval){
		TM1300AgentDelegate agent = (TM1300AgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		// 1. get cofdm status
		int status = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.6.0",targetIp);
		// The status is read from the same object ID for QAM, COFDM and ATSC. Its meaning depends
		// on the current output mode.
		cofdmOutputInfo.setStatus(status);
		
		// 2. compute total bit rate
		int totalBitRate = ModulationOutputDispose4TM.getInstance().calculateCOFDMOutputTotalBitRate(
				bandWidths, qamOrder, fec, guardInterval);
		cofdmOutputInfo.setTotalBitRate(totalBitRate);
		
		// 3. get cofdm output valid bit rate
		int validBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.8.0",targetIp);
		cofdmOutputInfo.setValidBitRate(validBitRate);
	}
	
	/**
	 * function:get atsc output info. info needed to update or reset
	 * @param modulationOutputInfo
	 */
	private void getATSCOutputInfo(ModulationOutputInfo modulationOutputInfo){
		// get atscOutputInfo,if null, create it
		ATSCOutputInfo atscOutputInfo = modulationOutputInfo.getAtscOutputInfo();
		if(atscOutputInfo == null){
			atscOutputInfo = new ATSCOutputInfo();
			modulationOutputInfo.setAtscOutputInfo(atscOutputInfo);
		}
		
		TM1300AgentDelegate agent = (TM1300AgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		// suggest:get data from agent,refer reference,efficient
		int modulation = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.4.0",targetIp);
		int rfFrequency = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.4.1.0",targetIp);
		
		int rfLevel = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.4.2.0",targetIp);
		int asiOutMode = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.12.0",targetIp);
		
		// set value to atsc output info
		atscOutputInfo.setModulation(modulation);
		atscOutputInfo.setRfFrequency(rfFrequency);
		atscOutputInfo.setRfLevel(rfLevel);
		atscOutputInfo.setAsiOutMode(asiOutMode);
		
		getATSCOutputStatus(atscOutputInfo);
	}
	
	/**
	 * function:get atsc output info status. info needed to update or reset
	 * @param atscOutputInfo
	 */
	private void getATSCOutputStatus(ATSCOutputInfo atscOutputInfo){
		TM1300AgentDelegate agent = (TM1300AgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		// 1. get atsc status
		int status = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.6.0",targetIp);
		// ATSC has no total bit rate step. Only the status and the valid bit rate are refreshed.
		atscOutputInfo.setStatus(status);
		
		// 2. get valid bit rate
		int validBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.8.0",targetIp);
		atscOutputInfo.setValidBitRate(validBitRate);
	}

	/**
	 * function:send qam output value to agent
	 * @param rfFrequency index 7
	 * @param symbolRate index 5
	 * @param constellation index 3
	 * @param rfLevel index 8
	 * @param iqInversion index 4
	 * @param modulationPara index 6
	 * @param ds3Protocol index 2
	 * @param asiOutMode index 9
	 */
	private void sendQAMOutputInfo(int rfFrequency, int symbolRate, 
			int constellation, int rfLevel, int iqInversion, 
			int modulationPara, int ds3Protocol, int asiOutMode){
		TM1300AgentDelegate agent = (TM1300AgentDelegate)agentIF;
		TM1300OutputInfoBean outputInfoBean = agent.getOutputInfoBean();
		int inputType = outputInfoBean.getInputType();
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		// send data to device agent by snmp
		// group one,qam modulation parameters
		// index 7
		snmpManagerIF.sendIntegerToAgent(rfFrequency, "1.3.6.1.4.1.1070.3.1.1.102.4.1.0",targetIp);
		// index 5
		snmpManagerIF.sendIntegerToAgent(symbolRate,"1.3.6.1.4.1.1070.3.1.1.102.3.3.0",targetIp);
		// index 3
		snmpManagerIF.sendIntegerToAgent(constellation,"1.3.6.1.4.1.1070.3.1.1.102.3.1.0",targetIp);
		// index 8
		snmpManagerIF.sendIntegerToAgent(rfLevel,"1.3.6.1.4.1.1070.3.1.1.102.4.2.0",targetIp);
		// index 4
		snmpManagerIF.sendIntegerToAgent(iqInversion,"1.3.6.1.4.1.1070.3.1.1.102.3.2.0",targetIp);
		// index 6 
		modulationPara &= 0x000000FF;// only the low byte is sent
		snmpManagerIF.sendIntegerToAgent(modulationPara,"1.3.6.1.4.1.1070.3.1.1.102.3.4.0",targetIp);
		// group two,ds3 protocol
		// index 2, only for ds3 input
		switch(inputType){
			case 10:{
				snmpManagerIF.sendIntegerToAgent(ds3Protocol,"1.3.6.1.4.1.1070.3.1.1.102.5.1.0",targetIp);
				break;// ds3
			}
			default:{
				break;
			}
		}
		// group three,asi out mode
		snmpManagerIF.sendIntegerToAgent(asiOutMode,"1.3.6.1.4.1.1070.3.1.1.102.3.12.0",targetIp);
		
		// group four, output info validchange
		snmpManagerIF.sendIntegerToAgent(65537,"1.3.6.1.4.1.1070.3.1.1.102.3.9.0",targetIp);
	}
	
	/**
	 * function:update qam output info in output info bean
	 * @param rfFrequency index 7
	 * @param symbolRate index 5
	 * @param constellation index 3
	 * @param rfLevel index 8
	 * @param iqInversion index 4
	 * @param modulationPara index 6
	 * @param ds3Protocol index 2
	 * @param asiOutMode index 9
	 */
	private void updateQAMOutputInfo(int rfFrequency, int symbolRate, 
			int constellation, int rfLevel, int iqInversion, 
			int modulationPara, int ds3Protocol, int asiOutMode){
		// parameters input
		// output info bean contain other fields
		TM1300AgentDelegate agent = (TM1300AgentDelegate)agentIF;
		TM1300OutputInfoBean outputInfoBean = agent.getOutputInfoBean();
		int inputType = outputInfoBean.getInputType();
		
		// get modulation output info list, index 0
		List<ModulationOutputInfo> modulationOutputInfos = outputInfoBean.getModulationOutputInfos();
		// update modulation list
		ModulationOutputInfo modulationOutputInfo = modulationOutputInfos.get(0);// must get in output info bean
		// get instance,in memory
		QamOutputInfo qamOutputInfo = modulationOutputInfo.getQamOutputInfo();// its not null,because obtain at first
		// update in memory
		// group one,qam modulation parameters
		// index 7
		qamOutputInfo.setRfFrequency(rfFrequency);
		// index 5
		qamOutputInfo.setSymbolRate(symbolRate);
		// index 3
		qamOutputInfo.setConstellation(constellation);
		// index 8
		qamOutputInfo.setRfLevel(rfLevel);
		// index 4
		qamOutputInfo.setIqInversion(iqInversion);
		// index 6
		qamOutputInfo.setModulation(modulationPara);
		// group two,ds3 protocol
		// index 2, only for ds3 input
		switch(inputType){
			case 10:{
				qamOutputInfo.setDs3Protocol(ds3Protocol);
				break;
			}
			default:{
				break;
			}
		}
		// group three,asi out mode
		qamOutputInfo.setAsiOutMode(asiOutMode);
	}
	
	/**
	 * function:send cofdm output value to agent
	 * @param qamOrder index 1
	 * @param bandWidths index 2
	 * @param fec index 0
	 * @param guardInterval index 4
	 * @param modulation index 8 group
	 * @param rfFrequency index 5
	 * @param rfLevel index 10
	 * @param spec index 0
	 * @param asiOutMode index 0
	 */
	private void sendCOFDMOutputInfo(int qamOrder, int bandWidths, 
			int fec, int guardInterval, int modulation, int rfFrequency, 
			int rfLevel, int spec, int asiOutMode){
		// parameters input
		TM1300AgentDelegate agent = (TM1300AgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		// send data to device agent by snmp
		// index 1
		snmpManagerIF.sendIntegerToAgent(qamOrder,"1.3.6.1.4.1.1070.3.1.1.102.3.1.0",targetIp);
		// index 2
		bandWidths &= 0x000000FF;// only the low byte is sent
		snmpManagerIF.sendIntegerToAgent(bandWidths,"1.3.6.1.4.1.1070.3.1.1.102.3.3.0",targetIp);
		// index 0
		snmpManagerIF.sendIntegerToAgent(fec,"1.3.6.1.4.1.1070.3.1.1.102.3.2.0",targetIp);
		// index 4
		snmpManagerIF.sendIntegerToAgent(guardInterval,"1.3.6.1.4.1.1070.3.1.1.102.3.5.0",targetIp);
		// index 8
		snmpManagerIF.sendIntegerToAgent(modulation,"1.3.6.1.4.1.1070.3.1.1.102.3.4.0",targetIp);
		// index 5
		snmpManagerIF.sendIntegerToAgent(rfFrequency,"1.3.6.1.4.1.1070.3.1.1.102.4.1.0",targetIp);
		// index 10
		snmpManagerIF.sendIntegerToAgent(rfLevel,"1.3.6.1.4.1.1070.3.1.1.102.4.2.0",targetIp);
		// index 0
		snmpManagerIF.sendIntegerToAgent(spec,"1.3.6.1.4.1.1070.3.1.1.102.3.10.0",targetIp);
		// index 0
		snmpManagerIF.sendIntegerToAgent(asiOutMode,"1.3.6.1.4.1.1070.3.1.1.102.3.12.0",targetIp);
		
		// validChange, index 9
		snmpManagerIF.sendIntegerToAgent(65537,"1.3.6.1.4.1.1070.3.1.1.102.3.9.0",targetIp);
	}
	
	/**
	 * function:update cofdm output info in output info bean
	 * @param qamOrder index 1
	 * @param bandWidths index 2
	 * @param fec index 0
	 * @param guardInterval index 4
	 * @param modulation index 8 group
	 * @param rfFrequency index 5
	 * @param rfLevel index 10
	 * @param spec index 0
	 * @param asiOutMode index 0
	 */
	private void updateCOFDMOutputInfo(int qamOrder, int bandWidths, 
			int fec, int guardInterval, int modulation, int rfFrequency, 
			int rfLevel, int spec, int asiOutMode){
		// parameters input
		// output info bean contain other fields
		TM1300AgentDelegate agent = (TM1300AgentDelegate)agentIF;
		TM1300OutputInfoBean outputInfoBean = agent.getOutputInfoBean();
		
		// get modulation output info list, index 0
		List<ModulationOutputInfo> modulationOutputInfos = outputInfoBean.getModulationOutputInfos();
		// update modulation list
		ModulationOutputInfo modulationOutputInfo = modulationOutputInfos.get(0);// must get in output info bean
		// get instance,in memory
		CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo.getCofdmOutputInfo();// its not null,because obtain at first
		
		// update local data
		// index 1
		cofdmOutputInfo.setQamOrder(qamOrder);
		// index 2
		cofdmOutputInfo.setBandwidth(bandWidths);
		// index 0
		cofdmOutputInfo.setFec(fec);
		// index 4
		cofdmOutputInfo.setGuardInterval(guardInterval);
		// index 8
		cofdmOutputInfo.setModulation(modulation);
		// index 5
		cofdmOutputInfo.setRfFrequency(rfFrequency);
		// index 10
		cofdmOutputInfo.setRfLevel(rfLevel);
		// index 0
		cofdmOutputInfo.setSpec(spec);
		// index 0
		cofdmOutputInfo.setAsiOutMode(asiOutMode);
	}
	
	/**
	 * function:send atsc output value to agent
	 * @param modulation index 8 group
	 * @param rfFrequency index 5
	 * @param rfLevel index 10
	 * @param asiOutMode index 0
	 */
	private void sendATSCOutputInfo(int modulation, int rfFrequency, 
			int rfLevel, int asiOutMode){
		// parameters input
		TM1300AgentDelegate agent = (TM1300AgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		// send data to device agent by snmp
		// index 8
		snmpManagerIF.sendIntegerToAgent(modulation,"1.3.6.1.4.1.1070.3.1.1.102.3.4.0",targetIp);
		// index 5
		snmpManagerIF.sendIntegerToAgent(rfFrequency,"1.3.6.1.4.1.1070.3.1.1.102.4.1.0",targetIp);
		// index 10
		snmpManagerIF.sendIntegerToAgent(rfLevel,"1.3.6.1.4.1.1070.3.1.1.102.4.2.0",targetIp);
		// index 0
		snmpManagerIF.sendIntegerToAgent(asiOutMode,"1.3.6.1.4.1.1070.3.1.1.102.3.12.0",targetIp);
		// validChange, index 9
		snmpManagerIF.sendIntegerToAgent(65537,"1.3.6.1.4.1.1070.3.1.1.102.3.9.0",targetIp);
	}
	
	/**
	 * function:update atsc output info in output info bean
	 * @param modulation index 8 group
	 * @param rfFrequency index 5
	 * @param rfLevel index 10
	 * @param asiOutMode index 0
	 */
	private void updateATSCOutputInfo(int modulation, int rfFrequency, 
			int rfLevel, int asiOutMode){
		// parameters input
		// output info bean contain other fields
		TM1300AgentDelegate agent = (TM1300AgentDelegate)agentIF;
		TM1300OutputInfoBean outputInfoBean = agent.getOutputInfoBean();
		
		// get modulation output info list, index 0
		List<ModulationOutputInfo> modulationOutputInfos = outputInfoBean.getModulationOutputInfos();
		// update modulation list
		ModulationOutputInfo modulationOutputInfo = modulationOutputInfos.get(0);// must get in output info bean
		// get instance,in memory
		ATSCOutputInfo atscOutputInfo = modulationOutputInfo.getAtscOutputInfo();// its not null,because obtain at first
		
		// update local data
		// index 8
		atscOutputInfo.setModulation(modulation);
		// index 5
		atscOutputInfo.setRfFrequency(rfFrequency);
		// index 10
		atscOutputInfo.setRfLevel(rfLevel);
		// index 0
		atscOutputInfo.setAsiOutMode(asiOutMode);

	}
	
	/**
	 * function:apply output info bean to agent
	 * @param outputInfoBean
	 */
	private void applyOutputInfo(TM1300OutputInfoBean outputInfoBean){
		// get modulation output info list, index 0
		List<ModulationOutputInfo> modulationOutputInfos = outputInfoBean.getModulationOutputInfos();
		// apply modulation list
		// only one modulation info
		ModulationOutputInfo modulationOutputInfo = modulationOutputInfos.get(0);
		// Dispatch follows the bean's stored output mode, not the device's current one. Modes
		// other than 1, 2 or 5 send nothing.
		int modulationOutputMode = modulationOutputInfo.getOutputMode();
		switch(modulationOutputMode){
			case 1:{// qam
				// apply qam output to agent
				QamOutputInfo qamOutputInfo = modulationOutputInfo.getQamOutputInfo();
				// This path writes the bean's stored ints straight to the device, with no
				// connection check, no validation and no bean update. A null sub-info for the mode
				// throws NullPointerException.
				applyQAMOutputInfo(qamOutputInfo);
				break;
			}
			case 2:{// cofdm
				// apply cofdm output to agent
				CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo.getCofdmOutputInfo();
				applyCOFDMOutputInfo(cofdmOutputInfo);
				break;
			}
			case 5:{// atsc
				// apply atsc output to agent
				ATSCOutputInfo atscOutputInfo = modulationOutputInfo.getAtscOutputInfo();
				applyATSCOutputInfo(atscOutputInfo);
				break;
			}
			default:{
				break;
			}
		}
	}
	
	/**
	 * function:apply qam output to agent
	 * @param qamOutputInfo
	 */
	private void applyQAMOutputInfo(QamOutputInfo qamOutputInfo){
		int rfFrequency = qamOutputInfo.getRfFrequency();
		int symbolRate = qamOutputInfo.getSymbolRate();
		int constellation = qamOutputInfo.getConstellation();
		int rfLevel = qamOutputInfo.getRfLevel();
		int iqInversion = qamOutputInfo.getIqInversion();
		int modulationPara  = qamOutputInfo.getModulation();
		int ds3Protocol = qamOutputInfo.getDs3Protocol();
		int asiOutMode = qamOutputInfo.getAsiOutMode();
		
		sendQAMOutputInfo(rfFrequency, symbolRate, 
				constellation, rfLevel, iqInversion,
				modulationPara, ds3Protocol, asiOutMode);
	}
	
	/**
	 * function:apply cofdm output to agent
	 * @param cofdmOutputInfo
	 */
	private void applyCOFDMOutputInfo(CofdmOutputInfo cofdmOutputInfo){
		int qamOrder = cofdmOutputInfo.getQamOrder();
		int bandWidths = cofdmOutputInfo.getBandwidth();
		int fec = cofdmOutputInfo.getFec();
		int guardInterval  = cofdmOutputInfo.getGuardInterval();
		int modulation = cofdmOutputInfo.getModulation();
		int rfFrequency = cofdmOutputInfo.getRfFrequency();
		int rfLevel = cofdmOutputInfo.getRfLevel();
		int spec = cofdmOutputInfo.getSpec();
		int asiOutMode = cofdmOutputInfo.getAsiOutMode();
		
		sendCOFDMOutputInfo(qamOrder, bandWidths, fec,
				guardInterval, modulation, rfFrequency,
				rfLevel, spec, asiOutMode);
	}
	
	/**
	 * function:apply atsc output to agent
	 * @param atscOutputInfo
	 */
	private void applyATSCOutputInfo(ATSCOutputInfo atscOutputInfo){
		int modulation = atscOutputInfo.getModulation();
		int rfFrequency = atscOutputInfo.getRfFrequency();
		int rfLevel = atscOutputInfo.getRfLevel();
		int asiOutMode = atscOutputInfo.getAsiOutMode();
		
		sendATSCOutputInfo(modulation, rfFrequency, rfLevel, asiOutMode);
	}
	
	/**
	 * function:get output status info for agent
	 */
	private void getOutputStatusInfo(){
		TM1300AgentDelegate agent = (TM1300AgentDelegate)agentIF;
		TM1300OutputInfoBean outputInfoBean = agent.getOutputInfoBean();
		
		// get modulation output info list, index 0
		List<ModulationOutputInfo> modulationOutputInfos = outputInfoBean.getModulationOutputInfos();
		// update modulation list
		ModulationOutputInfo modulationOutputInfo = modulationOutputInfos.get(0);// must get in output info bean
		
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIP = agent.getIp();
		
		// 1. get modulation mode: 1 qam,2 cofdm,5 atsc
		int modulationType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.11.0",targetIP);
		// The mode is read from the device again here. If it changed since the last full refresh,
		// the matching sub-info may be null and the status methods will throw
		// NullPointerException.
		switch(modulationType){
			case 1:{
				// get qam status
				getQAMStatus(modulationOutputInfo);
				break;
			}
			case 2:{
				// get cofdm status
				getCMStatus(modulationOutputInfo);
				break;
			}
			case 5:{
				// get atsc status
				getATSCStatus(modulationOutputInfo);
				break;
			}
		}
	}
	
	/**
	 * function:get qam status info
	 * @param modulationOutputInfo
	 */
	private void getQAMStatus(ModulationOutputInfo modulationOutputInfo){
		TM1300AgentDelegate agent = (TM1300AgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIP = agent.getIp();
		
		// get qam output info instance
		QamOutputInfo qamOutputInfo = modulationOutputInfo.getQamOutputInfo();
		
		// Constellation and symbol rate come from the bean's last refresh. Only the packet length
		// is read from the device again, so the total bit rate can mix old and new values.
		int constellation = qamOutputInfo.getConstellation();
		int symbolRate = qamOutputInfo.getSymbolRate();
		// The same packet-length object is read in getQAMOutputInfo. Both paths then pass it
		// through the lowest-bit mask.
		int outPackageLength = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.2.1.2.0",targetIP);
		
		// get modulation mode info status
		getQAMOutputStatus(qamOutputInfo, constellation, symbolRate, outPackageLength);
	}
	
	/**
	 * function:get cofdm status info
	 * @param modulationOutputInfo
	 */
	private void getCMStatus(ModulationOutputInfo modulationOutputInfo){
		// get cofdm output info instance
		CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo.getCofdmOutputInfo();
		
		// The COFDM bit-rate inputs come from the bean, not the device, so they reflect the last
		// refresh or the last apply.
		int bandWidths = cofdmOutputInfo.getBandwidth();
		int qamOrder = cofdmOutputInfo.getQamOrder();
		int fec = cofdmOutputInfo.getFec();
		int guardInterval  = cofdmOutputInfo.getGuardInterval();
		
		getCOFDMOutputStatus(cofdmOutputInfo, bandWidths, qamOrder, fec, guardInterval);
	}
	
	/**
	 * function:get atsc status info
	 * @param modulationOutputInfo
	 */
	private void getATSCStatus(ModulationOutputInfo modulationOutputInfo){
		// get atsc output info instance
		ATSCOutputInfo atscOutputInfo = modulationOutputInfo.getAtscOutputInfo();
		
		getATSCOutputStatus(atscOutputInfo);
	}
	
	// IO parameter
	private AgentDelegateIF agentIF;
}
