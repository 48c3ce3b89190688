/*
 * Reads and writes the input settings of a device reached over SNMP through an agent delegate, and
 * keeps a cached copy of them in the agent's input and status beans. An input type read from the
 * device picks one of two families: tuner types 1, 2, 3, 5, 6 and 65541, or DS3 type 4. Each of
 * those then has its own read, write and cache-update helpers. The public apply methods check the
 * agent status and validate the text values. They then write to the device first and update the
 * cached bean after. The read path (getData, refreshInputInfo) fills the same beans that the
 * update helpers later index into.
 */
package com.cysavo.app.content.agent4000P.service;

import com.cysavo.app.content.agent4000P.P4000AgentDelegate;
import com.cysavo.app.content.agent4000P.content.ValidateP4000Values;
import com.cysavo.app.content.agent4000P.contentmodel.P4000InputInfoBean;
import com.cysavo.app.content.agent4000P.contentmodel.P4000StatusInfoBean;
import com.cysavo.app.content.agent4000P.service.interfaces.P4000InputServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.beans.params.DS3InputInfo;
import com.cysavo.content.beans.params.DS3InputStatusInfo;
import com.cysavo.content.beans.params.TunerCInputInfo;
import com.cysavo.content.beans.params.TunerDTMBInputInfo;
import com.cysavo.content.beans.params.TunerInputInfo;
import com.cysavo.content.beans.params.TunerInputStatusInfo;
import com.cysavo.content.beans.params.TunerS2InputInfo;
import com.cysavo.content.beans.params.TunerSInputInfo;
import com.cysavo.content.beans.params.TunerTInputInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * All device access goes through the P4000AgentDelegate cast of agentIF, so every method assumes
 * the delegate passed in is that concrete class; any other AgentDelegateIF fails with a
 * ClassCastException on first use.
 */
public class P4000InputServiceImpl implements P4000InputServiceIF {
	/**
	 * Shared by every method; it supplies the SNMP manager, the target IP and the cached input and
	 * status beans, so all state lives in the agent rather than in this service.
	 */
	private AgentDelegateIF agentIF;

