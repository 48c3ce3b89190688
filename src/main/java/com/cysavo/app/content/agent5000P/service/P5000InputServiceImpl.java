/*
 * Reads, writes and caches the input configuration of one SNMP-managed agent, reached through the
 * AgentDelegateIF given at construction, which every method except getAgentDelegateIF casts to
 * P5000AgentDelegate. Each public apply method for a field set follows one path: stop when the
 * agent status is 3, validate the string fields with ValidateP5000Values, convert them with
 * DataTransform, send each value to its OID, then copy the same values into the agent's cached
 * P5000InputInfoBean. refreshInputInfo and getData go the other way, reading the input type and
 * then the fields of the matching tuner, E3 or DS3 structure into that bean; refreshInputInfo also
 * reads lock and bit rate into the status bean. apply(Object) resends a whole bean through the
 * private send paths. The cached beans are shared state: the update and status methods read list
 * element 0 and nested objects that an earlier read has to have created.
 */
package com.cysavo.app.content.agent5000P.service;

import com.cysavo.app.content.agent5000P.P5000AgentDelegate;
import com.cysavo.app.content.agent5000P.content.ValidateP5000Values;
import com.cysavo.app.content.agent5000P.contentmodel.P5000InputInfoBean;
import com.cysavo.app.content.agent5000P.contentmodel.P5000StatusInfoBean;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000InputServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.beans.params.DS3InputInfo;
import com.cysavo.content.beans.params.E3InputInfo;
import com.cysavo.content.beans.params.E3InputStatusInfo;
import com.cysavo.content.beans.params.TunerCInputInfo;
import com.cysavo.content.beans.params.TunerDTMBInputInfo;
import com.cysavo.content.beans.params.TunerInputInfo;
import com.cysavo.content.beans.params.TunerInputStatusInfo;
import com.cysavo.content.beans.params.TunerS2InputInfo;
import com.cysavo.content.beans.params.TunerSInputInfo;
import com.cysavo.content.beans.params.TunerTInputInfo;

import java.util.ArrayList;
import java.util.List;

public class P5000InputServiceImpl implements P5000InputServiceIF {

	/**
	 * Agent handle held for the object's lifetime; every method except getAgentDelegateIF casts it
	 * to P5000AgentDelegate, so any other AgentDelegateIF implementation fails with
	 * ClassCastException on first use.
	 */
	private AgentDelegateIF agentIF;
	
