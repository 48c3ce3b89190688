/*
 * Reads and writes a device's modulated output settings over SNMP and keeps a cached copy in the
 * agent's TM3000OutputInfoBean. Reads go through getOutputInfo, which reduces the bean's list to
 * one ModulationOutputInfo, picks QAM or COFDM from the device type and output mode, and then
 * fills the matching sub-bean along with its status and bit rates. The typed apply methods
 * validate string input, convert it, send each value to the device and copy the same values into
 * the cache, so the cache must already hold an entry filled by an earlier refresh. getStatus,
 * refreshOutputInfo and both typed apply methods return 3 at once when the agent's status is 3.
 */
package com.cysavo.app.content.agent3000TM.service;

import com.cysavo.app.content.agent3000TM.TM3000AgentDelegate;
import com.cysavo.app.content.agent3000TM.content.ValidateTM3000Values;
import com.cysavo.app.content.agent3000TM.contentmodel.TM3000OutputInfoBean;
import com.cysavo.app.content.agent3000TM.service.interfaces.TM3000OutputServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.beans.params.CofdmOutputInfo;
import com.cysavo.content.beans.params.ModulationOutputInfo;
import com.cysavo.content.beans.params.QamOutputInfo;
import com.cysavo.content.tools.ModulationOutputDispose4TM;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state besides the agent delegate. Every value lives in the agent's bean or on the
 * device, so each method fetches the bean, SNMP manager and IP from the agent again.
 */
public class TM3000OutputServiceImpl implements TM3000OutputServiceIF {

	/**
	 * Must be a TM3000AgentDelegate at run time: every method that reaches the device or the cache
	 * casts it, so any other implementation fails with a ClassCastException on first use.
	 */
	private AgentDelegateIF	agentIF;
	
