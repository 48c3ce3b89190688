/*
 * Reads and writes the modulation output settings of a PM4100 device over SNMP and mirrors them in
 * the PM4100ModulationInfoBean held by the agent delegate. Reads start from the device's
 * output-mode OID, or from a mode the caller gives, and fill the first ModulationOutputInfo in the
 * bean's list. They then fill either the QAM sub-object (mode 0) or the COFDM sub-object (mode 1).
 * The public apply methods validate their string inputs, send each value with sendIntegerToAgent,
 * and then update that same index-0 entry, so the entry and its sub-object must already exist from
 * an earlier read. apply(Object) only sends what a given bean holds, with no validation and no
 * local update.
 */
package com.cysavo.app.content.agent4100PM.service;

import com.cysavo.app.content.agent4100PM.PM4100AgentDelegate;
import com.cysavo.app.content.agent4100PM.content.ValidatePM4100Values;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100ModulationInfoBean;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100ModulationServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.beans.params.CofdmOutputInfo;
import com.cysavo.content.beans.params.ModulationOutputInfo;
import com.cysavo.content.beans.params.QamOutputInfo;

import java.util.ArrayList;
import java.util.List;

public class PM4100ModulationServiceImpl implements PM4100ModulationServiceIF {
	/**
	 * Every method casts this to PM4100AgentDelegate, so any other AgentDelegateIF implementation
	 * fails with ClassCastException the first time it is used.
	 */
	private AgentDelegateIF agentIF;

