/*
 * Reads and writes a device's input settings over SNMP and mirrors them in beans held by the agent
 * delegate. The public apply methods for common and tuner settings first check the agent status.
 * They validate any string arguments, convert them to int, and send each value to its OID with
 * sendIntegerToAgent. They then write the same values into the cached TM3000InputInfoBean.
 * Refreshing runs the other way: getInputInfo chooses a path by device type, settles the input
 * type, and fills the first tuner entry from the device. apply(Object) pushes a whole bean to the
 * device without touching the cache, and the update methods rely on an earlier refresh having
 * created the tuner entry and its sub-bean.
 */
package com.cysavo.app.content.agent3000TM.service;

import com.cysavo.app.content.agent3000TM.TM3000AgentDelegate;
import com.cysavo.app.content.agent3000TM.content.ValidateTM3000Values;
import com.cysavo.app.content.agent3000TM.contentmodel.TM3000InputInfoBean;
import com.cysavo.app.content.agent3000TM.contentmodel.TM3000MuxInfoBean;
import com.cysavo.app.content.agent3000TM.service.interfaces.TM3000InputServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.beans.params.TunerCInputInfo;
import com.cysavo.content.beans.params.TunerInputInfo;
import com.cysavo.content.beans.params.TunerSInputInfo;
import com.cysavo.content.beans.params.TunerTInputInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no state beyond the delegate; the methods that reach the device or the cache cast agentIF
 * to TM3000AgentDelegate, so a delegate of another type makes them throw ClassCastException.
 */
public class TM3000InputServiceImpl implements TM3000InputServiceIF {

	// ########## instance variable ################
	private AgentDelegateIF agentIF;
	
	// ########## constructor methods ###############
	public TM3000InputServiceImpl(AgentDelegateIF agentIF) {
		// The delegate supplies the SNMP manager, target IP, status, device type and cached beans
		// that the other methods work with.
		this.agentIF = agentIF;
	}
	
	// ########## public methods  ###################
	@Override
	public void apply(Object param) {
		// A param of any other type, including null, is ignored, since instanceof is false for
		// null.
		if (param instanceof TM3000InputInfoBean) {
			System.out.println("copy 3000TM input info");
			TM3000InputInfoBean config = (TM3000InputInfoBean)param;
			applyInputInfo(config);
		}
	}
	
	@Override
	public AgentDelegateIF getAgentDelegateIF() {
		return this.agentIF;
	}
	
	/**
	 * apply input source, multiplexer
	 * 
	 */
	@Override
	public int applyInputCommonInfo(int inputSource, int multiplexer) {
		// The status check comes before any SNMP traffic; a status of 3 returns at once, so
		// nothing is sent and the cache keeps its old values.
		TM3000AgentDelegate agent = (TM3000AgentDelegate)this.agentIF;	
		if (agent.getStatus() == 3) {
			// device in rebooting
			return 3;
		}

		// The multiplexer goes to the device exactly as given, while updateInputCommonInfo stores
		// it folded to 0 or 1; sending comes first, so the cache changes only after both SNMP
		// calls return.
		sendInputCommonInfo(inputSource, multiplexer);
		updateInputCommonInfo(inputSource, multiplexer);
		
		// Neither argument is validated here, unlike the tuner methods, so 0 is returned whenever
		// the status is not 3.
		return 0;
	}

	@Override
	public int applyTunerSInputInfo(String intermediateFrequency, String symbolRate, int lnbVoltage, int lnb22KHz) {
		TM3000AgentDelegate agent = (TM3000AgentDelegate)this.agentIF;	
		if (agent.getStatus() == 3) {
			// device in rebooting
			return 3;
		}
		
		// Validation works on the raw strings, and any nonzero code from the validator is handed
		// back to the caller before conversion or SNMP traffic happens.
		int result = ValidateTM3000Values.getInstance()
				.validateTunerSInputInfo(intermediateFrequency, symbolRate);
		if (result != 0) {
			return result;
		}
		
		// convert to int value
		int tunerIF = DataTransform.getInstance().stringToInt(intermediateFrequency);
		int sr = DataTransform.getInstance().stringToInt(symbolRate);
		
		sendTunerSInputInfo(tunerIF, sr, lnbVoltage, lnb22KHz);
		updateTunerSInputInfo(tunerIF, sr, lnbVoltage, lnb22KHz);
		
		// result is always 0 here, because nonzero codes returned earlier; the caller therefore
		// sees 3 for status 3, the validator's code, or 0 after a send and cache update.
		return result;
	}