	public TM3000OutputServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
	}

	/**
	 * Pushes a whole cached bean back to the device. Any other object type is ignored without
	 * error, and nothing is validated or written into the agent's bean.
	 */
	@Override
	public void apply(Object obj) {
		if (obj instanceof TM3000OutputInfoBean) {
			System.out.println("copy 3000TM output info");
			TM3000OutputInfoBean outputInfoBean = (TM3000OutputInfoBean) obj;
			applyOutputInfo(outputInfoBean);
		}
	}

	@Override
	public int getStatus() {
		// Stays 0: the refresh below fills the bean's status fields, but its outcome does not
		// change the returned value.
		int result = 0;
		TM3000AgentDelegate agent = (TM3000AgentDelegate) agentIF;
		int status = agent.getStatus();
		// 3 = agent is being modified
		if ( status == 3 ) {
			return 3;
		}
		// Only status and bit rates are refreshed here, and the other settings come from the
		// cache. Entry 0 of the bean's list must therefore exist, because getOutputStatusInfo
		// reads it without a check.
		getOutputStatusInfo();
		return result; 
	}

	@Override
	public AgentDelegateIF getAgentDelegateIF() {
		return agentIF;
	}

	@Override
	public Object getData() {
		// Refreshes the agent's cached bean as a side effect, then returns null, so callers read
		// the result from the agent's TM3000OutputInfoBean.
		getOutputInfo();
		return null;
	}

	@Override
	public int applyQAMOutputInfo(String frequencyStr, String symbolRateStr, int modulationType,
								  String rfLevelStr, 
								  int iqInversionState, int symbolTiming420Series,
								  int ds3Protocol, int asiOutMode,int packetLength) {
		TM3000AgentDelegate agent = (TM3000AgentDelegate) agentIF;
		int status = agent.getStatus();
		if ( status == 3 ) {
			return 3;
		}
		int deviceType = agent.getDeviceType();
		// Validation receives the device type together with the strings. A nonzero code is
		// returned unchanged, and nothing is sent or cached.
		int resultCode = ValidateTM3000Values.getInstance().validateQAMOutputInfo(deviceType, modulationType, 
										symbolRateStr, frequencyStr, rfLevelStr);
		if ( resultCode != 0 ) {
			return resultCode;
		}
		// The strings are converted only after validation has returned 0.
		int frequency = DataTransform.getInstance().stringToInt(frequencyStr);
		int symbolRate = DataTransform.getInstance().stringToInt(symbolRateStr);
		int rfLevel = DataTransform.getInstance().stringToInt(rfLevelStr);
		// Values go to the device first and then into the cache. No send result is read, so the
		// cache holds what was requested. updateQAMOutputInfo needs list entry 0 with a non-null
		// QamOutputInfo, which an earlier refresh in QAM mode leaves behind.
		sendQAMOutputInfo(frequency, symbolRate, modulationType, rfLevel, iqInversionState,
				symbolTiming420Series, ds3Protocol, asiOutMode, packetLength);
		updateQAMOutputInfo(frequency, symbolRate, modulationType, rfLevel, iqInversionState,
				symbolTiming420Series, ds3Protocol, asiOutMode, packetLength);
		// Always 0 here, because nonzero codes were returned above.
		return resultCode;
	}

	@Override
	public int applyCOFDMOutputInfo(int qamOrder, int bandwidth, int fecType, int guardInterval,int spec,int modulationState,
			String frequencyStr, String rflevelStr, int ds3Protocol, int asiMode) {
		TM3000AgentDelegate agent = (TM3000AgentDelegate) agentIF;
		int status = agent.getStatus();
		if ( status == 3 ) {
			return 3;
		}
		// Only frequency and RF level are validated for COFDM. The enumerated settings pass
		// through as given, and the device type is not consulted.
		int resultCode = ValidateTM3000Values.getInstance().validateCOFDMOutputInfo(frequencyStr, rflevelStr);
		if ( resultCode != 0 ) {
			return resultCode;
		}
		int frequency = DataTransform.getInstance().stringToInt(frequencyStr);
		int rflevel = DataTransform.getInstance().stringToInt(rflevelStr);
		// Same order as the QAM path: device, then cache. updateCOFDMOutputInfo needs entry 0 with
		// a non-null CofdmOutputInfo.
		sendCOFDMOutputInfo(qamOrder, bandwidth,fecType, guardInterval,spec,modulationState,
				frequency, rflevel, ds3Protocol, asiMode);
		updateCOFDMOutputInfo(qamOrder, bandwidth, fecType, guardInterval,spec,modulationState, frequency, rflevel, ds3Protocol, asiMode);
		return resultCode;
	}

	@Override
	public int refreshOutputInfo() {
		TM3000AgentDelegate agent = (TM3000AgentDelegate) agentIF;
		int status = agent.getStatus();
		if ( status == 3 ) {
			return 3;
		}
		// Returns 0 even when the refresh failed, because getOutputInfo logs its exceptions and
		// does not rethrow them.
		getOutputInfo();
		return 0;
	}
	
	/**
	 * Performs the full read that every other path relies on. It makes sure the bean holds exactly
	 * one ModulationOutputInfo, stores the input type, chooses the output mode and delegates to
	 * the QAM or COFDM reader.
	 */
	private void getOutputInfo() {
		try {
			TM3000AgentDelegate agent = (TM3000AgentDelegate) agentIF;
			TM3000OutputInfoBean outputInfoBean = agent.getOutputInfoBean();
			List<ModulationOutputInfo> modulationOutputInfoList = outputInfoBean.getModulationOutputInfos();
			// A null list is replaced here and attached back to the bean at the end of the method.
			if (modulationOutputInfoList == null) {
				modulationOutputInfoList = new ArrayList<ModulationOutputInfo>();
			}
			ModulationOutputInfo modulationOutputInfo = null;
			// Anything other than exactly one entry is reset. An empty list, or one with three
			// entries, ends up as a single fresh ModulationOutputInfo, so earlier cached values
			// are dropped. A single existing entry is reused and overwritten field by field.
			if ( modulationOutputInfoList.size() != 1 ) {
				modulationOutputInfoList.clear();
				modulationOutputInfo = new ModulationOutputInfo();
				modulationOutputInfoList.add(modulationOutputInfo);
				// trimToSize applies only to ArrayList; other List types keep their capacity.
				if ( modulationOutputInfoList instanceof ArrayList) {
					((ArrayList<?>) modulationOutputInfoList).trimToSize();
				}
			} else {
				modulationOutputInfo = modulationOutputInfoList.get(0);
			}
			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
			String targetIp = agent.getIp();
			
			// get input type
			final String ASI 						= "1.3.6.1.4.1.1070.3.1.1.102.2.6.0";
			// The value read with the ASI constant is stored as the input type exactly as
			// returned, with no range check.
			int tunerType = snmpManagerIF.getIntParameterBy(ASI, targetIp);
			outputInfoBean.setInputType(tunerType);
			
			// get output Type
			int deviceType = agent.getDeviceType();
			// The default of 1 covers the 1120 to 1122 group and any device type not listed, so
			// all of those take the QAM path.
			int outputMode = 1;
			switch ( deviceType ) {
			case 1120:
			case 1121:
			case 1122:
				// 420 series only support qam
				outputMode =  1;
				break;
			case 1811:
				final String OUTPUTTYPE 			= "1.3.6.1.4.1.1070.3.1.1.102.3.11.0";		// 1=qam,2=cofdm
				outputMode = snmpManagerIF.getIntParameterBy(OUTPUTTYPE, targetIp);
				// A negative read result falls back to QAM. A non-negative value other than 1 or 2
				// is stored as the mode but selects neither branch below, so both sub-beans stay
				// untouched.
				if ( outputMode < 0 ) {
					outputMode = 1;
				}
				break;
			}
			
			modulationOutputInfo.setOutputMode(outputMode);
			switch (outputMode) {
			case 1: // qam
				getQAMOutputInfo(modulationOutputInfo);
				break;
			case 2: // cofdm
				getCOFDMOutputInfo(modulationOutputInfo);
				break;
			}
			// Writes the list back, which matters when it was newly created for a null value.
			outputInfoBean.setModulationOutputInfos(modulationOutputInfoList);
		} catch (Exception e) {
			// Any exception, including a ClassCastException from the agent cast, is printed and
			// logged but not rethrown, so callers cannot tell a failed read from a good one.
			e.printStackTrace();
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}

	/**
	 * Creates the QamOutputInfo on first use, then fills it with one SNMP read per field, each
	 * sent to the agent's current IP.
	 */
	private void getQAMOutputInfo(ModulationOutputInfo modulationOutputInfo) {
		QamOutputInfo qamOutputInfo = modulationOutputInfo.getQamOutputInfo();
		if (qamOutputInfo == null) {
			qamOutputInfo = new QamOutputInfo();
			modulationOutputInfo.setQamOutputInfo(qamOutputInfo);
		}
		TM3000AgentDelegate agent = (TM3000AgentDelegate) agentIF;
		TM3000OutputInfoBean  outputInfoBean = agent.getOutputInfoBean();
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		final String PACKETLENGTH 		= "1.3.6.1.4.1.1070.3.2.1.2.0";
		int packetLength = snmpManagerIF.getIntParameterBy(PACKETLENGTH, targetIp);
		// Only the lowest bit is kept: 3 becomes 1, 2 becomes 0 and -1 becomes 1. The result goes
		// on the outer bean, not on the QAM sub-bean.
		packetLength = packetLength & 0x0001;
		outputInfoBean.setPacketLength(packetLength);
		
		final String MODULATIONTYPE 			= "1.3.6.1.4.1.1070.3.1.1.102.3.1.0";
		int modulationState = snmpManagerIF.getIntParameterBy(MODULATIONTYPE, targetIp);	
		qamOutputInfo.setConstellation(modulationState);
		
		final String SYMBOLRATE      			= "1.3.6.1.4.1.1070.3.1.1.102.3.3.0";
		int symbolRate = snmpManagerIF.getIntParameterBy(SYMBOLRATE, targetIp);
		qamOutputInfo.setSymbolRate(symbolRate);
		
		final String IQINVERSIONSTATE    		= "1.3.6.1.4.1.1070.3.1.1.102.3.2.0";
		int iqInversionState = snmpManagerIF.getIntParameterBy(IQINVERSIONSTATE, targetIp);
		qamOutputInfo.setIqInversion(iqInversionState);
		
		final String SYMBOLTIMING 				= "1.3.6.1.4.1.1070.3.1.1.102.3.4.0";
		int symbolTiming = snmpManagerIF.getIntParameterBy(SYMBOLTIMING, targetIp);
		// The SYMBOLTIMING value is stored through setModulation, and updateQAMOutputInfo and the
		// apply path read it back through getModulation. All three must stay paired.
		qamOutputInfo.setModulation(symbolTiming);
		
		final String FREQUENCY                  = "1.3.6.1.4.1.1070.3.1.1.102.4.1.0";
		int frequency = snmpManagerIF.getIntParameterBy(FREQUENCY, targetIp);
		qamOutputInfo.setRfFrequency(frequency);
		
		final String RFLEVEL 					= "1.3.6.1.4.1.1070.3.1.1.102.4.2.0";
		int rfLevel = snmpManagerIF.getIntParameterBy(RFLEVEL, targetIp);
		qamOutputInfo.setRfLevel(rfLevel);
		
		
		int deviceType = agent.getDeviceType();
		// DS3 protocol and ASI mode are read only for 1811. Other device types keep whatever the
		// sub-bean already held.
		switch ( deviceType ) {
		case 1120:
		case 1121:
		case 1122:
			break;
		case 1811:
			
			final String DS3PROTOCOL 				= "1.3.6.1.4.1.1070.3.1.1.102.5.1.0";
			int ds3Protocol = snmpManagerIF.getIntParameterBy(DS3PROTOCOL, targetIp); 
			qamOutputInfo.setDs3Protocol(ds3Protocol);
			
			final String ASIMODE                    = "1.3.6.1.4.1.1070.3.1.1.102.3.12.0";
			int asiMode = snmpManagerIF.getIntParameterBy(ASIMODE, targetIp);
			qamOutputInfo.setAsiOutMode(asiMode);
			break;
		}
		
		// Runs last because the bit-rate calculation uses the constellation, symbol rate and
		// masked packet length read above.
		getQAMOutputStatus(qamOutputInfo, modulationState,symbolRate, packetLength);
	}

	/**
	 * Shared by the full read and the status-only refresh. The caller supplies the inputs for the
	 * total bit rate, while status and actual rate are always read live from the device.
	 */
	private void getQAMOutputStatus(QamOutputInfo qamOutputInfo,
			int constellation, int symbolRate, int packetLength) {
		int status = 0;
		int actualRate = 0;
		TM3000AgentDelegate agent = (TM3000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
			
		final String OUTPUTSTATUS 				= "1.3.6.1.4.1.1070.3.1.1.102.3.6.0";
		status = snmpManagerIF.getIntParameterBy(OUTPUTSTATUS, targetIp);
		qamOutputInfo.setStatus(status);
		
		// The total bit rate is computed locally from the settings, not read from the device.
		int totalRate = ModulationOutputDispose4TM.getInstance().calculateQAMOutputTotalBitRate(constellation, symbolRate, packetLength);
		qamOutputInfo.setTotalBitRate(totalRate);
		
		int deviceType = agent.getDeviceType();
		// The actual rate comes from a different object for each device group. A device type
		// outside both groups keeps the initial 0.
		switch ( deviceType ) {
		case 1120:
		case 1121:
		case 1122:
			final String ACTUALRATE 				= "1.3.6.1.4.1.1070.3.1.1.102.1.3.0";
			actualRate = snmpManagerIF.getIntParameterBy(ACTUALRATE, targetIp);
			break;
		case 1811:
			final String QAMACTUALRATE 				= "1.3.6.1.4.1.1070.3.1.1.102.3.8.0";
			actualRate = snmpManagerIF.getIntParameterBy(QAMACTUALRATE, targetIp);
			break;
		}
		qamOutputInfo.setValidBitRate(actualRate);
	}

	/**
	 * Uses the same object strings the QAM reader uses for constellation, symbol rate, IQ
	 * inversion and symbol timing. The same device values are therefore read as QAM order,
	 * bandwidth, FEC and modulation, depending on the output mode.
	 */
	private void getCOFDMOutputInfo(ModulationOutputInfo modulationOutputInfo) {
		CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo.getCofdmOutputInfo();
		if (cofdmOutputInfo == null) {
			cofdmOutputInfo = new CofdmOutputInfo();
			modulationOutputInfo.setCofdmOutputInfo(cofdmOutputInfo);
		}
		TM3000AgentDelegate agent = (TM3000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		final String QAMORDER							= "1.3.6.1.4.1.1070.3.1.1.102.3.1.0";
		int qamOrder = snmpManagerIF.getIntParameterBy(QAMORDER, targetIp);
		cofdmOutputInfo.setQamOrder(qamOrder);
		
		final String BANDWIDTH  						= "1.3.6.1.4.1.1070.3.1.1.102.3.3.0";
		int bandwidth = snmpManagerIF.getIntParameterBy(BANDWIDTH, targetIp);
		cofdmOutputInfo.setBandwidth(bandwidth);
		
		
		final String FECTYPE 							= "1.3.6.1.4.1.1070.3.1.1.102.3.2.0";
		int fecType = snmpManagerIF.getIntParameterBy(FECTYPE, targetIp);
		cofdmOutputInfo.setFec(fecType);
		
		final String MODULATION                     	= "1.3.6.1.4.1.1070.3.1.1.102.3.4.0";
		int modulation = snmpManagerIF.getIntParameterBy(MODULATION, targetIp);
		cofdmOutputInfo.setModulation(modulation);

		final String GUARDINTERVAL 						= "1.3.6.1.4.1.1070.3.1.1.102.3.5.0";
		int guardInterval = snmpManagerIF.getIntParameterBy(GUARDINTERVAL, targetIp);
		cofdmOutputInfo.setGuardInterval(guardInterval);
		
		// Spec and guard interval have no QAM counterpart and are read only on this path.
		final String SPEC 								= "1.3.6.1.4.1.1070.3.1.1.102.3.10.0";
		int spec = snmpManagerIF.getIntParameterBy(SPEC, targetIp);
		cofdmOutputInfo.setSpec(spec);
		
		final String FREQUENCY                  = "1.3.6.1.4.1.1070.3.1.1.102.4.1.0";
		int frequency = snmpManagerIF.getIntParameterBy(FREQUENCY, targetIp);
		cofdmOutputInfo.setRfFrequency(frequency);
		
		final String RFLEVEL 					= "1.3.6.1.4.1.1070.3.1.1.102.4.2.0";
		int rfLevel = snmpManagerIF.getIntParameterBy(RFLEVEL, targetIp);
		cofdmOutputInfo.setRfLevel(rfLevel);
		
		// Unlike the QAM reader, this reads DS3 protocol and ASI mode for every device type.
		final String DS3PROTOCOL 				= "1.3.6.1.4.1.1070.3.1.1.102.5.1.0";
		int ds3Protocol = snmpManagerIF.getIntParameterBy(DS3PROTOCOL, targetIp); 
		cofdmOutputInfo.setDs3Protocol(ds3Protocol);
		
		final String ASIMODE                    = "1.3.6.1.4.1.1070.3.1.1.102.3.12.0";
		int asiMode = snmpManagerIF.getIntParameterBy(ASIMODE, targetIp);
		cofdmOutputInfo.setAsiOutMode(asiMode);
		
		// The argument order matches getCOFDMOutputStatus: bandwidth, QAM order, FEC, guard
		// interval.
		getCOFDMOutputStatus(cofdmOutputInfo, bandwidth,qamOrder,fecType,guardInterval);
	}

	private void getCOFDMOutputStatus(CofdmOutputInfo cofdmOutputInfo,
			int bandwidth,int qamorder,int fectype,int guardinterval) {
		int status = 0;
		TM3000AgentDelegate agent = (TM3000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		final String OUTPUTSTATUS 				= "1.3.6.1.4.1.1070.3.1.1.102.3.6.0";
		status = snmpManagerIF.getIntParameterBy(OUTPUTSTATUS, targetIp);
		cofdmOutputInfo.setStatus(status);
		
		// Reads the same object the QAM path uses for the 1811 actual rate.
		final String COFDMACTUALRATE 			= "1.3.6.1.4.1.1070.3.1.1.102.3.8.0";
		int actualRate = snmpManagerIF.getIntParameterBy(COFDMACTUALRATE, targetIp);
		cofdmOutputInfo.setValidBitRate(actualRate);
		
		// The total is computed locally from the four settings passed in. After a status-only
		// refresh those are cached values, not fresh reads.
		int totalRate = ModulationOutputDispose4TM.getInstance().calculateCOFDMOutputTotalBitRate(bandwidth, qamorder, fectype, guardinterval);
		cofdmOutputInfo.setTotalBitRate(totalRate);
	}
	
	/**
	 * Writes each value with its own SNMP set in a fixed order. No result is read, so nothing here
	 * reports whether the device accepted a value.
	 */
	private void sendQAMOutputInfo(int frequency, int symbolRate, int modulationType, 
								   int rfLevel, 
								   int iqInversionState, int symbolTiming420Series,
								   int ds3protocol, int asimode, int packetlength) {
		TM3000AgentDelegate agent = (TM3000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		final String FREQUENCY                  = "1.3.6.1.4.1.1070.3.1.1.102.4.1.0";
		snmpManagerIF.sendIntegerToAgent(frequency, FREQUENCY, targetIp);
		final String SYMBOLRATE 				= "1.3.6.1.4.1.1070.3.1.1.102.3.3.0";
		snmpManagerIF.sendIntegerToAgent(symbolRate,  SYMBOLRATE, targetIp);
		final String MODULATIONTYPE 			= "1.3.6.1.4.1.1070.3.1.1.102.3.1.0";
		snmpManagerIF.sendIntegerToAgent(modulationType, MODULATIONTYPE, targetIp);
		final String RFLEVEL 					= "1.3.6.1.4.1.1070.3.1.1.102.4.2.0";
		snmpManagerIF.sendIntegerToAgent(rfLevel, RFLEVEL, targetIp);
		final String IQINVERSIONSTATE    		= "1.3.6.1.4.1.1070.3.1.1.102.3.2.0";
		snmpManagerIF.sendIntegerToAgent(iqInversionState, IQINVERSIONSTATE, targetIp);
		final String SYMBOLTIMING 				= "1.3.6.1.4.1.1070.3.1.1.102.3.4.0";
		snmpManagerIF.sendIntegerToAgent(symbolTiming420Series, SYMBOLTIMING, targetIp);
		int deviceType = agent.getDeviceType();
		// Packet length is sent only for the 1120 to 1122 group, and DS3 protocol and ASI mode
		// only for 1811, both chosen by the agent's device type. Other types get just the six
		// common values. This is why the apply path can pass -1 for fields the agent's group never
		// sends.
		switch ( deviceType ) {
		case 1120:
		case 1121:
		case 1122:
			// send packet length
			final String PACKETLENGTH 		= "1.3.6.1.4.1.1070.3.2.1.2.0";
			snmpManagerIF.sendIntegerToAgent(packetlength, PACKETLENGTH, targetIp);
			break;
		case 1811:
			// send ds3 protocol
			final String DS3PROTOCOL 		= "1.3.6.1.4.1.1070.3.1.1.102.5.1.0";
			snmpManagerIF.sendIntegerToAgent(ds3protocol, DS3PROTOCOL, targetIp);
			// send asi mode
			final String ASIMODE 		= "1.3.6.1.4.1.1070.3.1.1.102.3.12.0";
			snmpManagerIF.sendIntegerToAgent(asimode, ASIMODE, targetIp);
			break;
		}
	}

	/**
	 * Copies the sent values into the cache with the same device-type split as sendQAMOutputInfo.
	 * List entry 0 and its QamOutputInfo must exist, or get(0) or the first setter throws.
	 */
	private void updateQAMOutputInfo(int frequency, int symbolRate, int modulationType, 
									 int rfLevel, 
									 int iqInversionState, int symbolTiming420Series,
									 int ds3Protocol, int asiMode, int packetLength) {
		TM3000AgentDelegate agent = (TM3000AgentDelegate) agentIF;
		TM3000OutputInfoBean outputInfoBean = agent.getOutputInfoBean();
		List<ModulationOutputInfo> modulationOutputInfoList = outputInfoBean.getModulationOutputInfos();
		ModulationOutputInfo modulationOutputInfo = modulationOutputInfoList.get(0);
		QamOutputInfo qamOutputInfo = modulationOutputInfo.getQamOutputInfo();
		qamOutputInfo.setRfFrequency(frequency);
		qamOutputInfo.setSymbolRate(symbolRate);
		qamOutputInfo.setConstellation(modulationType);
		qamOutputInfo.setRfLevel(rfLevel);
		qamOutputInfo.setIqInversion(iqInversionState);
		qamOutputInfo.setModulation(symbolTiming420Series);
		int deviceType = agent.getDeviceType();
		switch ( deviceType ) {
		case 1120:
		case 1121:
		case 1122:
			// Packet length is stored unmasked here, while reads keep only its lowest bit.
			outputInfoBean.setPacketLength(packetLength);
			break;
		case 1811:
			// update ds3 protocol
			qamOutputInfo.setDs3Protocol(ds3Protocol);
			// update asi mode
			qamOutputInfo.setAsiOutMode(asiMode);
			break;
		}
	}

	/**
	 * Sends all ten COFDM values for any device type, in parameter order. QAM order, bandwidth,
	 * FEC type and modulation share objects with the QAM constellation, symbol rate, IQ inversion
	 * and symbol timing.
	 */
	private void sendCOFDMOutputInfo(int qamOrder, int bandwidth, int fecType, int guardInterval,
									 int spec, int modulation,int frequency,
			                          int rfLevel, int ds3Protocol, int asiMode) {
		TM3000AgentDelegate agent = (TM3000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		final String QAMORDER							= "1.3.6.1.4.1.1070.3.1.1.102.3.1.0";
		snmpManagerIF.sendIntegerToAgent(qamOrder, QAMORDER, targetIp);
		final String BANDWIDTH                          = "1.3.6.1.4.1.1070.3.1.1.102.3.3.0";
		snmpManagerIF.sendIntegerToAgent(bandwidth, BANDWIDTH, targetIp);
		final String FECTYPE 							= "1.3.6.1.4.1.1070.3.1.1.102.3.2.0";
		snmpManagerIF.sendIntegerToAgent(fecType, FECTYPE, targetIp);
		final String GUARDINTERVAL 					= "1.3.6.1.4.1.1070.3.1.1.102.3.5.0";
		snmpManagerIF.sendIntegerToAgent(guardInterval, GUARDINTERVAL, targetIp);
		final String SPEC 							= "1.3.6.1.4.1.1070.3.1.1.102.3.10.0";
		snmpManagerIF.sendIntegerToAgent(spec, SPEC, targetIp);
		final String MODULATION 					= "1.3.6.1.4.1.1070.3.1.1.102.3.4.0";
		snmpManagerIF.sendIntegerToAgent(modulation, MODULATION, targetIp);
		final String FREQUENCY 					    = "1.3.6.1.4.1.1070.3.1.1.102.4.1.0";
		snmpManagerIF.sendIntegerToAgent(frequency, FREQUENCY, targetIp);
		final String RFLEVEL						= "1.3.6.1.4.1.1070.3.1.1.102.4.2.0";
		snmpManagerIF.sendIntegerToAgent(rfLevel, RFLEVEL, targetIp);
		final String DS3PROTOCOL 					= "1.3.6.1.4.1.1070.3.1.1.102.5.1.0";
		snmpManagerIF.sendIntegerToAgent(ds3Protocol, DS3PROTOCOL, targetIp);
		final String ASIMODE 		                = "1.3.6.1.4.1.1070.3.1.1.102.3.12.0";
		snmpManagerIF.sendIntegerToAgent(asiMode, ASIMODE, targetIp);
	}

	/**
	 * Needs list entry 0 with a non-null CofdmOutputInfo, which a full read in COFDM mode creates.
	 */
	private void updateCOFDMOutputInfo(int qamOrder, int bandwidth, int fecType, int guardInterval,
									int spec,int modulation,int frequency,
			                          int rfLevel, int ds3Protocol, int asiMode) {
		TM3000AgentDelegate agent = (TM3000AgentDelegate) agentIF;
		TM3000OutputInfoBean outputInfoBean = agent.getOutputInfoBean();
		List<ModulationOutputInfo> modulationOutputInfoList = outputInfoBean.getModulationOutputInfos();
		ModulationOutputInfo modulationOutputInfo = modulationOutputInfoList.get(0);
		CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo.getCofdmOutputInfo();
		cofdmOutputInfo.setQamOrder(qamOrder);
		cofdmOutputInfo.setBandwidth(bandwidth);
		cofdmOutputInfo.setFec(fecType);
		cofdmOutputInfo.setGuardInterval(guardInterval);
		cofdmOutputInfo.setSpec(spec);
		cofdmOutputInfo.setModulation(modulation);
		cofdmOutputInfo.setRfFrequency(frequency);
		cofdmOutputInfo.setRfLevel(rfLevel);
		cofdmOutputInfo.setDs3Protocol(ds3Protocol);
		cofdmOutputInfo.setAsiOutMode(asiMode);
	}
	
	
	/**
	 * Reads the output type for every device type, while getOutputInfo reads it only for 1811. A
	 * value other than 1 or 2 refreshes nothing. Failures here are not caught.
	 */
	private void getOutputStatusInfo() {
		TM3000AgentDelegate agent = (TM3000AgentDelegate) agentIF;
		TM3000OutputInfoBean outputInfoBean = agent.getOutputInfoBean();
		List<ModulationOutputInfo> modulationOutputInfoList = outputInfoBean.getModulationOutputInfos();
		ModulationOutputInfo modulationOutputInfo = modulationOutputInfoList.get(0);
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		int modulationType = 0;
		final String OUTPUTTYPE 			= "1.3.6.1.4.1.1070.3.1.1.102.3.11.0";
		modulationType = snmpManagerIF.getIntParameterBy(OUTPUTTYPE, targetIp);
		switch ( modulationType ) {
		case 1:
			getQAMStatus(modulationOutputInfo);
			break;
		case 2:
			getCOFDMStatus(modulationOutputInfo);
			break;
		}
	}

	/**
	 * Reuses the cached constellation and symbol rate but reads packet length again, masking it to
	 * its lowest bit as getQAMOutputInfo does. A null QamOutputInfo throws here and reaches the
	 * caller of getStatus.
	 */
	private void getQAMStatus(ModulationOutputInfo modulationOutputInfo) {
		TM3000AgentDelegate agent = (TM3000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		QamOutputInfo qamOutputInfo = modulationOutputInfo.getQamOutputInfo();
		int modulationtype = qamOutputInfo.getConstellation();
		int symbolRate = qamOutputInfo.getSymbolRate();
		int packetLength = 0;
		
		final String PACKETLENGTH 		= "1.3.6.1.4.1.1070.3.2.1.2.0";
		packetLength = snmpManagerIF.getIntParameterBy(PACKETLENGTH, targetIp);	
		packetLength = packetLength & 0x0001;
		getQAMOutputStatus(qamOutputInfo, modulationtype, symbolRate, packetLength );
	}

	
	/**
	 * Takes every rate input from the cached CofdmOutputInfo, so the computed total reflects the
	 * last full read or apply, not the device's current settings.
	 */
	private void getCOFDMStatus(ModulationOutputInfo modulationOutputInfo) {
		CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo.getCofdmOutputInfo();
		int bandwidth = cofdmOutputInfo.getBandwidth();
		int qamorder = cofdmOutputInfo.getQamOrder();
		int fec = cofdmOutputInfo.getFec();
		int guardinterval = cofdmOutputInfo.getGuardInterval();
		getCOFDMOutputStatus(cofdmOutputInfo, bandwidth,qamorder,fec,guardinterval);
	}
	
	
	/**
	 * Chooses what to send from the bean's own device type and output mode, while
	 * sendQAMOutputInfo picks its extra fields from the agent's device type. The 1120 to 1122
	 * group always sends QAM, 1811 sends QAM or COFDM by mode, and other types or modes send
	 * nothing. Entry 0 must exist.
	 */
	private void applyOutputInfo(TM3000OutputInfoBean outputInfoBean) {
		int deviceType = outputInfoBean.getDeviceType();
		int packetLength = outputInfoBean.getPacketLength();
		List<ModulationOutputInfo> modulationOutputInfoList = outputInfoBean.getModulationOutputInfos();
		ModulationOutputInfo modulationOutputInfo = modulationOutputInfoList.get(0);
		switch ( deviceType ) {
		case 1120:
		case 1121:
		case 1122:
			QamOutputInfo qamOutputInfo = modulationOutputInfo.getQamOutputInfo();
			applyQAMOutputInfo420Series(qamOutputInfo, packetLength);
			break;
		case 1811:
			int outputMode = modulationOutputInfo.getOutputMode();
			switch ( outputMode ) {
			case 1:
					// Reuses the qamOutputInfo local declared under the earlier case, since Java
					// scopes it to the whole switch block. Wrapping the earlier case in braces
					// would stop this compiling.
					qamOutputInfo = modulationOutputInfo.getQamOutputInfo();
					applyQAMOutuptInfo430Series(qamOutputInfo);
				break;
			case 2:
				CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo.getCofdmOutputInfo();
				// Calls the private overload that takes a CofdmOutputInfo, which skips validation,
				// the status check and the cache update.
				applyCOFDMOutputInfo(cofdmOutputInfo);
				break;
			}
			break;
		}
	}

	private void applyQAMOutputInfo420Series(QamOutputInfo qamOutputInfo,
			int packetLength) {
		int frequency = qamOutputInfo.getRfFrequency();
		int symbolRate = qamOutputInfo.getSymbolRate();
		int modulationType = qamOutputInfo.getConstellation();
		int rfLevel = qamOutputInfo.getRfLevel();
		int iqInversionState = qamOutputInfo.getIqInversion();
		int symbolTiming = qamOutputInfo.getModulation();
		
		// DS3 protocol and ASI mode are -1, but sendQAMOutputInfo sends them only for 1811, so a
		// 1120 to 1122 agent never receives them.
		sendQAMOutputInfo(frequency, symbolRate, modulationType, 
							rfLevel, 
						    iqInversionState, symbolTiming, 
						    -1, -1, packetLength);
	}
	
	private void applyQAMOutuptInfo430Series(QamOutputInfo qamOutputInfo) {
		int frequency = qamOutputInfo.getRfFrequency();
		int symbolRate = qamOutputInfo.getSymbolRate();
		int modulationType = qamOutputInfo.getConstellation();
		int rfLevel = qamOutputInfo.getRfLevel();
		int iqInversionState = qamOutputInfo.getIqInversion();
		int symbolTiming = qamOutputInfo.getModulation();
		
		int ds3Protocol = qamOutputInfo.getDs3Protocol();
		int asiMode = qamOutputInfo.getAsiOutMode();
		// The -1 packet length is sent only to a 1120 to 1122 agent, so an 1811 agent never
		// receives it.
		sendQAMOutputInfo(frequency, symbolRate, modulationType, 
						 rfLevel, 
						 iqInversionState, symbolTiming, ds3Protocol, asiMode, -1);
	}

	/**
	 * Sends the cached values as stored, without range checks, through the same SNMP objects as
	 * the validated public path.
	 */
	private void applyCOFDMOutputInfo(CofdmOutputInfo cofdmOutputInfo) {
		int qamOrder = cofdmOutputInfo.getQamOrder();
		int bandwidth = cofdmOutputInfo.getBandwidth();
		int fecType = cofdmOutputInfo.getFec();
		int guardInterval = cofdmOutputInfo.getGuardInterval();
		int spec = cofdmOutputInfo.getSpec();
		int modulation = cofdmOutputInfo.getModulation();
		int frequency = cofdmOutputInfo.getRfFrequency();
		int rfLevel = cofdmOutputInfo.getRfLevel();
		int ds3Protocol = cofdmOutputInfo.getDs3Protocol();
		int asiMode = cofdmOutputInfo.getAsiOutMode();
		sendCOFDMOutputInfo(qamOrder, bandwidth, fecType, guardInterval,spec,modulation,
				frequency, rfLevel, ds3Protocol, asiMode);
	}
}
