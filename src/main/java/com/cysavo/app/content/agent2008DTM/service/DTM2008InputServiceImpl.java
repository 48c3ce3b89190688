/*
 * Reads and writes a device's tuner input settings through its agent delegate, using SNMP get and
 * set calls, and mirrors them in the DTM2008InputInfoBean that the agent caches. For each tuner
 * kind, a public apply method checks the agent status, validates the string inputs and converts
 * them to ints. It then sends the ints and writes the same ints into the cached entry for that
 * channel. Refresh works the other way: it builds the per-channel list if absent, asks the device
 * for each channel's input type and fills the matching nested info object. Device types 6521 and
 * 6522 use one OID per field, while 6531 packs a tuner's fields into one byte buffer that is kept
 * on the info object. apply(Object) pushes a whole bean's cached values back without validation.
 */
package com.cysavo.app.content.agent2008DTM.service;

import com.cysavo.app.content.agent2008DTM.DTM2008AgentDelegate;
import com.cysavo.app.content.agent2008DTM.content.ValidateDTM2008Values;
import com.cysavo.app.content.agent2008DTM.contentmodel.DTM2008InputInfoBean;
import com.cysavo.app.content.agent2008DTM.service.interfaces.DTM2008InputServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.beans.params.TunerCInputInfo;
import com.cysavo.content.beans.params.TunerInputInfo;
import com.cysavo.content.beans.params.TunerS2InputInfo;
import com.cysavo.content.beans.params.TunerSInputInfo;
import com.cysavo.content.beans.params.TunerTInputInfo;
import com.cysavo.content.device.service.tools.PServiceDispose;

import java.util.ArrayList;
import java.util.List;

public class DTM2008InputServiceImpl implements DTM2008InputServiceIF {

	/**
	 * Every method casts this delegate to DTM2008AgentDelegate, so the constructor must receive
	 * one of that type or each call fails with a ClassCastException.
	 */
	private AgentDelegateIF agentIF = null;
	