	@Override
	public int applyTunerCInputInfo(int constellation, String frequency, String symbolRate) {
		TM3000AgentDelegate agent = (TM3000AgentDelegate)this.agentIF;	
		if (agent.getStatus() == 3) {
			// device in rebooting
			return 3;
		}
		
		// Only frequency and symbol rate are validated; the constellation int goes to the device
		// and cache unchecked.
		int result = ValidateTM3000Values.getInstance()
				.validateTunerCInputInfo(frequency, symbolRate);		
		if (result != 0) {
			return result;
		}
		
		int freq = DataTransform.getInstance().stringToInt(frequency);
		int sr = DataTransform.getInstance().stringToInt(symbolRate);
		
		sendTunerCInputInfo(constellation, freq, sr);
		updateTunerCInputInfo(constellation, freq, sr);
		
		return result;
	}

	@Override
	public int applyTunerTInputInfo(String frequency, int bandwidth) {
		TM3000AgentDelegate agent = (TM3000AgentDelegate)this.agentIF;	
		if (agent.getStatus() == 3) {
			// device in rebooting
			return 3;
		}
		
		// Only the frequency string is validated; bandwidth passes straight to the device and the
		// cache.
		int result = ValidateTM3000Values.getInstance()
				.validateTunerTInputInfo(frequency);
		if (result != 0) {
			return result;
		}
		
		int freq = DataTransform.getInstance().stringToInt(frequency);
		
		sendTunerTInputInfo(freq, bandwidth);
		updateTunerTInputInfo(freq, bandwidth);
		
		return result;
	}

	@Override
	public int applyTunerSNewInputInfo(String lnbFrequency, String satelliteFrequency, String symbolRate,
			int lnbVoltage, int lnb22KHz) {
		TM3000AgentDelegate agent = (TM3000AgentDelegate)this.agentIF;	
		if (agent.getStatus() == 3) {
			// device in rebooting
			return 3;
		}
		
		// Uses the three-argument validateTunerSInputInfo overload; the two int arguments are not
		// validated.
		int result = ValidateTM3000Values.getInstance()
				.validateTunerSInputInfo(lnbFrequency, satelliteFrequency, symbolRate);
		if (result != 0) {
			return result;
		}
		
		int lnbFreq = DataTransform.getInstance().stringToInt(lnbFrequency);
		int satFreq = DataTransform.getInstance().stringToInt(satelliteFrequency);
		int sr = DataTransform.getInstance().stringToInt(symbolRate);
		
		// The five-int overloads are chosen by arity; they send the LNB frequency to its own OID
		// and the satellite frequency to the OID the four-argument overload uses for the
		// intermediate frequency.
		sendTunerSInputInfo(lnbFreq, satFreq, sr, lnbVoltage, lnb22KHz);
		updateTunerSInputInfo(lnbFreq, satFreq, sr, lnbVoltage, lnb22KHz);
		
		return result;
	}

	@Override
	public Object getData() {
		// Refreshes the cached bean without the status check and returns null, so callers read the
		// fresh values through the agent's getInputInfoBean.
		this.getInputInfo();
		return null;
	}	
	
	/**
	 * refresh input info and store to TM3000InputInfoBean
	 * 
	 */
	@Override
	public int refreshInputInfo() {
		TM3000AgentDelegate agent = (TM3000AgentDelegate)this.agentIF;	
		if (agent.getStatus() == 3) {
			// device in rebooting
			return 3;
		}

		// Exceptions thrown while reading tuner details are caught and printed below, so they do
		// not change the 0 returned here.
		this.getInputInfo();
		
		return 0;
	}

	
	private void getInputInfo() {
		TM3000AgentDelegate agent = (TM3000AgentDelegate)this.agentIF;	
		// Device types other than 1121, 1122 and 1811 fall to default, and the cached bean is left
		// unchanged.
		int deviceType = agent.getDeviceType();
		switch (deviceType) {
		case 1121:
		case 1122:
			getInputInfo420Series(deviceType);
			break;
		case 1811:
			getInputInfo430Series();
			break;
		default:
			break;
		}
	}
	
