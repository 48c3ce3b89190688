/*
 * Reads and writes a single tuner input of one device over SNMP, keeping the agent delegate's
 * cached input and status beans in step with the device. Public apply methods check the agent
 * status, validate string fields, convert them to ints, send each field to its OID and only then
 * copy the values into the cached bean. Reads start from the input-type OID, which picks one of
 * five branches (1, 2, 3, 5, 65541). Each branch fills the matching sub-object of the one
 * TunerInputInfo kept in the bean's list. The update methods rely on that list holding one element
 * with the right sub-object.
 */
package com.cysavo.app.content.agent4100PM.service;

import com.cysavo.app.content.agent4100PM.PM4100AgentDelegate;
import com.cysavo.app.content.agent4100PM.content.ValidatePM4100Values;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100InputInfoBean;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100StatusInfoBean;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100InputServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.beans.params.TunerCInputInfo;
import com.cysavo.content.beans.params.TunerInputInfo;
import com.cysavo.content.beans.params.TunerInputStatusInfo;
import com.cysavo.content.beans.params.TunerS2InputInfo;
import com.cysavo.content.beans.params.TunerSInputInfo;
import com.cysavo.content.beans.params.TunerTInputInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless apart from the delegate; every call fetches the SNMP manager, target IP and beans from
 * the agent afresh, so IP or manager changes made on the agent apply to the next call.
 */
public class PM4100InputServiceImpl implements PM4100InputServiceIF {

	/**
	 * Typed as the general interface but cast to PM4100AgentDelegate in every method, so any other
	 * implementation makes those calls throw ClassCastException.
	 */
	private AgentDelegateIF agentIF;