	public DTM2008InputServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
	}

	/**
	 * Only a DTM2008InputInfoBean is acted on; any other object is ignored, and so is null, since
	 * instanceof is false for null.
	 */
	@Override
	public void apply(Object obj) {
		if(obj instanceof DTM2008InputInfoBean) {
			System.out.println("copy 2008DTM input info");
			DTM2008InputInfoBean inputInfoBean = (DTM2008InputInfoBean)obj;
			
			applyInputInfo(inputInfoBean);
		}
	}
	
	@Override
	public AgentDelegateIF getAgentDelegateIF() {
		return agentIF;
	}

	/**
	 * Refreshes the agent's cached bean through getInputInfo, which swallows exceptions, and
	 * returns null in every case; the refreshed values are left in the bean, not in the return
	 * value.
	 */
	@Override
	public Object getData() {
		getInputInfo();
		return null;
	}

	/**
	 * Returns 3 when the agent status is 3, the validator's nonzero code when a string fails, and
	 * otherwise 0. Validation runs before stringToInt, so the conversions only see strings the
	 * validator accepted. The device is written before the cache, and the cached entry for the
	 * channel receives the same ints that were sent.
	 */
	@Override
	public int applyTunerSInputInfo(int channel, String lnbFrequency, String satelliteFrequency, String symbolRate, 
			int lnbVoltage, int lnb22KHz, int disEqc){
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate)agentIF;
		
		// Status 3 stops the call before any validation or SNMP traffic, and the same code goes
		// back to the caller.
		if(agent.getStatus() == 3) {
			return 3;
		}
		
		//validate snmp value
		int result = ValidateDTM2008Values.getInstance().validateTunerSInfo(lnbFrequency, satelliteFrequency, symbolRate);
		// A result of 0 means every string passed; any other code is returned unchanged and
		// nothing is sent or cached.
		if(result != 0) {
			return result;
		}
		
		int lnbFreq = DataTransform.getInstance().stringToInt(lnbFrequency);
		int satelliteFreq = DataTransform.getInstance().stringToInt(satelliteFrequency);
		int sr = DataTransform.getInstance().stringToInt(symbolRate);
		
		//send snmp value
		sendTunerSInputInfo(channel, lnbFreq, satelliteFreq, sr, lnbVoltage, lnb22KHz, disEqc);
		
		//update cache
		DTM2008InputInfoBean inputInfoBean = agent.getInputInfoBean();
		// The cache update needs the bean to hold a list with an entry for this channel whose
		// nested S object is not null; refresh and initTunerInputInfos are what create these.
		List<TunerInputInfo> tunerInputInfos = inputInfoBean.getTunerInputInfos();
		TunerInputInfo tunerInputInfo = PServiceDispose.getInstance().getTunerInputInfoBy(tunerInputInfos, channel);
		TunerSInputInfo tunerSInputInfo = tunerInputInfo.getTunerSInputInfo();
		updateTunerSInputInfo(tunerSInputInfo, lnbFreq, satelliteFreq, sr, lnbVoltage, lnb22KHz, disEqc);
		return result;
	}

	/**
	 * Same flow as the S variant with two validated strings; constellation is sent and cached as
	 * given, without validation.
	 */
	@Override
	public int applyTunerCInputInfo(int channel, int constellation, String frequency, String symbolRate){
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate)agentIF;
		
		if(agent.getStatus() == 3) {
			return 3;
		}
		
		//validate snmp value
		int result = ValidateDTM2008Values.getInstance().validateTunerCInfo(frequency, symbolRate);
		if(result != 0) {
			return result;
		}
		int freq = DataTransform.getInstance().stringToInt(frequency);
		int sr = DataTransform.getInstance().stringToInt(symbolRate);
		
		//send snmp value
		sendTunerCInputInfo(channel, constellation, freq, sr);
		
		//update cache
		DTM2008InputInfoBean inputInfoBean = agent.getInputInfoBean();
		List<TunerInputInfo> tunerInputInfos = inputInfoBean.getTunerInputInfos();
		TunerInputInfo tunerInputInfo = PServiceDispose.getInstance().getTunerInputInfoBy(tunerInputInfos, channel);
		TunerCInputInfo tunerCInputInfo = tunerInputInfo.getTunerCInputInfo();
		updateTunerCInputInfo(tunerCInputInfo, constellation, freq, sr);
		return result;
	}


	/**
	 * Only frequency is validated and converted; bandWidth is sent and cached as given.
	 */
	@Override
	public int applyTunerTInputInfo(int channel, String frequency, int bandWidth){
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate)agentIF;
		
		if(agent.getStatus() == 3) {
			return 3;
		}
		
		//validate snmp value
		int result = ValidateDTM2008Values.getInstance().validateTunerTInfo(frequency);
		if(result != 0) {
			return result;
		}
		
		int freq = DataTransform.getInstance().stringToInt(frequency);
		
		//send snmp value
		sendTunerTInputInfo(channel, freq, bandWidth);
		
		//update cache
		DTM2008InputInfoBean inputInfoBean = agent.getInputInfoBean();
		List<TunerInputInfo> tunerInputInfos = inputInfoBean.getTunerInputInfos();
		TunerInputInfo tunerInputInfo = PServiceDispose.getInstance().getTunerInputInfoBy(tunerInputInfos, channel);
		TunerTInputInfo tunerTInputInfo = tunerInputInfo.getTunerTInputInfo();
		updateTunerTInputInfo(tunerTInputInfo, freq, bandWidth);
		return result;
	}
	
	/**
	 * Validated with the S2 validator, sent through the 104.14 OID group and cached in the entry's
	 * S2 object. Operation mode, pilot and roll-off are always cached, even though the send step
	 * only transmits them when demodulatorMode is 1.
	 */
	@Override
	public int applyTunerS24BaiYiInputInfo(int channel, String lnbFrequency, String satelliteFrequency, String symbolRate,
			int lnbVoltage, int lnb22KHz, int disEqc,
			int demodulatorMode, int operationMode, int pilot, int rollOffFactor){
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate)agentIF;
		
		if(agent.getStatus() == 3) {
			return 3;
		}
		
		//validate snmp value
		int result = ValidateDTM2008Values.getInstance().validateTunerS2Info(lnbFrequency, satelliteFrequency, symbolRate);
		if(result != 0) {
			return result;
		}
		
		int lnbFreq = DataTransform.getInstance().stringToInt(lnbFrequency);
		int satelliteFreq = DataTransform.getInstance().stringToInt(satelliteFrequency);
		int sr = DataTransform.getInstance().stringToInt(symbolRate);
		
		//send snmp value
		sendTunerS24BaiYiInputInfo(channel, lnbFreq, satelliteFreq, sr, lnbVoltage, lnb22KHz, disEqc, demodulatorMode, operationMode, pilot, rollOffFactor);
		
		//update cache
		DTM2008InputInfoBean inputInfoBean = agent.getInputInfoBean();
		List<TunerInputInfo> tunerInputInfos = inputInfoBean.getTunerInputInfos();
		TunerInputInfo tunerInputInfo = PServiceDispose.getInstance().getTunerInputInfoBy(tunerInputInfos, channel);
		TunerS2InputInfo tunerS2BaiYiInputInfo = tunerInputInfo.getTunerS2InputInfo();
		updateTunerS24BaiYiInputInfo(tunerS2BaiYiInputInfo, lnbFreq, satelliteFreq, sr, lnbVoltage, lnb22KHz, disEqc, demodulatorMode, operationMode, pilot, rollOffFactor);
		return result;
	}

	/**
	 * Shares the S2 validator with the ten-field variant but takes only the five LNB and frequency
	 * values. disEqc is not an input here, and the cache receives -1 for it.
	 */
	@Override
	public int applyTunerS24SamsungInputInfo(int channel, String lnbFrequency, String satelliteFrequency, String symbolRate,
			int lnbVoltage, int lnb22KHz){
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate)agentIF;
		
		if(agent.getStatus() == 3) {
			return 3;
		}
		
		//validate snmp value
		int result = ValidateDTM2008Values.getInstance().validateTunerS2Info(lnbFrequency, satelliteFrequency, symbolRate);
		if(result != 0) {
			return result;
		}
		
		int lnbFreq = DataTransform.getInstance().stringToInt(lnbFrequency);
		int satelliteFreq = DataTransform.getInstance().stringToInt(satelliteFrequency);
		int sr = DataTransform.getInstance().stringToInt(symbolRate);
		
		// Unlike the other apply methods, this one looks up the cache entry before sending,
		// because on device type 6531 the send step patches the tuner buffer held by that S2
		// object.
		DTM2008InputInfoBean inputInfoBean = agent.getInputInfoBean();
		List<TunerInputInfo> tunerInputInfos = inputInfoBean.getTunerInputInfos();
		TunerInputInfo tunerInputInfo = PServiceDispose.getInstance().getTunerInputInfoBy(tunerInputInfos, channel);
		TunerS2InputInfo tunerS2SamsungInputInfo = tunerInputInfo.getTunerS2InputInfo();
		
		//send snmp value
		sendTunerS24SamsungInputInfo(tunerS2SamsungInputInfo, channel, lnbFreq, satelliteFreq, sr, lnbVoltage, lnb22KHz);
		
		//update cache
		updateTunerS24SamsungInputInfo(tunerS2SamsungInputInfo, lnbFreq, satelliteFreq, sr, lnbVoltage, lnb22KHz, -1);
		return result;
	}

	/**
	 * Does the same work as getInputInfo but checks status first and has no catch of its own, so
	 * an exception from the bean or list lookup reaches the caller. Per-channel SNMP failures are
	 * still caught inside the per-device readers. Returns 3 when status is 3, otherwise 0.
	 */
	@Override
	public int refreshInputInfo(){
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate)agentIF;
		
		if(agent.getStatus() == 3) {
			return 3;
		}
		
		DTM2008InputInfoBean inputInfoBean = agent.getInputInfoBean();
		List<TunerInputInfo> tunerInputInfos = inputInfoBean.getTunerInputInfos();
		
		// A null list means no refresh has run yet; it is filled with one entry per tuner (two, or
		// four on 6531) before any read.
		if(tunerInputInfos == null) {
			tunerInputInfos = new ArrayList<TunerInputInfo>();
			initTunerInputInfos(tunerInputInfos);
		}
		
		// Fills entries in place; a nested object already on an entry is updated rather than
		// replaced.
		getTunerInputInfo(tunerInputInfos);
		
		// The list is refreshed in place, or created on first use; setting it keeps the bean pointing at it.
		inputInfoBean.setTunerInputInfos(tunerInputInfos);
		return 0;
	}

	/**
	 * update cache bean
	 * 
	 */
	private void getInputInfo(){
		// Every exception is printed and swallowed. If the failure comes before the setter, the
		// bean keeps whatever list it had, and a newly built list is dropped.
		try {
			DTM2008AgentDelegate agent = (DTM2008AgentDelegate)agentIF;
			DTM2008InputInfoBean inputInfoBean = agent.getInputInfoBean();
			List<TunerInputInfo> tunerInputInfos = inputInfoBean.getTunerInputInfos();
			
			if(tunerInputInfos == null) {
				tunerInputInfos = new ArrayList<TunerInputInfo>();
				initTunerInputInfos(tunerInputInfos);
			}
			
			getTunerInputInfo(tunerInputInfos);
			
			inputInfoBean.setTunerInputInfos(tunerInputInfos);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	private void getTunerInputInfo(List<TunerInputInfo> tunerInputInfos){
		// The list index i is passed on as the channel number, and the list size sets how many
		// channels are read. Device types other than 6521, 6522 and 6531 leave every entry
		// untouched.
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate)agentIF;
		int deviceType = agent.getDeviceType();
		
		int size = tunerInputInfos.size();
		for(int i = 0; i < size; i++) {
			switch(deviceType) {
				case 6521:
				case 6522:
					getTunerInputInfo4DTM(tunerInputInfos, i);
					break;
				case 6531:
					getTunerInputInfo4QTM(tunerInputInfos, i);
					break;
			}
		}
	}
	
	/**
	 * get DTM input info
	 * 
	 * @param tunerInputInfos
	 */
	private void getTunerInputInfo4DTM(List<TunerInputInfo> tunerInputInfos, int channel){
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate)agentIF;
		String targetIp = agent.getIp();
		
		try {
			//get tuner input type
			agent.getSnmpManagerIF().sendIntegerToAgent(channel, "1.3.6.1.4.1.1070.3.1.1.104.2.2.0", targetIp);
			TunerInputInfo tunerInputInfo = PServiceDispose.getInstance().getTunerInputInfoBy(tunerInputInfos, channel);
			int inputType = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.2.1.0", targetIp);
			tunerInputInfo.setInputType(inputType);
			
			// 1 fills the S object, 2 the C object, 3 the T object, and both 5 and 65541 fill the
			// S2 object through different readers. An unknown type only sets inputType. An
			// existing nested object is reused; a missing one is created, filled and attached.
			switch(inputType){
				case 1:
					TunerSInputInfo tunerSInputInfo = tunerInputInfo.getTunerSInputInfo();
					if(tunerSInputInfo == null) {
						tunerSInputInfo = new TunerSInputInfo();
					}
					getTunerSInputInfo(tunerSInputInfo);

					tunerInputInfo.setTunerSInputInfo(tunerSInputInfo);
					break;
					
				case 2:
					TunerCInputInfo tunerCInputInfo = tunerInputInfo.getTunerCInputInfo();
					if(tunerCInputInfo == null) {
						tunerCInputInfo = new TunerCInputInfo();
					}
					getTunerCInputInfo(tunerCInputInfo);
					
					tunerInputInfo.setTunerCInputInfo(tunerCInputInfo);
					break;
					
				case 3:
					TunerTInputInfo tunerTInputInfo = tunerInputInfo.getTunerTInputInfo();
					if(tunerTInputInfo == null) {
						tunerTInputInfo = new TunerTInputInfo();
					}
					getTunerTInputInfo(tunerTInputInfo);
					
					tunerInputInfo.setTunerTInputInfo(tunerTInputInfo);
					break;
					
				case 5:
					TunerS2InputInfo tunerS24BaiYiInputInfo = tunerInputInfo.getTunerS2InputInfo();
					if(tunerS24BaiYiInputInfo == null) {
						tunerS24BaiYiInputInfo = new TunerS2InputInfo();
					}
					getTunerS24BaiYiInInfo(tunerS24BaiYiInputInfo);
					
					tunerInputInfo.setTunerS2InputInfo(tunerS24BaiYiInputInfo);
					break;
					
				case 65541:
					TunerS2InputInfo tunerS24SamsungInputInfo = tunerInputInfo.getTunerS2InputInfo();
					if(tunerS24SamsungInputInfo == null) {
						tunerS24SamsungInputInfo = new TunerS2InputInfo();
					}
					getTunerS24SamsungInInfo(tunerS24SamsungInputInfo);
					
					tunerInputInfo.setTunerS2InputInfo(tunerS24SamsungInputInfo);
					break;
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * get QTM input info
	 * 
	 * @param tunerInputInfos
	 */
	private void getTunerInputInfo4QTM(List<TunerInputInfo> tunerInputInfos, int channel){
		// Reads the whole tuner-type table in one request, whatever the channel, and then keeps
		// only this channel's type. The channel must be 0 to 3 or tunerTypes[channel] throws, and
		// the catch prints it.
		try {
			DTM2008AgentDelegate agent = (DTM2008AgentDelegate)agentIF;
			String targetIp = agent.getIp();
			
			byte[] buffer = agent.getSnmpManagerIF().getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.110.1.1.1.0", targetIp);
			// The raw bytes go through byteArrayToIntArray, and each tuner type is taken from a
			// group of four converted entries.
			int[] intValues = DataTransform.getInstance().byteArrayToIntArray(buffer);
			int[] tunerTypes = new int[4];
			int pos = 0;
			// pos advances by 4 for each tuner: channel 0 reads from position 0, channel 1 from 4,
			// channel 2 from 8 and channel 3 from 12.
			for(int i = 0; i < tunerTypes.length; i++) {
				int tunerType = DataTransform.getInstance().getIntFromIntArray(pos, 4, intValues);
				tunerTypes[i] = tunerType;
				pos += 4;
			}
			
			TunerInputInfo tunerInputInfo = PServiceDispose.getInstance().getTunerInputInfoBy(tunerInputInfos, channel);
			tunerInputInfo.setInputType(tunerTypes[channel]);
			
			// The channel is written to the 110.1.3.1.0 OID after the type is known and before the
			// sub-reader runs, so the sub-reader's 110.1.3.2.0 buffer read comes after the
			// selection.
			agent.getSnmpManagerIF().sendIntegerToAgent(channel, "1.3.6.1.4.1.1070.3.1.1.110.1.3.1.0", targetIp);
			// Same dispatch as the 6521 and 6522 path; an unknown type leaves only inputType set.
			switch(tunerTypes[channel]){
				case 1:
					TunerSInputInfo tunerSInputInfo = tunerInputInfo.getTunerSInputInfo();
					if(tunerSInputInfo == null) {
						tunerSInputInfo = new TunerSInputInfo();
					}
					getTunerSInputInfo(tunerSInputInfo);
					
					tunerInputInfo.setTunerSInputInfo(tunerSInputInfo);
					break;
					
				case 2:
					TunerCInputInfo tunerCInputInfo = tunerInputInfo.getTunerCInputInfo();
					if(tunerCInputInfo == null) {
						tunerCInputInfo = new TunerCInputInfo();
					}
					getTunerCInputInfo(tunerCInputInfo);
					
					tunerInputInfo.setTunerCInputInfo(tunerCInputInfo);
					break;
					
				case 3:
					TunerTInputInfo tunerTInputInfo = tunerInputInfo.getTunerTInputInfo();
					if(tunerTInputInfo == null) {
						tunerTInputInfo = new TunerTInputInfo();
					}
					getTunerTInputInfo(tunerTInputInfo);
					
					tunerInputInfo.setTunerTInputInfo(tunerTInputInfo);
					break;
					
				case 5:
					TunerS2InputInfo tunerS24BaiYiInputInfo = tunerInputInfo.getTunerS2InputInfo();
					if(tunerS24BaiYiInputInfo == null) {
						tunerS24BaiYiInputInfo = new TunerS2InputInfo();
					}
					getTunerS24BaiYiInInfo(tunerS24BaiYiInputInfo);
					
					tunerInputInfo.setTunerS2InputInfo(tunerS24BaiYiInputInfo);
					break;
					
				case 65541:
					TunerS2InputInfo tunerS24SamsungInputInfo = tunerInputInfo.getTunerS2InputInfo();
					if(tunerS24SamsungInputInfo == null) {
						tunerS24SamsungInputInfo = new TunerS2InputInfo();
					}
					getTunerS24SamsungInInfo(tunerS24SamsungInputInfo);
					
					tunerInputInfo.setTunerS2InputInfo(tunerS24SamsungInputInfo);
					break;
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	//init tuner input info
	private void initTunerInputInfos(List<TunerInputInfo> tunerInputInfos) {
		// Adds entries constructed with 0 and 1, then with 2 and 3 when the device type is 6531,
		// so each entry's list index equals its constructor argument. For the two loop passes, (i
		// == 0) ? 0 : 1 yields just i.
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate)agentIF;
		int deviceType = agent.getDeviceType();
		
		for(int i = 0; i < 2; i++) {
			int type = (i == 0) ? 0 : 1;
			TunerInputInfo tunerInputStatusInfo = new TunerInputInfo(type);
			tunerInputInfos.add(tunerInputStatusInfo);
		}
		
		if(deviceType == 6531) {
			TunerInputInfo tunerInputStatusInfo = new TunerInputInfo(2);
			tunerInputInfos.add(tunerInputStatusInfo);
			
			tunerInputStatusInfo = new TunerInputInfo(3);
			tunerInputInfos.add(tunerInputStatusInfo);
		}
	}
	
	/**
	 * Every field starts at -1, and -1 is what gets cached for any field that is not read. That
	 * covers all six fields for unknown device types, disEqc on 6531, and all of them when the
	 * 6531 buffer converts to an empty array.
	 */
	private void getTunerSInputInfo(TunerSInputInfo tunerSInputInfo){
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate)agentIF;
		String targetIp = agent.getIp();
		int lnbFrequency = -1;
		int satelliteFrequency = -1;
		int symbolRate = -1;
		int lnbVoltage = -1;
		int lnb22KHz = -1;
		int disEqc = -1;
		
		int deviceType = agent.getDeviceType();
		switch(deviceType) {
			case 6521:
			case 6522:
				lnbFrequency = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.3.1.0", targetIp);
				satelliteFrequency = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.3.2.0", targetIp);
				symbolRate = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.3.3.0", targetIp);
				
				lnbVoltage = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.3.4.0", targetIp);
				lnb22KHz = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.3.5.0", targetIp);
				disEqc = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.3.6.0", targetIp);
				break;
				
			case 6531:
				byte[] buffer = agent.getSnmpManagerIF().getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.110.1.3.2.0", targetIp);
				
				// The raw buffer is stored on the info object next to the decoded values.
				tunerSInputInfo.setTunerBuffer(buffer);
				
				int[] intValues = DataTransform.getInstance().byteArrayToIntArray(buffer);
				int length = intValues.length;
				if(length > 0) {
					int pos = 0;
					// The 6531 layout read here puts lnb frequency at position 0, satellite
					// frequency at 4, symbol rate at 8 and a combined LNB code at 12.
					lnbFrequency = DataTransform.getInstance().getIntFromIntArray(pos, 4, intValues);
					pos += 4;
					satelliteFrequency = DataTransform.getInstance().getIntFromIntArray(pos, 4, intValues);
					pos += 4;
					symbolRate = DataTransform.getInstance().getIntFromIntArray(pos, 4, intValues);
					pos += 4;
					int lnbVoltageAndlnb22KHz = DataTransform.getInstance().getIntFromIntArray(pos, 4, intValues);
					
					// Code 0 gives voltage 1 and 22 kHz 0, 1 gives 1 and 1, 2 gives 0 and 1, and 3
					// gives 0 and 0. Any other code leaves both at -1. This inverts the lnbSet
					// encoding used when the 65541 type is written on 6531.
					switch(lnbVoltageAndlnb22KHz) {
						case 0:
							lnbVoltage = 1;
							lnb22KHz = 0;
							break;
							
						case 1:
							lnbVoltage = 1;
							lnb22KHz = 1;
							break;
							
						case 2:
							lnbVoltage = 0;
							lnb22KHz = 1;
							break;
							
						case 3:
							lnbVoltage = 0;
							lnb22KHz = 0;
							break;
					}
				}
				break;
		}
		
		updateTunerSInputInfo(tunerSInputInfo, lnbFrequency, satelliteFrequency, symbolRate, lnbVoltage, lnb22KHz, disEqc);
	}
	
	/**
	 * Reads constellation, cable frequency and symbol rate. On 6531 they sit at positions 0, 4 and
	 * 8 of the converted buffer, and the raw buffer is stored on the object. Unread fields stay
	 * -1.
	 */
	private void getTunerCInputInfo(TunerCInputInfo tunerCInputInfo){
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate)agentIF;
		String targetIp = agent.getIp();
		int constellation = -1;
		int cableFrequency = -1;
		int symbolRate = -1;
		
		int deviceType = agent.getDeviceType();
		switch(deviceType) {
			case 6521:
			case 6522:
				constellation = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.4.1.0", targetIp);
				cableFrequency = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.4.2.0", targetIp);
				symbolRate = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.4.3.0", targetIp);
				break;
				
			case 6531:
				byte[] buffer = agent.getSnmpManagerIF().getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.110.1.3.2.0", targetIp);
				
				tunerCInputInfo.setTunerBuffer(buffer);
				
				int[] intValues = DataTransform.getInstance().byteArrayToIntArray(buffer);
				int length = intValues.length;
				if(length > 0) {
					int pos = 0;
					constellation = DataTransform.getInstance().getIntFromIntArray(pos, 4, intValues);
					pos += 4;
					cableFrequency = DataTransform.getInstance().getIntFromIntArray(pos, 4, intValues);
					pos += 4;
					symbolRate = DataTransform.getInstance().getIntFromIntArray(pos, 4, intValues);
				}
				break;
		}
		
		updateTunerCInputInfo(tunerCInputInfo, constellation, cableFrequency, symbolRate);
	}
	
	/**
	 * On 6531, frequency is at position 0 and bandwidth at 4. Unread fields stay -1, including
	 * both fields when the buffer converts to an empty array.
	 */
	private void getTunerTInputInfo(TunerTInputInfo tunerTInputInfo){
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate)agentIF;
		String targetIp = agent.getIp();
		int frequency = -1;
		int bandWidth = -1;
		
		int deviceType = agent.getDeviceType();
		switch(deviceType) {
			case 6521:
			case 6522:
				frequency = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.5.1.0", targetIp);
				bandWidth = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.5.2.0", targetIp);
				break;
				
			case 6531:
				byte[] buffer = agent.getSnmpManagerIF().getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.110.1.3.2.0", targetIp);
				
				tunerTInputInfo.setTunerBuffer(buffer);
				
				int[] intValues = DataTransform.getInstance().byteArrayToIntArray(buffer);
				int length = intValues.length;
				if(length > 0) {
					int pos = 0;
					frequency = DataTransform.getInstance().getIntFromIntArray(pos, 4, intValues);
					pos += 4;
					bandWidth = DataTransform.getInstance().getIntFromIntArray(pos, 4, intValues);
				}
				break;
		}
		
		updateTunerTInputInfo(tunerTInputInfo, frequency, bandWidth);
	}
	
	/**
	 * On 6521 and 6522, each of the ten fields has its own OID in the 104.14 group, and disEqc is
	 * read from .10 rather than following lnb22KHz at .6. On 6531 the ten values come in argument
	 * order from positions 0, 4, up to 36, so rollOffFactor is read at 36. Unread fields stay -1.
	 */
	private void getTunerS24BaiYiInInfo(TunerS2InputInfo tunerS24BaiYiInputInfo){
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate)agentIF;
		String targetIp = agent.getIp();
		
		int lnbFrequency = -1;
		int satFrequency = -1;
		int symbolRate = -1;
		int lnbVoltage = -1;
		int lnb22KHz = -1;
		int disEqc = -1;
		int demodulatorMode = -1;
		int operationMode = -1;
		int pilot = -1;
		int rollOffFactor = -1;
		
		int deviceType = agent.getDeviceType();
		switch(deviceType) {
			case 6521:
			case 6522:
				lnbFrequency = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.14.1.0", targetIp);
				satFrequency = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.14.2.0", targetIp);
				symbolRate = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.14.3.0", targetIp);
				
				lnbVoltage = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.14.4.0", targetIp);
				lnb22KHz = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.14.5.0", targetIp);
				disEqc = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.14.10.0", targetIp);
				
				demodulatorMode = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.14.6.0", targetIp);
				operationMode = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.14.7.0", targetIp);
				pilot = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.14.8.0", targetIp);
				rollOffFactor = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.14.9.0", targetIp);
				break;
				
			case 6531:
				byte[] buffer = agent.getSnmpManagerIF().getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.110.1.3.2.0", targetIp);
				
				tunerS24BaiYiInputInfo.setTunerBuffer(buffer);
				
				int[] intValues = DataTransform.getInstance().byteArrayToIntArray(buffer);
				int length = intValues.length;
				if(length > 0) {
					// Position 0 is read directly, so pos starts at 4, and each later field
					// advances it by 4.
					lnbFrequency = DataTransform.getInstance().getIntFromIntArray(0, 4, intValues);
					int pos = 4;
					satFrequency = DataTransform.getInstance().getIntFromIntArray(pos, 4, intValues);
					pos += 4;
					symbolRate = DataTransform.getInstance().getIntFromIntArray(pos, 4, intValues);
					pos += 4;
					lnbVoltage = DataTransform.getInstance().getIntFromIntArray(pos, 4, intValues);
					pos += 4;
					lnb22KHz = DataTransform.getInstance().getIntFromIntArray(pos, 4, intValues);
					pos += 4;
					disEqc = DataTransform.getInstance().getIntFromIntArray(pos, 4, intValues);
					pos += 4;
					demodulatorMode = DataTransform.getInstance().getIntFromIntArray(pos, 4, intValues);
					pos += 4;
					operationMode = DataTransform.getInstance().getIntFromIntArray(pos, 4, intValues);
					pos += 4;
					pilot = DataTransform.getInstance().getIntFromIntArray(pos, 4, intValues);
					pos += 4;
					rollOffFactor = DataTransform.getInstance().getIntFromIntArray(pos, 4, intValues);
				}
				break;
		}
		
		updateTunerS24BaiYiInputInfo(tunerS24BaiYiInputInfo, lnbFrequency, satFrequency, symbolRate, lnbVoltage, lnb22KHz, disEqc, demodulatorMode, operationMode, pilot, rollOffFactor);
	}
	
	/**
	 * Reads the same 104.14.1 to .5 OIDs as the ten-field reader on 6521 and 6522, but stops after
	 * lnb22KHz. disEqc is always cached as -1.
	 */
	private void getTunerS24SamsungInInfo(TunerS2InputInfo tunerS24SamsungInputInfo){
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate)agentIF;
		String targetIp = agent.getIp();
		
		int lnbFrequency = -1;
		int satFrequency = -1;
		int symbolRate = -1;
		int lnbVoltage = -1;
		int lnb22KHz = -1;
		
		int deviceType = agent.getDeviceType();
		switch(deviceType) {
			case 6521:
			case 6522:
				lnbFrequency = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.14.1.0", targetIp);
				satFrequency = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.14.2.0", targetIp);
				symbolRate = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.14.3.0", targetIp);
				
				lnbVoltage = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.14.4.0", targetIp);
				lnb22KHz = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.14.5.0", targetIp);
				break;
				
			case 6531:
				byte[] buffer = agent.getSnmpManagerIF().getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.110.1.3.2.0", targetIp);
				
				// The 6531 write path for this input type patches the stored buffer and sends it
				// back, so bytes beyond the four decoded values return to the device as they were
				// read.
				tunerS24SamsungInputInfo.setTunerBuffer(buffer);
				
				int[] intValues = DataTransform.getInstance().byteArrayToIntArray(buffer);
				int length = intValues.length;
				if(length > 0) {
					int pos = 0;
					lnbFrequency = DataTransform.getInstance().getIntFromIntArray(pos, 4, intValues);
					pos += 4;
					satFrequency = DataTransform.getInstance().getIntFromIntArray(pos, 4, intValues);
					pos += 4;
					symbolRate = DataTransform.getInstance().getIntFromIntArray(pos, 4, intValues);
					pos += 4;
					int lnbSet = DataTransform.getInstance().getIntFromIntArray(pos, 4, intValues);
					
					// Same four-way LNB decoding as the S reader; for example, code 2 yields
					// voltage 0 and 22 kHz 1.
					switch(lnbSet) {
						case 0:
							lnbVoltage = 1;
							lnb22KHz = 0;
							break;
							
						case 1:
							lnbVoltage = 1;
							lnb22KHz = 1;
							break;
							
						case 2:
							lnbVoltage = 0;
							lnb22KHz = 1;
							break;
							
						case 3:
							lnbVoltage = 0;
							lnb22KHz = 0;
							break;
					}
				}
				break;
		}
		
		updateTunerS24SamsungInputInfo(tunerS24SamsungInputInfo, lnbFrequency, satFrequency, symbolRate, lnbVoltage, lnb22KHz, -1);
	}
	
	/**
	 * Plain setters that store every argument as given; on the read paths, a -1 marks a field the
	 * device type did not supply.
	 */
	private void updateTunerSInputInfo(TunerSInputInfo tunerSInputInfo, 
			int lnbFrequency, int satelliteFrequency, int symbolRate, int lnbVoltage, int lnb22KHz, int disEqc) {
		tunerSInputInfo.setLnbFrequency(lnbFrequency);
		tunerSInputInfo.setSatelliteFrequency(satelliteFrequency);
		tunerSInputInfo.setSymbolRate(symbolRate);
		
		tunerSInputInfo.setLnbVoltage(lnbVoltage);
		tunerSInputInfo.setLnb22KHz(lnb22KHz);
		tunerSInputInfo.setDisEqc(disEqc);
	}
	
	private void updateTunerCInputInfo(TunerCInputInfo tunerCInputInfo, int constellation, int cableFrequency, int symbolRate){
		tunerCInputInfo.setConstellation(constellation);
		tunerCInputInfo.setCableFrequency(cableFrequency);
		tunerCInputInfo.setSymbolRate(symbolRate);
	}
	
	private void updateTunerTInputInfo(TunerTInputInfo tunerTInputInfo, int frequency, int bandWidth){
		tunerTInputInfo.setFrequency(frequency);
		tunerTInputInfo.setBandwidth(bandWidth);
	}
	
	/**
	 * All ten values are stored whatever demodulatorMode is.
	 */
	private void updateTunerS24BaiYiInputInfo(TunerS2InputInfo tunerS2BaiYiInputInfo, 
			int lnbFrequency, int satelliteFrequency, int symbolRate, int lnbVoltage, int lnb22KHz, int disEqc, 
			int demodulatorMode, int operationMode, int pilot, int rollOffFactor){
		tunerS2BaiYiInputInfo.setLnbFrequency(lnbFrequency);
		tunerS2BaiYiInputInfo.setSatelliteFrequency(satelliteFrequency);
		tunerS2BaiYiInputInfo.setSymbolRate(symbolRate);
		
		tunerS2BaiYiInputInfo.setLnbVoltage(lnbVoltage);
		tunerS2BaiYiInputInfo.setLnb22KHz(lnb22KHz);
		tunerS2BaiYiInputInfo.setDisEqc(disEqc);
		
		tunerS2BaiYiInputInfo.setDemodulatorMode(demodulatorMode);
		tunerS2BaiYiInputInfo.setOperationMode(operationMode);
		tunerS2BaiYiInputInfo.setPilot(pilot);
		tunerS2BaiYiInputInfo.setRollOffFactor(rollOffFactor);
	}
	
	/**
	 * disEqc is set as well, and both callers pass -1 for it.
	 */
	private void updateTunerS24SamsungInputInfo(TunerS2InputInfo tunerS2SamsungInputInfo, 
			int lnbFrequency, int satFrequency, int symbolRate, int lnbVoltage, int lnb22KHz, int disEqc){
		tunerS2SamsungInputInfo.setLnbFrequency(lnbFrequency);
		tunerS2SamsungInputInfo.setSatelliteFrequency(satFrequency);
		tunerS2SamsungInputInfo.setSymbolRate(symbolRate);
		
		tunerS2SamsungInputInfo.setLnbVoltage(lnbVoltage);
		tunerS2SamsungInputInfo.setLnb22KHz(lnb22KHz);
		tunerS2SamsungInputInfo.setDisEqc(disEqc);
	}
	
	/**
	 * send DTM apply to agent
	 * 
	 */
	private void sendTunerSInputInfo(int channel, int lnbFrequency, int satelliteFrequency, int symbolRate, int lnbVoltage, int lnb22KHz, int disEqc){
		// Only device types 6521 and 6522 have a case. There the channel is written first, ahead
		// of the six field writes; for any other device type, nothing is sent.
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate)agentIF;
		
		int deviceType = agent.getDeviceType();
		String targetIp = agent.getIp();
		
		switch(deviceType) {
		
			case 6521:
			case 6522:
				agent.getSnmpManagerIF().sendIntegerToAgent(channel, "1.3.6.1.4.1.1070.3.1.1.104.2.2.0", targetIp);
				
				agent.getSnmpManagerIF().sendIntegerToAgent(lnbFrequency, "1.3.6.1.4.1.1070.3.1.1.104.3.1.0", targetIp);
				agent.getSnmpManagerIF().sendIntegerToAgent(satelliteFrequency, "1.3.6.1.4.1.1070.3.1.1.104.3.2.0", targetIp);
				agent.getSnmpManagerIF().sendIntegerToAgent(symbolRate, "1.3.6.1.4.1.1070.3.1.1.104.3.3.0", targetIp);
				
				agent.getSnmpManagerIF().sendIntegerToAgent(lnbVoltage, "1.3.6.1.4.1.1070.3.1.1.104.3.4.0", targetIp);
				agent.getSnmpManagerIF().sendIntegerToAgent(lnb22KHz, "1.3.6.1.4.1.1070.3.1.1.104.3.5.0", targetIp);
				agent.getSnmpManagerIF().sendIntegerToAgent(disEqc, "1.3.6.1.4.1.1070.3.1.1.104.3.6.0", targetIp);
				break;
		}
	}
	
	/**
	 * Has no device-type switch, so the 104-group OIDs are written for every device type: channel
	 * first, then constellation, frequency and symbol rate.
	 */
	private void sendTunerCInputInfo(int channel, int constellation, int frequency, int symbolRate){
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate)agentIF;
		String targetIp = agent.getIp();
		
		agent.getSnmpManagerIF().sendIntegerToAgent(channel, "1.3.6.1.4.1.1070.3.1.1.104.2.2.0", targetIp);
		
		agent.getSnmpManagerIF().sendIntegerToAgent(constellation, "1.3.6.1.4.1.1070.3.1.1.104.4.1.0", targetIp);
		agent.getSnmpManagerIF().sendIntegerToAgent(frequency, "1.3.6.1.4.1.1070.3.1.1.104.4.2.0", targetIp);
		agent.getSnmpManagerIF().sendIntegerToAgent(symbolRate, "1.3.6.1.4.1.1070.3.1.1.104.4.3.0", targetIp);
	}
	
	/**
	 * Has no device-type switch: it writes the channel first, then frequency and bandwidth to the
	 * 104.5 OIDs.
	 */
	private void sendTunerTInputInfo(int channel, int frequency, int bandWidth){
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate)agentIF;
		String targetIp = agent.getIp();
		
		agent.getSnmpManagerIF().sendIntegerToAgent(channel, "1.3.6.1.4.1.1070.3.1.1.104.2.2.0", targetIp);
		
		agent.getSnmpManagerIF().sendIntegerToAgent(frequency, "1.3.6.1.4.1.1070.3.1.1.104.5.1.0", targetIp);
		agent.getSnmpManagerIF().sendIntegerToAgent(bandWidth, "1.3.6.1.4.1.1070.3.1.1.104.5.2.0", targetIp);
	}
	
	/**
	 * Has no device-type switch. It writes the channel first, then the six shared S2 fields, with
	 * disEqc on .10, then demodulatorMode.
	 */
	private void sendTunerS24BaiYiInputInfo(int channel, int lnbFrequency, int satelliteFrequency, int symbolRate,
			int lnbVoltage, int lnb22KHz, int disEqc,
			int demodulatorMode, int operationMode, int pilot, int rollOffFactor){
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate)agentIF;
		String targetIp = agent.getIp();
		
		agent.getSnmpManagerIF().sendIntegerToAgent(channel, "1.3.6.1.4.1.1070.3.1.1.104.2.2.0", targetIp);
		
		agent.getSnmpManagerIF().sendIntegerToAgent(lnbFrequency, "1.3.6.1.4.1.1070.3.1.1.104.14.1.0", targetIp);
		agent.getSnmpManagerIF().sendIntegerToAgent(satelliteFrequency, "1.3.6.1.4.1.1070.3.1.1.104.14.2.0", targetIp);
		agent.getSnmpManagerIF().sendIntegerToAgent(symbolRate, "1.3.6.1.4.1.1070.3.1.1.104.14.3.0", targetIp);
		
		agent.getSnmpManagerIF().sendIntegerToAgent(lnbVoltage, "1.3.6.1.4.1.1070.3.1.1.104.14.4.0", targetIp);
		agent.getSnmpManagerIF().sendIntegerToAgent(lnb22KHz, "1.3.6.1.4.1.1070.3.1.1.104.14.5.0", targetIp);
		agent.getSnmpManagerIF().sendIntegerToAgent(disEqc, "1.3.6.1.4.1.1070.3.1.1.104.14.10.0", targetIp);
		
		agent.getSnmpManagerIF().sendIntegerToAgent(demodulatorMode, "1.3.6.1.4.1.1070.3.1.1.104.14.6.0", targetIp);
		// the remaining S2 parameters are only sent in demodulator mode 1
		if(demodulatorMode == 1) {
			agent.getSnmpManagerIF().sendIntegerToAgent(operationMode, "1.3.6.1.4.1.1070.3.1.1.104.14.7.0", targetIp);
			agent.getSnmpManagerIF().sendIntegerToAgent(pilot, "1.3.6.1.4.1.1070.3.1.1.104.14.8.0", targetIp);
			agent.getSnmpManagerIF().sendIntegerToAgent(rollOffFactor, "1.3.6.1.4.1.1070.3.1.1.104.14.9.0", targetIp);
		}
	}
	
	/**
	 * On 6521 and 6522 it writes the channel and five OIDs of the 104.14 group. On 6531 it needs a
	 * tuner buffer already stored on this S2 object; a null or empty buffer means nothing is sent.
	 */
	private void sendTunerS24SamsungInputInfo(TunerS2InputInfo tunerS2SamsungInputInfo, 
			int channel, int lnbFrequency, int satelliteFrequency, int symbolRate, int lnbVoltage, int lnb22KHz){
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate)agentIF;
		String targetIp = agent.getIp();
		
		int deviceType = agent.getDeviceType();
		int lnbSet = -1;
		
		switch(deviceType) {
			case 6521:
			case 6522:
				agent.getSnmpManagerIF().sendIntegerToAgent(channel, "1.3.6.1.4.1.1070.3.1.1.104.2.2.0", targetIp);
				
				agent.getSnmpManagerIF().sendIntegerToAgent(lnbFrequency, "1.3.6.1.4.1.1070.3.1.1.104.14.1.0", targetIp);
				agent.getSnmpManagerIF().sendIntegerToAgent(satelliteFrequency, "1.3.6.1.4.1.1070.3.1.1.104.14.2.0", targetIp);
				agent.getSnmpManagerIF().sendIntegerToAgent(symbolRate, "1.3.6.1.4.1.1070.3.1.1.104.14.3.0", targetIp);
				
				agent.getSnmpManagerIF().sendIntegerToAgent(lnbVoltage, "1.3.6.1.4.1.1070.3.1.1.104.14.4.0", targetIp);
				agent.getSnmpManagerIF().sendIntegerToAgent(lnb22KHz, "1.3.6.1.4.1.1070.3.1.1.104.14.5.0", targetIp);
				break;
			
			case 6531:
				int length = 0;
				
				byte[] tunerBuffer = tunerS2SamsungInputInfo.getTunerBuffer();
				if(tunerBuffer != null) {
					length = tunerBuffer.length;
				}
				
				// Overwrites the cached buffer in place: each converted value is copied at index,
				// and index then advances by its length. With 4-byte results, the values land at
				// 0, 4, 8 and 12 and the rest of the buffer is kept. A buffer shorter than the
				// copied bytes makes System.arraycopy throw, and this method does not catch it.
				if(length > 0){
					int index = 0;
					byte[] buffer = DataTransform.getInstance().intToByteArray4Reverse(lnbFrequency, 4);
					System.arraycopy(buffer, 0, tunerBuffer, index, buffer.length);
					index += buffer.length;
					
					buffer = DataTransform.getInstance().intToByteArray4Reverse(satelliteFrequency, 4);
					System.arraycopy(buffer, 0, tunerBuffer, index, buffer.length);
					index += buffer.length;
					
					buffer = DataTransform.getInstance().intToByteArray4Reverse(symbolRate, 4);
					System.arraycopy(buffer, 0, tunerBuffer, index, buffer.length);
					index += buffer.length;
					
					// Encodes the pair as a single code: (1,0) becomes 0, (1,1) becomes 1, (0,1)
					// becomes 2 and (0,0) becomes 3. Any other pair leaves lnbSet at -1, and -1 is
					// what gets written.
					if(lnbVoltage == 1 && lnb22KHz == 0) {
						lnbSet = 0;
					}else if(lnbVoltage == 1 && lnb22KHz == 1) {
						lnbSet = 1;
					}else if(lnbVoltage == 0 && lnb22KHz == 1) {
						lnbSet = 2;
					}else if(lnbVoltage == 0 && lnb22KHz == 0) {
						lnbSet = 3;
					}
					
					buffer = DataTransform.getInstance().intToByteArray4Reverse(lnbSet, 4);
					System.arraycopy(buffer, 0, tunerBuffer, index, buffer.length);
					index += buffer.length;
					
					// The channel is written before the buffer. For channel 3 only, 0x1111 is also
					// written to the 110.1.3.3.0 OID after the buffer.
					agent.getSnmpManagerIF().sendIntegerToAgent(channel, "1.3.6.1.4.1.1070.3.1.1.110.1.3.1.0", targetIp);
					agent.getSnmpManagerIF().sendByteArrayToAgent(tunerBuffer, "1.3.6.1.4.1.1070.3.1.1.110.1.3.2.0", targetIp);
					
					if(channel == 3) {
						agent.getSnmpManagerIF().sendIntegerToAgent(0x1111, "1.3.6.1.4.1.1070.3.1.1.110.1.3.3.0", targetIp);
					}
				}
				break;
		}
	}
	
	/**
	 * send DTM input info to agent
	 * 
	 * @param inputInfoBean
	 */

	private void applyInputInfo(DTM2008InputInfoBean inputInfoBean) {
		// Pushes the bean's cached values back to the device with no status check, no validation
		// and no cache update. Entries whose channel is -1 are skipped, as are unknown input
		// types. A null list, or a missing nested object for the chosen type, throws a
		// NullPointerException.
		List<TunerInputInfo> tunerInputInfos = inputInfoBean.getTunerInputInfos();
		for(TunerInputInfo tunerInputInfo : tunerInputInfos){
			int channel = tunerInputInfo.getChannel();
			if(channel != -1) {
				int inputType = tunerInputInfo.getInputType();
				switch(inputType) {
					case 1:
						applyTunerSInputInfo(channel, tunerInputInfo);
						break;
						
					case 2:
						applyTunerCInputInfo(channel, tunerInputInfo);
						break;
						
					case 3:
						applyTunerTInputInfo(channel, tunerInputInfo);
						break;
						
					case 5:
						applyTunerS24BaiYiInputInfo(channel, tunerInputInfo);
						break;
						
					case 65541:
						applyTunerS24SamsungInputInfo(channel, tunerInputInfo);
						break;
				}
			}
		}
	}
	
	/**
	 * apply tuner input info
	 */
	private void applyTunerSInputInfo(int channel, TunerInputInfo tunerInputInfo) {
		// Reads the six S fields from the nested object and sends them, so the device-type rule of
		// sendTunerSInputInfo applies here too.
		TunerSInputInfo tunerSInputInfo = tunerInputInfo.getTunerSInputInfo();
		int lnbFrequency = tunerSInputInfo.getLnbFrequency();
		int satelliteFrequency = tunerSInputInfo.getSatelliteFrequency();
		int symbolRate = tunerSInputInfo.getSymbolRate();
		int lnbVoltage = tunerSInputInfo.getLnbVoltage();
		int lnb22kHz = tunerSInputInfo.getLnb22KHz();
		int disEqc = tunerSInputInfo.getDisEqc();
		
		sendTunerSInputInfo(channel, lnbFrequency, satelliteFrequency, symbolRate, lnbVoltage, lnb22kHz, disEqc);
	}
	
	/**
	 * Cable frequency from the cache is sent as the frequency argument.
	 */
	private void applyTunerCInputInfo(int channel, TunerInputInfo tunerInputInfo) {
		TunerCInputInfo tunerCInputInfo = tunerInputInfo.getTunerCInputInfo();
		int constellation = tunerCInputInfo.getConstellation();
		int frequency = tunerCInputInfo.getCableFrequency();
		int symbolRate = tunerCInputInfo.getSymbolRate();
		
		sendTunerCInputInfo(channel, constellation, frequency, symbolRate);
	}
	
	private void applyTunerTInputInfo(int channel, TunerInputInfo tunerInputInfo) {
		TunerTInputInfo tunerTInputInfo = tunerInputInfo.getTunerTInputInfo();
		int frequency = tunerTInputInfo.getFrequency();
		int bandWidth = tunerTInputInfo.getBandwidth();
		
		sendTunerTInputInfo(channel, frequency, bandWidth);
	}
	
	/**
	 * All ten fields are read, but operation mode, pilot and roll-off reach the device only when
	 * demodulatorMode is 1.
	 */
	private void applyTunerS24BaiYiInputInfo(int channel, TunerInputInfo tunerInputInfo) {
		TunerS2InputInfo tunerS2BaiYiInputInfo = tunerInputInfo.getTunerS2InputInfo();
		int lnbFrequency = tunerS2BaiYiInputInfo.getLnbFrequency();
		int satelliteFrequency = tunerS2BaiYiInputInfo.getSatelliteFrequency();
		int symbolRate = tunerS2BaiYiInputInfo.getSymbolRate();
		int lnbVoltage = tunerS2BaiYiInputInfo.getLnbVoltage();
		int lnb22kHz = tunerS2BaiYiInputInfo.getLnb22KHz();
		int disEqc = tunerS2BaiYiInputInfo.getDisEqc();
		
		int demodulatorMode = tunerS2BaiYiInputInfo.getDemodulatorMode();
		int operationMode = tunerS2BaiYiInputInfo.getOperationMode();
		int pilot = tunerS2BaiYiInputInfo.getPilot();
		int rollOffFactor = tunerS2BaiYiInputInfo.getRollOffFactor();
		
		sendTunerS24BaiYiInputInfo(channel, lnbFrequency, satelliteFrequency, symbolRate, lnbVoltage, lnb22kHz, disEqc, demodulatorMode, operationMode, pilot, rollOffFactor);
	}
	
	/**
	 * The nested object itself is passed on because on 6531 its stored tuner buffer is patched and
	 * resent; if it holds no buffer, nothing is sent on 6531.
	 */
	private void applyTunerS24SamsungInputInfo(int channel, TunerInputInfo tunerInputInfo) {
		TunerS2InputInfo tunerS2SamsungInputInfo = tunerInputInfo.getTunerS2InputInfo();
		int lnbFrequency = tunerS2SamsungInputInfo.getLnbFrequency();
		int satelliteFrequency = tunerS2SamsungInputInfo.getSatelliteFrequency();
		int symbolRate = tunerS2SamsungInputInfo.getSymbolRate();
		int lnbVoltage = tunerS2SamsungInputInfo.getLnbVoltage();
		int lnb22kHz = tunerS2SamsungInputInfo.getLnb22KHz();
		
		sendTunerS24SamsungInputInfo(tunerS2SamsungInputInfo, channel, lnbFrequency, satelliteFrequency, symbolRate, lnbVoltage, lnb22kHz);
	}
}