	public PM4100ModulationServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
	}

	/**
	 * Polls only the COFDM status OID, and only when the agent status is 1; for any other status
	 * nothing is read. It relies on the bean list already holding index 0 from an earlier full
	 * read.
	 */
	@Override
	public void getStatus() {
		PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
		if (agent.getStatus() == 1) {
			getModulationStatus();
		}
	}

	/**
	 * Only a PM4100ModulationInfoBean is acted on; any other object, including null, is ignored
	 * because instanceof is false. The bean's values go to the device as they are, with no
	 * validation and no change to the agent's own bean.
	 */
	@Override
	// 目前支持两种输出模式：QAM COFDM
	public void apply(Object o) {
		if (o instanceof PM4100ModulationInfoBean) {
			System.out.println("copy 4100PM modulation info");
			PM4100ModulationInfoBean modulationInfoBean = (PM4100ModulationInfoBean) o;
			applyModulationInfo(modulationInfoBean);
		}
	}

	@Override
	public AgentDelegateIF getAgentDelegateIF() {
		return this.agentIF;
	}

	/**
	 * Triggers a full read into the agent's bean and returns null, so the results are in that bean
	 * and not in the return value.
	 */
	@Override
	public Object getData() {
		getModulationInfo();
		return null;
	}

	/**
	 * Returns 3 at once when the agent status is 3. Returns the validator's nonzero code when
	 * rfFrequency or rfAttenuation is rejected, and in that case sends nothing. Otherwise it
	 * returns 0 after sending. The int parameters are passed through unchecked.
	 */
	@Override
	public int applyCOFDMOutputInfo(int modulationOutputSource, int qamOrder, int bandwidth, int fec, int guardInterval,
			int modulation, int spec, String rfFrequency, String rfAttenuation) {
		PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
		if (agent.getStatus() == 3) {
			return 3;
		}
		// 参数校验
		int result = ValidatePM4100Values.getInstance().validateCOFDMOutputInfo(rfFrequency, rfAttenuation);
		if (result != 0) {
			return result;
		}

		// Conversion happens only after a 0 result, so stringToInt only gets strings the validator
		// accepted.
		int frequency = DataTransform.getInstance().stringToInt(rfFrequency);
		int attenuation = DataTransform.getInstance().stringToInt(rfAttenuation);

		// 发送过程
		sendCOFDMOutputInfo(modulationOutputSource, qamOrder, bandwidth, fec, guardInterval, modulation, spec, frequency,
				attenuation);

		// update local参数
		updateCOFDMOutputInfo(modulationOutputSource, qamOrder, bandwidth, fec, guardInterval, modulation, spec, frequency,
				attenuation);

		// result is always 0 here, since every nonzero value has already returned above.
		return result;
	}

	/**
	 * Follows the same flow as the COFDM variant: status 3 short-circuits, then symbolRate,
	 * rfFrequency and rfAttenuation are validated together, and a nonzero code is returned before
	 * any SNMP write.
	 */
	@Override
	public int applyQAMOutputInfo(int modulationOutputSource, String rfFrequency, String symbolRate, int constellation,
			String rfAttenuation, int iqInversion, int modulation) {
		PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
		if (agent.getStatus() == 3) {
			return 3;
		}
		// 参数校验
		int result = ValidatePM4100Values.getInstance().validateQAMOutputInfo(symbolRate, rfFrequency, rfAttenuation);
		if (result != 0) {
			return result;
		}
		int frequency = DataTransform.getInstance().stringToInt(rfFrequency);
		int sr = DataTransform.getInstance().stringToInt(symbolRate);
		int attenuation = DataTransform.getInstance().stringToInt(rfAttenuation);
		// 写入agent
		sendQAMOutputInfo(modulationOutputSource, frequency, sr, constellation, attenuation, iqInversion, modulation);

		// The local update runs after all seven sends and needs index 0 of the bean list to
		// already hold a QamOutputInfo.
		updateQAMOutputInfo(modulationOutputSource, frequency, sr, constellation, attenuation, iqInversion, modulation);
		// Always 0 at this point.
		return result;
	}

	/**
	 * Rereads the settings for the mode the caller names, not the mode the device reports. For
	 * example, refreshModulationInfo(0) fills the QAM fields and records outputMode 0 whatever the
	 * device runs. An exception from the first reads in getModulationInfoBy reaches the caller,
	 * because no try block wraps the call here.
	 */
	@Override
	public int refreshModulationInfo(int modulationOutMode) {
		PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
		if (agent.getStatus() == 3) {
			return 3;
		}
		getModulationInfoBy(modulationOutMode);
		return 0;
	}

	/**
	 * Asks the device for its current output mode, then reads everything for that mode. Any
	 * exception, including one from getModulationInfoBy, is printed and swallowed, so getData does
	 * not throw from here.
	 */
	private void getModulationInfo() {
		try {
			PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
			String targetIp = agent.getIp();
			int outputMode = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.1001.1.2.0", targetIp);
			// A negative reply falls back to mode 1, the COFDM path; for example, -1 becomes 1 and
			// the COFDM fields are read.
			if (outputMode < 0)
				outputMode = 1;
			getModulationInfoBy(outputMode);
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Fills the single ModulationOutputInfo kept at index 0 of the bean's list. A null list is
	 * replaced by a new ArrayList. A list whose size is not exactly 1 (empty, or say 3 entries) is
	 * cleared and given one fresh ModulationOutputInfo, which drops any QAM or COFDM sub-objects
	 * held by the old entries. A list of exactly one entry keeps and reuses it.
	 */
	private void getModulationInfoBy(int outputMode) {
		PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
		PM4100ModulationInfoBean modulationInfoBean = agent.getModulationInfoBean();
		List<ModulationOutputInfo> modulationOutputInfos = modulationInfoBean.getModulationOutputInfos();
		if (modulationOutputInfos == null)
			modulationOutputInfos = new ArrayList<ModulationOutputInfo>();
		ModulationOutputInfo modulationOutputInfo = null;
		if (modulationOutputInfos.size() != 1) {
			modulationOutputInfos.clear();
			modulationOutputInfo = new ModulationOutputInfo();
			modulationOutputInfos.add(modulationOutputInfo);
			// trimToSize exists only on ArrayList; any other List type is left as it is.
			if (modulationOutputInfos instanceof ArrayList<?>) {
				((ArrayList<ModulationOutputInfo>) modulationOutputInfos).trimToSize();
			}
		} else {
			modulationOutputInfo = modulationOutputInfos.get(0);
		}
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		int inputType = snmpManagerIF
				.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.2.1.0", targetIp);
		modulationOutputInfo.setInputType(inputType);
		int externalBoardType = snmpManagerIF
				.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.15.0", targetIp);
		modulationOutputInfo.setExternalBoardType(externalBoardType);

		int functionSelection = snmpManagerIF
				.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.15.1.0", targetIp);
		modulationOutputInfo.setFunctionSelection(functionSelection);
		// The mux switch OID is read only when functionSelection is 2; for any other value,
		// muxSwitch on the info is left as it was.
		switch (functionSelection) {
		case 2:
			int muxSwitch = snmpManagerIF
					.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.17.8.0", targetIp);
			modulationOutputInfo.setMuxSwitch(muxSwitch);
			break;
		default:
			break;
		}
		// outputMode is stored before the sub-read, so an unknown mode such as 5 is still recorded
		// while neither the QAM nor the COFDM fields are read.
		modulationOutputInfo.setOutputMode(outputMode);
		switch (outputMode) {
		case 0:
			getQAMOutputInfo(modulationOutputInfo);
			break;
		case 1:
			getCOFDMOutputInfo(modulationOutputInfo);
			break;
		default:
			break;
		}
		// Setting the list back is what attaches a list created above to the bean.
		modulationInfoBean.setModulationOutputInfos(modulationOutputInfos);
	}

	/**
	 * Reads the status first, then the nine COFDM settings, each from its own OID under .1001.3.
	 * It reuses the existing CofdmOutputInfo when there is one.
	 */
	private void getCOFDMOutputInfo(ModulationOutputInfo modulationOutputInfo) {
		try {
			CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo.getCofdmOutputInfo();
			if (cofdmOutputInfo == null)
				cofdmOutputInfo = new CofdmOutputInfo();
			PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
			String targetIp = agent.getIp();

			getCOFDMOutputStatus(cofdmOutputInfo);

			int source = snmpManagerIF
					.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.1001.3.9.0", targetIp);
			cofdmOutputInfo.setSource(source);

			int qamOrder = snmpManagerIF
					.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.1001.3.1.0", targetIp);
			cofdmOutputInfo.setQamOrder(qamOrder);

			int bandwidth = snmpManagerIF
					.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.1001.3.2.0", targetIp);
			cofdmOutputInfo.setBandwidth(bandwidth);

			int fec = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.1001.3.3.0", targetIp);
			cofdmOutputInfo.setFec(fec);
			int guardInterval = snmpManagerIF
					.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.1001.3.4.0", targetIp);
			cofdmOutputInfo.setGuardInterval(guardInterval);

			int modulation = snmpManagerIF
					.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.1001.3.5.0", targetIp);
			cofdmOutputInfo.setModulation(modulation);
			int rfFrequency = snmpManagerIF
					.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.1001.3.6.0", targetIp);
			cofdmOutputInfo.setRfFrequency(rfFrequency);
			int spec = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.1001.3.7.0",
					targetIp);
			cofdmOutputInfo.setSpec(spec);
			int rfAttenuation = snmpManagerIF
					.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.1001.3.8.0", targetIp);
			cofdmOutputInfo.setRfAttenuation(rfAttenuation);

			// A newly created CofdmOutputInfo is attached only here, so if a read throws partway
			// through, the new object is discarded. A reused object keeps the fields that were set
			// before the failure.
			modulationOutputInfo.setCofdmOutputInfo(cofdmOutputInfo);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the single status OID into the given object and leaves the other COFDM fields
	 * untouched; both the polling in getStatus and the full COFDM read go through here.
	 */
	private void getCOFDMOutputStatus(CofdmOutputInfo cofdmOutputInfo) {
		PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		int status = snmpManagerIF
				.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.1001.3.10.0", targetIp);
		cofdmOutputInfo.setStatus(status);
	}

	/**
	 * Reads the seven QAM settings from OIDs under .1001.4, reusing any existing QamOutputInfo. As
	 * in the COFDM read, a new object is attached only after every read succeeds, and exceptions
	 * are printed and swallowed.
	 */
	private void getQAMOutputInfo(ModulationOutputInfo modulationOutputInfo) {
		try {
			QamOutputInfo qamOutputInfo = modulationOutputInfo.getQamOutputInfo();
			if (qamOutputInfo == null)
				qamOutputInfo = new QamOutputInfo();
			PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
			String targetIp = agent.getIp();
			int source = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.1001.4.2.0",
					targetIp);
			qamOutputInfo.setSource(source);

			int rfFrequency = snmpManagerIF
					.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.1001.4.3.0", targetIp);
			qamOutputInfo.setRfFrequency(rfFrequency);

			int symbolRate = snmpManagerIF
					.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.1001.4.4.0", targetIp);
			qamOutputInfo.setSymbolRate(symbolRate);

			int constellation = snmpManagerIF
					.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.1001.4.5.0", targetIp);
			qamOutputInfo.setConstellation(constellation);

			int rfAttenuation = snmpManagerIF
					.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.1001.4.6.0", targetIp);
			qamOutputInfo.setRfAttenuation(rfAttenuation);

			int modulation = snmpManagerIF
					.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.1001.4.1.0", targetIp);
			qamOutputInfo.setModulation(modulation);

			int iqInversion = snmpManagerIF
					.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.1001.4.7.0", targetIp);
			qamOutputInfo.setIqInversion(iqInversion);

			modulationOutputInfo.setQamOutputInfo(qamOutputInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the mode recorded by the last full read, not the device's current mode, and refreshes
	 * the COFDM status only for mode 1; in mode 0 nothing is read.
	 */
	private void getModulationStatus() {
		PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
		PM4100ModulationInfoBean modulationInfoBean = agent.getModulationInfoBean();
		List<ModulationOutputInfo> modulationOutputInfos = modulationInfoBean.getModulationOutputInfos();
		ModulationOutputInfo modulationOutputInfo = modulationOutputInfos.get(0);
		int outputMode = modulationOutputInfo.getOutputMode();
		switch (outputMode) {
		case 1:
			CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo.getCofdmOutputInfo();
			getCOFDMOutputStatus(cofdmOutputInfo);
			break;
		default:
			break;
		}
	}

	/**
	 * Writes each COFDM value to its OID in a fixed order, with source sent last after the eight
	 * settings. Nothing from sendIntegerToAgent is checked.
	 */
	private void sendCOFDMOutputInfo(int modulationOutputSource, int qamOrder, int bandwidth, int fec, int guardInterval,
			int modulation, int spec, int rfFrequency, int rfAttenuation) {
		PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		snmpManagerIF.sendIntegerToAgent(qamOrder, "1.3.6.1.4.1.1070.3.1.1.1001.3.1.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(bandwidth, "1.3.6.1.4.1.1070.3.1.1.1001.3.2.0",
				targetIp);
		snmpManagerIF.sendIntegerToAgent(fec, "1.3.6.1.4.1.1070.3.1.1.1001.3.3.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(guardInterval, "1.3.6.1.4.1.1070.3.1.1.1001.3.4.0",
				targetIp);
		snmpManagerIF.sendIntegerToAgent(modulation, "1.3.6.1.4.1.1070.3.1.1.1001.3.5.0",
				targetIp);
		snmpManagerIF.sendIntegerToAgent(rfFrequency, "1.3.6.1.4.1.1070.3.1.1.1001.3.6.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(spec, "1.3.6.1.4.1.1070.3.1.1.1001.3.7.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(rfAttenuation, "1.3.6.1.4.1.1070.3.1.1.1001.3.8.0",
				targetIp);
		snmpManagerIF.sendIntegerToAgent(modulationOutputSource, "1.3.6.1.4.1.1070.3.1.1.1001.3.9.0",
				targetIp);

	}

	/**
	 * Copies the values just sent into the COFDM object at index 0 of the agent's bean without
	 * reading the device back, so the bean shows what was sent rather than a readback.
	 */
	private void updateCOFDMOutputInfo(int modulationOutputSource, int qamOrder, int bandwidth, int fec, int guardInterval,
			int modulation, int spec, int rfFrequency, int rfAttenuation) {
		PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
		PM4100ModulationInfoBean modulationInfoBean = agent.getModulationInfoBean();
		List<ModulationOutputInfo> modulationOutputInfos = modulationInfoBean.getModulationOutputInfos();
		ModulationOutputInfo modulationOutputInfo = modulationOutputInfos.get(0);
		CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo.getCofdmOutputInfo();
		cofdmOutputInfo.setQamOrder(qamOrder);
		cofdmOutputInfo.setBandwidth(bandwidth);
		cofdmOutputInfo.setFec(fec);
		cofdmOutputInfo.setGuardInterval(guardInterval);
		cofdmOutputInfo.setModulation(modulation);
		cofdmOutputInfo.setRfFrequency(rfFrequency);
		cofdmOutputInfo.setSpec(spec);
		cofdmOutputInfo.setRfAttenuation(rfAttenuation);
		cofdmOutputInfo.setSource(modulationOutputSource);

	}

	/**
	 * Writes the QAM values under .1001.4; unlike the COFDM send, source goes first and modulation
	 * last.
	 */
	private void sendQAMOutputInfo(int modulationOutputSource, int rfFrequency, int symbolRate, int constellation,
			int rfAttenuation, int iqInversion, int modulation) {
		PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		snmpManagerIF.sendIntegerToAgent(modulationOutputSource, "1.3.6.1.4.1.1070.3.1.1.1001.4.2.0",
				targetIp);
		snmpManagerIF.sendIntegerToAgent(rfFrequency, "1.3.6.1.4.1.1070.3.1.1.1001.4.3.0",
				targetIp);
		snmpManagerIF.sendIntegerToAgent(symbolRate, "1.3.6.1.4.1.1070.3.1.1.1001.4.4.0",
				targetIp);
		snmpManagerIF.sendIntegerToAgent(constellation, "1.3.6.1.4.1.1070.3.1.1.1001.4.5.0",
				targetIp);
		snmpManagerIF.sendIntegerToAgent(rfAttenuation, "1.3.6.1.4.1.1070.3.1.1.1001.4.6.0",
				targetIp);
		snmpManagerIF.sendIntegerToAgent(iqInversion, "1.3.6.1.4.1.1070.3.1.1.1001.4.7.0",
				targetIp);
		snmpManagerIF.sendIntegerToAgent(modulation, "1.3.6.1.4.1.1070.3.1.1.1001.4.1.0",
				targetIp);

	}

	/**
	 * Copies the sent QAM values into the QamOutputInfo at index 0, which must already exist from
	 * a QAM read.
	 */
	private void updateQAMOutputInfo(int modulationOutputSource, int rfFrequency, int symbolRate, int constellation,
			int rfAttenuation, int iqInversion, int modulation) {
		PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
		PM4100ModulationInfoBean modulationInfoBean = agent.getModulationInfoBean();
		List<ModulationOutputInfo> modulationOutputInfos = modulationInfoBean.getModulationOutputInfos();
		ModulationOutputInfo modulationOutputInfo = modulationOutputInfos.get(0);
		QamOutputInfo qamOutputInfo = modulationOutputInfo.getQamOutputInfo();
		qamOutputInfo.setSource(modulationOutputSource);
		qamOutputInfo.setRfFrequency(rfFrequency);
		qamOutputInfo.setSymbolRate(symbolRate);
		qamOutputInfo.setConstellation(constellation);
		qamOutputInfo.setRfAttenuation(rfAttenuation);
		qamOutputInfo.setIqInversion(iqInversion);
		qamOutputInfo.setModulation(modulation);
	}

	/**
	 * Chooses the path from the outputMode in the given bean, not the device's mode: 0 sends its
	 * QAM settings, 1 sends its COFDM settings, and any other value sends nothing. Only the first
	 * entry of the list is used.
	 */
	private void applyModulationInfo(PM4100ModulationInfoBean modulationInfoBean) {
		List<ModulationOutputInfo> modulationOutputInfos = modulationInfoBean.getModulationOutputInfos();
		ModulationOutputInfo modulationOutputInfo = modulationOutputInfos.get(0);
		int outputMode = modulationOutputInfo.getOutputMode();

		switch (outputMode) {
		case 0:
			QamOutputInfo qamOutputInfo = modulationOutputInfo.getQamOutputInfo();
			applyQAMOutputInfo(qamOutputInfo);
			break;
		case 1:
			CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo.getCofdmOutputInfo();
			applyCOFDMOutputInfo(cofdmOutputInfo);
			break;
		default:
			break;
		}
	}

	/**
	 * Unpacks the bean's ints and sends them unchanged; the status field is only read from the
	 * device and is never sent.
	 */
	private void applyCOFDMOutputInfo(CofdmOutputInfo cofdmOutputInfo) {
		int modulationOutputSource = cofdmOutputInfo.getSource();
		int qamOrder = cofdmOutputInfo.getQamOrder();
		int bandwidth = cofdmOutputInfo.getBandwidth();
		int fec = cofdmOutputInfo.getFec();
		int guardInterval = cofdmOutputInfo.getGuardInterval();
		int modulation = cofdmOutputInfo.getModulation();
		int spec = cofdmOutputInfo.getSpec();
		int rfFrequency = cofdmOutputInfo.getRfFrequency();
		int rfAttenuation = cofdmOutputInfo.getRfAttenuation();

		sendCOFDMOutputInfo(modulationOutputSource, qamOrder, bandwidth, fec, guardInterval, modulation, spec, rfFrequency,
				rfAttenuation);
	}

	/**
	 * Unpacks the QAM fields the same way; these ints skip the string validation that the public
	 * applyQAMOutputInfo performs.
	 */
	private void applyQAMOutputInfo(QamOutputInfo qamOutputInfo) {
		int modulationOutputSource = qamOutputInfo.getSource();
		int rfFrequency = qamOutputInfo.getRfFrequency();
		int symbolRate = qamOutputInfo.getSymbolRate();
		int constellation = qamOutputInfo.getConstellation();
		int rfAttenuation = qamOutputInfo.getRfAttenuation();
		int iqInversion = qamOutputInfo.getIqInversion();
		int modulation = qamOutputInfo.getModulation();

		sendQAMOutputInfo(modulationOutputSource, rfFrequency, symbolRate, constellation, rfAttenuation, iqInversion,
				modulation);
	}

}