	private void getInputInfo430Series() {
		TM3000AgentDelegate agent = (TM3000AgentDelegate)this.agentIF;
		TM3000InputInfoBean inputInfoBean = agent.getInputInfoBean();
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		// inputtype
		int inputType = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.102.2.6.0", targetIp);
		// For this device type the input type is read from the device and stored first, because
		// getTunerInputInfo later copies the bean's input type into the tuner entry and dispatches
		// on it.
		inputInfoBean.setInputType(inputType);
		
		// inputsource
		int inputSource = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.102.1.2.0", targetIp);
		inputInfoBean.setInputSource(inputSource);
		
		// multiplexer
		int multiplexer = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.102.6.1.0", targetIp);
		// The device value 4369 becomes 0 and any other value becomes 1, the same mapping
		// updateInputCommonInfo uses; 4369 equals 0x1111, the value the private
		// applyInputCommonInfo sends for a bean value of 0, so that value reads back as 0.
		inputInfoBean.setMultiplexer(multiplexer == 4369 ? 0 : 1);
		
		// Tuner fields are read only when the type just read is 1, 2, 3 or 101; any other type
		// leaves the tuner list as it was.
		getInputInfoBy(inputType);
	}
	
	private void getInputInfo420Series(int deviceType) {
		// the input type is fixed by the device type
		int inputType = -1;
		switch (deviceType) {
		case 1121:
			inputType = 1;
			break;
		case 1122:
			inputType = 2;
			break;
		default:
			break;
		}
		TM3000AgentDelegate agent = (TM3000AgentDelegate)this.agentIF;
		// Unlike the other path, input source and multiplexer are not read here and keep whatever
		// the bean already held.
		agent.getInputInfoBean().setInputType(inputType);
		
		getInputInfoBy(inputType);
	}
	