	public P5000InputServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
	}

	/**
	 * Resends a whole P5000InputInfoBean, choosing the branch by the bean's own input type; any
	 * other object, and any type not listed, is ignored. Unlike the typed apply methods, it
	 * neither checks agent status nor validates fields nor touches the cached bean, because it
	 * only reaches the private send helpers.
	 */
	@Override
	public void apply(Object o) {
		if(o instanceof P5000InputInfoBean) {
			System.out.println("copy 5000P input info");
			P5000InputInfoBean inputInfoBean = (P5000InputInfoBean)o;
			
			int inputType = inputInfoBean.getInputType();
			
			// Types 7 and 4 hand over whole lists whose private handlers also require the agent's
			// cached type to match, so a bean of type 7 while the cache holds type 4 sends
			// nothing; the seven tuner types share one branch.
			switch(inputType) {
			case 7:// E3
				List<E3InputInfo> e3InputInfos = inputInfoBean.getE3InputInfos();
				applyE3InputInfo(e3InputInfos);
				break;
			case 4:// DS3
				List<DS3InputInfo> ds3InputInfos = inputInfoBean.getDs3InputInfos();
				applyDS3InputInfo(ds3InputInfos);
				break;
			case 1:
			case 2:
			case 3:
			case 5:
			case 65541:
			case 8:
			case 9:
				List<TunerInputInfo> tunerInputInfos = inputInfoBean.getTunerInputInfos();
				// Requires a non-null, non-empty tuner list; only element 0 is sent and any
				// further entries are ignored.
				TunerInputInfo tunerInputInfo = tunerInputInfos.get(0);//这里虽然是list，但是tuner只有1个input info
				applyTunerInputInfo(inputType, tunerInputInfo);
				break;
			default:
				break;	
			}
			
		}	
	}
	
	/**
	 * Sets the TunerSInputInfo fields. Returns 3 when the agent status is 3, the validator's code
	 * when it is non-zero, otherwise 0. Requires cached tuner list element 0 with a non-null
	 * TunerSInputInfo, which getTunerSInputInfo creates during a refresh that saw type 1; without
	 * it the cache update throws after all six values have already been sent.
	 */
	@Override
	public int applyTunerSInputInfo(String lnbFrequency, String satelliteFrequency, String symbolRate, int lnbVoltage, int lnb22KHz, int disEqc) {
		
		/*
		 * 校验设备状态
		 * */
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		int status = agent.getStatus();
		// Status is fetched from the agent on every call; 3 returns at once, before validation,
		// sending or caching.
		if(status == 3) {
			return 3;
		}
		
		/*
		 * 校验输入参数
		 * */
		int result = ValidateP5000Values.getInstance().validateTunerSInfo(lnbFrequency, satelliteFrequency, symbolRate);
		// A non-zero validator code is returned unchanged; past this check result is 0, so the
		// final return always yields 0.
		if(result != 0) {
			return result;
		}
		
		
		// Conversion happens only after validation returned 0, so stringToInt only sees strings
		// the validator has accepted.
		int lnbFrequencyInt = DataTransform.getInstance().stringToInt(lnbFrequency);
		int satelliteFrequencyInt = DataTransform.getInstance().stringToInt(satelliteFrequency);
		int symbolRateInt = DataTransform.getInstance().stringToInt(symbolRate);
		
		// Sending comes before the cache update and no send result is inspected, so the cache
		// takes the new values regardless of what the agent did with them.
		sendTunerSInputInfo(lnbFrequencyInt, satelliteFrequencyInt, symbolRateInt, lnbVoltage, lnb22KHz, disEqc);
		
		updateTunerSInputInfo(lnbFrequencyInt, satelliteFrequencyInt, symbolRateInt, lnbVoltage, lnb22KHz, disEqc);
		
		return result;
	}
	
	/**
	 * Same status, validate, convert, send, cache sequence for TunerCInputInfo. constellation is
	 * an int and goes to the agent unvalidated; only frequency and symbolRate pass through
	 * validateTunerCInfo. The frequency is cached in the cableFrequency field.
	 */
	@Override
	public int applyTunerCInputInfo(int constellation, String frequency, String symbolRate) {
		/*
		 * 校验设备状态
		 * */
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		int status = agent.getStatus();
		if(status == 3) {
			return 3;
		}
		
		/*
		 * 校验输入参数
		 * */
		int result = ValidateP5000Values.getInstance().validateTunerCInfo(frequency, symbolRate);
		if(result != 0) {
			return result;
		}
		
		//下发配置
		int frequencyInt = DataTransform.getInstance().stringToInt(frequency);
		int symbolRateInt = DataTransform.getInstance().stringToInt(symbolRate);
		
		sendTunerCInputInfo(constellation, frequencyInt, symbolRateInt);
		
		updateTunerCInputInfo(constellation, frequencyInt, symbolRateInt);
		
		return result;
	}
	
	/**
	 * Only frequency is validated and converted; bandwidth is sent and cached as given. Needs an
	 * existing cached TunerTInputInfo, which the type-3 and type-8 readers create.
	 */
	@Override
	public int applyTunerTInputInfo(String frequency, int bandwidth) {
		/*
		 * 校验设备状态
		 * */
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		int status = agent.getStatus();
		if(status == 3) {
			return 3;
		}
		
		int result = ValidateP5000Values.getInstance().validateTunerTInfo(frequency);
		if(result != 0) {
			return result;
		}
		
		int frequencyInt = DataTransform.getInstance().stringToInt(frequency);
		
		sendTunerTInputInfo(frequencyInt, bandwidth);
		
		updateTunerTInputInfo(frequencyInt, bandwidth);
		
		return result;
	}
	
	/**
	 * Type-5 variant of the S2 fields. It reuses validateTunerS2Info with null for the last three
	 * string arguments, which the type-65541 method fills with PLS gold code and frequency
	 * offsets. The LNB ints and the four mode fields are not validated. The send step skips
	 * operationMode, pilot and rollOffFactor unless demodulatorMode is 1, while the cache stores
	 * all ten.
	 */
	@Override
	public int applyTunerS24BaiYiInputInfo(String lnbFrequency, String satelliteFrequency, String symbolRate, int lnbVoltage, int lnb22KHz, int disEqc, int demodulatorMode, int operationMode, int pilot, int rollOffFactor) {
		/*
		 * 校验设备状态
		 * */
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		int status = agent.getStatus();
		if(status == 3) {
			return 3;
		}
		
		/*
		 * 校验输入参数
		 * */
		int result = ValidateP5000Values.getInstance().validateTunerS2Info(lnbFrequency, satelliteFrequency, symbolRate, null, null, null);
		if(result != 0) {
			return result;
		}

		int lnbFrequencyInt = DataTransform.getInstance().stringToInt(lnbFrequency);
		int satelliteFrequencyInt = DataTransform.getInstance().stringToInt(satelliteFrequency);
		int symbolRateInt = DataTransform.getInstance().stringToInt(symbolRate);


		// Example: demodulatorMode 0 leads to seven SNMP writes, demodulatorMode 1 to ten.
		sendTunerS24BaiYiInputInfo(lnbFrequencyInt, satelliteFrequencyInt, symbolRateInt, lnbVoltage, lnb22KHz, disEqc, demodulatorMode, operationMode, pilot, rollOffFactor);

		updateTunerS24BaiYiInputInfo(lnbFrequencyInt, satelliteFrequencyInt, symbolRateInt, lnbVoltage, lnb22KHz, disEqc, demodulatorMode, operationMode, pilot, rollOffFactor);
		
		return result;
	}
	
	/**
	 * Type-65541 variant: the same validator as type 5 but with all six strings, so plsGoldCode
	 * and both offsets are checked and converted with the frequencies. Nine values are sent
	 * unconditionally and then cached in the shared TunerS2InputInfo, overwriting the six fields
	 * type 5 also uses.
	 */
	@Override
	public int applyTunerS24SamsungInputInfo(String lnbFrequency, String satelliteFrequency, String symbolRate, int lnbVoltage, int lnb22KHz, int disEqc, String plsGoldCode, String frequencyOffsetHigh, String frequencyOffsetLow) {
		/*
		 * 校验设备状态
		 * */
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		int status = agent.getStatus();
		if(status == 3) {
			return 3;
		}
		
		/*
		 * 校验输入参数
		 * */
		int result = ValidateP5000Values.getInstance().validateTunerS2Info(lnbFrequency, satelliteFrequency, symbolRate, plsGoldCode, frequencyOffsetHigh, frequencyOffsetLow);
		if(result != 0) {
			return result;
		}
		
		int lnbFrequencyInt = DataTransform.getInstance().stringToInt(lnbFrequency);
		int satelliteFrequencyInt = DataTransform.getInstance().stringToInt(satelliteFrequency);
		int symbolRateInt = DataTransform.getInstance().stringToInt(symbolRate);
		// The three extra strings are converted only on this path; the validator saw them as
		// non-null here, unlike the type-5 call.
		int plsGoldCodeInt = DataTransform.getInstance().stringToInt(plsGoldCode);
		int frequencyOffsetHighInt = DataTransform.getInstance().stringToInt(frequencyOffsetHigh);
		int frequencyOffsetLowInt = DataTransform.getInstance().stringToInt(frequencyOffsetLow);
		
		sendTunerS24SamsungInputInfo(lnbFrequencyInt, satelliteFrequencyInt, symbolRateInt, lnbVoltage, lnb22KHz, disEqc, plsGoldCodeInt, frequencyOffsetHighInt, frequencyOffsetLowInt);
		
		updateTunerS24SamsungInputInfo(lnbFrequencyInt, satelliteFrequencyInt, symbolRateInt, lnbVoltage, lnb22KHz, disEqc, plsGoldCodeInt, frequencyOffsetHighInt, frequencyOffsetLowInt);
		
		return result;
	}
	
	/**
	 * validateTunerInputDTMBInfo takes two frequency slots: this method fills the first and passes
	 * null for the DVBC-style frequency and symbol rate, while the DVBC method does the reverse.
	 * spectrumInvert is not validated. Only signalType and the dtmbType fields are cached; cached
	 * dvbcType fields keep their earlier values.
	 */
	@Override
	public int applyTunerDTMBInputSignalType4DTMBInfo(int signalType, String frequency, int spectrumInvert) {
		/*
		 * 校验设备状态
		 * */
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		int status = agent.getStatus();
		if(status == 3) {
			return 3;
		}

		int result = ValidateP5000Values.getInstance().validateTunerInputDTMBInfo(signalType, frequency, null, null);
		if(result != 0) {
			return result;
		}
		
		int frequencyInt = DataTransform.getInstance().stringToInt(frequency);
		
		sendTunerDTMBInputSignalType4DTMBInfo(signalType, frequencyInt, spectrumInvert);
		
		updateTunerDTMBInputSignalType4DTMBInfo(signalType, frequencyInt, spectrumInvert);
		
		return result;
	}
	
	/**
	 * Type-8 path: sends only a frequency, to the same OID the type-3 path uses, and caches it in
	 * TunerTInputInfo.frequency, so types 3 and 8 share that cached field while bandwidth is left
	 * untouched.
	 */
	@Override
	public int applyTunerISDB_TInputInfo(String frequency) {
		/*
		 * 校验设备状态
		 * */
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		int status = agent.getStatus();
		if(status == 3) {
			return 3;
		}
		
		int result = ValidateP5000Values.getInstance().validateTunerISDB_TInfo(frequency);
		if(result != 0) {
			return result;
		}
		
		int frequencyInt = DataTransform.getInstance().stringToInt(frequency);
		
		sendTunerISDB_TInputInfo(frequencyInt);
		
		updateTunerISDB_TInputInfo(frequencyInt);
		
		return result;
	}
	
	/**
	 * Counterpart to the DTMB-style method: the frequency goes in the validator's third slot with
	 * symbolRate, the second slot is null, and the cache changes only signalType and the dvbcType
	 * fields.
	 */
	@Override
	public int applyTunerDTMBInputSignalType4DVBCInfo(int signalType, String frequency, String symbolRate) {
		/*
		 * 校验设备状态
		 * */
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		int status = agent.getStatus();
		if(status == 3) {
			return 3;
		}

		int result = ValidateP5000Values.getInstance().validateTunerInputDTMBInfo(signalType, null, frequency, symbolRate);
		if(result != 0) {
			return result;
		}
		
		int frequencyInt = DataTransform.getInstance().stringToInt(frequency);
		int symbolRateInt = DataTransform.getInstance().stringToInt(symbolRate);
		
		sendTunerDTMBInputSignalType4DVBCInfo(signalType, frequencyInt, symbolRateInt);
		
		updateTunerDTMBInputSignalType4DVBCInfo(signalType, frequencyInt, symbolRateInt);
		
		return result;
	}
	
	/**
	 * Takes the E3 type with no validation and returns 0 after the status check. Both the send and
	 * the cache update act only when the cached input type is 7, so with another cached type
	 * nothing changes yet 0 is still returned. Sending also needs the non-empty byte block cached
	 * by an earlier getE3InputInfo.
	 */
	@Override
	public int applyE3InputInfo(int e3InputType) {
		/*
		 * 校验设备状态
		 * */
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		int status = agent.getStatus();
		if(status == 3) {
			return 3;
		}
		
		sendE3InputInfo(e3InputType);
		
		updateE3InputInfo(e3InputType);
		
		return 0;
	}
	
	/**
	 * The DS3 send is unconditional, but the cache update happens only when the cached type is 4;
	 * with another cached type the agent receives the value while the bean keeps its old one.
	 */
	@Override
	public int applyDS3InputInfo(int ds3InputType) {
		/*
		 * 校验设备状态
		 * */
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		int status = agent.getStatus();
		if(status == 3) {
			return 3;
		}
		
		sendDS3InputInfo(ds3InputType);
		
		updateDS3InputInfo(ds3InputType);
		
		return 0;
	}
	
	/**
	 * Re-reads configuration and status. inputType is taken from the cached bean before
	 * getInputInfo refreshes it, so the status branch follows the previously cached type: if the
	 * device switched from type 1 to type 7, this call reads tuner status and the next call reads
	 * E3 status. Needs getInputInfoBean() non-null, since it is used before the status check.
	 * Returns 3 without reading when status is 3, else 0 even if getInputInfo failed, because that
	 * method catches its own exceptions.
	 */
	@Override
	public int refreshInputInfo() {
		
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		P5000InputInfoBean inputInfoBean = agent.getInputInfoBean();
		
		int inputType = inputInfoBean.getInputType();
		
		int status = agent.getStatus();
		if(status == 3) {
			return 3;
		}
		//获取input配置
		getInputInfo();
		
		//根据input type获取input status
		switch(inputType) {
		// Type 4 and any unlisted type fall to default and read no status.
		case 7:// E3
			//获取锁状态、码率
			getE3InputStatusInfo();
			break;
		case 1:
		case 2:
		case 3:
		case 5:
		case 65541:
		case 8:
		case 9:
			//获取锁状态、码率
			getTunerInputStatusInfo();
			break;
		default:
			break;	
		}
		
		return 0;
	}

	@Override
	public AgentDelegateIF getAgentDelegateIF() {
		return agentIF;
	}

	/**
	 * Loads the configuration into the agent's cached bean and returns null; callers read the
	 * result through the agent's getInputInfoBean.
	 */
	@Override
	public Object getData() {
		getInputInfo();
		return null;
	}
	
	/**
	 * Entry point for all configuration reads. Any exception from the SNMP calls or the nested
	 * readers is caught and printed here, so the bean can be left partly updated: the new input
	 * type is stored before the per-type reads, and a failure midway leaves that type beside stale
	 * or mixed fields.
	 */
	private void getInputInfo() {
		//获得snmp manager，用来通信
		try {
			P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
			
			String targetIp = agent.getIp();
			
			StringBuilder sb = new StringBuilder();
			sb.append("get ");
			sb.append(targetIp);
			sb.append(" Input data");
			sb.trimToSize();
			
			System.out.println(sb.toString());
			
			P5000InputInfoBean inputInfoBean = agent.getInputInfoBean();
			// The type is stored before dispatch because getTunerInputInfo reads it back from the
			// bean to pick the nested reader.
			int inputType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.2.1.0", targetIp);
			inputInfoBean.setInputType(inputType);
			
			switch (inputType) {
			case 1:
			case 2:
			case 3:
			case 5:
			case 65541:
			case 8:
			case 9:				
				getTunerInputInfo();
				break;
			case 4:// DS3
				getDS3InputInfo();
				break;
			case 7:// E3
				getE3InputInfo();
				break;
			default:
				break;
			}
										
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * Keeps the cached tuner list at exactly one TunerInputInfo. A list of size 1 reuses its
	 * object, so nested S, C, T, S2 and DTMB objects from earlier reads survive; a null list
	 * becomes a new ArrayList, and a list of any other size, such as 0 or 2, is cleared and given
	 * one blank entry.
	 */
	private void getTunerInputInfo() {
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		P5000InputInfoBean inputInfoBean = agent.getInputInfoBean();
		List<TunerInputInfo> tunerInputInfos = inputInfoBean.getTunerInputInfos();
		if(tunerInputInfos==null) {
			tunerInputInfos = new ArrayList<>();
		}
		
		TunerInputInfo tunerInputInfo = null;
		if(tunerInputInfos.size() != 1) {
			tunerInputInfos.clear();
			tunerInputInfo = new TunerInputInfo();
			
			tunerInputInfos.add(tunerInputInfo);
			
			// trimToSize exists only on ArrayList, hence the check; other List implementations are
			// left as they are.
			if(tunerInputInfos instanceof ArrayList) {
				((ArrayList<TunerInputInfo>)tunerInputInfos).trimToSize();
			}
			
		}else {
			tunerInputInfo = tunerInputInfos.get(0);
		}
		
		//set input type info
		int inputType = inputInfoBean.getInputType();
		// Copies the top-level type into the entry so the overload below can dispatch on the entry
		// alone.
		tunerInputInfo.setInputType(inputType);
		// The list is set back on the bean afterwards, which matters when it was newly created
		// above.
		getTunerInputInfo(tunerInputInfo);
		
		//set TunerInputInfo to TunerInputInfo list
		
		inputInfoBean.setTunerInputInfos(tunerInputInfos);
	}
	
	/**
	 * Fills one nested structure for the type and leaves the others as they were. Types 3 and 8
	 * both fill TunerTInputInfo, and 5 and 65541 both fill TunerS2InputInfo; unlisted types read
	 * nothing.
	 */
	private void getTunerInputInfo(TunerInputInfo tunerInputInfo) {
		int inputType = tunerInputInfo.getInputType();
		
		switch(inputType) {
		case 1:
			getTunerSInputInfo(tunerInputInfo);
			break;
		case 2:
			getTunerCInputInfo(tunerInputInfo);
			break;
		case 3:
			getTunerTInputInfo(tunerInputInfo);
			break;
		case 5:
			getTunerS24BaiYiInputInfo(tunerInputInfo);
			break;
		case 65541:
			getTunerS24SamsungInInfo(tunerInputInfo);
			break;	
		case 8:
			getTunerISDB_TInputInfo(tunerInputInfo);
			break;
		case 9:
			getTunerDTMBInputInfo(tunerInputInfo);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Six integer reads into TunerSInputInfo, created on first use; each OID is the one
	 * sendTunerSInputInfo writes for the same field, so values read here round-trip through
	 * apply(Object).
	 */
	private void getTunerSInputInfo(TunerInputInfo tunerInputInfo) {
		//获得snmp manager，用来通信
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		//set TunerSInputInfo to TunerInputInfo
		TunerSInputInfo tunerSInputInfo = tunerInputInfo.getTunerSInputInfo();
		if(tunerSInputInfo==null) {
			tunerSInputInfo = new TunerSInputInfo();
			tunerInputInfo.setTunerSInputInfo(tunerSInputInfo);
		}
		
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
	 * Three reads; the cable frequency comes from the OID that sendTunerCInputInfo writes the
	 * frequency to.
	 */
	private void getTunerCInputInfo(TunerInputInfo tunerInputInfo) {
		//获得snmp manager，用来通信
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		//set TunerCInputInfo to TunerInputInfo
		TunerCInputInfo tunerCInputInfo = tunerInputInfo.getTunerCInputInfo();
		if(tunerCInputInfo==null) {
			tunerCInputInfo = new TunerCInputInfo();
			tunerInputInfo.setTunerCInputInfo(tunerCInputInfo);
		}
		
		int constellation = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.4.1.0", targetIp);
		tunerCInputInfo.setConstellation(constellation);
		int cableFrequency = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.4.2.0", targetIp);
		tunerCInputInfo.setCableFrequency(cableFrequency);
		int symbolRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.4.3.0", targetIp);
		tunerCInputInfo.setSymbolRate(symbolRate);
	}
	
	/**
	 * Reads frequency and bandwidth; the frequency OID is also the only one the type-8 reader
	 * uses.
	 */
	private void getTunerTInputInfo(TunerInputInfo tunerInputInfo) {
		//获得snmp manager，用来通信
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		//set TunerTInputInfo to TunerInputInfo
		TunerTInputInfo tunerTInputInfo = tunerInputInfo.getTunerTInputInfo();
		if(tunerTInputInfo==null) {
			tunerTInputInfo = new TunerTInputInfo();
			tunerInputInfo.setTunerTInputInfo(tunerTInputInfo);
		}
		
		int frequency = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.5.1.0", targetIp);
		tunerTInputInfo.setFrequency(frequency);
		int bandwidth = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.5.2.0", targetIp);
		tunerTInputInfo.setBandwidth(bandwidth);
	}
	
	/**
	 * Ten reads into TunerS2InputInfo for type 5. disEqc comes from .14.10.0, after the .14.5.0
	 * entry, while the mode fields use .14.6 to .14.9; the type-5 sender uses the same mapping.
	 * All ten are read whatever demodulatorMode holds.
	 */
	private void getTunerS24BaiYiInputInfo(TunerInputInfo tunerInputInfo) {
		//获得snmp manager，用来通信
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		//set TunerS2InputInfo to TunerInputInfo
		TunerS2InputInfo tunerS2InputInfo = tunerInputInfo.getTunerS2InputInfo();
		if(tunerS2InputInfo==null) {
			tunerS2InputInfo = new TunerS2InputInfo();
			tunerInputInfo.setTunerS2InputInfo(tunerS2InputInfo);
		}
		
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
	 * Shares the first six OIDs with the type-5 reader and adds .14.11 to .14.13 for PLS gold code
	 * and offsets; the type-5-only mode fields of the shared TunerS2InputInfo keep their earlier
	 * values.
	 */
	private void getTunerS24SamsungInInfo(TunerInputInfo tunerInputInfo) {
		//获得snmp manager，用来通信
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		//set TunerS2InputInfo to TunerInputInfo
		TunerS2InputInfo tunerS2InputInfo = tunerInputInfo.getTunerS2InputInfo();
		if(tunerS2InputInfo==null) {
			tunerS2InputInfo = new TunerS2InputInfo();
			tunerInputInfo.setTunerS2InputInfo(tunerS2InputInfo);
		}
		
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
		
		int plsGoldCode = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.14.11.0", targetIp);
		tunerS2InputInfo.setPlsGoldCode(plsGoldCode);
		
		int frequencyOffsetHigh = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.14.12.0", targetIp);
		tunerS2InputInfo.setFrequencyOffsetHigh(frequencyOffsetHigh);
		
		int frequencyOffsetLow = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.14.13.0", targetIp);
		tunerS2InputInfo.setFrequencyOffsetLow(frequencyOffsetLow);
	}
	
	/**
	 * Reads only frequency, from the type-3 frequency OID; TunerTInputInfo.bandwidth is not
	 * touched.
	 */
	private void getTunerISDB_TInputInfo(TunerInputInfo tunerInputInfo) {
		TunerTInputInfo tunerTInputInfo = tunerInputInfo.getTunerTInputInfo();
		if(tunerTInputInfo==null) {
			tunerTInputInfo = new TunerTInputInfo();
			tunerInputInfo.setTunerTInputInfo(tunerTInputInfo);
		}
		
		//获得snmp manager，用来通信
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		int frequency = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.5.1.0", targetIp);
		tunerTInputInfo.setFrequency(frequency);
	}
	
	/**
	 * Reads both the DTMB-style and DVBC-style fields whatever signalType is, so the bean holds
	 * both sets; applyTunerDTMBInputInfo later picks one set by signalType.
	 */
	private void getTunerDTMBInputInfo(TunerInputInfo tunerInputInfo) {
		TunerDTMBInputInfo tunerDTMBInputInfo = tunerInputInfo.getTunerDTMBInputInfo();
		if(tunerDTMBInputInfo==null) {
			tunerDTMBInputInfo = new TunerDTMBInputInfo();
			tunerInputInfo.setTunerDTMBInputInfo(tunerDTMBInputInfo);
		}
		
		//获得snmp manager，用来通信
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		int signalType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.27.1.0", targetIp);
		tunerDTMBInputInfo.setSignalType(signalType);
		
		int dtmbTypeFrequency = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.27.2.0", targetIp);
		tunerDTMBInputInfo.setDtmbTypeFrequency(dtmbTypeFrequency);
		
		int dtmbTypeSpectrumInvert = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.27.3.0", targetIp);
		tunerDTMBInputInfo.setDtmbTypeSpectrumInvert(dtmbTypeSpectrumInvert);
		
		int dvbcTypeFrequency = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.27.4.0", targetIp);
		tunerDTMBInputInfo.setDvbcTypeFrequency(dvbcTypeFrequency);
		
		int dvbcTypeSymbolRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.27.5.0", targetIp);
		tunerDTMBInputInfo.setDvbcTypeSymbolRate(dvbcTypeSymbolRate);
		
	}
	
	/**
	 * Same single-entry list handling as the tuner reader, for E3InputInfo: a list of one is
	 * reused, any other size is reset to one blank entry, and the list is stored back.
	 */
	private void getE3InputInfo() {
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		P5000InputInfoBean inputInfoBean = agent.getInputInfoBean();
		List<E3InputInfo> e3InputInfos = inputInfoBean.getE3InputInfos();
		if(e3InputInfos==null) {
			e3InputInfos = new ArrayList<>();
		}
		
		E3InputInfo e3InputInfo = null;
		if(e3InputInfos.size() != 1) {
			e3InputInfos.clear();
			e3InputInfo = new E3InputInfo();
			
			e3InputInfos.add(e3InputInfo);
			
			if(e3InputInfos instanceof ArrayList) {
				((ArrayList<E3InputInfo>)e3InputInfos).trimToSize();
			}
			
		}else {
			e3InputInfo = e3InputInfos.get(0);
		}
		
		getE3InputInfo(e3InputInfo);
		
		inputInfoBean.setE3InputInfos(e3InputInfos);
	}
	
	/**
	 * Reads the E3 byte block and caches it raw, because sendE3InputInfo later patches and resends
	 * that exact array. The input type is then taken from the int array built from it, at offset 0
	 * with length 4. When the conversion is null or empty, e3InputInfo keeps its old type, yet the
	 * raw buffer is still stored.
	 */
	private void getE3InputInfo(E3InputInfo e3InputInfo) {
		// 获得snmp manager，用来通信
		P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		//保存input配置
		P5000InputInfoBean inputInfoBean = agent.getInputInfoBean();
		
		byte[] buffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.104.25.1.1.0", targetIp);
		inputInfoBean.setE3InputValues(buffer);
		
		//set E3InputInfo to list
		int index = 0;
		
		int[] bytes = DataTransform.getInstance().byteArrayToIntArray(buffer);
		if(bytes!=null &&bytes.length > 0) {		
			//input type
			int inputType = DataTransform.getInstance().getIntFromIntArray(index, 4, bytes);
			e3InputInfo.setInputType(inputType);
		}
	}
	
	/**
	 * Same single-entry list handling for DS3InputInfo.
	 */
	private void getDS3InputInfo() {
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		P5000InputInfoBean inputInfoBean = agent.getInputInfoBean();
		List<DS3InputInfo> ds3InputInfos = inputInfoBean.getDs3InputInfos();
		if(ds3InputInfos==null) {
			ds3InputInfos = new ArrayList<>();
		}
		
		DS3InputInfo ds3InputInfo = null;
		if(ds3InputInfos.size() != 1) {
			ds3InputInfos.clear();
			ds3InputInfo = new DS3InputInfo();
			
			ds3InputInfos.add(ds3InputInfo);
			
			if(ds3InputInfos instanceof ArrayList) {
				((ArrayList<DS3InputInfo>)ds3InputInfos).trimToSize();
			}
			
		}else {
			ds3InputInfo = ds3InputInfos.get(0);
		}
		
		getDS3InputInfo(ds3InputInfo);
		
		inputInfoBean.setDs3InputInfos(ds3InputInfos);
	}
	
	/**
	 * The DS3 type is a single integer OID, unlike E3's byte block; sendDS3InputInfo writes to the
	 * same OID.
	 */
	private void getDS3InputInfo(DS3InputInfo ds3InputInfo) {
		// 获得snmp manager，用来通信
		P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		//set input_type
		int inputType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.18.1.0", targetIp);
		ds3InputInfo.setInputType(inputType);
	}
	
	/**
	 * Six separate SNMP sets in fixed order, reached both from the validated public method and
	 * from apply(Object) with cached values.
	 */
	private void sendTunerSInputInfo(int lnbFrequencyInt, int satelliteFrequencyInt, int symbolRateInt, int lnbVoltage, int lnb22KHz, int disEqc) {
		//获得snmp manager，用来通信
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		//send input info to agent
		snmpManagerIF.sendIntegerToAgent(lnbFrequencyInt, "1.3.6.1.4.1.1070.3.1.1.104.3.1.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(satelliteFrequencyInt, "1.3.6.1.4.1.1070.3.1.1.104.3.2.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(symbolRateInt, "1.3.6.1.4.1.1070.3.1.1.104.3.3.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(lnbVoltage, "1.3.6.1.4.1.1070.3.1.1.104.3.4.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(lnb22KHz, "1.3.6.1.4.1.1070.3.1.1.104.3.5.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(disEqc, "1.3.6.1.4.1.1070.3.1.1.104.3.6.0", targetIp);
	}
	
	/**
	 * Mirrors the six sent values into the cache. Requires tuner list element 0 and its
	 * TunerSInputInfo to exist; otherwise get(0) or the setter throws after the sends have gone
	 * out.
	 */
	private void updateTunerSInputInfo(int lnbFrequencyInt, int satelliteFrequencyInt, int symbolRateInt, int lnbVoltage, int lnb22KHz, int disEqc) {
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		P5000InputInfoBean inputInfoBean = agent.getInputInfoBean();
		List<TunerInputInfo> tunerInputInfos = inputInfoBean.getTunerInputInfos();
		TunerInputInfo tunerInputInfo = tunerInputInfos.get(0);
		TunerSInputInfo tunerSInputInfo = tunerInputInfo.getTunerSInputInfo();
		tunerSInputInfo.setLnbFrequency(lnbFrequencyInt);
		tunerSInputInfo.setSatelliteFrequency(satelliteFrequencyInt);
		tunerSInputInfo.setSymbolRate(symbolRateInt);
		tunerSInputInfo.setLnbVoltage(lnbVoltage);
		tunerSInputInfo.setLnb22KHz(lnb22KHz);
		tunerSInputInfo.setDisEqc(disEqc);
	}
	
	/**
	 * Three sets for constellation, frequency and symbol rate, on the same OIDs getTunerCInputInfo
	 * reads.
	 */
	private void sendTunerCInputInfo(int constellation, int frequencyInt, int symbolRateInt) {
		//获得snmp manager，用来通信
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		//send input info to agent
		snmpManagerIF.sendIntegerToAgent(constellation, "1.3.6.1.4.1.1070.3.1.1.104.4.1.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(frequencyInt, "1.3.6.1.4.1.1070.3.1.1.104.4.2.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(symbolRateInt, "1.3.6.1.4.1.1070.3.1.1.104.4.3.0", targetIp);
	}
	
	/**
	 * Requires cached TunerCInputInfo, created only by a refresh that saw type 2.
	 */
	private void updateTunerCInputInfo(int constellation, int frequencyInt, int symbolRateInt) {
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		P5000InputInfoBean inputInfoBean = agent.getInputInfoBean();
		List<TunerInputInfo> tunerInputInfos = inputInfoBean.getTunerInputInfos();
		TunerInputInfo tunerInputInfo = tunerInputInfos.get(0);
		TunerCInputInfo tunerCInputInfo = tunerInputInfo.getTunerCInputInfo();
		tunerCInputInfo.setConstellation(constellation);
		tunerCInputInfo.setCableFrequency(frequencyInt);
		tunerCInputInfo.setSymbolRate(symbolRateInt);
	}
	
	/**
	 * Two sets; the frequency OID is shared with the type-8 sender.
	 */
	private void sendTunerTInputInfo(int frequencyInt, int bandwidth) {
		//获得snmp manager，用来通信
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		//send input info to agent
		snmpManagerIF.sendIntegerToAgent(frequencyInt, "1.3.6.1.4.1.1070.3.1.1.104.5.1.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(bandwidth, "1.3.6.1.4.1.1070.3.1.1.104.5.2.0", targetIp);
	}
	
	/**
	 * Requires cached TunerTInputInfo, created by a refresh that saw type 3 or 8.
	 */
	private void updateTunerTInputInfo(int frequencyInt, int bandwidth) {
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		P5000InputInfoBean inputInfoBean = agent.getInputInfoBean();
		List<TunerInputInfo> tunerInputInfos = inputInfoBean.getTunerInputInfos();
		TunerInputInfo tunerInputInfo = tunerInputInfos.get(0);
		TunerTInputInfo tunerTInputInfo = tunerInputInfo.getTunerTInputInfo();
		tunerTInputInfo.setFrequency(frequencyInt);
		tunerTInputInfo.setBandwidth(bandwidth);
	}
	
	/**
	 * Seven unconditional writes, then three more only when demodulatorMode is 1; the mode itself
	 * is written before those dependent fields.
	 */
	private void sendTunerS24BaiYiInputInfo(int lnbFrequencyInt, int satelliteFrequencyInt, int symbolRateInt, int lnbVoltage, int lnb22KHz, int disEqc, int demodulatorMode, int operationMode, int pilot, int rollOffFactor) {
		//获得snmp manager，用来通信
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		//send input info to agent
		snmpManagerIF.sendIntegerToAgent(lnbFrequencyInt, "1.3.6.1.4.1.1070.3.1.1.104.14.1.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(satelliteFrequencyInt, "1.3.6.1.4.1.1070.3.1.1.104.14.2.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(symbolRateInt, "1.3.6.1.4.1.1070.3.1.1.104.14.3.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(lnbVoltage, "1.3.6.1.4.1.1070.3.1.1.104.14.4.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(lnb22KHz, "1.3.6.1.4.1.1070.3.1.1.104.14.5.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(disEqc, "1.3.6.1.4.1.1070.3.1.1.104.14.10.0", targetIp);
		
		snmpManagerIF.sendIntegerToAgent(demodulatorMode, "1.3.6.1.4.1.1070.3.1.1.104.14.6.0", targetIp);
		//operation mode、pilot、roll off factor只在demodulator mode为1时下发
		if(demodulatorMode == 1) {
			snmpManagerIF.sendIntegerToAgent(operationMode, "1.3.6.1.4.1.1070.3.1.1.104.14.7.0", targetIp);
			snmpManagerIF.sendIntegerToAgent(pilot, "1.3.6.1.4.1.1070.3.1.1.104.14.8.0", targetIp);
			snmpManagerIF.sendIntegerToAgent(rollOffFactor, "1.3.6.1.4.1.1070.3.1.1.104.14.9.0", targetIp);
		}
	}
	
	/**
	 * Stores all ten values even when the last three were not sent; example: mode 0 with pilot 1
	 * leaves pilot 1 in the cache although the agent never received it, until the next refresh
	 * reads it back.
	 */
	private void updateTunerS24BaiYiInputInfo(int lnbFrequencyInt, int satelliteFrequencyInt, int symbolRateInt, int lnbVoltage, int lnb22KHz, int disEqc, int demodulatorMode, int operationMode, int pilot, int rollOffFactor) {
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		P5000InputInfoBean inputInfoBean = agent.getInputInfoBean();
		List<TunerInputInfo> tunerInputInfos = inputInfoBean.getTunerInputInfos();
		TunerInputInfo tunerInputInfo = tunerInputInfos.get(0);
		TunerS2InputInfo tunerS2InputInfo = tunerInputInfo.getTunerS2InputInfo();
		tunerS2InputInfo.setLnbFrequency(lnbFrequencyInt);
		tunerS2InputInfo.setSatelliteFrequency(satelliteFrequencyInt);
		tunerS2InputInfo.setSymbolRate(symbolRateInt);
		tunerS2InputInfo.setLnbVoltage(lnbVoltage);
		tunerS2InputInfo.setLnb22KHz(lnb22KHz);
		tunerS2InputInfo.setDisEqc(disEqc);
		tunerS2InputInfo.setDemodulatorMode(demodulatorMode);
		tunerS2InputInfo.setOperationMode(operationMode);
		tunerS2InputInfo.setPilot(pilot);
		tunerS2InputInfo.setRollOffFactor(rollOffFactor);
	}
	
	/**
	 * Nine unconditional writes; the first six OIDs are shared with the type-5 sender.
	 */
	private void sendTunerS24SamsungInputInfo(int lnbFrequencyInt, int satelliteFrequencyInt, int symbolRateInt, int lnbVoltage, int lnb22KHz, int disEqc, int plsGoldCode, int frequencyOffsetHighInt, int frequencyOffsetLowInt) {
		//获得snmp manager，用来通信
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		//send input info to agent
		snmpManagerIF.sendIntegerToAgent(lnbFrequencyInt, "1.3.6.1.4.1.1070.3.1.1.104.14.1.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(satelliteFrequencyInt, "1.3.6.1.4.1.1070.3.1.1.104.14.2.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(symbolRateInt, "1.3.6.1.4.1.1070.3.1.1.104.14.3.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(lnbVoltage, "1.3.6.1.4.1.1070.3.1.1.104.14.4.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(lnb22KHz, "1.3.6.1.4.1.1070.3.1.1.104.14.5.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(disEqc, "1.3.6.1.4.1.1070.3.1.1.104.14.10.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(plsGoldCode, "1.3.6.1.4.1.1070.3.1.1.104.14.11.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(frequencyOffsetHighInt, "1.3.6.1.4.1.1070.3.1.1.104.14.12.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(frequencyOffsetLowInt, "1.3.6.1.4.1.1070.3.1.1.104.14.13.0", targetIp);
	}
	
	/**
	 * Writes into the same TunerS2InputInfo as the type-5 update; the four mode fields are left as
	 * they were.
	 */
	private void updateTunerS24SamsungInputInfo(int lnbFrequencyInt, int satelliteFrequencyInt, int symbolRateInt, int lnbVoltage, int lnb22KHz, int disEqc, int plsGoldCode, int frequencyOffsetHighInt, int frequencyOffsetLowInt) {
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		P5000InputInfoBean inputInfoBean = agent.getInputInfoBean();
		List<TunerInputInfo> tunerInputInfos = inputInfoBean.getTunerInputInfos();
		TunerInputInfo tunerInputInfo = tunerInputInfos.get(0);
		TunerS2InputInfo tunerS2InputInfo = tunerInputInfo.getTunerS2InputInfo();
		tunerS2InputInfo.setLnbFrequency(lnbFrequencyInt);
		tunerS2InputInfo.setSatelliteFrequency(satelliteFrequencyInt);
		tunerS2InputInfo.setSymbolRate(symbolRateInt);
		tunerS2InputInfo.setLnbVoltage(lnbVoltage);
		tunerS2InputInfo.setLnb22KHz(lnb22KHz);
		tunerS2InputInfo.setDisEqc(disEqc);
		tunerS2InputInfo.setPlsGoldCode(plsGoldCode);
		tunerS2InputInfo.setFrequencyOffsetHigh(frequencyOffsetHighInt);
		tunerS2InputInfo.setFrequencyOffsetLow(frequencyOffsetLowInt);
	}
	
	/**
	 * Writes signalType, DTMB-style frequency and spectrum inversion, then the fixed value in
	 * check to .27.6.0 as the final set; the DVBC-style sender ends with the same value on the
	 * same OID.
	 */
	private void sendTunerDTMBInputSignalType4DTMBInfo(int signalType, int frequencyInt, int spectrumInvert) {
		//获得snmp manager，用来通信
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		//send input info to agent
		snmpManagerIF.sendIntegerToAgent(signalType, "1.3.6.1.4.1.1070.3.1.1.104.27.1.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(frequencyInt, "1.3.6.1.4.1.1070.3.1.1.104.27.2.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(spectrumInvert, "1.3.6.1.4.1.1070.3.1.1.104.27.3.0", targetIp);
		//send 4369
		int check = 4369;
		snmpManagerIF.sendIntegerToAgent(check, "1.3.6.1.4.1.1070.3.1.1.104.27.6.0", targetIp);
	}
	
	/**
	 * Updates only signalType and the dtmbType fields, leaving the cached dvbcType fields as last
	 * read.
	 */
	private void updateTunerDTMBInputSignalType4DTMBInfo(int signalType, int frequencyInt, int spectrumInvert) {
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		P5000InputInfoBean inputInfoBean = agent.getInputInfoBean();
		List<TunerInputInfo> tunerInputInfos = inputInfoBean.getTunerInputInfos();
		TunerInputInfo tunerInputInfo = tunerInputInfos.get(0);
		TunerDTMBInputInfo tunerDTMBInputInfo = tunerInputInfo.getTunerDTMBInputInfo();
		tunerDTMBInputInfo.setSignalType(signalType);
		tunerDTMBInputInfo.setDtmbTypeFrequency(frequencyInt);
		tunerDTMBInputInfo.setDtmbTypeSpectrumInvert(spectrumInvert);
	}
	
	/**
	 * The DVBC-style frequency goes to .27.4.0, not .27.2.0 used by the DTMB-style frequency; the
	 * signalType OID and the closing write are shared.
	 */
	private void sendTunerDTMBInputSignalType4DVBCInfo(int signalType, int frequencyInt, int symbolRateInt) {
		//获得snmp manager，用来通信
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		//send input info to agent
		snmpManagerIF.sendIntegerToAgent(signalType, "1.3.6.1.4.1.1070.3.1.1.104.27.1.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(frequencyInt, "1.3.6.1.4.1.1070.3.1.1.104.27.4.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(symbolRateInt, "1.3.6.1.4.1.1070.3.1.1.104.27.5.0", targetIp);
		//send 4369
		int check = 4369;
		snmpManagerIF.sendIntegerToAgent(check, "1.3.6.1.4.1.1070.3.1.1.104.27.6.0", targetIp);
	}
	
	/**
	 * Updates only signalType and the dvbcType fields, leaving the dtmbType fields untouched.
	 */
	private void updateTunerDTMBInputSignalType4DVBCInfo(int signalType, int frequencyInt, int symbolRateInt) {
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		P5000InputInfoBean inputInfoBean = agent.getInputInfoBean();
		List<TunerInputInfo> tunerInputInfos = inputInfoBean.getTunerInputInfos();
		TunerInputInfo tunerInputInfo = tunerInputInfos.get(0);
		TunerDTMBInputInfo tunerDTMBInputInfo = tunerInputInfo.getTunerDTMBInputInfo();
		tunerDTMBInputInfo.setSignalType(signalType);
		tunerDTMBInputInfo.setDvbcTypeFrequency(frequencyInt);
		tunerDTMBInputInfo.setDvbcTypeSymbolRate(symbolRateInt);
	}
	
	
	/**
	 * A single write to the same frequency OID the type-3 sender uses.
	 */
	private void sendTunerISDB_TInputInfo(int frequencyInt) {
		//获得snmp manager，用来通信
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		//send input info to agent
		snmpManagerIF.sendIntegerToAgent(frequencyInt, "1.3.6.1.4.1.1070.3.1.1.104.5.1.0", targetIp);
	}
	
	/**
	 * Changes only TunerTInputInfo.frequency; the field is shared with type 3.
	 */
	private void updateTunerISDB_TInputInfo(int frequencyInt) {
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		P5000InputInfoBean inputInfoBean = agent.getInputInfoBean();
		List<TunerInputInfo> tunerInputInfos = inputInfoBean.getTunerInputInfos();
		TunerInputInfo tunerInputInfo = tunerInputInfos.get(0);
		TunerTInputInfo tunerTInputInfo = tunerInputInfo.getTunerTInputInfo();
		tunerTInputInfo.setFrequency(frequencyInt);
	}
	
	/**
	 * Changes the E3 type by patching the byte block read earlier instead of sending an integer:
	 * the encoding from intToByteArray4Reverse is copied over the start of the cached buffer and
	 * the whole buffer is sent back. Example: with an 8-byte cached buffer and a 4-byte encoding,
	 * bytes 0 to 3 are replaced and bytes 4 to 7 go out as last read. Nothing is sent when the
	 * cached type isn't 7 or the buffer is null or empty.
	 */
	private void sendE3InputInfo(int e3InputType) {
		// 获得snmp manager，用来通信
		P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		//获得当前input type，然后照着引入修改，先修改输入类型，再修改值
		P5000InputInfoBean inputInfoBean = agent.getInputInfoBean();
		int inputType = inputInfoBean.getInputType();
		switch(inputType) {
		case 7:// E3
			byte[] e3InputValues = inputInfoBean.getE3InputValues();
			if(e3InputValues != null && e3InputValues.length != 0) {
				//根据需要修改bytes的值
				int index = 0;
				
				byte[] buffer = DataTransform.getInstance().intToByteArray4Reverse(e3InputType, 4);
				// arraycopy changes the cached array in place, so the bean's stored E3 values
				// carry the new type after this call; a cached buffer shorter than the encoding
				// makes arraycopy throw IndexOutOfBoundsException.
				System.arraycopy(buffer, 0, e3InputValues, index, buffer.length);
				index += buffer.length;
				
				snmpManagerIF.sendByteArrayToAgent(e3InputValues, "1.3.6.1.4.1.1070.3.1.1.104.25.1.1.0", targetIp);	
			}	
			break;
		default:
			break;
		}
	}
	
	/**
	 * Acts only when the cached type is 7 and needs E3 list element 0, which getE3InputInfo()
	 * creates.
	 */
	private void updateE3InputInfo(int e3InputType) {
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		P5000InputInfoBean inputInfoBean = agent.getInputInfoBean();
		
		int inputType = inputInfoBean.getInputType();
		
		switch(inputType) {
		case 7:// E3
			List<E3InputInfo> e3InputInfos = inputInfoBean.getE3InputInfos();
			E3InputInfo e3InputInfo = e3InputInfos.get(0);//这里虽然是list，但是E3只有1个input info
			e3InputInfo.setInputType(e3InputType);
			break;
		default:
			break;	
		}
	}
	
	/**
	 * A plain integer set with no check of the cached type, unlike the E3 sender.
	 */
	private void sendDS3InputInfo(int input_type) {
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		snmpManagerIF.sendIntegerToAgent(input_type, "1.3.6.1.4.1.1070.3.1.1.104.18.1.0", targetIp);
	}
	
	/**
	 * Acts only when the cached type is 4 and needs DS3 list element 0, which getDS3InputInfo()
	 * creates.
	 */
	private void updateDS3InputInfo(int ds3InputType) {
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		P5000InputInfoBean inputInfoBean = agent.getInputInfoBean();
		
		int inputType = inputInfoBean.getInputType();
		
		switch(inputType) {
		case 4:// DS3
			List<DS3InputInfo> ds3InputInfos = inputInfoBean.getDs3InputInfos();
			DS3InputInfo ds3InputInfo = ds3InputInfos.get(0);//这里虽然是list，但是ds3只有1个input info
			ds3InputInfo.setInputType(ds3InputType);
			
			break;
		default:
			break;	
		}
	}
	
	/**
	 * Reads lock and valid bit rate into element 0 of the status bean's tuner list. Nothing here
	 * creates that list or entry, so an empty list makes get(0) throw; the same list is then set
	 * back on the bean.
	 */
	private void getTunerInputStatusInfo() {
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		P5000StatusInfoBean statusInfoBean = agent.getStatusInfoBean();
		
		//获得snmp manager，用来通信
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		int lock = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.1.1.0", targetIp);
		int validBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.1.4.0", targetIp);
			
		List<TunerInputStatusInfo> tunerInputStatusInfos = statusInfoBean.getTunerInputStatusInfos();
		TunerInputStatusInfo tunerInputStatusInfo = tunerInputStatusInfos.get(0);
		
		tunerInputStatusInfo.setLock(lock);
		tunerInputStatusInfo.setValidBitRate(validBitRate);
		
		statusInfoBean.setTunerInputStatusInfos(tunerInputStatusInfos);
	}
	
	/**
	 * E3 counterpart of the tuner status read, with the same element-0 precondition on the status
	 * bean's E3 list.
	 */
	private void getE3InputStatusInfo() {
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		P5000StatusInfoBean statusInfoBean = agent.getStatusInfoBean();
		
		//获得snmp manager，用来通信
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		int lock = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.25.3.1.1.0", targetIp);
		int validBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.25.3.1.4.0", targetIp);
			
		List<E3InputStatusInfo> e3InputStatusInfos = statusInfoBean.getE3InputStatusInfos();
		E3InputStatusInfo e3InputStatusInfo = e3InputStatusInfos.get(0);
		
		e3InputStatusInfo.setLock(lock);
		e3InputStatusInfo.setValidBitRate(validBitRate);
		
		statusInfoBean.setE3InputStatusInfos(e3InputStatusInfos);
	}
	
	/**
	 * Picks the nested structure matching the type and sends its cached values unvalidated. Types
	 * 3 and 8 both read TunerTInputInfo, and 5 and 65541 both read TunerS2InputInfo; when the
	 * structure for the type is null, the helper's first getter call throws NullPointerException.
	 */
	private void applyTunerInputInfo(int inputType, TunerInputInfo tunerInputInfo) {
		switch(inputType) {
		case 1:
			TunerSInputInfo tunerSInputInfo = tunerInputInfo.getTunerSInputInfo();
			applyTunerSInputInfo(tunerSInputInfo);
			break;
		case 2:
			TunerCInputInfo tunerCInputInfo = tunerInputInfo.getTunerCInputInfo();
			applyTunerCInputInfo(tunerCInputInfo);
			break;
		case 3:
			TunerTInputInfo tunerTInputInfo = tunerInputInfo.getTunerTInputInfo();
			applyTunerTInputInfo(tunerTInputInfo);
			break;
		case 5:
			TunerS2InputInfo tunerS2InputInfo = tunerInputInfo.getTunerS2InputInfo();
			applyTunerS24BaiYiInputInfo(tunerS2InputInfo);
			break;
		case 65541:
			TunerS2InputInfo tunerS2InputInfo2 = tunerInputInfo.getTunerS2InputInfo();
			applyTunerS24SamsungInputInfo(tunerS2InputInfo2);
			break;
		case 8:
			TunerTInputInfo tunerTInputInfo2 = tunerInputInfo.getTunerTInputInfo();
			applyTunerISDB_TInputInfo(tunerTInputInfo2);
			break;
		case 9:
			TunerDTMBInputInfo tunerDTMBInputInfo = tunerInputInfo.getTunerDTMBInputInfo();
			applyTunerDTMBInputInfo(tunerDTMBInputInfo);
		default:
			break;
		}
	}
	
	/**
	 * Copies cached fields to the sender; no validation and no cache update, since the values came
	 * from the cache.
	 */
	private void applyTunerSInputInfo(TunerSInputInfo tunerSInputInfo) {
		// 获得input配置
		int lnbFrequency = tunerSInputInfo.getLnbFrequency();
		int satelliteFrequency = tunerSInputInfo.getSatelliteFrequency();
		int symbolRate = tunerSInputInfo.getSymbolRate();
		int lnbVoltage = tunerSInputInfo.getLnbVoltage();
		int lnb22KHz = tunerSInputInfo.getLnb22KHz();
		int disEqc = tunerSInputInfo.getDisEqc();

		sendTunerSInputInfo(lnbFrequency, satelliteFrequency, symbolRate, lnbVoltage, lnb22KHz, disEqc);
	}
	
	private void applyTunerCInputInfo(TunerCInputInfo tunerCInputInfo) {
		//获得input配置
		int constellation = tunerCInputInfo.getConstellation();
		int frequency = tunerCInputInfo.getCableFrequency();
		int symbolRate = tunerCInputInfo.getSymbolRate();
		
		sendTunerCInputInfo(constellation, frequency, symbolRate);
	}
	
	private void applyTunerTInputInfo(TunerTInputInfo tunerTInputInfo) {
		// 获得input配置
		int frequency = tunerTInputInfo.getFrequency();
		int bandwidth = tunerTInputInfo.getBandwidth();

		sendTunerTInputInfo(frequency, bandwidth);
	}
	
	/**
	 * Forwards all ten cached fields; the sender still drops the last three unless the cached
	 * demodulatorMode is 1.
	 */
	private void applyTunerS24BaiYiInputInfo(TunerS2InputInfo tunerS2InputInfo) {
		// 获得input配置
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
	 * Forwards the nine cached fields of the type-65541 set; the type-5 mode fields of the same
	 * object are not sent.
	 */
	private void applyTunerS24SamsungInputInfo(TunerS2InputInfo tunerS2InputInfo) {
		// 获得input配置
		int lnbFrequency = tunerS2InputInfo.getLnbFrequency();
		int satelliteFrequency = tunerS2InputInfo.getSatelliteFrequency();
		int symbolRate = tunerS2InputInfo.getSymbolRate();
		int lnbVoltage = tunerS2InputInfo.getLnbVoltage();
		int lnb22KHz = tunerS2InputInfo.getLnb22KHz();
		int disEqc = tunerS2InputInfo.getDisEqc();
		int plsGoldCode = tunerS2InputInfo.getPlsGoldCode();
		int frequencyOffsetHigh = tunerS2InputInfo.getFrequencyOffsetHigh();
		int frequencyOffsetLow = tunerS2InputInfo.getFrequencyOffsetLow();

		sendTunerS24SamsungInputInfo(lnbFrequency, satelliteFrequency, symbolRate, lnbVoltage, lnb22KHz, disEqc, plsGoldCode, frequencyOffsetHigh, frequencyOffsetLow);
	}
	
	/**
	 * Only the frequency is resent, matching what the type-8 reader fetches.
	 */
	private void applyTunerISDB_TInputInfo(TunerTInputInfo tunerTInputInfo) {
		//获得input配置
		int frequency = tunerTInputInfo.getFrequency();
		
		sendTunerISDB_TInputInfo(frequency);
	}
	
	/**
	 * signalType 0 sends the dtmbType fields, 1 sends the dvbcType fields, and any other value
	 * sends nothing. Example: a bean read with signalType 1 resends dvbcTypeFrequency and
	 * dvbcTypeSymbolRate and ignores the dtmbType fields, though the reader filled both sets.
	 */
	private void applyTunerDTMBInputInfo(TunerDTMBInputInfo tunerDTMBInputInfo) {
		//获得input配置
		int signalType = tunerDTMBInputInfo.getSignalType();
		
		switch(signalType) {
		case 0:// 0: DTMB
			int frequency = tunerDTMBInputInfo.getDtmbTypeFrequency();
			int spectrumInvert = tunerDTMBInputInfo.getDtmbTypeSpectrumInvert();
			sendTunerDTMBInputSignalType4DTMBInfo(signalType, frequency, spectrumInvert);
			break;
		case 1:// 1: DVBC
			int frequency1 = tunerDTMBInputInfo.getDvbcTypeFrequency();
			int symbolRate = tunerDTMBInputInfo.getDvbcTypeSymbolRate();
			sendTunerDTMBInputSignalType4DVBCInfo(signalType, frequency1, symbolRate);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Needs the agent's cached type to be 7, not just the bean passed to apply, and a non-empty
	 * list; the type in element 0 goes through the same byte-block patch as the public E3 path.
	 */
	private void applyE3InputInfo(List<E3InputInfo> e3InputInfos) {
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		P5000InputInfoBean inputInfoBean = agent.getInputInfoBean();
		
		int inputType = inputInfoBean.getInputType();
		
		switch(inputType) {
		case 7:// E3
			E3InputInfo e3InputInfo = e3InputInfos.get(0);
			int input_type = e3InputInfo.getInputType();
			sendE3InputInfo(input_type);
			break;
		default:
			break;
		}
	}
	
	/**
	 * DS3 counterpart, gated on the cached type being 4; element 0's type is sent as a plain
	 * integer.
	 */
	private void applyDS3InputInfo(List<DS3InputInfo> ds3InputInfos) {
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		P5000InputInfoBean inputInfoBean = agent.getInputInfoBean();
		
		int inputType = inputInfoBean.getInputType();
		
		switch(inputType) {
		case 4:// DS3
			DS3InputInfo ds3InputInfo = ds3InputInfos.get(0);
			int input_type = ds3InputInfo.getInputType();
			sendDS3InputInfo(input_type);
			break;
		default:
			break;
		}
	}


}
