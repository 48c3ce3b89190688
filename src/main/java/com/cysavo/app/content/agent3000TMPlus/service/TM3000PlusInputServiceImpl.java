/*
 * Reads and writes one device's input settings over SNMP through the agent delegate, and mirrors
 * them in the delegate's input, mux and status beans. A read (getData or refreshInputInfo) fetches
 * the input source and multiplexer value, then the tuner or DS3 parameters chosen by device type
 * and input type, and then decodes the 32-byte bit-rate bound block into the bound-bit-rate bean
 * and recomputes the overflow flags. The tuner setters check the delegate status, validate and
 * convert their strings, send the values and then write the same values into the beans.
 * apply(Object) replays a whole input bean through the same send helpers. The helpers that update
 * beans take entry 0 of the tuner or DS3 list, so a read must have filled those lists first.
 */
package com.cysavo.app.content.agent3000TMPlus.service;

import com.cysavo.app.content.agent3000TMPlus.TM3000PlusAgentDelegate;
import com.cysavo.app.content.agent3000TMPlus.content.ValidateTM3000PlusValues;
import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusBoundBitRateBean;
import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusInputInfoBean;
import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusMuxInfoBean;
import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusStatusInfoBean;
import com.cysavo.app.content.agent3000TMPlus.service.interfaces.TM3000PlusInputServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.beans.params.DS3InputInfo;
import com.cysavo.content.beans.params.TunerCInputInfo;
import com.cysavo.content.beans.params.TunerDTMBInputInfo;
import com.cysavo.content.beans.params.TunerInputInfo;
import com.cysavo.content.beans.params.TunerS2InputInfo;
import com.cysavo.content.beans.params.TunerSInputInfo;
import com.cysavo.content.beans.params.TunerTInputInfo;

import java.util.ArrayList;
import java.util.List;

public class TM3000PlusInputServiceImpl implements TM3000PlusInputServiceIF {

	/**
	 * Every method that talks to the device casts this to TM3000PlusAgentDelegate, so any other
	 * AgentDelegateIF makes those casts throw ClassCastException.
	 */
	private AgentDelegateIF agentIF;
	