	public PM4100InputServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
	}

	@Override
	public void apply(Object data) {
		// Any other object, including null, fails the instanceof test and is ignored without
		// error.
		if(data instanceof PM4100InputInfoBean) {
			System.out.println("copy 4100PM Input Info");
			PM4100InputInfoBean inputInfoBean = (PM4100InputInfoBean) data;
			// Sends the bean's values to the device without the status check or validation that
			// the public apply methods do.
			applyInputInfo(inputInfoBean);
		}
	}

	@Override
	public AgentDelegateIF getAgentDelegateIF() {
		return this.agentIF;
	}

	@Override
	public Object getData() {
		// The refreshed values go into the agent's input bean; the return value is always null
		// regardless of what was read.
		getInputInfo();
		return null; 
	}

	@Override
	public int applyTunerSInputInfo(String lnbFrequency,String satelliteFrequency,String symbolRate,int lnbVoltage,int lnb22KHz,int disEqc) {
		PM4100AgentDelegate agent = (PM4100AgentDelegate) this.agentIF ;
		// A status of 3 short-circuits: 3 is returned and nothing is validated, sent or cached.
		// Callers must tell this 3 apart from any validator result.
		if(agent.getStatus() == 3){
			return 3;	
		}
		ValidatePM4100Values valueValidate = ValidatePM4100Values.getInstance();
		// A non-zero validator code is passed back to the caller unchanged, so the conversions and
		// SNMP writes below only run for input the validator accepted.
		int result = valueValidate.validateTunerSInfo(lnbFrequency, satelliteFrequency, symbolRate);
		if(result != 0){
			return result;
		}
		DataTransform myValueTransform = DataTransform.getInstance();
		int lnbFrequencyInt = myValueTransform.stringToInt(lnbFrequency);
		int satelliteFrequencyInt = myValueTransform.stringToInt(satelliteFrequency);
		int symbolRateInt = myValueTransform.stringToInt(symbolRate);
		// Device first, cache second: the cached bean changes only after all six send calls
		// return, so a send that throws leaves the cache at its old values.
		sendTunerSInputInfo(lnbFrequencyInt,satelliteFrequencyInt,symbolRateInt,lnbVoltage,lnb22KHz,disEqc);
		updateTunerSInputInfo(lnbFrequencyInt,satelliteFrequencyInt,symbolRateInt,lnbVoltage,lnb22KHz,disEqc);
		// Always 0 here, since any non-zero result returned early.
		return result;
	}

	@Override
	public int applyTunerCInputInfo(int constellation,String frequency,String symbolRate) {
		PM4100AgentDelegate agent = (PM4100AgentDelegate) this.agentIF ;
		// Same status-3 short-circuit as the satellite path.
		if(agent.getStatus() == 3){
			return 3;	
		}
		ValidatePM4100Values valueValidate = ValidatePM4100Values.getInstance();
		// Only frequency and symbol rate are strings needing validation; constellation arrives as
		// an int and is sent as given.
		int result = valueValidate.validateTunerCInfo(frequency, symbolRate);
		if(result != 0){
			return result;
		}
		DataTransform myValueTransform = DataTransform.getInstance();
		int FrequencyInt = myValueTransform.stringToInt(frequency);
		int symbolRateInt = myValueTransform.stringToInt(symbolRate);
		// Sent in the order constellation, frequency, symbol rate; the cache update below expects
		// the list to already hold a TunerInputInfo with a C sub-object.
		sendTunerCInputInfo(constellation,FrequencyInt,symbolRateInt);
		updateTunerCInputInfo(constellation,FrequencyInt,symbolRateInt);
		return result;
	}

	@Override
	public int applyTunerTInputInfo(String frequency, int bandwidth) {
		PM4100AgentDelegate agent = (PM4100AgentDelegate) this.agentIF ;
		// Same status-3 short-circuit as the other apply methods.
		if(agent.getStatus() == 3){
			return 3;	
		}
		ValidatePM4100Values valueValidate = ValidatePM4100Values.getInstance();
		// Only the frequency is validated; bandwidth is passed through to the device unchecked.
		int result = valueValidate.validateTunerTInfo(frequency);
		if(result != 0){
			return result;
		}
		DataTransform myValueTransform = DataTransform.getInstance();
		int frequencyInt = myValueTransform.stringToInt(frequency);
		sendTunerTInputInfo(frequencyInt, bandwidth);
		updateTunerTInputInfo(frequencyInt, bandwidth);
		return result;
	}

	@Override
	public int applyTunerS24BaiYiInputInfo(String lnbFrequency, String satelliteFrequency, String symbolRate,
			int lnbVoltage, int lnb22KHz, int disEqc, int demodulatorMode,
			int operationMode, int pilot, int rollOffFactor) {
		// Same status-3 short-circuit as the other apply methods.
		PM4100AgentDelegate agent = (PM4100AgentDelegate) this.agentIF ;
		if(agent.getStatus() == 3){
			return 3;	
		}
		ValidatePM4100Values valueValidate = ValidatePM4100Values.getInstance();
		// Uses the S2 validator, shared with the type-65541 path, on the three string fields; the
		// mode fields are ints and are not validated here.
		int result = valueValidate.validateTunerS2Info(lnbFrequency, satelliteFrequency, symbolRate);
		if(result != 0){
			return result;
		}
		DataTransform myValueTransform = DataTransform.getInstance();
		int lnbFrequencyInt = myValueTransform.stringToInt(lnbFrequency);
		int satelliteFrequencyInt = myValueTransform.stringToInt(satelliteFrequency);
		int symbolRateInt = myValueTransform.stringToInt(symbolRate);
		
		// demodulatorMode decides inside both the send and the update whether operation mode,
		// pilot and roll-off are also written; see the switch in the send method.
		sendTunerS24BaiYiInputInfo(lnbFrequencyInt, satelliteFrequencyInt, symbolRateInt, lnbVoltage, lnb22KHz, disEqc, demodulatorMode, operationMode, pilot, rollOffFactor);
		updateTunerS24BaiYiInputInfo(lnbFrequencyInt, satelliteFrequencyInt, symbolRateInt, lnbVoltage, lnb22KHz, disEqc, demodulatorMode, operationMode, pilot, rollOffFactor);
		return result;
	}

	@Override
	public int applyTunerS24SamsungInputInfo(String lnbFrequency, String satelliteFrequency, String symbolRate,
			int lnbVoltage, int lnb22KHz, int disEqc) {
		// Same status-3 short-circuit as the other apply methods.
		PM4100AgentDelegate agent = (PM4100AgentDelegate) this.agentIF ;
		if(agent.getStatus() == 3){
			return 3;	
		}
		ValidatePM4100Values valueValidate = ValidatePM4100Values.getInstance();
		// Same S2 validation as the type-5 path, but only the six common fields are sent and
		// cached afterwards.
		int result = valueValidate.validateTunerS2Info(lnbFrequency, satelliteFrequency, symbolRate);
		if(result != 0){
			return result;
		}
		DataTransform myValueTransform = DataTransform.getInstance();
		int lnbFrequencyInt = myValueTransform.stringToInt(lnbFrequency);
		int satelliteFrequencyInt = myValueTransform.stringToInt(satelliteFrequency);
		int symbolRateInt = myValueTransform.stringToInt(symbolRate);
		
		// Writes to the same 104.14 OIDs as the type-5 path, leaving the mode OIDs on the device
		// untouched.
		sendTunerS24SamsungInputInfo(lnbFrequencyInt, satelliteFrequencyInt, symbolRateInt, lnbVoltage, lnb22KHz, disEqc);
		updateTunerS24SamsungInputInfo(lnbFrequencyInt, satelliteFrequencyInt, symbolRateInt, lnbVoltage, lnb22KHz, disEqc);
		return result;
	}
	
	@Override
	public int refreshInputInfo() {
		PM4100AgentDelegate agent = (PM4100AgentDelegate) this.agentIF ;
		// Returns 3 without any SNMP read while status is 3; otherwise always returns 0, because
		// getInputInfo swallows its own exceptions.
		if(agent.getStatus() == 3){
			return 3;	
		}
		//重新get InputInfo
		getInputInfo();
		//重新get TunersStatus
		getTunerInputStatusInfo();
		return 0;
	}
	
	
	/**
	 * Reads lock state and, when locked, the bit rate, then stores both in the first entry of the
	 * status bean's tuner status list. Expects that list to exist and hold at least one entry;
	 * otherwise get(0) throws, and this method has no catch of its own.
	 */
	private void getTunerInputStatusInfo() {
		PM4100AgentDelegate agent = (PM4100AgentDelegate) this.agentIF ;
		PM4100StatusInfoBean statusInfoBean = agent.getStatusInfoBean();
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		//tuner input lock 信息
		int lock = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.1.1.0", targetIp);
		
		//tuner input bit rate信息，仅在锁定时读取
		int validBitRate = 0;
		// Only a lock value of 1 triggers the second SNMP read. Example: lock 1 with the device
		// reporting 38000 stores 38000; lock 0 or any other value skips the read and stores 0.
		switch (lock) {
		case 1:
			int bitRate= snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.1.4.0", targetIp);
			validBitRate = bitRate;
			break;
		default:
			validBitRate = 0;
			break;
		}

		List<TunerInputStatusInfo> tunerInputStatusInfos = statusInfoBean.getTunerInputStatusInfos();
		// The entry is changed in place, so the set call below hands back the same list object.
		TunerInputStatusInfo tunerInputStatusInfo = tunerInputStatusInfos.get(0);
		tunerInputStatusInfo.setLock(lock);
		tunerInputStatusInfo.setValidBitRate(validBitRate);
		statusInfoBean.setTunerInputStatusInfos(tunerInputStatusInfos);
		
		
	}

	/**
	 * Refreshes the input type and, for the five known types, the tuner fields. Any exception from
	 * the delegate or SNMP calls is caught and printed here, so callers continue as if the read
	 * succeeded.
	 */
	private void getInputInfo(){
		try {
			PM4100AgentDelegate agent = (PM4100AgentDelegate) this.agentIF ;
			String targetIp = agent.getIp();
			StringBuilder sb = new StringBuilder();
			sb.append("get ");
			sb.append(targetIp);
			sb.append(" Input data");
			sb.trimToSize();
			System.out.println(sb.toString());
			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
			PM4100InputInfoBean inputInfoBean = agent.getInputInfoBean();
			
			// Stored in the bean before the switch because getTunerInputInfo reads the type back
			// from the bean, not from a parameter.
			int inputType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.2.1.0", targetIp);
			inputInfoBean.setInputType(inputType);
			
			// Unknown types still update the bean's input type, but the tuner list and its
			// sub-objects keep whatever they held before.
			switch (inputType) {
			case 1:
			case 2:
			case 3:
			case 5:
			case 65541:
				getTunerInputInfo();
				break;
			default:
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Normalises the bean's tuner list to exactly one TunerInputInfo, then fills the sub-object
	 * matching the input type already stored in the bean. This is what sets up the single-element
	 * list that the update methods later read with get(0).
	 */
	private void getTunerInputInfo() {
		PM4100AgentDelegate agent = (PM4100AgentDelegate) this.agentIF ;
		PM4100InputInfoBean inputInfoBean = agent.getInputInfoBean();
		List<TunerInputInfo> tunerInputInfos = inputInfoBean.getTunerInputInfos();
		
		// A null list is replaced by a new one, which only reaches the bean through the final
		// setTunerInputInfos call.
		if(tunerInputInfos == null) {
			tunerInputInfos = new ArrayList<TunerInputInfo>();
		}
		
		TunerInputInfo tunerInputInfo = null;
		//列表中只保留一个TunerInputInfo
		if(tunerInputInfos.size() != 1) {
			tunerInputInfos.clear();
			tunerInputInfo = new TunerInputInfo(0);
			tunerInputInfos.add(tunerInputInfo);
			// trimToSize is only on ArrayList, so other List implementations skip this step.
			if(tunerInputInfos instanceof ArrayList) {
				((ArrayList<TunerInputInfo>)tunerInputInfos).trimToSize();
			}
		}else {
			tunerInputInfo = tunerInputInfos.get(0);
		}

		int inputType = inputInfoBean.getInputType();
		// The entry's own type is kept equal to the bean's type so both agree about which
		// sub-object is current.
		tunerInputInfo.setInputType(inputType);
		// Types 5 and 65541 both fill the same S2 sub-object, with different sets of fields.
		switch (inputType) {
		case 1:
			getTunerSInInfo(tunerInputInfo);
			break;
		case 2:
			getTunerCInInfo(tunerInputInfo);
			break;
		case 3:
			getTunerTInInfo(tunerInputInfo);
			break;
		case 5:
			getTunerS24BaiYiInInfo(tunerInputInfo);
			break;
		case 65541:
			getTunerS24SamsungInInfo(tunerInputInfo);
			break;
		default:
			break;
		}
		// Needed when the list was newly created above; with an existing list it sets the same
		// object again.
		inputInfoBean.setTunerInputInfos(tunerInputInfos);
	}

	/**
	 * Creates the S sub-object on first use, then reads six 104.3 OIDs into it, one
	 * getIntParameterBy call per field.
	 */
	private void getTunerSInInfo(TunerInputInfo tunerInputInfo) {
		TunerSInputInfo tunerSInputInfo = tunerInputInfo.getTunerSInputInfo();
		if(tunerSInputInfo == null) {
			tunerSInputInfo = new TunerSInputInfo();
			tunerInputInfo.setTunerSInputInfo(tunerSInputInfo);
		}
		PM4100AgentDelegate agent = (PM4100AgentDelegate) this.agentIF ;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		int lnbFrequency = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.3.1.0", targetIp);
		tunerSInputInfo.setLnbFrequency(lnbFrequency);
		int satelliteFrequency = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.3.2.0", targetIp);
		tunerSInputInfo.setSatelliteFrequency(satelliteFrequency);
		int symbolRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.3.3.0", targetIp);
		tunerSInputInfo.setSymbolRate(symbolRate);
		int lnbVoltage = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.3.4.0", targetIp);
		tunerSInputInfo.setLnbVoltage(lnbVoltage);
		int lnb22KHz = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.3.5.0", targetIp);
		tunerSInputInfo.setLnb22KHz(lnb22KHz);
		int disEqc = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.3.6.0", targetIp);
		tunerSInputInfo.setDisEqc(disEqc);
		
	}

	/**
	 * Creates the C sub-object on first use, then reads constellation, frequency and symbol rate
	 * from the 104.4 OIDs.
	 */
	private void getTunerCInInfo(TunerInputInfo tunerInputInfo) {
		TunerCInputInfo tunerCInputInfo = tunerInputInfo.getTunerCInputInfo();
		if(tunerCInputInfo == null) {
			tunerCInputInfo = new TunerCInputInfo();
			tunerInputInfo.setTunerCInputInfo(tunerCInputInfo);
		}
		PM4100AgentDelegate agent = (PM4100AgentDelegate) this.agentIF ;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		int constellation = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.4.1.0", targetIp);
		tunerCInputInfo.setConstellation(constellation);
		int frequency= snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.4.2.0", targetIp);
		// The device frequency is stored through the cable-frequency setter, the same field
		// applyTunerCInputInfo reads back.
		tunerCInputInfo.setCableFrequency(frequency);
		int symbolRate= snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.4.3.0", targetIp);
		tunerCInputInfo.setSymbolRate(symbolRate);
		
	}

	/**
	 * Creates the T sub-object on first use, then reads frequency and bandwidth from the 104.5
	 * OIDs.
	 */
	private void getTunerTInInfo(TunerInputInfo tunerInputInfo) {
		TunerTInputInfo tunerTInputInfo = tunerInputInfo.getTunerTInputInfo();
		if(tunerTInputInfo == null) {
			tunerTInputInfo = new TunerTInputInfo();
			tunerInputInfo.setTunerTInputInfo(tunerTInputInfo);
		}
		PM4100AgentDelegate agent = (PM4100AgentDelegate) this.agentIF ;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		int frequency = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.5.1.0", targetIp);
		tunerTInputInfo.setFrequency(frequency);
		int bandwidth = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.5.2.0", targetIp);
		tunerTInputInfo.setBandwidth(bandwidth);
	}

	/**
	 * Reads the six shared fields plus the four mode fields from the 104.14 OIDs into the S2
	 * sub-object, creating it on first use.
	 */
	private void getTunerS24BaiYiInInfo(TunerInputInfo tunerInputInfo) {
		TunerS2InputInfo tunerS2InputInfo = tunerInputInfo.getTunerS2InputInfo();
		if(tunerS2InputInfo == null) {
			tunerS2InputInfo = new TunerS2InputInfo();
			tunerInputInfo.setTunerS2InputInfo(tunerS2InputInfo);
		}
		PM4100AgentDelegate agent = (PM4100AgentDelegate) this.agentIF ;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		int lnbFrequency = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.14.1.0", targetIp);
		tunerS2InputInfo.setLnbFrequency(lnbFrequency);
		int satelliteFrequency = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.14.2.0", targetIp);
		tunerS2InputInfo.setSatelliteFrequency(satelliteFrequency);
		int symbolRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.14.3.0", targetIp);
		tunerS2InputInfo.setSymbolRate(symbolRate);
		int lnbVoltage = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.14.4.0", targetIp);
		tunerS2InputInfo.setLnbVoltage(lnbVoltage);
		int lnb22KHz = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.14.5.0", targetIp);
		tunerS2InputInfo.setLnb22KHz(lnb22KHz);
		// disEqc sits at index 10 of this branch, after the mode fields at 6 to 9, not next to the
		// other common fields.
		int disEqc = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.14.10.0", targetIp);
		tunerS2InputInfo.setDisEqc(disEqc);

		// All four mode fields are read whatever demodulatorMode the device reports, unlike the
		// send path, which writes three of them only in mode 1.
		int demodulatorMode = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.14.6.0", targetIp);
		tunerS2InputInfo.setDemodulatorMode(demodulatorMode);
		int operationMode = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.14.7.0", targetIp);
		tunerS2InputInfo.setOperationMode(operationMode);
		int pilot = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.14.8.0", targetIp);
		tunerS2InputInfo.setPilot(pilot);
		int rollOffFactor = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.14.9.0", targetIp);
		tunerS2InputInfo.setRollOffFactor(rollOffFactor);
		
	}

	/**
	 * Reads only the six shared 104.14 fields into the S2 sub-object; any mode values already in
	 * it stay as they were.
	 */
	private void getTunerS24SamsungInInfo(TunerInputInfo tunerInputInfo) {
		TunerS2InputInfo tunerS2InputInfo = tunerInputInfo.getTunerS2InputInfo();
		if(tunerS2InputInfo == null) {
			tunerS2InputInfo = new TunerS2InputInfo();
			tunerInputInfo.setTunerS2InputInfo(tunerS2InputInfo);
		}
		PM4100AgentDelegate agent = (PM4100AgentDelegate) this.agentIF ;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		int lnbFrequency = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.14.1.0", targetIp);
		tunerS2InputInfo.setLnbFrequency(lnbFrequency);
		int satelliteFrequency = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.14.2.0", targetIp);
		tunerS2InputInfo.setSatelliteFrequency(satelliteFrequency);
		int symbolRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.14.3.0", targetIp);
		tunerS2InputInfo.setSymbolRate(symbolRate);
		int lnbVoltage = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.14.4.0", targetIp);
		tunerS2InputInfo.setLnbVoltage(lnbVoltage);
		int lnb22KHz = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.14.5.0", targetIp);
		tunerS2InputInfo.setLnb22KHz(lnb22KHz);
		int disEqc = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.14.10.0", targetIp);
		tunerS2InputInfo.setDisEqc(disEqc);

	}
	
	/**
	 * Writes the six satellite fields one at a time to the same 104.3 OIDs the read path uses, in
	 * field order.
	 */
	private void sendTunerSInputInfo(int lnbFrequency,int satelliteFrequency,int symbolRate,int lnbVoltage,int lnb22KHz,int disEqc){
		PM4100AgentDelegate agent = (PM4100AgentDelegate) this.agentIF ;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		snmpManagerIF.sendIntegerToAgent(lnbFrequency, "1.3.6.1.4.1.1070.3.1.1.104.3.1.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(satelliteFrequency, "1.3.6.1.4.1.1070.3.1.1.104.3.2.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(symbolRate, "1.3.6.1.4.1.1070.3.1.1.104.3.3.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(lnbVoltage, "1.3.6.1.4.1.1070.3.1.1.104.3.4.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(lnb22KHz, "1.3.6.1.4.1.1070.3.1.1.104.3.5.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(disEqc, "1.3.6.1.4.1.1070.3.1.1.104.3.6.0", targetIp);
	}
	
	/**
	 * Mirrors the sent values into the cache. Needs the bean's list to hold an entry at index 0
	 * with a non-null S sub-object, as getTunerInputInfo builds after reading type 1; otherwise
	 * get(0) or a setter call throws after the device was already written.
	 */
	private void updateTunerSInputInfo(int lnbFrequency,int satelliteFrequency,int symbolRate,int lnbVoltage,int lnb22KHz,int disEqc){
		PM4100AgentDelegate agent = (PM4100AgentDelegate) this.agentIF ;
		PM4100InputInfoBean inputInfoBean = agent.getInputInfoBean();
		List<TunerInputInfo> tunerInputInfos = inputInfoBean.getTunerInputInfos();
		TunerInputInfo tunerInputInfo = tunerInputInfos.get(0);
		TunerSInputInfo tunerSInputInfo = tunerInputInfo.getTunerSInputInfo();
		tunerSInputInfo.setLnbFrequency(lnbFrequency);
		tunerSInputInfo.setSatelliteFrequency(satelliteFrequency);
		tunerSInputInfo.setSymbolRate(symbolRate);
		tunerSInputInfo.setLnbVoltage(lnbVoltage);
		tunerSInputInfo.setLnb22KHz(lnb22KHz);
		tunerSInputInfo.setDisEqc(disEqc);
	}
	
	/**
	 * Writes to the same 104.4 OIDs that getTunerCInInfo reads.
	 */
	private void sendTunerCInputInfo(int constellation,int frequency,int symbolRate){
		PM4100AgentDelegate agent = (PM4100AgentDelegate) this.agentIF ;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		snmpManagerIF.sendIntegerToAgent(constellation, "1.3.6.1.4.1.1070.3.1.1.104.4.1.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(frequency, "1.3.6.1.4.1.1070.3.1.1.104.4.2.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(symbolRate, "1.3.6.1.4.1.1070.3.1.1.104.4.3.0", targetIp);

	}
	
	/**
	 * Needs an entry at index 0 with a non-null C sub-object, as built after reading type 2;
	 * otherwise this throws after the device was written.
	 */
	private void updateTunerCInputInfo(int constellation,int frequency,int symbolRate){
		PM4100AgentDelegate agent = (PM4100AgentDelegate) this.agentIF ;
		PM4100InputInfoBean inputInfoBean = agent.getInputInfoBean();
		List<TunerInputInfo> tunerInputInfos =  inputInfoBean.getTunerInputInfos();
		TunerInputInfo tunerInputInfo = tunerInputInfos.get(0);
		TunerCInputInfo tunerCInputInfo = tunerInputInfo.getTunerCInputInfo();
		tunerCInputInfo.setConstellation(constellation);
		tunerCInputInfo.setCableFrequency(frequency);
		tunerCInputInfo.setSymbolRate(symbolRate);
	}
	
	/**
	 * Writes to the same 104.5 OIDs that getTunerTInInfo reads.
	 */
	private void sendTunerTInputInfo(int frequency,int bandwidth){
		PM4100AgentDelegate agent = (PM4100AgentDelegate) this.agentIF ;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		snmpManagerIF.sendIntegerToAgent(frequency, "1.3.6.1.4.1.1070.3.1.1.104.5.1.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(bandwidth, "1.3.6.1.4.1.1070.3.1.1.104.5.2.0", targetIp);
	}
	
	/**
	 * Needs an entry at index 0 with a non-null T sub-object, as built after reading type 3.
	 */
	private void updateTunerTInputInfo(int frequency,int bandwidth){
		PM4100AgentDelegate agent = (PM4100AgentDelegate) this.agentIF ;
		PM4100InputInfoBean inputInfoBean = agent.getInputInfoBean();
		List<TunerInputInfo> tunerInputInfos =  inputInfoBean.getTunerInputInfos();
		TunerInputInfo tunerInputInfo = tunerInputInfos.get(0);
		TunerTInputInfo tunerTInputInfo = tunerInputInfo.getTunerTInputInfo();
		tunerTInputInfo.setFrequency(frequency);
		tunerTInputInfo.setBandwidth(bandwidth);
	}

	/**
	 * Sends the six shared fields and the demodulator mode, then the three mode-specific fields
	 * only when that mode is 1.
	 */
	private void sendTunerS24BaiYiInputInfo(int lnbFrequency,int satelliteFrequency,int symbolRate,int lnbVoltage,int lnb22KHz,int disEqc
		,int demodulatorMode,int  operationMode,int pilot,int rollOffFactor ) {
		PM4100AgentDelegate agent = (PM4100AgentDelegate) this.agentIF ;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		snmpManagerIF.sendIntegerToAgent(lnbFrequency, "1.3.6.1.4.1.1070.3.1.1.104.14.1.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(satelliteFrequency, "1.3.6.1.4.1.1070.3.1.1.104.14.2.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(symbolRate, "1.3.6.1.4.1.1070.3.1.1.104.14.3.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(lnbVoltage, "1.3.6.1.4.1.1070.3.1.1.104.14.4.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(lnb22KHz, "1.3.6.1.4.1.1070.3.1.1.104.14.5.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(disEqc, "1.3.6.1.4.1.1070.3.1.1.104.14.10.0", targetIp);
		
		// Sent before the switch so the device already has the new mode when the dependent fields
		// arrive.
		snmpManagerIF.sendIntegerToAgent(demodulatorMode, "1.3.6.1.4.1.1070.3.1.1.104.14.6.0", targetIp);
		
		// Example: mode 1 with operation mode 2, pilot 1 and roll-off 0 sends all three; mode 0
		// sends none of them, and the device keeps its earlier values for those OIDs.
		switch (demodulatorMode) {
		case 1:
			snmpManagerIF.sendIntegerToAgent(operationMode, "1.3.6.1.4.1.1070.3.1.1.104.14.7.0", targetIp);
			snmpManagerIF.sendIntegerToAgent(pilot, "1.3.6.1.4.1.1070.3.1.1.104.14.8.0", targetIp);
			snmpManagerIF.sendIntegerToAgent(rollOffFactor, "1.3.6.1.4.1.1070.3.1.1.104.14.9.0", targetIp);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Caches the same subset the send method wrote, so the bean matches what reached the device.
	 * Needs an S2 sub-object at index 0.
	 */
	private void updateTunerS24BaiYiInputInfo(int lnbFrequency,int satelliteFrequency,int symbolRate,int lnbVoltage,int lnb22KHz,int disEqc
		,int demodulatorMode,int operationMode,int pilot,int rollOffFactor ) {
		PM4100AgentDelegate agent = (PM4100AgentDelegate) this.agentIF ;
		PM4100InputInfoBean inputInfoBean = agent.getInputInfoBean();
		List<TunerInputInfo> tunerInputInfos =  inputInfoBean.getTunerInputInfos();
		TunerInputInfo tunerInputInfo = tunerInputInfos.get(0);
		TunerS2InputInfo tunerS2InputInfo = tunerInputInfo.getTunerS2InputInfo();
		tunerS2InputInfo.setLnbFrequency(lnbFrequency);
		tunerS2InputInfo.setSatelliteFrequency(satelliteFrequency);
		tunerS2InputInfo.setSymbolRate(symbolRate);
		tunerS2InputInfo.setLnbVoltage(lnbVoltage);
		tunerS2InputInfo.setLnb22KHz(lnb22KHz);
		tunerS2InputInfo.setDisEqc(disEqc);
		tunerS2InputInfo.setDemodulatorMode(demodulatorMode);
		
		// Outside mode 1 the cached operation mode, pilot and roll-off keep their previous values,
		// just as the device does.
		switch (demodulatorMode) {
		case 1:
			tunerS2InputInfo.setOperationMode(operationMode);
			tunerS2InputInfo.setPilot(pilot);
			tunerS2InputInfo.setRollOffFactor(rollOffFactor);
			break;
		default:
			break;
		}
	}

	/**
	 * Same OIDs and order as the first six writes of the type-5 send, without the mode fields.
	 */
	private void sendTunerS24SamsungInputInfo(int lnbFrequency,int satelliteFrequency,int symbolRate,int lnbVoltage,int lnb22KHz,int disEqc) {
		PM4100AgentDelegate agent = (PM4100AgentDelegate) this.agentIF ;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		snmpManagerIF.sendIntegerToAgent(lnbFrequency, "1.3.6.1.4.1.1070.3.1.1.104.14.1.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(satelliteFrequency, "1.3.6.1.4.1.1070.3.1.1.104.14.2.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(symbolRate, "1.3.6.1.4.1.1070.3.1.1.104.14.3.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(lnbVoltage, "1.3.6.1.4.1.1070.3.1.1.104.14.4.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(lnb22KHz, "1.3.6.1.4.1.1070.3.1.1.104.14.5.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(disEqc, "1.3.6.1.4.1.1070.3.1.1.104.14.10.0", targetIp);
		
	}
	
	/**
	 * Caches the six shared fields in the S2 sub-object at index 0; the mode fields stay as they
	 * were.
	 */
	private void updateTunerS24SamsungInputInfo(int lnbFrequency,int satelliteFrequency,int symbolRate,int lnbVoltage,int lnb22KHz,int disEqc) {
		PM4100AgentDelegate agent = (PM4100AgentDelegate) this.agentIF ;
		PM4100InputInfoBean inputInfoBean = agent.getInputInfoBean();
		List<TunerInputInfo> tunerInputInfos =  inputInfoBean.getTunerInputInfos();
		TunerInputInfo tunerInputInfo = tunerInputInfos.get(0);
		TunerS2InputInfo tunerS2InputInfo = tunerInputInfo.getTunerS2InputInfo();
		tunerS2InputInfo.setLnbFrequency(lnbFrequency);
		tunerS2InputInfo.setSatelliteFrequency(satelliteFrequency);
		tunerS2InputInfo.setSymbolRate(symbolRate);
		tunerS2InputInfo.setLnbVoltage(lnbVoltage);
		tunerS2InputInfo.setLnb22KHz(lnb22KHz);
		tunerS2InputInfo.setDisEqc(disEqc);
	}
	
	
	/**
	 * Pushes a caller-supplied bean to the device using its first tuner entry. Expects a non-empty
	 * list whose sub-object matches the bean's type. The agent's own cached bean is not updated
	 * here.
	 */
	private void applyInputInfo(PM4100InputInfoBean newInputInfoBean){
		int inputType = newInputInfoBean.getInputType();
		// Fetched before the type switch, so an empty list throws even for a type the switch would
		// ignore.
		TunerInputInfo tunerInputInfo = newInputInfoBean.getTunerInputInfos().get(0);
		switch (inputType) {
		case 1:
			applyTunerSInputInfo(tunerInputInfo);
			break;
		case 2:
			applyTunerCInputInfo(tunerInputInfo);
			break;
		case 3:
			applyTunerTInputInfo(tunerInputInfo);
			break;
		case 5:
			applyTunerS24BaiYiInputInfo(tunerInputInfo);
			break;
		case 65541:
			applyTunerS24SamsungInputInfo(tunerInputInfo);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Values go from the bean to the device as stored, with no range validation.
	 */
	private void applyTunerSInputInfo(TunerInputInfo tunerInputInfo) {
		TunerSInputInfo tunerSInputInfo = tunerInputInfo.getTunerSInputInfo();
		int lnbFrequency = tunerSInputInfo.getLnbFrequency();
		int satelliteFrequency = tunerSInputInfo.getSatelliteFrequency();
		int symbolRate = tunerSInputInfo.getSymbolRate();
		int lnbVoltage = tunerSInputInfo.getLnbVoltage();
		int lnb22KHz = tunerSInputInfo.getLnb22KHz();
		int disEqc = tunerSInputInfo.getDisEqc();
		sendTunerSInputInfo(lnbFrequency, satelliteFrequency, symbolRate, lnbVoltage, lnb22KHz, disEqc);
	}
	
	/**
	 * Reads the cable-frequency field, matching the C read path, and sends the three values as
	 * they are.
	 */
	private void applyTunerCInputInfo(TunerInputInfo tunerInputInfo) {
		TunerCInputInfo tunerCInputInfo = tunerInputInfo.getTunerCInputInfo();
		int constellation = tunerCInputInfo.getConstellation();
		int frequency = tunerCInputInfo.getCableFrequency();
		int symbolRate =  tunerCInputInfo.getSymbolRate();
		sendTunerCInputInfo(constellation, frequency, symbolRate);
	}

	/**
	 * Sends frequency and bandwidth from the T sub-object unchanged.
	 */
	private void applyTunerTInputInfo(TunerInputInfo tunerInputInfo) {
		TunerTInputInfo tunerTInputInfo = tunerInputInfo.getTunerTInputInfo();
		int frequency = tunerTInputInfo.getFrequency();
		int bandwidth =  tunerTInputInfo.getBandwidth();
		sendTunerTInputInfo(frequency, bandwidth);
	}
	
	/**
	 * Reads all ten fields; the send method still drops the last three unless demodulatorMode is
	 * 1.
	 */
	private void applyTunerS24BaiYiInputInfo(TunerInputInfo tunerInputInfo) {
		TunerS2InputInfo tunerS2InputInfo = tunerInputInfo.getTunerS2InputInfo();
		int lnbFrequency = tunerS2InputInfo.getLnbFrequency();
		int satelliteFrequency = tunerS2InputInfo.getSatelliteFrequency();
		int symbolRate = tunerS2InputInfo.getSymbolRate();
		int lnbVoltage = tunerS2InputInfo.getLnbVoltage();
		int lnb22KHz = tunerS2InputInfo.getLnb22KHz();
		int disEqc = tunerS2InputInfo.getDisEqc();
		int demodulatorMode = tunerS2InputInfo.getDemodulatorMode();
		int operationMode = tunerS2InputInfo.getOperationMode();
		int pilot = tunerS2InputInfo.getPilot();
		int rollOffFactor = tunerS2InputInfo.getRollOffFactor();
		sendTunerS24BaiYiInputInfo(lnbFrequency, satelliteFrequency, symbolRate, lnbVoltage, lnb22KHz, disEqc, demodulatorMode, operationMode, pilot, rollOffFactor);
		
	}
	
	/**
	 * Reads only the six shared fields from the S2 sub-object, so any mode values in the bean are
	 * not sent.
	 */
	private void applyTunerS24SamsungInputInfo(TunerInputInfo tunerInputInfo) {
		TunerS2InputInfo tunerS2InputInfo = tunerInputInfo.getTunerS2InputInfo();
		int lnbFrequency = tunerS2InputInfo.getLnbFrequency();
		int satelliteFrequency = tunerS2InputInfo.getSatelliteFrequency();
		int symbolRate = tunerS2InputInfo.getSymbolRate();
		int lnbVoltage = tunerS2InputInfo.getLnbVoltage();
		int lnb22KHz = tunerS2InputInfo.getLnb22KHz();
		int disEqc = tunerS2InputInfo.getDisEqc();
		sendTunerS24SamsungInputInfo(lnbFrequency, satelliteFrequency, symbolRate, lnbVoltage, lnb22KHz, disEqc);
		
	}

	

	
}