	/**
	 * Stores the delegate as given; no cast or null check happens until a method runs.
	 */
	public P4000InputServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
	}

	/**
	 * Pushes a whole input bean back to the device without checking agent status, validating
	 * values or touching the cached bean. Anything that is not a P4000InputInfoBean is ignored.
	 */
	@Override
	public void apply(Object object) {
		if (object instanceof P4000InputInfoBean) {
			System.out.println("copy 4000P input info");
			P4000InputInfoBean inputInfoBean = (P4000InputInfoBean) object;
			int inputType = inputInfoBean.getInputType();

			// The bean's own input type picks which list is sent; any value outside 1 to 6 and
			// 65541 sends nothing.
			switch (inputType) {
			case 1:
			case 2:
			case 3:
			case 5:
			case 6:
			// 65541 is grouped with the small tuner codes, so it also reads the tuner list;
			// applyTunerInputInfo later tells the variants apart using the first entry's own input
			// type.
			case 65541: {
				List<TunerInputInfo> tunerInputInfos = inputInfoBean
						.getTunerInputInfos();
				applyTunerInputInfo(tunerInputInfos);
				break;
			}
			// Type 4 is the only code routed to the DS3 list.
			case 4: {
				List<DS3InputInfo> ds3InputInfos = inputInfoBean
						.getDs3InputInfos();
				applyDS3InputInfo(ds3InputInfos);
				break;
			}
			}
		}
	}

	/**
	 * Returns the same delegate passed to the constructor.
	 */
	@Override
	public AgentDelegateIF getAgentDelegateIF() {
		return agentIF;
	}

	/**
	 * Refreshes the agent's input bean from the device as a side effect and always returns null,
	 * so callers read the result through the agent's getInputInfoBean rather than from the return
	 * value.
	 */
	@Override
	public Object getData() {
		getInputInfo();
		return null;
	}

	/**
	 * Returns 3 when the agent status is 3, otherwise the validator's code; a nonzero validator
	 * code stops the call before any SNMP write. On success it writes six values and then mirrors
	 * them into the cached S tuner entry.
	 */
	@Override
	public int applyTunerSInputInfo(String lnbFrequency,
			String satelliteFrequency, String symbolRate, int lnbVoltage,
			int lnb22KHz, int disEqc) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		int status = agent.getStatus();
		// The status check comes first, so a status of 3 is returned as is and neither validation
		// nor device access happens.
		if (status == 3) {
			return status;
		}

		// Only the three text fields are validated; the voltage, 22 kHz and DiSEqC integers are
		// sent unchecked.
		int result = ValidateP4000Values.getInstance().validateTunerSInfo(
				lnbFrequency, satelliteFrequency, symbolRate);
		if (result != 0) {
			return result;
		}

		// Conversion runs only after validation has returned 0; for example "1250" becomes 1250
		// and goes straight into the SNMP write.
		int intLnbFrequency = DataTransform.getInstance().stringToInt(
				lnbFrequency);
		int intSatelliteFrequency = DataTransform.getInstance().stringToInt(
				satelliteFrequency);
		int intSymbolRate = DataTransform.getInstance()
				.stringToInt(symbolRate);

		// Device writes are issued before the cache is changed, and the cache is updated
		// regardless of the write outcome since the send helpers return nothing.
		sendTunerSInputInfo(intLnbFrequency, intSatelliteFrequency,
				intSymbolRate, lnbVoltage, lnb22KHz, disEqc);
		updateTunerSInputInfo(intLnbFrequency, intSatelliteFrequency,
				intSymbolRate, lnbVoltage, lnb22KHz, disEqc);

		// At this point result can only be 0, since any other value returned earlier.
		return result;
	}

	/**
	 * Same flow as the S variant: status check, validation of frequency and symbol rate, integer
	 * conversion, three writes, then a cache update of the C tuner entry. The constellation
	 * integer is not validated.
	 */
	@Override
	public int applyTunerCInputInfo(int constellation, String frequency,
			String symbolRate) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		int status = agent.getStatus();
		if (status == 3) {
			return status;
		}

		int result = ValidateP4000Values.getInstance().validateTunerCInfo(
				frequency, symbolRate);
		if (result != 0) {
			return result;
		}

		int intFrequency = DataTransform.getInstance()
				.stringToInt(frequency);
		int intSymbolRate = DataTransform.getInstance()
				.stringToInt(symbolRate);

		sendTunerCInputInfo(constellation, intFrequency, intSymbolRate);
		updateTunerCInputInfo(constellation, intFrequency, intSymbolRate);

		return result;
	}

	/**
	 * Validates only the frequency text; bandwidth is passed through unchecked, written to the
	 * device and then stored in the cached T tuner entry.
	 */
	@Override
	public int applyTunerTInputInfo(String frequency, int bandwidth) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		int status = agent.getStatus();
		if (status == 3) {
			return status;
		}

		int result = ValidateP4000Values.getInstance().validateTunerTInfo(
				frequency);
		if (result != 0) {
			return result;
		}

		int intFrequency = DataTransform.getInstance()
				.stringToInt(frequency);

		sendTunerTInputInfo(intFrequency, bandwidth);
		updateTunerTInputInfo(intFrequency, bandwidth);

		return result;
	}

	/**
	 * Validation uses the S2 rules shared with the Samsung variant. The ten values then go to
	 * sendTunerS24BaiYiInputInfo, which writes the last three only when demodulatorMode is 1; the
	 * cache update follows the same rule.
	 */
	@Override
	public int applyTunerS24BaiYiInputInfo(String lnbFrequency,
			String satelliteFrequency, String symbolRate, int lnbVoltage,
			int lnb22KHz, int disEqc, int demodulatorMode, int operationMode,
			int pilot, int rollOffFactor) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		int status = agent.getStatus();
		if (status == 3) {
			return status;
		}

		int result = ValidateP4000Values.getInstance().validateTunerS2Info(
				lnbFrequency, satelliteFrequency, symbolRate);
		if (result != 0) {
			return result;
		}

		int intLnbFrequency = DataTransform.getInstance().stringToInt(
				lnbFrequency);
		int intSatelliteFrequency = DataTransform.getInstance().stringToInt(
				satelliteFrequency);
		int intSymbolRate = DataTransform.getInstance()
				.stringToInt(symbolRate);

		sendTunerS24BaiYiInputInfo(intLnbFrequency, intSatelliteFrequency,
				intSymbolRate, lnbVoltage, lnb22KHz, disEqc, demodulatorMode,
				operationMode, pilot, rollOffFactor);
		updateTunerS24BaiYiInputInfo(intLnbFrequency, intSatelliteFrequency,
				intSymbolRate, lnbVoltage, lnb22KHz, disEqc, demodulatorMode,
				operationMode, pilot, rollOffFactor);

		return result;
	}

	/**
	 * Shares the S2 validator and the S2 SNMP objects with the BaiYi variant but writes only the
	 * six common fields, leaving demodulator mode, operation mode, pilot and roll-off untouched on
	 * the device and in the cache.
	 */
	@Override
	public int applyTunerS24SamsungInputInfo(String lnbFrequency,
			String satelliteFrequency, String symbolRate, int lnbVoltage,
			int lnb22KHz, int disEqc) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		int status = agent.getStatus();
		if (status == 3) {
			return status;
		}

		int result = ValidateP4000Values.getInstance().validateTunerS2Info(
				lnbFrequency, satelliteFrequency, symbolRate);
		if (result != 0) {
			return result;
		}

		int intLnbFrequency = DataTransform.getInstance().stringToInt(
				lnbFrequency);
		int intSatelliteFrequency = DataTransform.getInstance().stringToInt(
				satelliteFrequency);
		int intSymbolRate = DataTransform.getInstance()
				.stringToInt(symbolRate);

		sendTunerS24SamsungInputInfo(intLnbFrequency, intSatelliteFrequency,
				intSymbolRate, lnbVoltage, lnb22KHz, disEqc);
		updateTunerS24SamsungInputInfo(intLnbFrequency, intSatelliteFrequency,
				intSymbolRate, lnbVoltage, lnb22KHz, disEqc);

		return result;
	}

	/**
	 * Sets the DTMB-branch parameters of the DTMB tuner. The validator receives signalType and the
	 * DTMB frequency, with the DVB-C frequency and symbol rate slots passed as null.
	 */
	@Override
	public int applyTunerDTMBInputSignalType4DTMBInfo(int signalType,
			String frequency, int spectrumInvert) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		int status = agent.getStatus();
		if (status == 3) {
			return status;
		}

		// The argument order places frequency in the DTMB slot; the DVB-C variant below passes it
		// in the third slot instead.
		int result = ValidateP4000Values.getInstance()
				.validateTunerInputDTMBInfo(signalType, frequency, null, null);
		if (result != 0) {
			return result;
		}

		int intFrequency = DataTransform.getInstance()
				.stringToInt(frequency);

		// The send helper also writes a fixed value to the .27.6.0 object after the three
		// parameters; the cache update stores only the three parameters.
		sendTunerDTMBInputSignalType4DTMBInfo(signalType, intFrequency,
				spectrumInvert);
		updateTunerDTMBInputSignalType4DTMBInfo(signalType, intFrequency,
				spectrumInvert);

		return result;
	}

	/**
	 * Sets the DVB-C-branch parameters of the DTMB tuner. Validation gets the frequency and symbol
	 * rate in the DVB-C slots and null for the DTMB frequency; the cache update writes only the
	 * DVB-C fields and signalType.
	 */
	@Override
	public int applyTunerDTMBInputSignalType4DVBCInfo(int signalType,
			String frequency, String symbolRate) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		int status = agent.getStatus();
		if (status == 3) {
			return status;
		}

		int result = ValidateP4000Values.getInstance()
				.validateTunerInputDTMBInfo(signalType, null, frequency,
						symbolRate);
		if (result != 0) {
			return result;
		}

		int intFrequency = DataTransform.getInstance()
				.stringToInt(frequency);
		int intSymbolRate = DataTransform.getInstance().stringToInt(
				symbolRate);

		sendTunerDTMBInputSignalType4DVBCInfo(signalType, intFrequency,
				intSymbolRate);
		updateTunerDTMBInputSignalType4DVBCInfo(signalType, intFrequency,
				intSymbolRate);

		return result;
	}

	/**
	 * The DS3 input type is written and cached without any validation, so after the status check
	 * this always returns 0.
	 */
	@Override
	public int applyDS3InputInfo(int inputType) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		int status = agent.getStatus();
		if (status == 3) {
			return status;
		}

		sendDS3InputInfo(inputType);
		updateDS3InputInfo(inputType);

		return 0;
	}

	/**
	 * Reloads input settings, then reads lock and bit-rate status for the active input family.
	 * Returns 3 when the agent status is 3, otherwise 0, even when the device reads failed.
	 */
	@Override
	public int refreshInputInfo() {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		int status = agent.getStatus();
		if (status == 3) {
			return status;
		}

		// getInputInfo catches and logs its own exceptions, so after a failed read the switch
		// below acts on whatever input type the bean already held.
		getInputInfo();
		P4000InputInfoBean inputInfoBean = agent.getInputInfoBean();
		int inputType = inputInfoBean.getInputType();

		// Tuner codes refresh the tuner status and 4 refreshes the DS3 status; other codes leave
		// both status records unchanged.
		switch (inputType) {
		case 1:
		case 2:
		case 3:
		case 5:
		case 6:
		case 65541: {
			getTunerInputStatusInfo();
			break;
		}
		case 4: {
			getDS3InputStatusInfo();
			break;
		}
		}
		return 0;
	}

	/**
	 * Reads the tuner lock value and, only for lock value 1, the valid bit rate, then writes both
	 * into the first entry of the status bean's tuner list.
	 */
	private void getTunerInputStatusInfo() {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		P4000StatusInfoBean statusInfoBean = agent.getStatusInfoBean();
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		int lock = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.1.1.1.0", targetIp);
		// Stays 0 whenever lock is anything but 1, so an unlocked read stores a bit rate of 0
		// rather than the previous value.
		int validBitRate = 0;
		// the bit rate is only read while the tuner is locked
		switch (lock) {
		case 1: {
			validBitRate = snmpManagerIF.getIntParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.104.1.1.4.0", targetIp);
			break;
		}
		}

		List<TunerInputStatusInfo> tunerInputStatusInfos = statusInfoBean
				.getTunerInputStatusInfos();
		// Requires the status bean to already hold at least one tuner status entry; nothing here
		// creates it.
		TunerInputStatusInfo tunerInputStatusInfo = tunerInputStatusInfos
				.get(0);

		tunerInputStatusInfo.setLock(lock);
		tunerInputStatusInfo.setValidBitRate(validBitRate);
		// Sets the same list back onto the bean after changing its first entry in place.
		statusInfoBean.setTunerInputStatusInfos(tunerInputStatusInfos);
	}

	/**
	 * DS3 counterpart of getTunerInputStatusInfo: lock from .1002.2.1.1.0, bit rate from
	 * .1002.2.1.4.0 only when lock is 1, stored into the status bean's existing DS3 record, which
	 * must not be null.
	 */
	private void getDS3InputStatusInfo() {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		P4000StatusInfoBean statusInfoBean = agent.getStatusInfoBean();
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		int lock = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.1002.2.1.1.0", targetIp);
		int validBitRate = 0;
		switch (lock) {
		case 1: {
			validBitRate = snmpManagerIF.getIntParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.1002.2.1.4.0", targetIp);
			break;
		}
		}

		DS3InputStatusInfo ds3InputStatusInfo = statusInfoBean
				.getDs3InputStatusInfo();
		ds3InputStatusInfo.setLock(lock);
		ds3InputStatusInfo.setValidBitRate(validBitRate);
		statusInfoBean.setDs3InputStatusInfo(ds3InputStatusInfo);
	}

	/**
	 * Reads the input type from the device, stores it in the cached input bean and then fills the
	 * matching tuner or DS3 list. Any exception from the reads is printed and logged instead of
	 * being thrown, so callers cannot tell success from failure.
	 */
	private void getInputInfo() {
		try {
			P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;

			String targetIp = agent.getIp();
			StringBuilder strBuilder = new StringBuilder();
			strBuilder.append("get ");
			strBuilder.append(targetIp);
			strBuilder.append(" Input data");
			strBuilder.trimToSize();
			System.out.println(strBuilder.toString());

			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
			P4000InputInfoBean inputInfoBean = agent.getInputInfoBean();
			int inputType = snmpManagerIF.getIntParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.104.2.1.0", targetIp);
			// The type is stored before dispatch because getTunerInputInfo copies it from the bean
			// into the tuner entry.
			inputInfoBean.setInputType(inputType);

			// Unknown codes leave both lists as they were, although the bean's input type has
			// already been overwritten.
			switch (inputType) {
			case 1:
			case 2:
			case 3:
			case 5:
			case 6:
			case 65541: {
				getTunerInputInfo();
				break;
			}
			case 4: {
				getDS3InputInfo();
				break;
			}
			}
		} catch (Exception e) {
			// Exceptions are reported both to standard error and to the class logger.
			e.printStackTrace();
			LogManager.getInstance().getLog(getClass()).error(e);
		}
	}

	/**
	 * Makes sure the bean's tuner list holds exactly one entry, stamps it with the bean's input
	 * type, fills it from the device and sets the list back on the bean.
	 */
	private void getTunerInputInfo() {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		P4000InputInfoBean inputInfoBean = agent.getInputInfoBean();
		List<TunerInputInfo> tunerInputInfos = inputInfoBean
				.getTunerInputInfos();

		// A missing list is replaced by a new one, which reaches the bean only through
		// setTunerInputInfos below.
		if (tunerInputInfos == null) {
			tunerInputInfos = new ArrayList<TunerInputInfo>();
		}
		TunerInputInfo tunerInputInfo = null;
		// Any size other than one is reset: an empty list or one with three entries is cleared and
		// gets a single new TunerInputInfo, so earlier cached values in those entries are dropped.
		// A single existing entry is reused and only the fields read below change.
		if (tunerInputInfos.size() != 1) {
			tunerInputInfos.clear();
			tunerInputInfo = new TunerInputInfo();
			tunerInputInfos.add(tunerInputInfo);
			
			// trimToSize exists only on ArrayList, hence the type check before the cast.
			if (tunerInputInfos instanceof ArrayList<?>) {
				((ArrayList<?>) tunerInputInfos).trimToSize();
			}
		} else {
			tunerInputInfo = tunerInputInfos.get(0);
		}

		int inputType = inputInfoBean.getInputType();
		// Copying the type here matters because the per-variant dispatch and applyTunerInputInfo
		// both switch on the entry's type, not the bean's.
		tunerInputInfo.setInputType(inputType);

		getTunerInputInfo(tunerInputInfo);

		inputInfoBean.setTunerInputInfos(tunerInputInfos);

		tunerInputInfo = null;
		tunerInputInfos = null;
	}

	/**
	 * Picks the reader from the entry's input type; 1, 2, 3, 5, 65541 and 6 each have their own
	 * reader and any other value reads nothing.
	 */
	private void getTunerInputInfo(TunerInputInfo tunerInputInfo) {
		int inputType = tunerInputInfo.getInputType();

		switch (inputType) {
		case 1: {
			getTunerSInputInfo(tunerInputInfo);
			break;
		}
		case 2: {
			getTunerCInputInfo(tunerInputInfo);
			break;
		}
		case 3: {
			getTunerTInputInfo(tunerInputInfo);
			break;
		}
		case 5: {
			getTunerS24BaiYiInputInfo(tunerInputInfo);
			break;
		}
		// Codes 5 and 65541 both fill the same S2 sub-object, from the same SNMP objects.
		case 65541: {
			getTunerS24SamsungInputInfo(tunerInputInfo);
			break;
		}
		case 6: {
			getTunerDTMBInputInfo(tunerInputInfo);
			break;
		}
		}
	}

	/**
	 * Creates the S sub-object on first use so that later update and apply calls find it, then
	 * reads six integers from the .104.3 objects in a fixed order.
	 */
	private void getTunerSInputInfo(TunerInputInfo tunerInputInfo) {
		TunerSInputInfo tunerSInputInfo = tunerInputInfo.getTunerSInputInfo();
		if (tunerSInputInfo == null) {
			tunerSInputInfo = new TunerSInputInfo();
			tunerInputInfo.setTunerSInputInfo(tunerSInputInfo);
		}

		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		int lnbFrequency = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.3.1.0", targetIp);
		tunerSInputInfo.setLnbFrequency(lnbFrequency);

		int satelliteFrequency = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.3.2.0", targetIp);
		tunerSInputInfo.setSatelliteFrequency(satelliteFrequency);

		int symbolRate = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.3.3.0", targetIp);
		tunerSInputInfo.setSymbolRate(symbolRate);

		int lnbVoltage = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.3.4.0", targetIp);
		tunerSInputInfo.setLnbVoltage(lnbVoltage);

		int lnb22KHz = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.3.5.0", targetIp);
		tunerSInputInfo.setLnb22KHz(lnb22KHz);

		int disEqc = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.3.6.0", targetIp);
		tunerSInputInfo.setDisEqc(disEqc);
	}

	/**
	 * Same lazy-create pattern for the C sub-object, reading constellation, frequency and symbol
	 * rate from .104.4.1.0 to .104.4.3.0; the frequency is stored through setCableFrequency.
	 */
	private void getTunerCInputInfo(TunerInputInfo tunerInputInfo) {
		TunerCInputInfo tunerCInputInfo = tunerInputInfo.getTunerCInputInfo();
		if (tunerCInputInfo == null) {
			tunerCInputInfo = new TunerCInputInfo();
			tunerInputInfo.setTunerCInputInfo(tunerCInputInfo);
		}

		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		int constellation = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.4.1.0", targetIp);
		tunerCInputInfo.setConstellation(constellation);

		int frequency = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.4.2.0", targetIp);
		tunerCInputInfo.setCableFrequency(frequency);

		int symbolRate = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.4.3.0", targetIp);
		tunerCInputInfo.setSymbolRate(symbolRate);
	}

	/**
	 * Same lazy-create pattern for the T sub-object, reading frequency and bandwidth from
	 * .104.5.1.0 and .104.5.2.0.
	 */
	private void getTunerTInputInfo(TunerInputInfo tunerInputInfo) {
		TunerTInputInfo tunerTInputInfo = tunerInputInfo.getTunerTInputInfo();
		if (tunerTInputInfo == null) {
			tunerTInputInfo = new TunerTInputInfo();
			tunerInputInfo.setTunerTInputInfo(tunerTInputInfo);
		}

		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		int frequency = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.5.1.0", targetIp);
		tunerTInputInfo.setFrequency(frequency);

		int bandwidth = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.5.2.0", targetIp);
		tunerTInputInfo.setBandwidth(bandwidth);
	}

	/**
	 * Reads all ten S2 values from the .104.14 objects, including operation mode, pilot and
	 * roll-off, whatever the demodulator mode is, even though writes send those three only for
	 * mode 1.
	 */
	private void getTunerS24BaiYiInputInfo(TunerInputInfo tunerInputInfo) {
		TunerS2InputInfo tunerS2InputInfo = tunerInputInfo.getTunerS2InputInfo();
		if (tunerS2InputInfo == null) {
			tunerS2InputInfo = new TunerS2InputInfo();
			tunerInputInfo.setTunerS2InputInfo(tunerS2InputInfo);
		}

		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		int lnbFrequency = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.14.1.0", targetIp);
		tunerS2InputInfo.setLnbFrequency(lnbFrequency);

		int satelliteFrequency = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.14.2.0", targetIp);
		tunerS2InputInfo.setSatelliteFrequency(satelliteFrequency);

		int symbolRate = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.14.3.0", targetIp);
		tunerS2InputInfo.setSymbolRate(symbolRate);

		int lnbVoltage = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.14.4.0", targetIp);
		tunerS2InputInfo.setLnbVoltage(lnbVoltage);

		int lnb22KHz = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.14.5.0",
				targetIp);
		tunerS2InputInfo.setLnb22KHz(lnb22KHz);

		// DiSEqC lives at .104.14.10.0, after the demodulator mode objects, unlike the S tuner
		// where it is the sixth object.
		int disEqc = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.14.10.0", targetIp);
		tunerS2InputInfo.setDisEqc(disEqc);

		int demodulatorMode = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.14.6.0", targetIp);
		tunerS2InputInfo.setDemodulatorMode(demodulatorMode);

		int operationMode = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.14.7.0", targetIp);
		tunerS2InputInfo.setOperationMode(operationMode);

		int pilot = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.14.8.0", targetIp);
		tunerS2InputInfo.setPilot(pilot);

		int rollOffFactor = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.14.9.0", targetIp);
		tunerS2InputInfo.setRollOffFactor(rollOffFactor);
	}

	/**
	 * Reads only the six common S2 fields into the shared S2 sub-object, so the other four fields
	 * keep whatever values they already held.
	 */
	private void getTunerS24SamsungInputInfo(TunerInputInfo tunerInputInfo) {
		TunerS2InputInfo tunerS2InputInfo = tunerInputInfo.getTunerS2InputInfo();
		if (tunerS2InputInfo == null) {
			tunerS2InputInfo = new TunerS2InputInfo();
			tunerInputInfo.setTunerS2InputInfo(tunerS2InputInfo);
		}

		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		int lnbFrequency = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.14.1.0", targetIp);
		tunerS2InputInfo.setLnbFrequency(lnbFrequency);

		int satelliteFrequency = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.14.2.0", targetIp);
		tunerS2InputInfo.setSatelliteFrequency(satelliteFrequency);

		int symbolRate = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.14.3.0", targetIp);
		tunerS2InputInfo.setSymbolRate(symbolRate);

		int lnbVoltage = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.14.4.0", targetIp);
		tunerS2InputInfo.setLnbVoltage(lnbVoltage);

		int lnb22KHz = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.14.5.0",
				targetIp);
		tunerS2InputInfo.setLnb22KHz(lnb22KHz);

		int disEqc = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.14.10.0", targetIp);
		tunerS2InputInfo.setDisEqc(disEqc);
	}

	/**
	 * Reads both parameter sets, the DTMB frequency and spectrum invert and the DVB-C frequency
	 * and symbol rate, on every refresh regardless of the current signal type, so the cached
	 * sub-object holds both branches.
	 */
	private void getTunerDTMBInputInfo(TunerInputInfo tunerInputInfo) {
		TunerDTMBInputInfo tunerDTMBInputInfo = tunerInputInfo
				.getTunerDTMBInputInfo();
		if (tunerDTMBInputInfo == null) {
			tunerDTMBInputInfo = new TunerDTMBInputInfo();
			tunerInputInfo.setTunerDTMBInputInfo(tunerDTMBInputInfo);
		}

		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		int signalType = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.27.1.0", targetIp);
		tunerDTMBInputInfo.setSignalType(signalType);

		int dtmbTypeFrequency = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.27.2.0", targetIp);
		tunerDTMBInputInfo.setDtmbTypeFrequency(dtmbTypeFrequency);

		int dtmbTypeSpectrumInvert = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.27.3.0",
				targetIp);
		tunerDTMBInputInfo.setDtmbTypeSpectrumInvert(dtmbTypeSpectrumInvert);

		int dvbcTypeFrequency = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.27.4.0", targetIp);
		tunerDTMBInputInfo.setDvbcTypeFrequency(dvbcTypeFrequency);

		int dvbcTypeSymbolRate = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.27.5.0", targetIp);
		tunerDTMBInputInfo.setDvbcTypeSymbolRate(dvbcTypeSymbolRate);
	}

	/**
	 * DS3 counterpart of getTunerInputInfo: the DS3 list is normalized to exactly one entry, that
	 * entry is filled from the device and the list is set back on the bean.
	 */
	private void getDS3InputInfo() {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		P4000InputInfoBean inputInfoBean = agent.getInputInfoBean();

		List<DS3InputInfo> ds3InputInfos = inputInfoBean.getDs3InputInfos();
		if (ds3InputInfos == null) {
			ds3InputInfos = new ArrayList<DS3InputInfo>();
		}
		DS3InputInfo ds3InputInfo = null;
		// As with the tuner list, a list of zero or several entries is rebuilt with one new
		// DS3InputInfo, and a single entry is reused.
		if (ds3InputInfos.size() != 1) {
			ds3InputInfos.clear();
			ds3InputInfo = new DS3InputInfo();
			ds3InputInfos.add(ds3InputInfo);
			
			if (ds3InputInfos instanceof ArrayList<?>) {
				((ArrayList<?>) ds3InputInfos).trimToSize();
			}
		} else {
			ds3InputInfo = ds3InputInfos.get(0);
		}

		getDs3InputInfo(ds3InputInfo);

		inputInfoBean.setDs3InputInfos(ds3InputInfos);

		ds3InputInfo = null;
		ds3InputInfos = null;
	}

	/**
	 * Overwrites only the DS3 entry's input type, using the .1002.2.2.1.0 object that
	 * sendDS3InputInfo writes.
	 */
	private void getDs3InputInfo(DS3InputInfo ds3InputInfo) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		int inputType = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.1002.2.2.1.0", targetIp);
		ds3InputInfo.setInputType(inputType);
	}

	/**
	 * Writes the six S tuner values one SNMP set at a time to the same objects getTunerSInputInfo
	 * reads; the writes are not grouped, so a failure part way can leave earlier values applied.
	 */
	private void sendTunerSInputInfo(int lnbFrequency,
			int satelliteFrequency, int symbolRate, int lnbVoltage,
			int lnb22KHz, int disEqc) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		snmpManagerIF.sendIntegerToAgent(lnbFrequency,
				"1.3.6.1.4.1.1070.3.1.1.104.3.1.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(satelliteFrequency,
				"1.3.6.1.4.1.1070.3.1.1.104.3.2.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(symbolRate,
				"1.3.6.1.4.1.1070.3.1.1.104.3.3.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(lnbVoltage,
				"1.3.6.1.4.1.1070.3.1.1.104.3.4.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(lnb22KHz,
				"1.3.6.1.4.1.1070.3.1.1.104.3.5.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(disEqc,
				"1.3.6.1.4.1.1070.3.1.1.104.3.6.0", targetIp);
	}

	/**
	 * Assumes the cached tuner list holds an entry whose S sub-object exists, which holds once a
	 * refresh has read type 1; it writes the values already sent to the device into that cache.
	 */
	private void updateTunerSInputInfo(int lnbFrequency,
			int satelliteFrequency, int symbolRate, int lnbVoltage,
			int lnb22KHz, int disEqc) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		P4000InputInfoBean inputInfoBean = agent.getInputInfoBean();
		List<TunerInputInfo> tunerInputInfos = inputInfoBean
				.getTunerInputInfos();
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
	 * Writes constellation, frequency and symbol rate to .104.4.1.0 to .104.4.3.0, the objects
	 * getTunerCInputInfo reads.
	 */
	private void sendTunerCInputInfo(int constellation, int frequency,
			int symbolRate) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		snmpManagerIF.sendIntegerToAgent(constellation,
				"1.3.6.1.4.1.1070.3.1.1.104.4.1.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(frequency,
				"1.3.6.1.4.1.1070.3.1.1.104.4.2.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(symbolRate,
				"1.3.6.1.4.1.1070.3.1.1.104.4.3.0", targetIp);

	}

	/**
	 * Mirrors the C values into the first cached tuner entry; needs that entry and its C
	 * sub-object to exist already.
	 */
	private void updateTunerCInputInfo(int constellation, int frequency,
			int symbolRate) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		P4000InputInfoBean inputInfoBean = agent.getInputInfoBean();
		List<TunerInputInfo> tunerInputInfos = inputInfoBean
				.getTunerInputInfos();
		TunerInputInfo tunerInputInfo = tunerInputInfos.get(0);
		TunerCInputInfo tunerCInputInfo = tunerInputInfo.getTunerCInputInfo();

		tunerCInputInfo.setConstellation(constellation);
		tunerCInputInfo.setCableFrequency(frequency);
		tunerCInputInfo.setSymbolRate(symbolRate);
	}

	/**
	 * Writes frequency then bandwidth to the two T tuner objects.
	 */
	private void sendTunerTInputInfo(int frequency, int bandwidth) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		snmpManagerIF.sendIntegerToAgent(frequency,
				"1.3.6.1.4.1.1070.3.1.1.104.5.1.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(bandwidth,
				"1.3.6.1.4.1.1070.3.1.1.104.5.2.0", targetIp);
	}

	/**
	 * Mirrors T values into the first cached tuner entry's T sub-object, which must already exist.
	 */
	private void updateTunerTInputInfo(int frequency, int bandwidth) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		P4000InputInfoBean inputInfoBean = agent.getInputInfoBean();
		List<TunerInputInfo> tunerInputInfos = inputInfoBean
				.getTunerInputInfos();
		TunerInputInfo tunerInputInfo = tunerInputInfos.get(0);
		TunerTInputInfo tunerTInputInfo = tunerInputInfo.getTunerTInputInfo();

		tunerTInputInfo.setFrequency(frequency);
		tunerTInputInfo.setBandwidth(bandwidth);
	}

	/**
	 * Writes the six common S2 values and the demodulator mode; the last three go through the
	 * mode-1 branch below. Example: demodulatorMode 1 gives ten writes, while mode 0 gives seven
	 * and leaves operation mode, pilot and roll-off on the device unchanged.
	 */
	private void sendTunerS24BaiYiInputInfo(int lnbFrequency,
			int satelliteFrequency, int symbolRate, int lnbVoltage,
			int lnb22KHz, int disEqc, int demodulatorMode, int operationMode,
			int pilot, int rollOffFactor) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		snmpManagerIF.sendIntegerToAgent(lnbFrequency,
				"1.3.6.1.4.1.1070.3.1.1.104.14.1.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(satelliteFrequency,
				"1.3.6.1.4.1.1070.3.1.1.104.14.2.0",
				targetIp);
		snmpManagerIF.sendIntegerToAgent(symbolRate,
				"1.3.6.1.4.1.1070.3.1.1.104.14.3.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(lnbVoltage,
				"1.3.6.1.4.1.1070.3.1.1.104.14.4.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(lnb22KHz,
				"1.3.6.1.4.1.1070.3.1.1.104.14.5.0",
				targetIp);
		snmpManagerIF.sendIntegerToAgent(disEqc,
				"1.3.6.1.4.1.1070.3.1.1.104.14.10.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(demodulatorMode,
				"1.3.6.1.4.1.1070.3.1.1.104.14.6.0", targetIp);
		// operation mode, pilot and roll-off are only sent for demodulator mode 1
		switch (demodulatorMode) {
		case 1: {
			snmpManagerIF.sendIntegerToAgent(operationMode,
					"1.3.6.1.4.1.1070.3.1.1.104.14.7.0", targetIp);
			snmpManagerIF.sendIntegerToAgent(pilot,
					"1.3.6.1.4.1.1070.3.1.1.104.14.8.0", targetIp);
			snmpManagerIF.sendIntegerToAgent(rollOffFactor,
					"1.3.6.1.4.1.1070.3.1.1.104.14.9.0", targetIp);
			break;
		}
		}
	}

	/**
	 * Cache mirror of the BaiYi write, with the same mode rule: for any mode but 1 the cached
	 * operation mode, pilot and roll-off keep their old values, matching the device, which was not
	 * written.
	 */
	private void updateTunerS24BaiYiInputInfo(int lnbFrequency,
			int satelliteFrequency, int symbolRate, int lnbVoltage,
			int lnb22KHz, int disEqc, int demodulatorMode, int operationMode,
			int pilot, int rollOffFactor) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		P4000InputInfoBean inputInfoBean = agent.getInputInfoBean();
		List<TunerInputInfo> tunerInputInfos = inputInfoBean
				.getTunerInputInfos();
		TunerInputInfo tunerInputInfo = tunerInputInfos.get(0);
		TunerS2InputInfo tunerS2InputInfo = tunerInputInfo
				.getTunerS2InputInfo();
		tunerS2InputInfo.setLnbFrequency(lnbFrequency);
		tunerS2InputInfo.setSatelliteFrequency(satelliteFrequency);
		tunerS2InputInfo.setSymbolRate(symbolRate);
		tunerS2InputInfo.setLnbVoltage(lnbVoltage);
		tunerS2InputInfo.setLnb22KHz(lnb22KHz);
		tunerS2InputInfo.setDisEqc(disEqc);
		tunerS2InputInfo.setDemodulatorMode(demodulatorMode);
		switch (demodulatorMode) {
		case 1: {
			tunerS2InputInfo.setOperationMode(operationMode);
			tunerS2InputInfo.setPilot(pilot);
			tunerS2InputInfo.setRollOffFactor(rollOffFactor);
			break;
		}
		}
	}

	/**
	 * Writes the same first six S2 objects as the BaiYi sender, stopping before the demodulator
	 * mode.
	 */
	private void sendTunerS24SamsungInputInfo(int lnbFrequency,
			int satelliteFrequency, int symbolRate, int lnbVoltage,
			int lnb22KHz, int disEqc) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		snmpManagerIF.sendIntegerToAgent(lnbFrequency,
				"1.3.6.1.4.1.1070.3.1.1.104.14.1.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(satelliteFrequency,
				"1.3.6.1.4.1.1070.3.1.1.104.14.2.0",
				targetIp);
		snmpManagerIF.sendIntegerToAgent(symbolRate,
				"1.3.6.1.4.1.1070.3.1.1.104.14.3.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(lnbVoltage,
				"1.3.6.1.4.1.1070.3.1.1.104.14.4.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(lnb22KHz,
				"1.3.6.1.4.1.1070.3.1.1.104.14.5.0",
				targetIp);
		snmpManagerIF.sendIntegerToAgent(disEqc,
				"1.3.6.1.4.1.1070.3.1.1.104.14.10.0", targetIp);
	}

	/**
	 * Updates only the six common fields of the shared cached S2 sub-object.
	 */
	private void updateTunerS24SamsungInputInfo(int lnbFrequency,
			int satelliteFrequency, int symbolRate, int lnbVoltage,
			int lnb22KHz, int disEqc) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		P4000InputInfoBean inputInfoBean = agent.getInputInfoBean();
		List<TunerInputInfo> tunerInputInfos = inputInfoBean
				.getTunerInputInfos();
		TunerInputInfo tunerInputInfo = tunerInputInfos.get(0);
		TunerS2InputInfo tunerS2InputInfo = tunerInputInfo
				.getTunerS2InputInfo();

		tunerS2InputInfo.setLnbFrequency(lnbFrequency);
		tunerS2InputInfo.setSatelliteFrequency(satelliteFrequency);
		tunerS2InputInfo.setSymbolRate(symbolRate);
		tunerS2InputInfo.setLnbVoltage(lnbVoltage);
		tunerS2InputInfo.setLnb22KHz(lnb22KHz);
		tunerS2InputInfo.setDisEqc(disEqc);
	}

	/**
	 * Writes signal type, DTMB frequency and spectrum invert to .104.27.1.0 to .104.27.3.0, then a
	 * fixed value to .104.27.6.0, which getTunerDTMBInputInfo never reads back.
	 */
	private void sendTunerDTMBInputSignalType4DTMBInfo(int signalType,
			int frequency, int spectrumInvert) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		snmpManagerIF.sendIntegerToAgent(signalType,
				"1.3.6.1.4.1.1070.3.1.1.104.27.1.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(frequency,
				"1.3.6.1.4.1.1070.3.1.1.104.27.2.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(spectrumInvert,
				"1.3.6.1.4.1.1070.3.1.1.104.27.3.0",
				targetIp);
		// The same constant goes to the same object in the DVB-C sender, so both branches end with
		// this write after their parameters.
		snmpManagerIF.sendIntegerToAgent(0x1111,
				"1.3.6.1.4.1.1070.3.1.1.104.27.6.0", targetIp);

	}

	/**
	 * Stores signal type and the DTMB-branch values into the cached DTMB sub-object and leaves its
	 * DVB-C fields unchanged.
	 */
	private void updateTunerDTMBInputSignalType4DTMBInfo(int signalType,
			int frequency, int spectrumInvert) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		P4000InputInfoBean inputInfoBean = agent.getInputInfoBean();
		List<TunerInputInfo> tunerInputInfos = inputInfoBean
				.getTunerInputInfos();
		TunerInputInfo tunerInputInfo = tunerInputInfos.get(0);
		TunerDTMBInputInfo tunerDTMBInputInfo = tunerInputInfo
				.getTunerDTMBInputInfo();

		tunerDTMBInputInfo.setSignalType(signalType);
		tunerDTMBInputInfo.setDtmbTypeFrequency(frequency);
		tunerDTMBInputInfo.setDtmbTypeSpectrumInvert(spectrumInvert);
	}

	/**
	 * Writes signal type, then the DVB-C frequency and symbol rate to .104.27.4.0 and .104.27.5.0,
	 * followed by the same trailing constant write as the DTMB sender.
	 */
	private void sendTunerDTMBInputSignalType4DVBCInfo(int signalType,
			int frequency, int symbolRate) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		snmpManagerIF.sendIntegerToAgent(signalType,
				"1.3.6.1.4.1.1070.3.1.1.104.27.1.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(frequency,
				"1.3.6.1.4.1.1070.3.1.1.104.27.4.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(symbolRate,
				"1.3.6.1.4.1.1070.3.1.1.104.27.5.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(0x1111,
				"1.3.6.1.4.1.1070.3.1.1.104.27.6.0", targetIp);
	}

	/**
	 * Stores signal type and the DVB-C-branch values and leaves the cached DTMB frequency and
	 * spectrum invert unchanged.
	 */
	private void updateTunerDTMBInputSignalType4DVBCInfo(int signalType,
			int frequency, int symbolRate) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		P4000InputInfoBean inputInfoBean = agent.getInputInfoBean();
		List<TunerInputInfo> tunerInputInfos = inputInfoBean
				.getTunerInputInfos();
		TunerInputInfo tunerInputInfo = tunerInputInfos.get(0);
		TunerDTMBInputInfo tunerDTMBInputInfo = tunerInputInfo
				.getTunerDTMBInputInfo();

		tunerDTMBInputInfo.setSignalType(signalType);
		tunerDTMBInputInfo.setDvbcTypeFrequency(frequency);
		tunerDTMBInputInfo.setDvbcTypeSymbolRate(symbolRate);
	}

	/**
	 * Single write of the DS3 input type to the object getDs3InputInfo reads.
	 */
	private void sendDS3InputInfo(int inputType) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		snmpManagerIF.sendIntegerToAgent(inputType,
				"1.3.6.1.4.1.1070.3.1.1.1002.2.2.1.0", targetIp);
	}

	/**
	 * Requires a DS3 list with at least one entry already on the bean, as left by a refresh that
	 * read type 4.
	 */
	private void updateDS3InputInfo(int inputType) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		P4000InputInfoBean inputInfoBean = agent.getInputInfoBean();
		List<DS3InputInfo> ds3InputInfos = inputInfoBean.getDs3InputInfos();
		DS3InputInfo ds3InputInfo = ds3InputInfos.get(0);
		ds3InputInfo.setInputType(inputType);
	}

	/**
	 * Used only by apply(Object): sends the first entry's values for its own input type and does
	 * not change the cache. An empty list makes get(0) throw, and an entry type with no case sends
	 * nothing.
	 */
	private void applyTunerInputInfo(List<TunerInputInfo> tunerInputInfos) {
		TunerInputInfo tunerInputInfo = tunerInputInfos.get(0);
		int inputType = tunerInputInfo.getInputType();

		switch (inputType) {
		case 1: {
			TunerSInputInfo tunerSInputInfo = tunerInputInfo
					.getTunerSInputInfo();
			applyTunerSInputInfo(tunerSInputInfo);
			break;
		}
		case 2: {
			TunerCInputInfo tunerCInputInfo = tunerInputInfo
					.getTunerCInputInfo();
			applyTunerCInputInfo(tunerCInputInfo);
			break;
		}
		case 3: {
			TunerTInputInfo tunerTInputInfo = tunerInputInfo
					.getTunerTInputInfo();
			applyTunerTInputInfo(tunerTInputInfo);
			break;
		}
		case 5: {
			TunerS2InputInfo tunerS2InputInfo = tunerInputInfo
					.getTunerS2InputInfo();
			applyTunerS24BaiYiInputInfo(tunerS2InputInfo);
			break;
		}
		case 6: {
			TunerDTMBInputInfo tunerDTMBInputInfo = tunerInputInfo
					.getTunerDTMBInputInfo();
			applyTunerDTMBInputInfo(tunerDTMBInputInfo);
			break;
		}
		case 65541: {
			TunerS2InputInfo tunerS2InputInfo = tunerInputInfo
					.getTunerS2InputInfo();
			applyTunerS24SamsungInputInfo(tunerS2InputInfo);
			break;
		}
		}
	}

	/**
	 * The apply helpers from here down unpack a cached or caller-built sub-object and pass its
	 * fields to the matching send helper, with no status check or validation.
	 */
	private void applyTunerSInputInfo(TunerSInputInfo tunerSInputInfo) {
		int lnbFrequency = tunerSInputInfo.getLnbFrequency();
		int satelliteFrequency = tunerSInputInfo.getSatelliteFrequency();
		int symbolRate = tunerSInputInfo.getSymbolRate();
		int lnbVoltage = tunerSInputInfo.getLnbVoltage();
		int lnb22KHz = tunerSInputInfo.getLnb22KHz();
		int disEqc = tunerSInputInfo.getDisEqc();

		sendTunerSInputInfo(lnbFrequency, satelliteFrequency, symbolRate,
				lnbVoltage, lnb22KHz, disEqc);
	}

	private void applyTunerCInputInfo(TunerCInputInfo tunerCInputInfo) {
		int constellation = tunerCInputInfo.getConstellation();
		int frequency = tunerCInputInfo.getCableFrequency();
		int symbolRate = tunerCInputInfo.getSymbolRate();

		sendTunerCInputInfo(constellation, frequency, symbolRate);
	}

	private void applyTunerTInputInfo(TunerTInputInfo tunerTInputInfo) {
		int frequency = tunerTInputInfo.getFrequency();
		int bandwidth = tunerTInputInfo.getBandwidth();

		sendTunerTInputInfo(frequency, bandwidth);
	}

	/**
	 * The sender applies its mode-1 rule, so operation mode, pilot and roll-off read here are sent
	 * only when the demodulator mode is 1.
	 */
	private void applyTunerS24BaiYiInputInfo(TunerS2InputInfo tunerS2InputInfo) {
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

		sendTunerS24BaiYiInputInfo(lnbFrequency, satelliteFrequency,
				symbolRate, lnbVoltage, lnb22KHz, disEqc, demodulatorMode,
				operationMode, pilot, rollOffFactor);
	}

	/**
	 * Reads only the six common fields from the shared S2 sub-object.
	 */
	private void applyTunerS24SamsungInputInfo(TunerS2InputInfo tunerS2InputInfo) {
		int lnbFrequency = tunerS2InputInfo.getLnbFrequency();
		int satelliteFrequency = tunerS2InputInfo.getSatelliteFrequency();
		int symbolRate = tunerS2InputInfo.getSymbolRate();
		int lnbVoltage = tunerS2InputInfo.getLnbVoltage();
		int lnb22KHz = tunerS2InputInfo.getLnb22KHz();
		int disEqc = tunerS2InputInfo.getDisEqc();

		sendTunerS24SamsungInputInfo(lnbFrequency, satelliteFrequency,
				symbolRate, lnbVoltage, lnb22KHz, disEqc);
	}

	/**
	 * Any signal type other than 0 or 1 sends nothing, and the case picked decides which branch's
	 * fields are read from the sub-object.
	 */
	private void applyTunerDTMBInputInfo(TunerDTMBInputInfo tunerDTMBInputInfo) {
		int signalType = tunerDTMBInputInfo.getSignalType();
		// signal type 0 carries DTMB parameters, 1 carries DVB-C parameters
		switch (signalType) {
		case 0: {
			int frequency = tunerDTMBInputInfo.getDtmbTypeFrequency();
			int spectrumInvert = tunerDTMBInputInfo.getDtmbTypeSpectrumInvert();
			sendTunerDTMBInputSignalType4DTMBInfo(signalType, frequency,
					spectrumInvert);
			break;
		}
		case 1: {
			int frequency = tunerDTMBInputInfo.getDvbcTypeFrequency();
			int symbolRate = tunerDTMBInputInfo.getDvbcTypeSymbolRate();
			sendTunerDTMBInputSignalType4DVBCInfo(signalType, frequency,
					symbolRate);
			break;
		}
		}
	}

	/**
	 * Sends only the first DS3 entry's input type; further entries, if any, are ignored, and an
	 * empty list makes get(0) throw.
	 */
	private void applyDS3InputInfo(List<DS3InputInfo> ds3InputInfos) {
		DS3InputInfo ds3InputInfo = ds3InputInfos.get(0);
		int inputType = ds3InputInfo.getInputType();

		sendDS3InputInfo(inputType);
	}
}