	public TM3000PlusInputServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
	}
	@Override
	public void apply(Object object) {
		if(object instanceof TM3000PlusInputInfoBean){
			TM3000PlusInputInfoBean inputInfoBean = (TM3000PlusInputInfoBean) object;
			System.out.println("copy 3000TMPlus input info");
			applyInputInfo(inputInfoBean);
		}
	}

	@Override
	public AgentDelegateIF getAgentDelegateIF() {
		return this.agentIF;
	}

	@Override
	public Object getData() {
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		String targetIp = agent.getIp();
		StringBuilder sb = new StringBuilder();
		sb.append("get ");
		sb.append(targetIp);
		sb.append(" Input data");
		sb.trimToSize();
		System.out.println(sb.toString());
		getInputInfo();
		getBitRateInfo();
		return null;
	}
	@Override
	public int applyInputInfo(int inputSource, int remuxEnable, String totaleBitRateBound_ASI,
			String errorBitRateBound_ASI, String totalBitRateBound_otherSource, String errorBitRateBound_otherSource) {

		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		// Status 3 stops the call before any SNMP traffic or bean change; the same check opens
		// each tuner setter and refreshInputInfo.
		if(agent.getStatus() == 3){
			return 3;
		}

		sendInputStateBitRateReference(inputSource, remuxEnable, totaleBitRateBound_ASI, errorBitRateBound_ASI,
				totalBitRateBound_otherSource, errorBitRateBound_otherSource);

		return 0;
	}

	@Override
	public int applyTunerSInputInfo(String lnbFrequency, String satelliteFrequency,
			String symbolRate, int lnbVoltage, int lnb22KHz) {
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		if(agent.getStatus() == 3){
			return 3;
		}

		int result = ValidateTM3000PlusValues.getInstance().validateTunerSInfo(lnbFrequency, satelliteFrequency, symbolRate);
		if(result != 0){
			return result;
		}

		int lnbFreq = DataTransform.getInstance().stringToInt(lnbFrequency);
		int satFreq = DataTransform.getInstance().stringToInt(satelliteFrequency);
		int sr = DataTransform.getInstance().stringToInt(symbolRate);

		// Sending comes before the bean update, so if the bean lacks tuner entry 0 or its S
		// sub-object, the device has already been changed when the update throws.
		sendTunerSInputInfo(lnbFreq, satFreq, sr, lnbVoltage, lnb22KHz);
		updateTunerSInputInfo(lnbFreq, satFreq, sr, lnbVoltage, lnb22KHz);

		return result;
	}

	@Override
	public int applyTunerCInputInfo(int constellation, String frequency,
			String symbolRate) {
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		if(agent.getStatus() == 3){
			return 3;
		}

		int result = ValidateTM3000PlusValues.getInstance().validateTunerCInfoType(frequency, symbolRate);
		if(result != 0){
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
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		if(agent.getStatus() == 3){
			return 3;
		}

		int result = ValidateTM3000PlusValues.getInstance().validateTunerTInfoType(frequency);
		if(result != 0){
			return result;
		}

		int freq = DataTransform.getInstance().stringToInt(frequency);
		sendTunerTInputInfo(freq, bandwidth);
		updateTunerTInputInfo(freq, bandwidth);

		return result;
	}

	@Override
	public int applyTunerS2InputInfo(String lnbFrequency,
			String satelliteFrequency, String symbolRate, int lnbVoltage,
			int lnb22KHz) {
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		if(agent.getStatus() == 3){
			return 3;
		}

		int result = ValidateTM3000PlusValues.getInstance().validateTunerS2Info(lnbFrequency, satelliteFrequency, symbolRate);
		if(result != 0){
			return result;
		}

		int lnbFreq = DataTransform.getInstance().stringToInt(lnbFrequency);
		int satFreq = DataTransform.getInstance().stringToInt(satelliteFrequency);
		int sr = DataTransform.getInstance().stringToInt(symbolRate);

		sendTunerS2InputInfo(lnbFreq, satFreq, sr, lnbVoltage, lnb22KHz);
		updateTunerS2InputInfo(lnbFreq, satFreq, sr, lnbVoltage, lnb22KHz);

		return result;
	}

	@Override
	public int applyTunerInputDTMBSignalType4DTMBInfo(int signalType, String frequency, int spectrumInvert, int bandwidth) {
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		if(agent.getStatus() == 3){
			return 3;
		}

		int result = ValidateTM3000PlusValues.getInstance().validateTunerDTMBInfo4DTMBSignalType(frequency);
		if(result != 0){
			return result;
		}

		int freq = DataTransform.getInstance().stringToInt(frequency);

		sendTunerInputDTMBInfo(signalType, freq, spectrumInvert, bandwidth, -1);
		updateTunerInputDTMBInfo(signalType, freq, spectrumInvert, bandwidth, -1);

		return result;
	}

	@Override
	public int applyTunerInputDTMBSignalType4DVBCInfo(int signalType, String frequency, String symbolRate) {
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		if(agent.getStatus() == 3){
			return 3;
		}

		int result = ValidateTM3000PlusValues.getInstance().validateTunerDTMBInfo4DVBCSignalType(frequency, symbolRate);
		if(result != 0){
			return result;
		}

		int freq = DataTransform.getInstance().stringToInt(frequency);
		int sr = DataTransform.getInstance().stringToInt(symbolRate);

		sendTunerInputDTMBInfo(signalType, -1, -1, freq, sr);
		updateTunerInputDTMBInfo(signalType, -1, -1, freq, sr);
		return result;
	}

	@Override
	public int applyDS3InputInfo(int deinterleave, int descramble) {
		sendDS3InputInfo(deinterleave, descramble);
		updateDS3InputInfo(deinterleave, descramble);
		return 0;
	}
	@Override
	public int refreshInputInfo() {
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		if(agent.getStatus() == 3){
			return 3;
		}

		getInputInfo();
		getBitRateInfo();
		return 0;
	}

	/**
	 * Reads the common input fields into the input bean, then the per-type details, then copies
	 * the multiplexer value into the mux bean. The reads made directly in this method are not
	 * wrapped in try, so an exception from them reaches the caller.
	 */
	private void getInputInfo(){
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		TM3000PlusInputInfoBean inputInfoBean = agent.getInputInfoBean();
		TM3000PlusMuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		int deviceType = agent.getDeviceType();
		// Device types other than 1201 and 1211 keep -1, which the 1211 branch of getInputInfoBy
		// never matches; for single-input device types the device type alone picks the detail
		// reader.
		int inputType = -1;
		switch (deviceType) {
		case 1201:
		case 1211:
			inputType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.6.0", targetIp);
			break;
		default:
			break;
		}

		int inputSource = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.1.2.0", targetIp);
		int remuxEnable = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.6.1.0", targetIp);
		inputInfoBean.setInputType(inputType);
		inputInfoBean.setInputSource(inputSource);
		inputInfoBean.setMultiplexer(remuxEnable);
		// 1201 has no branch in getInputInfoBy, so for it only the common fields above are read.
		getInputInfoBy(inputType, deviceType);
		muxInfoBean.setMultiplexer(remuxEnable);
	}

	/**
	 * Single-input device types map straight to a tuner or DS3 reader, while 1211 maps by input
	 * type (3 to 7 tuner, 2 DS3). Any exception inside the readers is printed and swallowed, so a
	 * failed read can leave the beans partly updated.
	 */
	private void getInputInfoBy(int inputType, int deviceType) {
		try {
			switch (deviceType) {
			case 1152:
			case 1153:
			case 1154:
			case 1156:
				getTunerInputInfo(inputType, deviceType);
				break;
			case 1155:
				getDs3InputInfo(inputType);
				break;
			case 1211:
				switch (inputType) {
				case 3:
				case 5:
				case 6:
				case 4:
				case 7:
					getTunerInputInfo(inputType, deviceType);
					break;
				case 2:
					getDs3InputInfo(inputType);
					break;
				default:
					break;
				}
				break;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keeps the tuner list at exactly one entry, reusing it when there is one, then fills the
	 * sub-object for the tuner kind. Example: a list of two entries is cleared and replaced by one
	 * new entry, dropping sub-objects filled earlier; a list of one keeps its other sub-objects.
	 * The cast to ArrayList requires the bean's list to be an ArrayList whenever its size is not
	 * 1.
	 */
	private void getTunerInputInfo(int inputType, int deviceType) {
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		TM3000PlusInputInfoBean inputInfoBean = agent.getInputInfoBean();
		List<TunerInputInfo> tunerInputInfoList = inputInfoBean.getTunerInputInfos();

		if(tunerInputInfoList == null) {
			tunerInputInfoList = new ArrayList<TunerInputInfo>();
		}

		TunerInputInfo tunerInputInfo = null;;
		if(tunerInputInfoList.size() != 1){
			tunerInputInfoList.clear();
			tunerInputInfo = new TunerInputInfo();
			tunerInputInfoList.add(tunerInputInfo);
			((ArrayList)tunerInputInfoList).trimToSize();
		}else{
			tunerInputInfo = tunerInputInfoList.get(0);
		}
		// The entry's own input type is what applyTunerInputInfo later switches on for 1211.
		tunerInputInfo.setInputType(inputType);
		// For 1211 the input type picks the reader (3 C, 4 T, 5 S, 6 S2, 7 DTMB); each other
		// device type here implies one tuner kind.
		switch (deviceType) {
		case 1211:
			switch (inputType) {
			case 3:
				getTunerCInfo(tunerInputInfo);
				break;
			case 4:
				getTunerTInfo(tunerInputInfo);
				break;
			case 7:
				getTuerDTMBInfo(tunerInputInfo);
				break;
			case 5:
				getTunerSInfo(tunerInputInfo);
				break;
			case 6:
				getTunerS2SamsungInfo(tunerInputInfo);
				break;
			default:
				break;
			}
			break;
		case 1154:
			getTunerS2SamsungInfo(tunerInputInfo);
			break;
		case 1152:
			getTunerCInfo(tunerInputInfo);
			break;
		case 1153:
			getTunerTInfo(tunerInputInfo);
			break;
		case 1156:
			getTuerDTMBInfo(tunerInputInfo);
			break;
		default:
			break;
		}

		// Needed when the bean returned null, because the new list exists only locally until it is
		// set here.
		inputInfoBean.setTunerInputInfos(tunerInputInfoList);
	}

	/**
	 * Creates the S sub-object on first use so later reads and updateTunerSInputInfo find it. The
	 * five .2.x objects read here are the same ones the S2, T and DTMB readers read under other
	 * meanings.
	 */
	private void getTunerSInfo(TunerInputInfo tunerInputInfo) {
		TunerSInputInfo tunerSInputInfo = tunerInputInfo.getTunerSInputInfo();
		if(tunerSInputInfo == null) {
			tunerSInputInfo = new TunerSInputInfo();
			tunerInputInfo.setTunerSInputInfo(tunerSInputInfo);
		}
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		int lnbFrequency = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.5.0", targetIp);
		tunerSInputInfo.setLnbFrequency(lnbFrequency);
		int satelliteFrequency = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.1.0", targetIp);
		tunerSInputInfo.setSatelliteFrequency(satelliteFrequency);
		int symbolRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.2.0", targetIp);
		tunerSInputInfo.setSymbolRate(symbolRate);
		int lnbVoltage = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.3.0", targetIp);
		tunerSInputInfo.setLnbVoltage(lnbVoltage);
		int lnb22KHz = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.4.0", targetIp);
		tunerSInputInfo.setLnb22KHz(lnb22KHz);
	}

	/**
	 * The C parameters live under separate .7.x objects and share none with the other tuner kinds.
	 */
	private void getTunerCInfo(TunerInputInfo tunerInputInfo) {
		TunerCInputInfo tunerCInputInfo = tunerInputInfo.getTunerCInputInfo();
		if(tunerCInputInfo == null) {
			tunerCInputInfo = new TunerCInputInfo();
			tunerInputInfo.setTunerCInputInfo(tunerCInputInfo);
		}
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		int constellation = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.7.1.0", targetIp);
		tunerCInputInfo.setConstellation(constellation);
		int symbolRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.7.2.0", targetIp);
		tunerCInputInfo.setSymbolRate(symbolRate);
		int cableFrequency = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.7.3.0", targetIp);
		tunerCInputInfo.setCableFrequency(cableFrequency);
	}

	/**
	 * Reads .2.1.0 as frequency and .2.2.0 as bandwidth, objects the S reader takes as satellite
	 * frequency and symbol rate.
	 */
	private void getTunerTInfo(TunerInputInfo tunerInputInfo) {
		TunerTInputInfo tunerTInputInfo = tunerInputInfo.getTunerTInputInfo();
		if(tunerTInputInfo == null) {
			tunerTInputInfo = new TunerTInputInfo();
			tunerInputInfo.setTunerTInputInfo(tunerTInputInfo);
		}
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		int frequency = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.1.0", targetIp);
		tunerTInputInfo.setFrequency(frequency);
		int bandwidth = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.2.0", targetIp);
		tunerTInputInfo.setBandwidth(bandwidth);
	}

	/**
	 * Same five objects as the S reader, stored in the S2 sub-object, with the extra decoding of
	 * the lnb22KHz word below.
	 */
	private void getTunerS2SamsungInfo(TunerInputInfo tunerInputInfo) {
		TunerS2InputInfo tunerS2InputInfo = tunerInputInfo.getTunerS2InputInfo();
		if(tunerS2InputInfo == null) {
			tunerS2InputInfo = new TunerS2InputInfo();
			tunerInputInfo.setTunerS2InputInfo(tunerS2InputInfo);
		}
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		int lnbFrequency = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.5.0", targetIp);
		tunerS2InputInfo.setLnbFrequency(lnbFrequency);
		int satelliteFrequency = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.1.0", targetIp);
		tunerS2InputInfo.setSatelliteFrequency(satelliteFrequency);
		int symbolRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.2.0", targetIp);
		tunerS2InputInfo.setSymbolRate(symbolRate);
		int lnbVoltage = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.3.0", targetIp);
		tunerS2InputInfo.setLnbVoltage(lnbVoltage);
		int lnb22KHz = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.4.0", targetIp);
		// Example: a raw word 0x00010300 has bit 16 set, so disEqC becomes 0x03, that is 3; with
		// bit 16 clear disEqC keeps whatever it held. lnb22KHz is stored as the whole raw word, so
		// apply sends it back unchanged.
		int lnb = (lnb22KHz & 0X00010000) >> 16;
		if(lnb == 1) {
			int disEqC = (lnb22KHz & 0X0000FF00) >> 8;
			tunerS2InputInfo.setDisEqc(disEqC);
		}
		tunerS2InputInfo.setLnb22KHz(lnb22KHz);
	}

	/**
	 * The signal type read first decides how .2.2.0 and .2.4.0 are taken: above 1, .2.2.0 fills
	 * both frequency fields and .2.4.0 becomes the DTMB bandwidth; at 1 or below, .2.4.0 is the
	 * dvbc frequency and the bandwidth keeps its earlier value. sendTunerInputDTMBInfo follows the
	 * same split when it writes.
	 */
	private void getTuerDTMBInfo(TunerInputInfo tunerInputInfo) {
		TunerDTMBInputInfo tunerDTMBInputInfo = tunerInputInfo.getTunerDTMBInputInfo();
		if(tunerDTMBInputInfo == null) {
			tunerDTMBInputInfo = new TunerDTMBInputInfo();
			tunerInputInfo.setTunerDTMBInputInfo(tunerDTMBInputInfo);
		}

		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		int signalType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.1.0", targetIp);
		tunerDTMBInputInfo.setSignalType(signalType);
		if(signalType > 1){
			int dtmbTypeFrequency = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.2.0", targetIp);
			tunerDTMBInputInfo.setDtmbTypeFrequency(dtmbTypeFrequency);
			tunerDTMBInputInfo.setDvbcTypeFrequency(dtmbTypeFrequency);

			int dtmbTypeSpectrumInvert = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.3.0", targetIp);
			tunerDTMBInputInfo.setDtmbTypeSpectrumInvert(dtmbTypeSpectrumInvert);

			int dvbcTypeFrequency = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.4.0", targetIp);
			tunerDTMBInputInfo.setDtmbBandwidth(dvbcTypeFrequency);

			int dvbcTypeSymbolRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.5.0", targetIp);
			tunerDTMBInputInfo.setDvbcTypeSymbolRate(dvbcTypeSymbolRate);
		}else{
			int dtmbTypeFrequency = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.2.0", targetIp);
			tunerDTMBInputInfo.setDtmbTypeFrequency(dtmbTypeFrequency);

			int dtmbTypeSpectrumInvert = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.3.0", targetIp);
			tunerDTMBInputInfo.setDtmbTypeSpectrumInvert(dtmbTypeSpectrumInvert);

			int dvbcTypeFrequency = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.4.0", targetIp);
			tunerDTMBInputInfo.setDvbcTypeFrequency(dvbcTypeFrequency);

			int dvbcTypeSymbolRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.5.0", targetIp);
			tunerDTMBInputInfo.setDvbcTypeSymbolRate(dvbcTypeSymbolRate);
		}
	}

	/**
	 * Applies the same one-entry rule as the tuner list, and the same ArrayList requirement; both
	 * DS3 flags come from one integer at .2.9.0.
	 */
	private void getDs3InputInfo(int inputType) {
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		TM3000PlusInputInfoBean inputInfoBean = agent.getInputInfoBean();
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		List<DS3InputInfo> dS3InputInfoList = inputInfoBean.getDs3InputInfos();

		if(dS3InputInfoList == null) {
			dS3InputInfoList = new ArrayList<DS3InputInfo>();
		}

		DS3InputInfo ds3InputInfo = null;;
		if(dS3InputInfoList.size() != 1){
			dS3InputInfoList.clear();
			ds3InputInfo = new DS3InputInfo();
			dS3InputInfoList.add(ds3InputInfo);
			((ArrayList)dS3InputInfoList).trimToSize();
		}else{
			ds3InputInfo = dS3InputInfoList.get(0);
		}

		int ds3InputType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.9.0", targetIp);
		// Example: raw 3 gives deinterleave 1 and descramble 1, raw 2 gives 0 and 1; higher bits
		// are ignored. This unpacks what sendDS3InputInfo packs.
		int deinterleave = ds3InputType & 0X00000001;
		int descramble = (ds3InputType & 0X00000002) >> 1;
		ds3InputInfo.setDeinterleave(deinterleave);
		ds3InputInfo.setDescramble(descramble);
		inputInfoBean.setDs3InputInfos(dS3InputInfoList);
	}

	/**
	 * Reads the device's bit-rate bound block and its input type, fills the ASI bound lists and
	 * the tuner or DS3 bound strings of the bound-bit-rate bean, and recomputes the ASI and other
	 * overflow flags. Any exception, such as a short block or a missing status entry, is printed
	 * and ends the refresh with the ASI lists already cleared.
	 */
	private void getBitRateInfo() {
		try {
			TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
			TM3000PlusStatusInfoBean statusInfoBean = agent.getStatusInfoBean();
			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
			String targetIp = agent.getIp();
			int deviceType = agent.getDeviceType();
			// The input type is read here directly rather than taken from the input bean, so this
			// method does not rely on getInputInfo having run.
			int inputType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.6.0", targetIp);
			byte[] outReferenceValue = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.16.0", targetIp);
			List<String> asiTotalBitRates = statusInfoBean.getBoundBitRateBean().getAsiTotalBitRates();
			List<String> asiErrorBitRates = statusInfoBean.getBoundBitRateBean().getAsiErrorBitRates();

			// Clearing first means the lists hold only what this refresh adds: one ASI entry for
			// 1151 and 1211, a second one for 1211 with input type 1, and nothing for other device
			// types.
			asiTotalBitRates.clear();
			asiErrorBitRates.clear();

            // Each 16-value block follows the byte layout sendInputStateBitRateReference writes:
            // total integer part at 0, total fraction at 4, error integer part at 8, error
            // fraction at 12; for 1211 the second block starts at 16.
            int[] bitRateValues = DataTransform.getInstance().byteArrayToIntArray(outReferenceValue);

            // ASI bounds are parsed only for device types 1211 and 1151. Any other device type
            // leaves the ASI bound lists empty.
            if(bitRateValues != null)
            {
				// Copying 16 values needs at least 16 in the array; a shorter answer makes
				// arraycopy throw and the outer catch ends the refresh.
				int[] ASIBitRateReference = new int[16];

				System.arraycopy(bitRateValues, 0, ASIBitRateReference, 0, 16);

				// The first block is taken as the ASI bounds only for 1211 and 1151, and its
				// overflow check uses ASI input status entry 0, which must exist.
				if(ASIBitRateReference.length > 0 && (deviceType == 1211 || deviceType == 1151)){

					// The fraction is zero-padded on the left to six digits, so an integer part of
					// 12 with fraction 50000 reads "12.050000", not "12.50000".
					String totalFraction = String.format("%06d", DataTransform.getInstance().getIntFromIntArray(4, 4, ASIBitRateReference));
					String errorFraction = String.format("%06d", DataTransform.getInstance().getIntFromIntArray(12, 4, ASIBitRateReference));
					String totalBitRate = (new StringBuilder()).append("").append(DataTransform.getInstance().getIntFromIntArray(0, 4, ASIBitRateReference)).append(".").append(handleBitRate(totalFraction)).toString();
					String errorBitRate = (new StringBuilder()).append("").append(DataTransform.getInstance().getIntFromIntArray(8, 4, ASIBitRateReference)).append(".").append(handleBitRate(errorFraction)).toString();

					asiTotalBitRates.add(totalBitRate);
					asiErrorBitRates.add(errorBitRate);

					int inputbitrate = statusInfoBean.getAsiInputStatusInfos().get(0).getTotalBitRate();
					boolean isASIOverflow = isOverflow(inputbitrate, totalBitRate, errorBitRate);
					statusInfoBean.setASIOverflow(isASIOverflow);
				}

                // Single-input tuner and DS3 device types keep their bounds in the first block;
                // 1211 keeps the other-source bounds in the second block, so its cases copy from
                // index 16.
                switch (deviceType) {
                    case 1154:
                    case 1152:
                    case 1153:
                    case 1156:
                    {
                        int[] tunerBitRateReference = new int[16];
                        System.arraycopy(bitRateValues, 0, tunerBitRateReference, 0, 16);
                        setTunerBitRate(tunerBitRateReference, statusInfoBean);
                    }
                    break;
                    case 1155: {
                        int[] ds3BitRateReference = new int[16];
                        System.arraycopy(bitRateValues, 0, ds3BitRateReference, 0, 16);
                        setDS3BitRates(ds3BitRateReference, statusInfoBean);
                    }
                    break;
                    // For 1211, input type 1 is a second ASI input whose bounds are appended to
                    // the ASI lists, input type 2 is DS3, and 3 to 7 are tuner kinds; any other
                    // input type reads no second block.
                    case 1211:
                        switch (inputType) {
                            case 1:

                                int[] asi2BitRateReference = new int[16];
                                // Needs at least 32 values; with fewer, arraycopy throws and the
                                // catch ends the refresh after ASI entry 0 was already added.
                                System.arraycopy(bitRateValues, 16, asi2BitRateReference, 0, 16);

                                setASIBitRate(asi2BitRateReference, statusInfoBean, asiTotalBitRates, asiErrorBitRates);
                                break;
                            case 2: {
                                int[] ds3BitRateReference = new int[16];
                                System.arraycopy(bitRateValues, 16, ds3BitRateReference, 0, 16);

                                setDS3BitRates(ds3BitRateReference, statusInfoBean);
                            }
                            break;
                            case 3:
                            case 5:
                            case 6:
                            case 7:
                            case 4: {
                                int[] tunerBitRateReference = new int[16];
                                System.arraycopy(bitRateValues, 16, tunerBitRateReference, 0, 16);
                                setTunerBitRate(tunerBitRateReference, statusInfoBean);
                            }
                            break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }

				// Sets the same list objects back on the bean; for other device types the lists
				// stay as cleared above.
				if (deviceType == 1211 || deviceType == 1151) {
					statusInfoBean.getBoundBitRateBean().setAsiTotalBitRates(asiTotalBitRates);
					statusInfoBean.getBoundBitRateBean().setAsiErrorBitRates(asiErrorBitRates);
				}
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Decodes the second block for 1211 input type 1 and appends it as ASI entry 1, after entry 0
	 * added by getBitRateInfo. Its overflow result goes to the other-overflow flag and uses ASI
	 * input status entry 1, which must exist.
	 */
	private void setASIBitRate(int[] asi2BitRateReference, TM3000PlusStatusInfoBean statusInfoBean, List<String> asiTotalBitRates, List<String> asiErrorBitRates) {
		if(asi2BitRateReference.length > 0){
			String totalFraction = String.format("%06d", DataTransform.getInstance().getIntFromIntArray(4, 4, asi2BitRateReference));
			String errorFraction = String.format("%06d", DataTransform.getInstance().getIntFromIntArray(12, 4, asi2BitRateReference));
			String totalBitRate = (new StringBuilder()).append("").append(DataTransform.getInstance().getIntFromIntArray(0, 4, asi2BitRateReference)).append(".").append(handleBitRate(totalFraction)).toString();
			String errorBitRate = (new StringBuilder()).append("").append(DataTransform.getInstance().getIntFromIntArray(8, 4, asi2BitRateReference)).append(".").append(handleBitRate(errorFraction)).toString();

			asiTotalBitRates.add(totalBitRate);
			asiErrorBitRates.add(errorBitRate);

			int inputbitrate = statusInfoBean.getAsiInputStatusInfos().get(1).getTotalBitRate();
			boolean isAsi2Overflow = isOverflow(inputbitrate, totalBitRate, errorBitRate);
			statusInfoBean.setOtherOverflow(isAsi2Overflow);
		}
	}
	/**
	 * Decodes one block into the tuner total and error bound strings and sets the other-overflow
	 * flag from tuner input status entry 0, which must exist. Example: if getIntFromIntArray
	 * yields 20, 0, 1 and 500000 for offsets 0, 4, 8 and 12, the bounds are "20.000000" and
	 * "1.500000".
	 */
	private void setTunerBitRate(int[] tunerBitRateReference, TM3000PlusStatusInfoBean statusInfoBean) {
		if(tunerBitRateReference.length > 0){
			String totalFraction = String.format("%06d", DataTransform.getInstance().getIntFromIntArray(4, 4, tunerBitRateReference));
			String errorFraction = String.format("%06d", DataTransform.getInstance().getIntFromIntArray(12, 4, tunerBitRateReference));
			String totalBitRate = (new StringBuilder()).append("").append(DataTransform.getInstance().getIntFromIntArray(0, 4, tunerBitRateReference)).append(".").append(handleBitRate(totalFraction)).toString();
			String errorBitRate = (new StringBuilder()).append("").append(DataTransform.getInstance().getIntFromIntArray(8, 4, tunerBitRateReference)).append(".").append(handleBitRate(errorFraction)).toString();

			statusInfoBean.getBoundBitRateBean().setTunerTotalBitRate(totalBitRate);
			statusInfoBean.getBoundBitRateBean().setTunerErrorBitRate(errorBitRate);

			int inputbitrate = statusInfoBean.getTunerInputStatusInfos().get(0).getTotalBitRate();
			boolean overflow = isOverflow(inputbitrate, totalBitRate, errorBitRate);
			statusInfoBean.setOtherOverflow(overflow);
		}
	}
	/**
	 * Same decoding as setTunerBitRate, stored as the DS3 bounds, with the overflow check against
	 * the single DS3 input status.
	 */
	private void setDS3BitRates(int[] ds3BitRateReference, TM3000PlusStatusInfoBean statusInfoBean) {
		if(ds3BitRateReference.length > 0){
			String totalFraction = String.format("%06d", DataTransform.getInstance().getIntFromIntArray(4, 4, ds3BitRateReference));
			String errorFraction = String.format("%06d", DataTransform.getInstance().getIntFromIntArray(12, 4, ds3BitRateReference));
			String totalBitRate = (new StringBuilder()).append("").append(DataTransform.getInstance().getIntFromIntArray(0, 4, ds3BitRateReference)).append(".").append(handleBitRate(totalFraction)).toString();
			String errorBitRate = (new StringBuilder()).append("").append(DataTransform.getInstance().getIntFromIntArray(8, 4, ds3BitRateReference)).append(".").append(handleBitRate(errorFraction)).toString();

			statusInfoBean.getBoundBitRateBean().setDs3TotolBitRate(totalBitRate);
			statusInfoBean.getBoundBitRateBean().setDs3ErrorBitRate(errorBitRate);

			int inputbitrate = statusInfoBean.getDs3InputStatusInfo().getTotalBitRate();
			boolean isDS3Overflow = isOverflow(inputbitrate, totalBitRate, errorBitRate);
			statusInfoBean.setOtherOverflow(isDS3Overflow);
		}
	}

	/**
	 * Right-pads the fraction digits with zeros to six places, so the decimal reads as millionths.
	 * Example: "5" becomes "500000" and "05" "050000". Six or more digits are kept unchanged, as
	 * the six-digit fractions the readers above give.
	 */
	private String handleBitRate(String data) {
		StringBuilder sb = new StringBuilder();
		String zero = "";

		if(data.length() < 6){
			for(int i = 0; i < 6 - data.length(); i++){
				sb.append("0");
			}
		}

		sb.trimToSize();
		zero = sb.toString();
		sb.delete(0, sb.length());

		sb.append(data);
		sb.append(zero);

		sb.trimToSize();
		return sb.toString();
	}

	/**
	 * Divides the input bit rate by 1,000,000 to reach the scale of the bound strings and flags
	 * overflow when it exceeds total plus error. Example: 40000000 becomes 40.0; bounds
	 * "36.000000" and "2.500000" sum to 38.5, so the result is true. With both bounds zero the sum
	 * is 0.0 and the result is false whatever the input. A bound string that parseDouble rejects
	 * throws NumberFormatException.
	 */
	private boolean isOverflow(int inputbitrate, String totalbitrate, String errorbitrate) {
		boolean isOverflow = false;
		double v = 1000.0 * 1000.0;
		double inputBitRate =(double)inputbitrate / v;
		double errorBitRate = Double.parseDouble(errorbitrate);
		double totalBitRate = Double.parseDouble(totalbitrate);

		if(inputBitRate > totalBitRate + errorBitRate && (totalBitRate + errorBitRate) != 0.0){
			isOverflow = true;
		}
		return isOverflow;
	}

	/**
	 * Writes the five S values into the same objects getTunerSInfo reads them from.
	 */
	private void sendTunerSInputInfo(int lnbFreq, int satFreq, int sr,
			int lnbVoltage, int lnb22KHz) {
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		snmpManagerIF.sendIntegerToAgent(lnbFreq, "1.3.6.1.4.1.1070.3.1.1.102.2.5.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(satFreq, "1.3.6.1.4.1.1070.3.1.1.102.2.1.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(sr, "1.3.6.1.4.1.1070.3.1.1.102.2.2.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(lnbVoltage, "1.3.6.1.4.1.1070.3.1.1.102.2.3.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(lnb22KHz, "1.3.6.1.4.1.1070.3.1.1.102.2.4.0", targetIp);
	}
	/**
	 * Needs tuner entry 0 with an S sub-object, which exist only after a read of an S input;
	 * otherwise get(0) or the setter call throws after the device was already written.
	 */
	private void updateTunerSInputInfo(int lnbFreq, int satFreq, int sr,
			int lnbVoltage, int lnb22KHz) {
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		TM3000PlusInputInfoBean inputInfoBean = agent.getInputInfoBean();
		List<TunerInputInfo> tunerInputInfoList = inputInfoBean.getTunerInputInfos();
		TunerInputInfo tunerInputInfo = tunerInputInfoList.get(0);

		TunerSInputInfo tunerSInputInfo = tunerInputInfo.getTunerSInputInfo();
		tunerSInputInfo.setLnbFrequency(lnbFreq);
		tunerSInputInfo.setSatelliteFrequency(satFreq);
		tunerSInputInfo.setSymbolRate(sr);
		tunerSInputInfo.setLnbVoltage(lnbVoltage);
		tunerSInputInfo.setLnb22KHz(lnb22KHz);
	}
	/**
	 * Writes the constellation, then the frequency to .7.3.0 and the symbol rate to .7.2.0, the
	 * objects getTunerCInfo reads them from.
	 */
	private void sendTunerCInputInfo(int constellation, int freq, int sr) {
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		snmpManagerIF.sendIntegerToAgent(constellation, "1.3.6.1.4.1.1070.3.1.1.102.7.1.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(freq, "1.3.6.1.4.1.1070.3.1.1.102.7.3.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(sr, "1.3.6.1.4.1.1070.3.1.1.102.7.2.0", targetIp);
	}
	/**
	 * Like the S update, needs tuner entry 0 and its C sub-object to exist.
	 */
	private void updateTunerCInputInfo(int constellation, int freq, int sr) {
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		TM3000PlusInputInfoBean inputInfoBean = agent.getInputInfoBean();
		List<TunerInputInfo> tunerInputInfoList = inputInfoBean.getTunerInputInfos();
		TunerInputInfo tunerInputInfo = tunerInputInfoList.get(0);

		TunerCInputInfo tunerCInputInfo = tunerInputInfo.getTunerCInputInfo();
		tunerCInputInfo.setConstellation(constellation);
		tunerCInputInfo.setCableFrequency(freq);
		tunerCInputInfo.setSymbolRate(sr);
	}
	/**
	 * Writes frequency and bandwidth into .2.1.0 and .2.2.0, the objects getTunerTInfo reads.
	 */
	private void sendTunerTInputInfo(int freq, int bandwidth) {
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		snmpManagerIF.sendIntegerToAgent(freq, "1.3.6.1.4.1.1070.3.1.1.102.2.1.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(bandwidth, "1.3.6.1.4.1.1070.3.1.1.102.2.2.0", targetIp);
	}
	/**
	 * Needs tuner entry 0 and its T sub-object to exist.
	 */
	private void updateTunerTInputInfo(int freq, int bandwidth) {
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		TM3000PlusInputInfoBean inputInfoBean = agent.getInputInfoBean();
		List<TunerInputInfo> tunerInputInfoList = inputInfoBean.getTunerInputInfos();
		TunerInputInfo tunerInputInfo = tunerInputInfoList.get(0);

		TunerTInputInfo tunerTInputInfo = tunerInputInfo.getTunerTInputInfo();
		tunerTInputInfo.setFrequency(freq);
		tunerTInputInfo.setBandwidth(bandwidth);
	}
	/**
	 * The same writes as the S send; S2 differs only in validation and in how the reader decodes
	 * lnb22KHz.
	 */
	private void sendTunerS2InputInfo(int lnbFreq, int satFreq, int sr,
			int lnbVoltage, int lnb22KHz) {
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		snmpManagerIF.sendIntegerToAgent(lnbFreq, "1.3.6.1.4.1.1070.3.1.1.102.2.5.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(satFreq, "1.3.6.1.4.1.1070.3.1.1.102.2.1.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(sr, "1.3.6.1.4.1.1070.3.1.1.102.2.2.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(lnbVoltage, "1.3.6.1.4.1.1070.3.1.1.102.2.3.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(lnb22KHz, "1.3.6.1.4.1.1070.3.1.1.102.2.4.0", targetIp);
	}
	/**
	 * Stores lnb22KHz whole; disEqC in the sub-object is not touched here and changes only on the
	 * next read.
	 */
	private void updateTunerS2InputInfo(int lnbFreq, int satFreq, int sr,
			int lnbVoltage, int lnb22KHz) {
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		TM3000PlusInputInfoBean inputInfoBean = agent.getInputInfoBean();
		List<TunerInputInfo> tunerInputInfoList = inputInfoBean.getTunerInputInfos();
		TunerInputInfo tunerInputInfo = tunerInputInfoList.get(0);

		TunerS2InputInfo tunerS2InputInfo = tunerInputInfo.getTunerS2InputInfo();
		tunerS2InputInfo.setLnbFrequency(lnbFreq);
		tunerS2InputInfo.setSatelliteFrequency(satFreq);
		tunerS2InputInfo.setSymbolRate(sr);
		tunerS2InputInfo.setLnbVoltage(lnbVoltage);
		tunerS2InputInfo.setLnb22KHz(lnb22KHz);
	}
	/**
	 * Writes a DTMB or dvbc setting whose object layout depends on the signal type currently on
	 * the device, matching the split in getTuerDTMBInfo, and always ends with a write of 0x1111 to
	 * .2.8.0.
	 */
	private void sendTunerInputDTMBInfo(int signalType,
			int dtmbTypeFrequency, int dtmbTypeSpectrumInvert,
			int dvbcTypeFrequency, int dvbcTypeSymbolRate) {
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		// The current type must be read before the new type is written, because it decides which
		// object receives the frequency below.
		int readSignalType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.1.0", targetIp);

		snmpManagerIF.sendIntegerToAgent(signalType, "1.3.6.1.4.1.1070.3.1.1.102.2.1.0", targetIp);
		switch (signalType) {
		case 0:
			snmpManagerIF.sendIntegerToAgent(dtmbTypeFrequency, "1.3.6.1.4.1.1070.3.1.1.102.2.2.0", targetIp);
			snmpManagerIF.sendIntegerToAgent(dtmbTypeSpectrumInvert, "1.3.6.1.4.1.1070.3.1.1.102.2.3.0", targetIp);
			// For signal type 0 the fourth argument (the bandwidth from
			// applyTunerInputDTMBSignalType4DTMBInfo) goes to .2.4.0 only when the device reported
			// a type above 1; at 1 or below it is not sent.
			if(readSignalType > 1) {
				snmpManagerIF.sendIntegerToAgent(dvbcTypeFrequency, "1.3.6.1.4.1.1070.3.1.1.102.2.4.0", targetIp);
			}
			break;
		case 1:
			// Example: setting signal type 1 on a device that reported type 2 writes the frequency
			// to .2.2.0; on one that reported 0 it goes to .2.4.0. The symbol rate always goes to
			// .2.5.0.
			if(readSignalType > 1) {
				snmpManagerIF.sendIntegerToAgent(dvbcTypeFrequency, "1.3.6.1.4.1.1070.3.1.1.102.2.2.0", targetIp);
			}else {
				snmpManagerIF.sendIntegerToAgent(dvbcTypeFrequency, "1.3.6.1.4.1.1070.3.1.1.102.2.4.0", targetIp);
			}
			snmpManagerIF.sendIntegerToAgent(dvbcTypeSymbolRate, "1.3.6.1.4.1.1070.3.1.1.102.2.5.0", targetIp);
			break;
		default:
			break;
		}
		// Written for every signal type, including types with no other parameter writes.
		snmpManagerIF.sendIntegerToAgent(0x1111, "1.3.6.1.4.1.1070.3.1.1.102.2.8.0", targetIp);
	}
	/**
	 * Stores by signal type the way send writes; for type 0 the fourth argument is kept as the
	 * DTMB bandwidth. Needs tuner entry 0 and its DTMB sub-object to exist.
	 */
	private void updateTunerInputDTMBInfo(int signalType,
			int dtmbTypeFrequency, int dtmbTypeSpectrumInvert,
			int dvbcTypeFrequency, int dvbcTypeSymbolRate) {
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		TM3000PlusInputInfoBean inputInfoBean = agent.getInputInfoBean();
		List<TunerInputInfo> tunerInputInfoList = inputInfoBean.getTunerInputInfos();
		TunerInputInfo tunerInputInfo = tunerInputInfoList.get(0);
		TunerDTMBInputInfo tunerDTMBInputInfo = tunerInputInfo.getTunerDTMBInputInfo();
		tunerDTMBInputInfo.setSignalType(signalType);
		switch (signalType) {
		case 0:
			tunerDTMBInputInfo.setDtmbTypeFrequency(dtmbTypeFrequency);
			tunerDTMBInputInfo.setDtmbTypeSpectrumInvert(dtmbTypeSpectrumInvert);
			tunerDTMBInputInfo.setDtmbBandwidth(dvbcTypeFrequency);
			break;
		case 1:
			tunerDTMBInputInfo.setDvbcTypeFrequency(dvbcTypeFrequency);
			tunerDTMBInputInfo.setDvbcTypeSymbolRate(dvbcTypeSymbolRate);
			break;
		default:
			break;
		}
	}
	private void sendDS3InputInfo(int deinterleave, int descramble) {
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		// Example: deinterleave 1 with descramble 1 packs to 3, deinterleave 0 with descramble 1
		// packs to 2.
		int ds3InputType = (descramble << 1) | deinterleave;
		snmpManagerIF.sendIntegerToAgent(ds3InputType, "1.3.6.1.4.1.1070.3.1.1.102.2.9.0", targetIp);
	}

	/**
	 * Needs DS3 entry 0, which getDs3InputInfo creates on a read of a DS3 input.
	 */
	private void updateDS3InputInfo(int deinterleave, int descramble) {
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		TM3000PlusInputInfoBean inputInfoBean = agent.getInputInfoBean();
		List<DS3InputInfo> dS3InputInfoList = inputInfoBean.getDs3InputInfos();
		DS3InputInfo ds3InputInfo = dS3InputInfoList.get(0);
		ds3InputInfo.setDeinterleave(deinterleave);
		ds3InputInfo.setDescramble(descramble);
	}

	/**
	 * Builds the 32-byte bound block, sends it with the input source and multiplexer value, then
	 * mirrors everything in the beans. Always returns 0.
	 */
	private int sendInputStateBitRateReference(int inputSource, int remuxEnable,
			String totaleBitRateBound_ASI, String errorBitRateBound_ASI,
			String totalBitRateBound_otherSource, String errorBitRateBound_otherSource) {
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		TM3000PlusInputInfoBean inputInfoBean = agent.getInputInfoBean();

		// 4112 maps to 1 and 4369 to 0; any other value, 0 and 1 included, is sent unchanged.
		if(remuxEnable == 4112){
			remuxEnable = 1;
		}else if(remuxEnable == 4369){
			remuxEnable = 0;
		}

		// For 1211 the position and use of the other-source bounds come from the input type last
		// stored in the input bean, not from a fresh read.
		int tunerType = inputInfoBean.getInputType();
		int result = 0;

		// Bytes no case writes stay 0, so 1151 sends zeros in bytes 16 to 31, as does 1211 with an
		// input type outside 1 to 7.
		byte[] bitRateBytes = new byte[32];
		byte[] bitRate = null;
		int agentType = agent.getDeviceType();
		// The ASI strings are split only for 1151 and 1211, and the other-source strings only in
		// the cases below, so arguments a device type does not use are never parsed. Each parsed
		// string needs a dot followed by digits; otherwise the index [1] or Integer.parseInt
		// throws before anything is sent.
		switch(agentType){//set asi rate
		case 1151:
		case 1211:
		{
			String[] totalBitrateAsi = totaleBitRateBound_ASI.split("\\.");
			// The fraction part is sent in millionths: "12.5" sends 500000 and "12.05" 50000, and
			// the reader gives them back as "12.500000" and "12.050000".
			bitRate = DataTransform.getInstance().intToByteArray4Reverse(Integer.parseInt(totalBitrateAsi[0]), 4);
			System.arraycopy(bitRate, 0, bitRateBytes, 0, bitRate.length);
			bitRate = DataTransform.getInstance().intToByteArray4Reverse(Integer.parseInt(handleBitRate(totalBitrateAsi[1])), 4);
			System.arraycopy(bitRate, 0, bitRateBytes, 4, bitRate.length);

			String[] errorBitRateAsi = errorBitRateBound_ASI.split("\\.");
			bitRate = DataTransform.getInstance().intToByteArray4Reverse(Integer.parseInt(errorBitRateAsi[0]), 4);
			System.arraycopy(bitRate, 0, bitRateBytes, 8, bitRate.length);
			bitRate = DataTransform.getInstance().intToByteArray4Reverse(Integer.parseInt(handleBitRate(errorBitRateAsi[1])), 4);
			System.arraycopy(bitRate, 0, bitRateBytes, 12, bitRate.length);

		}
		break;
		default:
			break;
		}

		// Single-input device types place the other-source bounds in bytes 0 to 15, where
		// getBitRateInfo reads them for those types; 1211 places them in bytes 16 to 31 for input
		// types 1 to 7.
		switch(agentType){//set other rate
		case 1152:
		case 1156:
		case 1154:
		case 1153:
		case 1155:
		{
			String[] totaleBitRateunlikeSource = totalBitRateBound_otherSource.split("\\.");
			bitRate = DataTransform.getInstance().intToByteArray4Reverse(Integer.parseInt(totaleBitRateunlikeSource[0]), 4);
			System.arraycopy(bitRate, 0, bitRateBytes, 0, bitRate.length);
			bitRate = DataTransform.getInstance().intToByteArray4Reverse(Integer.parseInt(handleBitRate(totaleBitRateunlikeSource[1])), 4);
			System.arraycopy(bitRate, 0, bitRateBytes, 4, bitRate.length);

			String[] errorBitRateunlikeSource = errorBitRateBound_otherSource.split("\\.");
			bitRate = DataTransform.getInstance().intToByteArray4Reverse(Integer.parseInt(errorBitRateunlikeSource[0]), 4);
			System.arraycopy(bitRate, 0, bitRateBytes, 8, bitRate.length);
			bitRate = DataTransform.getInstance().intToByteArray4Reverse(Integer.parseInt(handleBitRate(errorBitRateunlikeSource[1])), 4);
			System.arraycopy(bitRate, 0, bitRateBytes, 12, bitRate.length);
		}
		break;
		case 1211:
			switch (tunerType) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			{
				String[] totaleBitRateunlikeSource = totalBitRateBound_otherSource.split("\\.");
				bitRate = DataTransform.getInstance().intToByteArray4Reverse(Integer.parseInt(totaleBitRateunlikeSource[0]), 4);
				System.arraycopy(bitRate, 0, bitRateBytes, 16, bitRate.length);
				bitRate = DataTransform.getInstance().intToByteArray4Reverse(Integer.parseInt(handleBitRate(totaleBitRateunlikeSource[1])), 4);
				System.arraycopy(bitRate, 0, bitRateBytes, 20, bitRate.length);

				String[] errorBitRateunlikeSource = errorBitRateBound_otherSource.split("\\.");
				bitRate = DataTransform.getInstance().intToByteArray4Reverse(Integer.parseInt(errorBitRateunlikeSource[0]), 4);
				System.arraycopy(bitRate, 0, bitRateBytes, 24, bitRate.length);
				bitRate = DataTransform.getInstance().intToByteArray4Reverse(Integer.parseInt(handleBitRate(errorBitRateunlikeSource[1])), 4);
				System.arraycopy(bitRate, 0, bitRateBytes, 28, bitRate.length);
			}
			break;
			default:
				break;
			}

			break;

		default:
			break;
		}

		// The block goes first, then input source and multiplexer value; the bean update runs only
		// after all three sends.
		snmpManagerIF.sendByteArrayToAgent(bitRateBytes, "1.3.6.1.4.1.1070.3.1.1.102.3.16.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(inputSource, "1.3.6.1.4.1.1070.3.1.1.102.1.2.0", targetIp);

		snmpManagerIF.sendIntegerToAgent(remuxEnable, "1.3.6.1.4.1.1070.3.1.1.102.6.1.0", targetIp);

		// Receives the multiplexer value already mapped above.
		updateInputStateBitRateReference(inputSource, remuxEnable, totaleBitRateBound_ASI, errorBitRateBound_ASI, totalBitRateBound_otherSource, errorBitRateBound_otherSource);

		return result;
	}
	/**
	 * Mirrors the sent values into the input, mux and bound beans and recomputes the overflow
	 * flags, choosing by device type and input type as getBitRateInfo does. The bound strings are
	 * stored in the form the caller passed, such as "12.5".
	 */
	private void updateInputStateBitRateReference(int inputSource,
			int remuxEnable, String totaleBitRateBound_ASI,
			String errorBitRateBound_ASI, String totalBitRateBound_otherSource, String errorBitRateBound_otherSource) {
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
		TM3000PlusInputInfoBean inputInfoBean = agent.getInputInfoBean();
		TM3000PlusStatusInfoBean statusInfoBean = agent.getStatusInfoBean();
		TM3000PlusBoundBitRateBean boundBitRateBean = statusInfoBean.getBoundBitRateBean();
		TM3000PlusMuxInfoBean muxInfoBean = agent.getMuxInfoBean();

		// Values already mapped by sendInputStateBitRateReference, 0 and 1, pass through
		// unchanged.
		if(remuxEnable == 4112){
			remuxEnable = 1;
		}else if(remuxEnable == 4369){
			remuxEnable = 0;
		}

		inputInfoBean.setInputSource(inputSource);
		inputInfoBean.setMultiplexer(remuxEnable);

		muxInfoBean.setMultiplexer(remuxEnable);
		int agentType = agent.getDeviceType();
		int tunerType = inputInfoBean.getInputType();

		// For 1211 and 1151 the ASI lists are reset to the single given ASI bound and the ASI
		// overflow flag is recomputed against ASI input status entry 0. This must run before the
		// 1211 input type 1 case, which appends the second ASI bound as entry 1.
		if ((agent.getDeviceType() == 1211) || (agent.getDeviceType() == 1151) )
		{
			List<String> asiTotalBitRates = statusInfoBean.getBoundBitRateBean().getAsiTotalBitRates();
			List<String> asiErrorBitRates = statusInfoBean.getBoundBitRateBean().getAsiErrorBitRates();
			asiTotalBitRates.clear();
			asiErrorBitRates.clear();

			asiTotalBitRates.add(totaleBitRateBound_ASI);
			asiErrorBitRates.add(errorBitRateBound_ASI);

			int inputbitrate = statusInfoBean.getAsiInputStatusInfos().get(0).getTotalBitRate();
			boolean isASIOverflow = isOverflow(inputbitrate, totaleBitRateBound_ASI, errorBitRateBound_ASI);
			statusInfoBean.setASIOverflow(isASIOverflow);

			boundBitRateBean.setAsiTotalBitRates(asiTotalBitRates);
			boundBitRateBean.setAsiErrorBitRates(asiErrorBitRates);
		}

		switch(agentType){//set other rate
		case 1152:
		case 1156:
		case 1154:
		case 1153:
		{
			boundBitRateBean.setTunerErrorBitRate(errorBitRateBound_otherSource);
			boundBitRateBean.setTunerTotalBitRate(totalBitRateBound_otherSource);

			int inputbitrate = statusInfoBean.getTunerInputStatusInfos().get(0).getTotalBitRate();
			boolean isTunerOverflow = isOverflow(inputbitrate, totalBitRateBound_otherSource, errorBitRateBound_otherSource);
			statusInfoBean.setOtherOverflow(isTunerOverflow);
		}
		break;
		// The DS3 device type stores the other-source bounds as DS3 bounds and checks them against
		// the single DS3 input status.
		case 1155:
		{
			boundBitRateBean.setDs3TotolBitRate(totalBitRateBound_otherSource);
			boundBitRateBean.setDs3ErrorBitRate(errorBitRateBound_otherSource);

			int inputBitRate = statusInfoBean.getDs3InputStatusInfo().getTotalBitRate();
			boolean isDS3Overflow = isOverflow(inputBitRate, totalBitRateBound_otherSource, errorBitRateBound_otherSource);
			statusInfoBean.setOtherOverflow(isDS3Overflow);
		}
		break;
		case 1211:
			switch (tunerType) {
			case 1:
			{
				// Appends after the reset above, giving two entries as getBitRateInfo does;
				// requires ASI input status entry 1.
				List<String> asiTotalBitRates = statusInfoBean.getBoundBitRateBean().getAsiTotalBitRates();
				List<String> asiErrorBitRates = statusInfoBean.getBoundBitRateBean().getAsiErrorBitRates();

				asiTotalBitRates.add(totalBitRateBound_otherSource);
				asiErrorBitRates.add(errorBitRateBound_otherSource);

				int inputBitRate = statusInfoBean.getAsiInputStatusInfos().get(1).getTotalBitRate();
				boolean isASI2Overflow = isOverflow(inputBitRate, totalBitRateBound_otherSource, errorBitRateBound_otherSource);

				statusInfoBean.setOtherOverflow(isASI2Overflow);
			}
			break;
			case 2:
			{
				boundBitRateBean.setDs3TotolBitRate(totalBitRateBound_otherSource);
				boundBitRateBean.setDs3ErrorBitRate(errorBitRateBound_otherSource);

				int inputBitRate = statusInfoBean.getDs3InputStatusInfo().getTotalBitRate();
				boolean isDS3Overflow = isOverflow(inputBitRate, totalBitRateBound_otherSource, errorBitRateBound_otherSource);
				statusInfoBean.setOtherOverflow(isDS3Overflow);
			}
			break;
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			{
				boundBitRateBean.setTunerErrorBitRate(errorBitRateBound_otherSource);
				boundBitRateBean.setTunerTotalBitRate(totalBitRateBound_otherSource);

				int inputbitrate = statusInfoBean.getTunerInputStatusInfos().get(0).getTotalBitRate();
				boolean isTunerOverflow = isOverflow(inputbitrate, totalBitRateBound_otherSource, errorBitRateBound_otherSource);
				statusInfoBean.setOtherOverflow(isTunerOverflow);
			}
			break;
			default:break;
			}

			break;
		default:break;
		}
	}

	/**
	 * Picks the tuner or DS3 sub-settings by the bean's own device type, input type and input
	 * source, sends them, then resends the stored bit-rate bounds through the public
	 * applyInputInfo. The device type here comes from the bean, while the bound handling inside
	 * that overload uses the delegate's device type.
	 */
	private void applyInputInfo(TM3000PlusInputInfoBean inputInfoBean){
		int deviceType = inputInfoBean.getDeviceType();
		int inputSource = inputInfoBean.getInputSource();
		int remuxEnable = inputInfoBean.getMultiplexer();
		int inputType = inputInfoBean.getInputType();
		List<TunerInputInfo> tunerInputInfoList = inputInfoBean.getTunerInputInfos();
		List<DS3InputInfo> dS3InputInfoList = inputInfoBean.getDs3InputInfos();
		switch (deviceType) {
		case 1211:
			switch (inputType) {
			case 2:
				// For a 1211 DS3 input, settings are sent only when the input source is 3 or 6.
				switch (inputSource) {
				case 3:
				case 6:
					applyDS3InputInfo(dS3InputInfoList);
				}
				break;
			case 4:
			case 7:
			case 3:
			case 5:
			case 6:
				// For 1211 tuner inputs, settings are sent only when the input source is 0 or 4;
				// other sources skip them but the bounds are still resent below.
				switch (inputSource) {
				case 0:
				case 4:
					applyTunerInputInfo(deviceType, tunerInputInfoList);
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
			break;
		case 1156:
		case 1154:
		case 1152:
		case 1153:
			applyTunerInputInfo(deviceType, tunerInputInfoList);
			break;
		case 1155:
			applyDS3InputInfo(dS3InputInfoList);
			break;
		default:
			break;
		}

		// The input bean holds no bit-rate bounds, so the ones the status bean holds are sent again:
		// ASI from the first list entries, the other source as getBitRateInfo stores it for the
		// device and input type (second ASI entries, DS3 or tuner).
		TM3000PlusBoundBitRateBean bounds = ((TM3000PlusAgentDelegate) agentIF).getStatusInfoBean().getBoundBitRateBean();
		List<String> totals = bounds.getAsiTotalBitRates();
		List<String> errors = bounds.getAsiErrorBitRates();
		// Example: a 1211 device with input type 1 after a refresh holds two ASI entries, so entry
		// 0 goes as the ASI bound and entry 1 as the other-source bound; a 1155 device sends its
		// DS3 bounds as the other source.
		boolean isASI2 = deviceType == 1211 && inputType == 1;
		boolean isDS3 = deviceType == 1155 || (deviceType == 1211 && inputType == 2);
		// Goes through the public overload, so with delegate status 3 the bounds are not resent
		// although the tuner or DS3 settings above were already sent. Empty ASI lists give null
		// ASI bound arguments.
		applyInputInfo(inputSource, remuxEnable, totals.isEmpty() ? null : totals.get(0), errors.isEmpty() ? null : errors.get(0),
				isASI2 ? totals.get(1) : isDS3 ? bounds.getDs3TotolBitRate() : bounds.getTunerTotalBitRate(),
				isASI2 ? errors.get(1) : isDS3 ? bounds.getDs3ErrorBitRate() : bounds.getTunerErrorBitRate());
	}



	/**
	 * Uses tuner entry 0, which must exist, and for 1211 switches on that entry's own input type.
	 * Each branch only sends the chosen sub-object's values; no bean is updated here.
	 */
	private void applyTunerInputInfo(int deviceType, List<TunerInputInfo> tunerInputInfoList) {
		TunerInputInfo tunerInputInfo = tunerInputInfoList.get(0);
		int inputType = tunerInputInfo.getInputType();
		switch (deviceType) {
		case 1211:
			switch (inputType) {
			case 3:
			{
				TunerCInputInfo tunerCInputInof = tunerInputInfo.getTunerCInputInfo();
				applyTunerCInputInfo(tunerCInputInof);
			}
			break;
			case 7:
			{
				TunerDTMBInputInfo tunerDTMBInputInfo = tunerInputInfo.getTunerDTMBInputInfo();
				applyTunerDTMBInputInfo(tunerDTMBInputInfo);
			}
			break;
			case 5:
			{
				TunerSInputInfo tunerSInputInfo = tunerInputInfo.getTunerSInputInfo();
				applyTunerSInputInfo(tunerSInputInfo);
			}
			break;
			case 6:
			{
				TunerS2InputInfo tunerS2InputInfo = tunerInputInfo.getTunerS2InputInfo();
				applyTunerS2InputInfo(tunerS2InputInfo);
			}
			break;
			case 4:
			{
				TunerTInputInfo tunerTInputInfo = tunerInputInfo.getTunerTInputInfo();
				applyTunerTInputInfo(tunerTInputInfo);
			}
			break;
			default:
				break;
			}
			break;
		case 1154:
		{
			TunerS2InputInfo tunerS2InputInfo = tunerInputInfo.getTunerS2InputInfo();
			applyTunerS2InputInfo(tunerS2InputInfo);
		}
		break;
		case 1152:
		{
			TunerCInputInfo tunerCInputInof = tunerInputInfo.getTunerCInputInfo();
			applyTunerCInputInfo(tunerCInputInof);
		}
		break;
		case 1153:
		{
			TunerTInputInfo tunerTInputInfo = tunerInputInfo.getTunerTInputInfo();
			applyTunerTInputInfo(tunerTInputInfo);
		}
		break;
		case 1156:
		{
			TunerDTMBInputInfo tunerDTMBInputInfo = tunerInputInfo.getTunerDTMBInputInfo();
			applyTunerDTMBInputInfo(tunerDTMBInputInfo);
		}
		break;
		default:
			break;
		}
	}
	/**
	 * Sends the five stored S values unchanged; the sub-object must be non-null.
	 */
	private void applyTunerSInputInfo(TunerSInputInfo tunerSInputInfo) {
		int lnbFreq = tunerSInputInfo.getLnbFrequency();
		int satFreq = tunerSInputInfo.getSatelliteFrequency();
		int sr = tunerSInputInfo.getSymbolRate();
		int lnbVoltage = tunerSInputInfo.getLnbVoltage();
		int lnb22KHz = tunerSInputInfo.getLnb22KHz();

		sendTunerSInputInfo(lnbFreq, satFreq, sr, lnbVoltage, lnb22KHz);
	}

	/**
	 * Sends the stored C values unchanged; the sub-object must be non-null.
	 */
	private void applyTunerCInputInfo(TunerCInputInfo tunerCInputInof) {
		int constellation = tunerCInputInof.getConstellation();
		int freq = tunerCInputInof.getCableFrequency();
		int sr = tunerCInputInof.getSymbolRate();

		sendTunerCInputInfo(constellation, freq, sr);
	}

	/**
	 * Sends the stored T values unchanged; the sub-object must be non-null.
	 */
	private void applyTunerTInputInfo(TunerTInputInfo tunerTInputInfo) {
		int freq = tunerTInputInfo.getFrequency();
		int bandwidth = tunerTInputInfo.getBandwidth();

		sendTunerTInputInfo(freq, bandwidth);
	}

	/**
	 * Sends the stored S2 values, lnb22KHz as the whole raw word read earlier; the sub-object must
	 * be non-null.
	 */
	private void applyTunerS2InputInfo(TunerS2InputInfo tunerS2InputInfo) {
		int lnbFreq = tunerS2InputInfo.getLnbFrequency();
		int satFreq = tunerS2InputInfo.getSatelliteFrequency();
		int sr = tunerS2InputInfo.getSymbolRate();
		int lnbVoltage = tunerS2InputInfo.getLnbVoltage();
		int lnb22KHz = tunerS2InputInfo.getLnb22KHz();

		sendTunerS2InputInfo(lnbFreq, satFreq, sr, lnbVoltage, lnb22KHz);
	}

	/**
	 * Only signal types 0 and 1 are sent; for any other type nothing is written, not even the
	 * type. The fields match updateTunerInputDTMBInfo: DTMB frequency, spectrum inversion and
	 * bandwidth for 0, dvbc frequency and symbol rate for 1.
	 */
	private void applyTunerDTMBInputInfo(TunerDTMBInputInfo tunerDTMBInputInfo) {
		int signalType = tunerDTMBInputInfo.getSignalType();
		switch (signalType) {
		case 0:
		{
			int dtmbFrequency = tunerDTMBInputInfo.getDtmbTypeFrequency();
			int dtmbSpectrumInvert = tunerDTMBInputInfo.getDtmbTypeSpectrumInvert();
			int dtmbBandwidth = tunerDTMBInputInfo.getDtmbBandwidth();

			sendTunerInputDTMBInfo(signalType, dtmbFrequency, dtmbSpectrumInvert, dtmbBandwidth, -1);
		}
		break;
		case 1:
		{
			int dvbcFrequency = tunerDTMBInputInfo.getDvbcTypeFrequency();
			int dvbcSymbolRate = tunerDTMBInputInfo.getDvbcTypeSymbolRate();

			sendTunerInputDTMBInfo(signalType, -1, -1, dvbcFrequency, dvbcSymbolRate);
		}
		break;
		default:break;
		}
	}

	/**
	 * Takes DS3 entry 0, which must exist, and goes through the public DS3 setter, so that entry
	 * is rewritten with the same values after the send.
	 */
	private void applyDS3InputInfo(List<DS3InputInfo> DS3InputInfoList) {
		DS3InputInfo ds3InputInfo = DS3InputInfoList.get(0);
		int deinterleave = ds3InputInfo.getDeinterleave();
		int descramble = ds3InputInfo.getDescramble();

		applyDS3InputInfo(deinterleave, descramble);
	}
}