	private void getInputInfoBy(int inputType) {
		
		// Any exception from tuner reading is printed and swallowed, so refresh callers still get
		// their normal return value.
		try {
			switch (inputType) {
			case 1:
			case 2:
			case 3:
			case 101:
				// tuner
				getTunerInputInfo();
				break;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void getTunerInputInfo() {
		
		try {
			TM3000AgentDelegate agent = (TM3000AgentDelegate)this.agentIF;
			TM3000InputInfoBean inputInfoBean = agent.getInputInfoBean();
			List<TunerInputInfo> tunerInputInfos = inputInfoBean.getTunerInputInfos();
			// A new list is used when the bean has none; it reaches the bean only through
			// setTunerInputInfos at the end.
			if (tunerInputInfos == null) {
				tunerInputInfos = new ArrayList<>();
			}
			
			TunerInputInfo tunerInputInfo = null;
			// Keeps exactly one entry: a list of size 1 reuses its entry, so its existing
			// sub-beans survive, while an empty list or one with two or more entries is cleared
			// and replaced by one new entry with no sub-beans; trimToSize only shrinks ArrayList
			// storage.
			if (tunerInputInfos.size() != 1) {
				// clear old data
				tunerInputInfos.clear();
				tunerInputInfo = new TunerInputInfo();
				tunerInputInfos.add(tunerInputInfo);
				if (tunerInputInfos instanceof ArrayList<?>) {
					((ArrayList<?>)tunerInputInfos).trimToSize();
				}
			} else {
				tunerInputInfo = tunerInputInfos.get(0);
			}
			
			// input type
			int inputType = inputInfoBean.getInputType();
			// The callers set the bean's input type just before this, and the copy made here is
			// what the dispatch below and applyTunerInputInfo switch on.
			tunerInputInfo.setInputType(inputType);
			
			// OID by tuner type
			getTunerInputInfo(tunerInputInfo);
			
			// Writing the list back is what makes a newly created list visible on the bean.
			inputInfoBean.setTunerInputInfos(tunerInputInfos);
			tunerInputInfo = null;
			tunerInputInfos = null;
			inputInfoBean = null;
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
	}
	
	private void getTunerInputInfo(TunerInputInfo tunerInputInfo) {
		int inputType = tunerInputInfo.getInputType();
		// Types 1 and 101 both fill the same TunerSInputInfo but with different fields; any other
		// type reads nothing.
		switch (inputType) {
		case 1:
			// DVB-S
			getTunerSInputInfo(tunerInputInfo);
			break;
			
		case 2:
			// DVB-C
			getTunerCInputInfo(tunerInputInfo);
			break;
			
		case 3:
			// DVB-T
			getTunerTInputInfo(tunerInputInfo);
			break;
			
		case 101:
			// DVB-S New
			getTunerSNewInputInfo(tunerInputInfo);
			break;
		}
	}
	
	/**
	 * Fills the intermediate frequency, symbol rate, LNB voltage and 22KHz fields, leaving the LNB
	 * and satellite frequency fields as they were.
	 */
	private void getTunerSInputInfo(TunerInputInfo tunerInputInfo) {
		TunerSInputInfo tunerSInputInfo = tunerInputInfo.getTunerSInputInfo();
		// Creating and attaching the sub-bean when it is missing lets a later
		// updateTunerSInputInfo find it.
		if (tunerSInputInfo == null) {
			tunerSInputInfo = new TunerSInputInfo();
			tunerInputInfo.setTunerSInputInfo(tunerSInputInfo);
		}
		
		TM3000AgentDelegate agent = (TM3000AgentDelegate)this.agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		// intermediate frequency
		int intermediateFrequency = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.102.2.1.0", targetIp);
		tunerSInputInfo.setIntermediateFrequency(intermediateFrequency);
	
		// symbol rate
		int symbolRate = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.102.2.2.0", targetIp);
		tunerSInputInfo.setSymbolRate(symbolRate);
		
		// lnb voltage
		int lnbVoltage = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.102.2.3.0", targetIp);
		tunerSInputInfo.setLnbVoltage(lnbVoltage);
		
		// 22KHz
		int lnb22KHz = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.102.2.4.0", targetIp);
		tunerSInputInfo.setLnb22KHz(lnb22KHz);

	}
	
	/**
	 * Reads the same three OIDs that sendTunerCInputInfo writes, creating the TunerCInputInfo
	 * first if the entry has none.
	 */
	private void getTunerCInputInfo(TunerInputInfo tunerInputInfo) {
		TunerCInputInfo tunerCInputInfo = tunerInputInfo.getTunerCInputInfo();
		if (tunerCInputInfo == null) {
			tunerCInputInfo = new TunerCInputInfo();
			tunerInputInfo.setTunerCInputInfo(tunerCInputInfo);
		}
		
		TM3000AgentDelegate agent = (TM3000AgentDelegate)this.agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		// constellation
		int constellation = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.102.7.1.0", targetIp);
		tunerCInputInfo.setConstellation(constellation);
		
		// cable frequency
		int cableFrequency = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.102.7.3.0", targetIp);
		tunerCInputInfo.setCableFrequency(cableFrequency);
		
		// symbol rate
		int symbolRate = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.102.7.2.0", targetIp);
		tunerCInputInfo.setSymbolRate(symbolRate);
		
	}
	
	private void getTunerTInputInfo(TunerInputInfo tunerInputInfo) {
		
		// Same pattern for the two terrestrial values; the sub-bean is created on demand so
		// updateTunerTInputInfo can rely on it.
		TunerTInputInfo tunerTInputInfo = tunerInputInfo.getTunerTInputInfo();
		if (tunerTInputInfo == null) {
			tunerTInputInfo = new TunerTInputInfo();
			tunerInputInfo.setTunerTInputInfo(tunerTInputInfo);
		}
		
		TM3000AgentDelegate agent = (TM3000AgentDelegate)this.agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		// frequency
		int frequency = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.102.8.1.0", targetIp);
		tunerTInputInfo.setFrequency(frequency);

		// bandwidth
		int bandwidth = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.102.8.2.0", targetIp);
		tunerTInputInfo.setBandwidth(bandwidth);
	}
	
	private void getTunerSNewInputInfo(TunerInputInfo tunerInputInfo) {
		
		// Shares the TunerSInputInfo sub-bean with type 1 but leaves its intermediate frequency
		// field untouched.
		TunerSInputInfo tunerSInputInfo = tunerInputInfo.getTunerSInputInfo();
		if (tunerSInputInfo == null) {
			tunerSInputInfo = new TunerSInputInfo();
			tunerInputInfo.setTunerSInputInfo(tunerSInputInfo);
		}
		
		TM3000AgentDelegate agent = (TM3000AgentDelegate)this.agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		// LNB Frequency
		int lnbFrequency = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.102.2.5.0", targetIp);
		tunerSInputInfo.setLnbFrequency(lnbFrequency);
		
		// Satellite Frequency
		int satelliteFrequency = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.102.2.1.0", targetIp);
		// The satellite frequency is read from the same OID the type 1 path stores as the
		// intermediate frequency, while the LNB frequency has an OID of its own.
		tunerSInputInfo.setSatelliteFrequency(satelliteFrequency);
		
		// symbol rate
		int symbolRate = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.102.2.2.0", targetIp);
		tunerSInputInfo.setSymbolRate(symbolRate);
		
		// lnb voltage
		int lnbVoltage = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.102.2.3.0", targetIp);
		tunerSInputInfo.setLnbVoltage(lnbVoltage);
		
		// 22KHz
		int lnb22KHz = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.102.2.4.0", targetIp);
		tunerSInputInfo.setLnb22KHz(lnb22KHz);

	}
	
	/**
	 * Input source and multiplexer go out as two separate SNMP sets; the multiplexer is sent as
	 * given, so callers must pass the device value rather than the 0/1 bean value.
	 */
	private void sendInputCommonInfo(int inputSource, int multiplexer) {
		TM3000AgentDelegate agent = (TM3000AgentDelegate)this.agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		// inputSource
		snmpManagerIF.sendIntegerToAgent(inputSource,
				"1.3.6.1.4.1.1070.3.1.1.102.1.2.0", targetIp);
		
		// multiplexer
		snmpManagerIF.sendIntegerToAgent(multiplexer,
				"1.3.6.1.4.1.1070.3.1.1.102.6.1.0", targetIp);
		
	}
	
	private void updateInputCommonInfo(int inputSource, int multiplexer) {
		
		TM3000AgentDelegate agent = (TM3000AgentDelegate)this.agentIF;

		// InputInfo.
		// inputSource
		TM3000InputInfoBean inputInfoBean = agent.getInputInfoBean();
		inputInfoBean.setInputSource(inputSource);
		// multiplexer: device value 4369 is stored as 0, anything else as 1
		switch (multiplexer) {
		case 4369:
			multiplexer = 0;
			break;
		default:
			multiplexer = 1;
		}
		// The same input source is also copied into the agent's TM3000MuxInfoBean, so the two
		// cached beans agree on it.
		inputInfoBean.setMultiplexer(multiplexer);
		
		// MuxInfo.
		TM3000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		// inputSource
		muxInfoBean.setInputSource(inputSource);
	}
	
	/**
	 * Writes the four values in a fixed order to the OIDs getTunerSInputInfo reads them from.
	 */
	private void sendTunerSInputInfo(int intermediateFrequency, int symbolRate, 
			int lnbVoltage, int lnb22KHz) {
		
		TM3000AgentDelegate agent = (TM3000AgentDelegate)this.agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		// frequency
		snmpManagerIF.sendIntegerToAgent(
				intermediateFrequency, "1.3.6.1.4.1.1070.3.1.1.102.2.1.0", 
				targetIp);
		
		// symbol rate
		snmpManagerIF.sendIntegerToAgent(
				symbolRate, "1.3.6.1.4.1.1070.3.1.1.102.2.2.0", targetIp);
		
		// lnb voltage
		snmpManagerIF.sendIntegerToAgent(
				lnbVoltage, "1.3.6.1.4.1.1070.3.1.1.102.2.3.0", targetIp);
		
		// 22KHz
		snmpManagerIF.sendIntegerToAgent(
				lnb22KHz, "1.3.6.1.4.1.1070.3.1.1.102.2.4.0", targetIp);
	}
	
	private void updateTunerSInputInfo(int intermediateFrequency, int symbolRate, 
			int lnbVoltage, int lnb22KHz) {
		
		TM3000AgentDelegate agent = (TM3000AgentDelegate)this.agentIF;
		
		TM3000InputInfoBean inputInfoBean = agent.getInputInfoBean();
		List<TunerInputInfo> tunerInputInfos = inputInfoBean.getTunerInputInfos();
		// Requires the cached list to hold at least one entry whose TunerSInputInfo is set, which
		// a refresh with input type 1 or 101 creates; otherwise get(0) or the setters throw after
		// the values were already sent, and the cache stays stale.
		TunerInputInfo tunerInputInfo = tunerInputInfos.get(0);
		
		// tunerSInputInfo
		TunerSInputInfo tunerSInputInfo = tunerInputInfo.getTunerSInputInfo();
		
		// intermediateFrequency
		tunerSInputInfo.setIntermediateFrequency(intermediateFrequency);
		// symbolRate
		tunerSInputInfo.setSymbolRate(symbolRate);
		// lnbVoltage
		tunerSInputInfo.setLnbVoltage(lnbVoltage);
		// lnb22KHz
		tunerSInputInfo.setLnb22KHz(lnb22KHz);
			
	}
	
	private void sendTunerCInputInfo(int constellation, int frequency, 
			int symbolRate) {
		
		TM3000AgentDelegate agent = (TM3000AgentDelegate)this.agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		// constellation
		snmpManagerIF.sendIntegerToAgent(
				constellation, "1.3.6.1.4.1.1070.3.1.1.102.7.1.0", targetIp);
		
		// frequency
		snmpManagerIF.sendIntegerToAgent(
				frequency, "1.3.6.1.4.1.1070.3.1.1.102.7.3.0", targetIp);
		
		// symbol rate
		snmpManagerIF.sendIntegerToAgent(
				symbolRate, "1.3.6.1.4.1.1070.3.1.1.102.7.2.0", targetIp);
	}
	
	private void updateTunerCInputInfo(int constellation, int frequency, 
			int symbolRate) {
		
		TM3000AgentDelegate agent = (TM3000AgentDelegate)this.agentIF;

		TM3000InputInfoBean inputInfoBean = agent.getInputInfoBean();
		List<TunerInputInfo> tunerInputInfos = inputInfoBean.getTunerInputInfos();
		// Same precondition as the other update methods, but the entry needs a TunerCInputInfo,
		// which only a refresh with input type 2 creates.
		TunerInputInfo tunerInputInfo = tunerInputInfos.get(0);
		
		// tunerCInputInfo
		TunerCInputInfo tunerCInputInfo = tunerInputInfo.getTunerCInputInfo();
		
		// constellation
		tunerCInputInfo.setConstellation(constellation);
		// cableFrequency
		tunerCInputInfo.setCableFrequency(frequency);
		// symbolRate
		tunerCInputInfo.setSymbolRate(symbolRate);
	}

	private void sendTunerTInputInfo(int frequency, int bandwidth) {
		
		TM3000AgentDelegate agent = (TM3000AgentDelegate)this.agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		// frequency
		snmpManagerIF.sendIntegerToAgent(
				frequency, "1.3.6.1.4.1.1070.3.1.1.102.8.1.0", targetIp);
		
		// bandwidth
		snmpManagerIF.sendIntegerToAgent(
				bandwidth, "1.3.6.1.4.1.1070.3.1.1.102.8.2.0", targetIp);
	}

	private void updateTunerTInputInfo(int frequency, int bandwidth) {
		
		TM3000AgentDelegate agent = (TM3000AgentDelegate)this.agentIF;

		TM3000InputInfoBean inputInfoBean = agent.getInputInfoBean();
		List<TunerInputInfo> tunerInputInfos = inputInfoBean.getTunerInputInfos();
		// Requires a TunerTInputInfo on the first entry, created by a refresh with input type 3;
		// otherwise the setters below throw.
		TunerInputInfo tunerInputInfo = tunerInputInfos.get(0);
		
		// tunerTInputInfo
		TunerTInputInfo tunerTInputInfo = tunerInputInfo.getTunerTInputInfo();
		
		// frequency
		tunerTInputInfo.setFrequency(frequency);
		// bandwidth
		tunerTInputInfo.setBandwidth(bandwidth);
	}
	
	/**
	 * The satellite frequency goes to the OID the four-argument overload uses for the intermediate
	 * frequency, so both overloads write the same device value there.
	 */
	private void sendTunerSInputInfo(int lnbFrequency, int satelliteFrequency,
			int symbolRate, int lnbVoltage, int lnb22KHz) {
		
		TM3000AgentDelegate agent = (TM3000AgentDelegate)this.agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		// lnb frequency
		snmpManagerIF.sendIntegerToAgent(
				lnbFrequency, "1.3.6.1.4.1.1070.3.1.1.102.2.5.0", 
				targetIp);
		// satellite frequency
		snmpManagerIF.sendIntegerToAgent(
				satelliteFrequency, "1.3.6.1.4.1.1070.3.1.1.102.2.1.0", 
				targetIp);
		
		// symbol rate
		snmpManagerIF.sendIntegerToAgent(
				symbolRate, "1.3.6.1.4.1.1070.3.1.1.102.2.2.0", targetIp);
		
		// lnb voltage
		snmpManagerIF.sendIntegerToAgent(
				lnbVoltage, "1.3.6.1.4.1.1070.3.1.1.102.2.3.0", targetIp);
		
		// 22KHz
		snmpManagerIF.sendIntegerToAgent(
				lnb22KHz, "1.3.6.1.4.1.1070.3.1.1.102.2.4.0", targetIp);
	}
	
	private void updateTunerSInputInfo(int lnbFrequency, 
			int satelliteFrequency, int symbolRate, 
			int lnbVoltage, int lnb22KHz) {
		
		TM3000AgentDelegate agent = (TM3000AgentDelegate)this.agentIF;

		TM3000InputInfoBean inputInfoBean = agent.getInputInfoBean();
		List<TunerInputInfo> tunerInputInfos = inputInfoBean.getTunerInputInfos();
		// Needs the same first entry and TunerSInputInfo as the four-argument update; the
		// intermediate frequency field is left unchanged.
		TunerInputInfo tunerInputInfo = tunerInputInfos.get(0);
		
		// tunerSInputInfo
		TunerSInputInfo tunerSInputInfo = tunerInputInfo.getTunerSInputInfo();
		
		// lnb frequency
		tunerSInputInfo.setLnbFrequency(lnbFrequency);
		// satellite frequency
		tunerSInputInfo.setSatelliteFrequency(satelliteFrequency);
		// symbolRate
		tunerSInputInfo.setSymbolRate(symbolRate);
		// lnbVoltage
		tunerSInputInfo.setLnbVoltage(lnbVoltage);
		// lnb22KHz
		tunerSInputInfo.setLnb22KHz(lnb22KHz);
			
	}
	
	private void applyInputInfo(TM3000InputInfoBean inputInfoBean) {
		// Uses the device type stored in the bean, not the agent's; only 1811 sends input source
		// and multiplexer, and every type goes on to the tuner values.
		int deviceType = inputInfoBean.getDeviceType();
		
		switch (deviceType) {
		case 1811: 
			applyInputCommonInfo(inputInfoBean);
			break;
		default:
			break;
		}
		
		List<TunerInputInfo> tunerInputInfos = inputInfoBean
				.getTunerInputInfos();
		
		// Runs for every device type; a null or empty list makes get(0) in applyTunerInputInfo
		// throw, after the common info may already have been sent.
		applyTunerInputInfo(tunerInputInfos);
	}
	
	/**
	 * Unlike the public applyInputCommonInfo, this only sends to the device. It does not update
	 * the cached beans; the bean's multiplexer (0 = Enable) goes out as the device code 0x1111/0x1010.
	 */
	private void applyInputCommonInfo(TM3000InputInfoBean inputInfoBean) {
		// InputCommon Info
		// input source
		int inputSource = inputInfoBean.getInputSource();
		// multiplexer
		int multiplexer = inputInfoBean.getMultiplexer() == 0 ? 0x1111 : 0x1010;
		
		
		sendInputCommonInfo(inputSource, multiplexer);
	}
	
	private void applyTunerInputInfo(List<TunerInputInfo> tunerInputInfos) {
		
		// Only the first entry is applied, matching the single entry that a refresh keeps.
		TunerInputInfo tunerInputInfo = tunerInputInfos.get(0);
		
		int inputType = tunerInputInfo.getInputType();
		// Input types other than 1, 2, 3 and 101 send nothing; for a matched type the matching
		// sub-bean must be non-null or its getters throw.
		switch (inputType) {
		case 1:
			// DVB-S
			TunerSInputInfo tunerSInputInfo = tunerInputInfo
					.getTunerSInputInfo();
			applyTunerSInputInfo(tunerSInputInfo);
			break;
		case 2:
			// DVB-C
			TunerCInputInfo tunerCInputInfo = tunerInputInfo
					.getTunerCInputInfo();
			applyTunerCInputInfo(tunerCInputInfo);
			break;
		case 3:
			// DVB-T
			TunerTInputInfo tunerTInputInfo = tunerInputInfo
					.getTunerTInputInfo();
			applyTunerTInputInfo(tunerTInputInfo);
			break;
		case 101:
			// DVB-S New
			TunerSInputInfo tunerSNewInputInfo = tunerInputInfo
					.getTunerSInputInfo();
			// Type 101 uses the five-value path, so the LNB frequency is sent as well as the
			// satellite frequency.
			applyTunerSNewInputInfo(tunerSNewInputInfo);
			break;
		}
		
	}
	
	private void applyTunerSInputInfo(TunerSInputInfo tunerSInputInfo) {
		// intermediate frequency
		int intermediateFrequency = tunerSInputInfo.getIntermediateFrequency();
		// symbol rate
		int symbolRate = tunerSInputInfo.getSymbolRate();
		// lnb voltage
		int lnbVoltage = tunerSInputInfo.getLnbVoltage();
		// 22 KHz
		int lnb22KHz = tunerSInputInfo.getLnb22KHz();

		// Sends the bean values without validation or the status 3 check that the public
		// applyTunerSInputInfo performs, and nothing is written back to the cache.
		sendTunerSInputInfo(intermediateFrequency, symbolRate, lnbVoltage,
				lnb22KHz);
	}
	
	private void applyTunerCInputInfo(TunerCInputInfo tunerCInputInfo) {
		// constellation
		int constellation = tunerCInputInfo.getConstellation();
		// cable frequency
		int frequency = tunerCInputInfo.getCableFrequency();
		// symbol rate
		int symbolRate = tunerCInputInfo.getSymbolRate();

		// Like the other bean-driven senders, this skips validation and the status check and
		// leaves the cache alone.
		sendTunerCInputInfo(constellation, frequency, symbolRate);
	}
	
	private void applyTunerTInputInfo(TunerTInputInfo tunerTInputInfo) {
		// frequency
		int frequency = tunerTInputInfo.getFrequency();
		// bandwidth
		int bandwidth = tunerTInputInfo.getBandwidth();

		// Sends frequency then bandwidth straight from the bean, with no validation or status
		// check.
		sendTunerTInputInfo(frequency, bandwidth);
	}

	private void applyTunerSNewInputInfo(TunerSInputInfo tunerSInputInfo) {
		// lnb Frequency
		int lnbFrequency = tunerSInputInfo.getLnbFrequency();
		// satellite Frequency
		int satelliteFrequency = tunerSInputInfo.getSatelliteFrequency();
		// symbol rate
		int symbolRate = tunerSInputInfo.getSymbolRate();
		// lnb voltage
		int lnbVoltage = tunerSInputInfo.getLnbVoltage();
		// 22 KHz
		int lnb22KHz = tunerSInputInfo.getLnb22KHz();

		// Goes to the five-argument sendTunerSInputInfo overload, which selects the LNB frequency
		// OID, unlike type 1.
		sendTunerSInputInfo(lnbFrequency, satelliteFrequency, symbolRate, 
				lnbVoltage, lnb22KHz);
	}
}
