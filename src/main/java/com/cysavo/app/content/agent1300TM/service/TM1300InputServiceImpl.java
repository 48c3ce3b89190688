/*
 * Reads and writes the input settings of a device reached through SNMP, and keeps a mirror of them
 * in the input bean held by the agent delegate. Each public apply method checks the delegate
 * status, validates and converts the text fields, writes the integers to fixed OIDs on the
 * delegate's IP, and then copies the same values into the first tuner or DS3 entry of that bean.
 * The refresh path works the other way: it reads the input type from the device, rebuilds the
 * one-entry tuner or DS3 list, and fills it from the device. apply(Object) replays a bean's stored
 * values to the device.
 */
package com.cysavo.app.content.agent1300TM.service;

import com.cysavo.app.content.agent1300TM.TM1300AgentDelegate;
import com.cysavo.app.content.agent1300TM.content.ValidateTM1300Values;
import com.cysavo.app.content.agent1300TM.contentmodel.TM1300InputInfoBean;
import com.cysavo.app.content.agent1300TM.service.interfaces.TM1300InputServiceIF;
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

/**
 * Holds no state besides the delegate. Each helper fetches the SNMP manager, the IP and the input
 * bean from the delegate when it runs, so they are never cached here.
 */
public class TM1300InputServiceImpl implements TM1300InputServiceIF {

	/**
	 * 成员变量
	 */
	private AgentDelegateIF agentIF;

	/**
	 * 构造函数，需要指定一个代理对象
	 * 
	 * @param agentIF
	 */
	public TM1300InputServiceImpl(AgentDelegateIF agentIF) {
		// Only stores the delegate; nothing is read from or sent to the device here.
		this.agentIF = agentIF;
	}

	/**
	 * 应用数据
	 * 
	 * @param object
	 */
	@Override
	public void apply(Object object) {
		// Any other object is ignored. Values taken from the bean are sent as they are, with no
		// status check and no validation.
		if (object instanceof TM1300InputInfoBean) {
			TM1300InputInfoBean inputInfoBean = (TM1300InputInfoBean) object;
			int inputType = inputInfoBean.getInputType();
			int inputSource = inputInfoBean.getInputSource();
			// The bean's input type only picks whether to replay the tuner settings. Which tuner
			// variant is sent is decided again inside applyTunerInputInfo from the first entry's
			// own input type. Type 10 has no case here, so DS3 settings are never replayed by this
			// method.
			switch (inputType) {
			case 1:
			case 2:
			case 3:
			case 6:
			case 101:
			case 65541: {
				List<TunerInputInfo> tunerInputInfos = inputInfoBean
						.getTunerInputInfos();
				// This replay only writes to the device. The private apply overloads it reaches
				// never call the update helpers, so the delegate's bean is left unchanged.
				applyTunerInputInfo(tunerInputInfos);
			}
				break;
			default:
				break;
			}
			// Only sources 0, 1 and 4 are written. Any other value is skipped silently, and the
			// multiplexer is never replayed by this method.
			switch (inputSource) {
			case 0:
			case 1:
			case 4: {
				applyInputSourceInfo(inputSource);
			}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 获取代理对象
	 * 
	 * @return
	 */
	@Override
	public AgentDelegateIF getAgentDelegateIF() {
		return agentIF;
	}

	/**
	 * 应用输入的数据信息
	 * 
	 * @param inputSource
	 * @param multiplexer
	 * @return
	 */
	@Override
	public int applyInputCommonInfo(int inputSource, int multiplexer) {
		TM1300AgentDelegate agentD = (TM1300AgentDelegate) agentIF;
		int status = agentD.getStatus();
		// Every public apply method and refreshInputInfo returns 3 at once when the delegate
		// status is 3, and sends nothing. A status of 3 and a validation result of 3 therefore
		// reach the caller as the same number.
		if (status == 3) {
			return 3;
		}
		// The device write comes before the bean update, and no result from the sends is checked.
		// For example, a multiplexer of 4112 is written to the device as 4112 and stored in the
		// bean as 1.
		sendInputCommonInfo(inputSource, multiplexer);
		updateInputCommonInfo(inputSource, multiplexer);

		return 0;
	}

	/**
	 * 应用数据
	 * 
	 * @param inputSource
	 */
	private void applyInputSourceInfo(int inputSource) {
		TM1300AgentDelegate agentD = (TM1300AgentDelegate) agentIF;
		SnmpManagerIF snmpIF = agentD.getSnmpManagerIF();
		String ip = agentD.getIp();
		// This is the same OID that sendInputCommonInfo uses for the source, but only the source
		// is written and the multiplexer is left unchanged.
		snmpIF.sendIntegerToAgent(inputSource, "1.3.6.1.4.1.1070.3.1.1.102.1.2.0", ip);

		updateInputSourceInfo(inputSource);
	}

	/**
	 * 
	 * @param inputSource
	 */
	private void updateInputSourceInfo(int inputSource) {
		TM1300AgentDelegate agentD = (TM1300AgentDelegate) agentIF;
		TM1300InputInfoBean inputInfoBean = agentD.getInputInfoBean();
		// Only the source field of the delegate's bean changes, and the tuner and DS3 lists are
		// left untouched.
		inputInfoBean.setInputSource(inputSource);
	}

	/**
	 * 提交输入S信号信息
	 * 
	 * @param inputFrequency
	 * @param symbolRate
	 * @param lnbf
	 * @param ref
	 * @return
	 */
	@Override
	public int applyTunerSInputInfo(String inputFrequency, String symbolRate,
			int lnbf, int ref) {
		TM1300AgentDelegate agentD = (TM1300AgentDelegate) agentIF;
		int status = agentD.getStatus();
		if (status == 3) {
			return 3;
		}
		// The two-argument validator checks only the frequency and symbol rate. lnbf and ref are
		// passed on without any check.
		int validateResult = ValidateTM1300Values.getInstance()
				.validateTunerSInfo(inputFrequency, symbolRate);
		if (validateResult != 0) {
			return validateResult;
		}
		// Conversion runs only after validation has returned 0, so the strings reaching
		// stringToInt are ones that the validator accepted.
		int iIntermediateFrequency = DataTransform.getInstance().stringToInt(
				inputFrequency);
		int iSymbolRate = DataTransform.getInstance().stringToInt(symbolRate);
		// Calls the four-argument overloads, which keep the value as an intermediate frequency.
		// The five-argument overloads used by applyTunerSNewInputInfo write and store an LNB
		// frequency and a satellite frequency instead.
		sendTunerSInputInfo(iIntermediateFrequency, iSymbolRate, lnbf, ref);
		updateTunerSInputInfo(iIntermediateFrequency, iSymbolRate, lnbf, ref);

		// Here validateResult is always 0, because any non-zero result returned earlier.
		return validateResult;
	}

	/**
	 * 发送S信息到设备
	 * 
	 * @param iIntermediateFrequency
	 * @param iSymbolRate
	 * @param lnbVoltage
	 * @param lnb22KHz
	 */
	private void sendTunerSInputInfo(int iIntermediateFrequency,
			int iSymbolRate, int lnbVoltage, int lnb22KHz) {
		TM1300AgentDelegate agentD = (TM1300AgentDelegate) agentIF;
		SnmpManagerIF snmpIF = agentD.getSnmpManagerIF();
		String ip = agentD.getIp();
		// The intermediate frequency goes to the .2.1.0 OID. The five-argument overload writes the
		// satellite frequency to that same OID, so both S forms share the one device slot.
		snmpIF.sendIntegerToAgent(iIntermediateFrequency,
				"1.3.6.1.4.1.1070.3.1.1.102.2.1.0", ip);
		snmpIF.sendIntegerToAgent(iSymbolRate, "1.3.6.1.4.1.1070.3.1.1.102.2.2.0", ip);
		snmpIF.sendIntegerToAgent(lnbVoltage, "1.3.6.1.4.1.1070.3.1.1.102.2.3.0", ip);
		snmpIF.sendIntegerToAgent(lnb22KHz, "1.3.6.1.4.1.1070.3.1.1.102.2.4.0", ip);
	}

	/**
	 * 保存S信息
	 * 
	 * @param iIntermediateFrequency
	 * @param iSymbolRate
	 * @param lnbVoltage
	 * @param lnb22KHz
	 */
	private void updateTunerSInputInfo(int iIntermediateFrequency,
			int iSymbolRate, int lnbVoltage, int lnb22KHz) {
		TM1300AgentDelegate agentD = (TM1300AgentDelegate) agentIF;
		TM1300InputInfoBean inputInfoBean = agentD.getInputInfoBean();
		List<TunerInputInfo> tunerInputInfos = inputInfoBean
				.getTunerInputInfos();
		// Needs a non-empty tuner list whose first entry has an S sub-object. Otherwise get(0) or
		// the setter call throws. A refresh whose device input type is 1 or 101 builds both of
		// these.
		TunerInputInfo inputInfo = tunerInputInfos.get(0);
		TunerSInputInfo sInputInfo = inputInfo.getTunerSInputInfo();
		sInputInfo.setIntermediateFrequency(iIntermediateFrequency);
		sInputInfo.setSymbolRate(iSymbolRate);
		sInputInfo.setLnbVoltage(lnbVoltage);
		sInputInfo.setLnb22KHz(lnb22KHz);
	}

	/**
	 * 发送数据
	 * 
	 * @param lnbFrequency
	 * @param satelliteFrequency
	 * @param symbolRate
	 * @param lnbVoltage
	 * @param lnb_22KHz
	 */
	private void sendTunerSInputInfo(int lnbFrequency,
			int satelliteFrequency, int symbolRate, int lnbVoltage,
			int lnb_22KHz) {
		// Differs from the four-argument overload only by first writing the LNB frequency to
		// .2.5.0. The remaining four writes go to the same OIDs in the same order.
		TM1300AgentDelegate agentD = (TM1300AgentDelegate) agentIF;
		SnmpManagerIF snmpIF = agentD.getSnmpManagerIF();
		String ip = agentD.getIp();

		snmpIF.sendIntegerToAgent(lnbFrequency, "1.3.6.1.4.1.1070.3.1.1.102.2.5.0", ip);
		snmpIF.sendIntegerToAgent(satelliteFrequency,
				"1.3.6.1.4.1.1070.3.1.1.102.2.1.0", ip);
		snmpIF.sendIntegerToAgent(symbolRate, "1.3.6.1.4.1.1070.3.1.1.102.2.2.0", ip);
		snmpIF.sendIntegerToAgent(lnbVoltage, "1.3.6.1.4.1.1070.3.1.1.102.2.3.0", ip);
		snmpIF.sendIntegerToAgent(lnb_22KHz, "1.3.6.1.4.1.1070.3.1.1.102.2.4.0", ip);

	}

	/**
	 * 更新保存数据
	 * 
	 * @param lnbFrequency
	 * @param satelliteFrequency
	 * @param symbolRate
	 * @param lnbVoltage
	 * @param lnb_22KHz
	 */
	private void updateTunerSInputInfo(int lnbFrequency,
			int satelliteFrequency, int symbolRate, int lnbVoltage,
			int lnb_22KHz) {
		TM1300AgentDelegate agentD = (TM1300AgentDelegate) agentIF;
		TM1300InputInfoBean inputInfoBean = agentD.getInputInfoBean();
		List<TunerInputInfo> tunerInputInfos = inputInfoBean
				.getTunerInputInfos();
		TunerInputInfo tunerInputInfo = tunerInputInfos.get(0);
		TunerSInputInfo sInputInfo = tunerInputInfo.getTunerSInputInfo();
		// Stores the LNB and satellite frequencies and leaves the intermediate-frequency field as
		// it was, so the two S forms of the same sub-object can hold different values at once.
		sInputInfo.setLnbFrequency(lnbFrequency);
		sInputInfo.setSatelliteFrequency(satelliteFrequency);
		sInputInfo.setSymbolRate(symbolRate);
		sInputInfo.setLnbVoltage(lnbVoltage);
		sInputInfo.setLnb22KHz(lnb_22KHz);
	}

	/**
	 * 提交头设备的输入C类信号数据信息
	 * 
	 * @param modulation
	 * @param inputFrequency
	 * @param symbolRate
	 * @return
	 */
	@Override
	public int applyTunerCInputInfo(int modulation, String inputFrequency,
			String symbolRate) {
		TM1300AgentDelegate agentD = (TM1300AgentDelegate) agentIF;
		int status = agentD.getStatus();
		if (status == 3) {
			return 3;
		}

		// Only the frequency and symbol rate strings are validated. The modulation is sent
		// unchecked.
		int validateResult = ValidateTM1300Values.getInstance()
				.validateTunerCInfo(inputFrequency, symbolRate);
		if (validateResult != 0) {
			return validateResult;
		}

		int iInputFrequency = DataTransform.getInstance().stringToInt(
				inputFrequency);
		int iSymbolRate = DataTransform.getInstance().stringToInt(symbolRate);

		// The helpers take the modulation argument for the .7.1.0 write and store it as the
		// constellation field. A refresh reads it back from .7.1.0.
		sendTunerCInputInfo(modulation, iInputFrequency, iSymbolRate);
		// 发送保存该数据信息
		updateTunerCInputInfo(modulation, iInputFrequency, iSymbolRate);

		return validateResult;
	}

	/**
	 * 发送数据
	 * 
	 * @param modulation
	 * @param frequency
	 * @param symbolRate
	 */
	private void sendTunerCInputInfo(int modulation, int frequency,
			int symbolRate) {
		TM1300AgentDelegate agentD = (TM1300AgentDelegate) agentIF;
		SnmpManagerIF snmpIF = agentD.getSnmpManagerIF();
		String ip = agentD.getIp();
		// The C tuner uses the .7 OID group. Frequency goes to .7.3.0 and symbol rate to .7.2.0,
		// which is the reverse of their order in the argument list.
		snmpIF.sendIntegerToAgent(modulation, "1.3.6.1.4.1.1070.3.1.1.102.7.1.0", ip);

		snmpIF.sendIntegerToAgent(frequency, "1.3.6.1.4.1.1070.3.1.1.102.7.3.0", ip);
		snmpIF.sendIntegerToAgent(symbolRate, "1.3.6.1.4.1.1070.3.1.1.102.7.2.0", ip);

	}

	/**
	 * 
	 * @param modulation
	 * @param frequency
	 * @param symbolRate
	 */
	private void updateTunerCInputInfo(int modulation, int frequency,
			int symbolRate) {
		TM1300AgentDelegate agentD = (TM1300AgentDelegate) agentIF;
		TM1300InputInfoBean inputInfoBean = agentD.getInputInfoBean();
		List<TunerInputInfo> tunerInputInfos = inputInfoBean
				.getTunerInputInfos();
		TunerInputInfo tunerInputInfo = tunerInputInfos.get(0);
		TunerCInputInfo cInputInfo = tunerInputInfo.getTunerCInputInfo();
		cInputInfo.setConstellation(modulation);
		cInputInfo.setCableFrequency(frequency);
		cInputInfo.setSymbolRate(symbolRate);
	}

	/**
	 * 提交头设备的输入T类信号数据信息
	 * 
	 * @param frequency
	 * @param bandwidth
	 * @return
	 */
	@Override
	public int applyTunerTInputInfo(String frequency, int bandwidth) {
		TM1300AgentDelegate agentD = (TM1300AgentDelegate) agentIF;
		int status = agentD.getStatus();
		if (status == 3) {
			return 3;
		}
		// Only the frequency string is validated. The bandwidth integer reaches the device without
		// any check.
		int validateResult = ValidateTM1300Values.getInstance()
				.validateTunerTInputInfo(frequency);
		if (validateResult != 0) {
			return validateResult;
		}
		int iFrequency = DataTransform.getInstance().stringToInt(frequency);
		sendTunerTInputInfo(iFrequency, bandwidth);
		updateTunerTInputInfo(iFrequency, bandwidth);

		return validateResult;
	}

	/**
	 * 发送数据到头设备
	 * 
	 * @param iFrequency
	 * @param bandwidth
	 */
	private void sendTunerTInputInfo(int iFrequency, int bandwidth) {
		TM1300AgentDelegate agentD = (TM1300AgentDelegate) agentIF;
		SnmpManagerIF snmpIF = agentD.getSnmpManagerIF();
		String ip = agentD.getIp();
		// The T frequency and bandwidth use the .2.1.0 and .2.2.0 OIDs. The S paths use those same
		// OIDs for frequency and symbol rate, and getTunerTInputInfo reads them back from there.
		snmpIF.sendIntegerToAgent(iFrequency, "1.3.6.1.4.1.1070.3.1.1.102.2.1.0", ip);

		snmpIF.sendIntegerToAgent(bandwidth, "1.3.6.1.4.1.1070.3.1.1.102.2.2.0", ip);

	}

	/**
	 * 数据保存
	 * 
	 * @param frequency
	 * @param bandwidth
	 */
	private void updateTunerTInputInfo(int frequency, int bandwidth) {
		TM1300AgentDelegate agentD = (TM1300AgentDelegate) agentIF;
		TM1300InputInfoBean inputInfoBean = agentD.getInputInfoBean();
		List<TunerInputInfo> tunerInputInfos = inputInfoBean
				.getTunerInputInfos();
		TunerInputInfo tunerInputInfo = tunerInputInfos.get(0);
		TunerTInputInfo tInputInfo = tunerInputInfo.getTunerTInputInfo();
		tInputInfo.setFrequency(frequency);
		tInputInfo.setBandwidth(bandwidth);
	}

	/**
	 * 提交头设备的输入S2类信号数据信息
	 * 
	 * @param lnbFrequency
	 * @param satelliteFrequency
	 * @param symbolRate
	 * @return
	 */
	@Override
	public int applyTunerS2InputInfo(String lnbFrequency,
			String satelliteFrequency, String symbolRate, int lnbVoltage,
			int lnb22KHzPara) {
		TM1300AgentDelegate agentD = (TM1300AgentDelegate) agentIF;
		int status = agentD.getStatus();
		if (status == 3) {
			return 3;
		}

		// All three numeric strings are checked together, and the first non-zero result comes back
		// to the caller unchanged.
		int validateResult = ValidateTM1300Values.getInstance()
				.validateTunerS2Info(lnbFrequency, satelliteFrequency,
						symbolRate);
		if (validateResult != 0) {
			return validateResult;
		}
		int iLnbFrequency = DataTransform.getInstance().stringToInt(
				lnbFrequency);
		int iSatelliteFrequency = DataTransform.getInstance().stringToInt(
				satelliteFrequency);
		int iSymbolRate = DataTransform.getInstance().stringToInt(symbolRate);

		// The OIDs and their order are the same as in the five-argument S send. The S2 form
		// differs only in the bean update, which also decodes DiSEqC.
		sendTunerS2InputInfo(iLnbFrequency, iSatelliteFrequency, iSymbolRate,
				lnbVoltage, lnb22KHzPara);
		updateTunerS2InputInfo(iLnbFrequency, iSatelliteFrequency, iSymbolRate,
				lnbVoltage, lnb22KHzPara);

		return validateResult;
	}

	/**
	 * 
	 * @param lnbFrequency
	 * @param satelliteFrequency
	 * @param symbolRate
	 * @param lnbVoltage
	 * @param lnb22KHzPara
	 */
	private void sendTunerS2InputInfo(int lnbFrequency,
			int satelliteFrequency, int symbolRate, int lnbVoltage,
			int lnb22KHzPara) {
		TM1300AgentDelegate agentD = (TM1300AgentDelegate) agentIF;
		SnmpManagerIF snmpIF = agentD.getSnmpManagerIF();
		String ip = agentD.getIp();
		snmpIF.sendIntegerToAgent(lnbFrequency, "1.3.6.1.4.1.1070.3.1.1.102.2.5.0", ip);

		snmpIF.sendIntegerToAgent(satelliteFrequency,
				"1.3.6.1.4.1.1070.3.1.1.102.2.1.0", ip);

		snmpIF.sendIntegerToAgent(symbolRate, "1.3.6.1.4.1.1070.3.1.1.102.2.2.0", ip);

		snmpIF.sendIntegerToAgent(lnbVoltage, "1.3.6.1.4.1.1070.3.1.1.102.2.3.0", ip);
		snmpIF.sendIntegerToAgent(lnb22KHzPara, "1.3.6.1.4.1.1070.3.1.1.102.2.4.0", ip);

	}

	/**
	 * 
	 * @param lnbFrequency
	 * @param satelliteFrequency
	 * @param symbolRate
	 * @param lnbVoltage
	 * @param lnb22KHzPara
	 */
	private void updateTunerS2InputInfo(int lnbFrequency,
			int satelliteFrequency, int symbolRate, int lnbVoltage,
			int lnb22KHzPara) {
		TM1300AgentDelegate agentD = (TM1300AgentDelegate) agentIF;
		TM1300InputInfoBean inputInfoBean = agentD.getInputInfoBean();
		List<TunerInputInfo> tunerInputInfos = inputInfoBean
				.getTunerInputInfos();
		TunerInputInfo tunerInputInfo = tunerInputInfos.get(0);
		TunerS2InputInfo s2InputInfo = tunerInputInfo.getTunerS2InputInfo();
		s2InputInfo.setLnbFrequency(lnbFrequency);
		s2InputInfo.setSatelliteFrequency(satelliteFrequency);
		s2InputInfo.setSymbolRate(symbolRate);
		s2InputInfo.setLnbVoltage(lnbVoltage);
		s2InputInfo.setLnb22KHz(lnb22KHzPara);
		// A negative value skips the decode. For example, -1 has every bit set, so without this
		// guard it would store 255 as DiSEqC.
		if (lnb22KHzPara >= 0) {
			// Bit 16 is a presence flag and bits 8 to 15 hold the DiSEqC value. For example,
			// 0x00010300 gives flag 1 and DiSEqC 3. When the flag is 0, the old DiSEqC value is
			// kept in the bean.
			int isExistDisEqcFlag = (lnb22KHzPara & 0x00010000) >> 16;
			if (isExistDisEqcFlag == 1) {
				int disEqC = (lnb22KHzPara & 0x0000ff00) >> 8;
				s2InputInfo.setDisEqc(disEqC);
			}
		}

	}

	/**
	 * 提交头设备的输入S信号数据信息（含LNB频率与卫星频率）
	 * 
	 * @param lnbFrequency
	 * @param satelliteFrequency
	 * @param symbolRate
	 * @param lnbVoltage
	 * @param lnb22KHz
	 * @return
	 */
	@Override
	public int applyTunerSNewInputInfo(String lnbFrequency,
			String satelliteFrequency, String symbolRate, int lnbVoltage,
			int lnb22KHz) {
		TM1300AgentDelegate agentD = (TM1300AgentDelegate) agentIF;
		int status = agentD.getStatus();
		if (status == 3) {
			return 3;
		}

		// The three-argument overload of validateTunerSInfo is used, unlike the two-argument one
		// in applyTunerSInputInfo.
		int validateResult = ValidateTM1300Values.getInstance()
				.validateTunerSInfo(lnbFrequency, satelliteFrequency, symbolRate);
		if (validateResult != 0) {
			return validateResult;
		}
		int iLnbFrequency = DataTransform.getInstance().stringToInt(
				lnbFrequency);
		int iSatelliteFrequency = DataTransform.getInstance().stringToInt(
				satelliteFrequency);
		int iSymbolRate = DataTransform.getInstance().stringToInt(symbolRate);

		// The five-argument overloads are chosen by argument count. Swapping in the four-argument
		// ones would send the LNB frequency to .2.1.0 as an intermediate frequency.
		sendTunerSInputInfo(iLnbFrequency, iSatelliteFrequency, iSymbolRate,
				lnbVoltage, lnb22KHz);
		updateTunerSInputInfo(iLnbFrequency, iSatelliteFrequency, iSymbolRate,
				lnbVoltage, lnb22KHz);

		return validateResult;
	}

	/**
	 * 提交头设备的输入DTMB信号数据信息（DTMB类型）
	 * 
	 * @param signalType
	 *            0-DTMB,1-DVB-C
	 * @param frequency
	 * @param spectrumInvert
	 * @return
	 */
	@Override
	public int applyTunerInputDTMBSignalType4DTMBInfo(int signalType,
			String frequency, int spectrumInvert) {
		TM1300AgentDelegate agentD = (TM1300AgentDelegate) agentIF;
		int status = agentD.getStatus();
		if (status == 3) {
			return 3;
		}

		// In the DTMB form, the frequency fills the validator's second argument and nulls fill the
		// two DVB-C slots. The DVB-C method below fills them the other way round.
		int validateResult = ValidateTM1300Values.getInstance()
				.validateTunerInputDTMBInfo(signalType, frequency, null, null);
		if (validateResult != 0) {
			return validateResult;
		}
		int iFrequency = DataTransform.getInstance().stringToInt(frequency);

		// The -1 values fill the unused DVB-C slots. The send and update helpers switch on
		// signalType, so for signal type 0 those slots are never written or stored.
		sendTunerInputDTMBInfo(signalType, iFrequency, spectrumInvert, -1, -1);
		updateTunerInputDTMBInfo(signalType, iFrequency, spectrumInvert, -1, -1);

		return validateResult;
	}

	/**
	 * 提交头设备的输入DTMB信号数据信息（DVB-C类型）
	 * 
	 * @param signalType
	 *            0-DTMB,1-DVB-C
	 * @param frequency
	 * @param symbolRate
	 * @return
	 */
	@Override
	public int applyTunerInputDTMBSignalType4DVBCInfo(int signalType,
			String frequency, String symbolRate) {
		TM1300AgentDelegate agentD = (TM1300AgentDelegate) agentIF;
		int status = agentD.getStatus();
		if (status == 3) {
			return 3;
		}

		// Here the frequency string is passed as the validator's third argument, the DVB-C
		// frequency slot.
		int validateResult = ValidateTM1300Values.getInstance()
				.validateTunerInputDTMBInfo(signalType, null, frequency,
						symbolRate);
		if (validateResult != 0) {
			return validateResult;
		}
		int iFrequency = DataTransform.getInstance().stringToInt(frequency);
		int iSymbolRate = DataTransform.getInstance().stringToInt(symbolRate);

		// For signal type 1 only the DVB-C pair is used, and the -1 placeholders in the DTMB slots
		// are ignored.
		sendTunerInputDTMBInfo(signalType, -1, -1, iFrequency, iSymbolRate);
		updateTunerInputDTMBInfo(signalType, -1, -1, iFrequency, iSymbolRate);

		return validateResult;
	}

	/**
	 * 发送每次的参数设置
	 * 
	 * @param signalType
	 * @param dtmbTypeFrequency
	 * @param dtmbTypeSpectrumInvert
	 * @param dvbcTypeFrequency
	 * @param dvbcTypeSymbolRate
	 */
	private void sendTunerInputDTMBInfo(int signalType,
			int dtmbTypeFrequency, int dtmbTypeSpectrumInvert,
			int dvbcTypeFrequency, int dvbcTypeSymbolRate) {
		TM1300AgentDelegate agentD = (TM1300AgentDelegate) agentIF;
		SnmpManagerIF snmpIF = agentD.getSnmpManagerIF();
		String ip = agentD.getIp();

		// The signal type is written first, to .2.1.0. After the switch, the fixed value 4369 is
		// always written to .2.8.0, whatever the signal type. For a type other than 0 or 1, only
		// those two writes happen.
		snmpIF.sendIntegerToAgent(signalType, "1.3.6.1.4.1.1070.3.1.1.102.2.1.0", ip);
		// Only the pair that belongs to the chosen type is sent. The other type's OIDs keep
		// whatever the device held before.
		switch (signalType) {
		case 0: {
			snmpIF.sendIntegerToAgent(dtmbTypeFrequency,
					"1.3.6.1.4.1.1070.3.1.1.102.2.2.0", ip);
			snmpIF.sendIntegerToAgent(dtmbTypeSpectrumInvert,
					"1.3.6.1.4.1.1070.3.1.1.102.2.3.0", ip);
		}
			break;
		case 1: {
			snmpIF.sendIntegerToAgent(dvbcTypeFrequency,
					"1.3.6.1.4.1.1070.3.1.1.102.2.4.0", ip);
			snmpIF.sendIntegerToAgent(dvbcTypeSymbolRate,
					"1.3.6.1.4.1.1070.3.1.1.102.2.5.0", ip);
		}
			break;
		default:
			break;
		}
		// 默认
		snmpIF.sendIntegerToAgent(4369, "1.3.6.1.4.1.1070.3.1.1.102.2.8.0", ip);
	}

	/**
	 * 
	 * @param signalType
	 * @param dtmbTypeFrequency
	 * @param dtmbTypeSpectrumInvert
	 * @param dvbcTypeFrequency
	 * @param dvbcTypeSymbolRate
	 */
	private void updateTunerInputDTMBInfo(int signalType,
			int dtmbTypeFrequency, int dtmbTypeSpectrumInvert,
			int dvbcTypeFrequency, int dvbcTypeSymbolRate) {
		TM1300AgentDelegate agentD = (TM1300AgentDelegate) agentIF;
		TM1300InputInfoBean inputInfoBean = agentD.getInputInfoBean();
		List<TunerInputInfo> tunerInputInfos = inputInfoBean
				.getTunerInputInfos();
		TunerInputInfo tunerInputInfo = tunerInputInfos.get(0);
		TunerDTMBInputInfo dtmbInputInfo = tunerInputInfo
				.getTunerDTMBInputInfo();
		// The signal type is stored even when it is neither 0 nor 1. In that case no other field
		// changes.
		dtmbInputInfo.setSignalType(signalType);
		// This mirrors the switch in sendTunerInputDTMBInfo, so the bean holds exactly the fields
		// that were written to the device.
		switch (signalType) {
		case 0: {
			dtmbInputInfo.setDtmbTypeFrequency(dtmbTypeFrequency);
			dtmbInputInfo.setDtmbTypeSpectrumInvert(dtmbTypeSpectrumInvert);
		}
			break;
		case 1: {
			dtmbInputInfo.setDvbcTypeFrequency(dvbcTypeFrequency);
			dtmbInputInfo.setDvbcTypeSymbolRate(dvbcTypeSymbolRate);
		}
			break;
		default:
			break;
		}
	}

	/**
	 * 提交DS3输入数据
	 * 
	 * @param deinterleave
	 * @param descramble
	 * @return
	 */
	@Override
	public int applyDS3InputInfo(int deinterleave, int descramble) {
		TM1300AgentDelegate agentD = (TM1300AgentDelegate) agentIF;
		int status = agentD.getStatus();
		if (status == 3) {
			return 3;
		}
		// Unlike the tuner methods, DS3 has no validation step, so both integers go straight to
		// the device.
		sendDS3InputInfo(deinterleave, descramble);
		updateDS3InputInfo(deinterleave, descramble);

		return 0;
	}

	/**
	 * 发送DS3输入信号参数
	 * 
	 * @param deinterleave
	 * @param descramble
	 */
	private void sendDS3InputInfo(int deinterleave, int descramble) {
		TM1300AgentDelegate agentD = (TM1300AgentDelegate) agentIF;
		SnmpManagerIF snmpIF = agentD.getSnmpManagerIF();
		String ip = agentD.getIp();

		// These use .2.9.0 and .2.10.0, the same OIDs that getDs3InputInfo reads back.
		snmpIF.sendIntegerToAgent(deinterleave, "1.3.6.1.4.1.1070.3.1.1.102.2.9.0", ip);
		snmpIF.sendIntegerToAgent(descramble, "1.3.6.1.4.1.1070.3.1.1.102.2.10.0", ip);

	}

	/**
	 * 
	 * @param deinterleave
	 * @param descramble
	 */
	private void updateDS3InputInfo(int deinterleave, int descramble) {
		TM1300AgentDelegate agentD = (TM1300AgentDelegate) agentIF;
		TM1300InputInfoBean inputInfoBean = agentD.getInputInfoBean();
		List<DS3InputInfo> ds3InputInfos = inputInfoBean.getDs3InputInfos();
		// Needs a DS3 list with at least one entry. A refresh whose input type is 10 creates one.
		// Without it, get(0) throws.
		DS3InputInfo ds3InputInfo = ds3InputInfos.get(0);
		ds3InputInfo.setDeinterleave(deinterleave);
		ds3InputInfo.setDescramble(descramble);
	}

	/**
	 * 更新输入通用信息
	 * 
	 * @param inputSource
	 * @param multiplexer
	 */
	private void updateInputCommonInfo(int inputSource, int multiplexer) {
		TM1300AgentDelegate agentD = (TM1300AgentDelegate) agentIF;
		TM1300InputInfoBean inputInfoBean = agentD.getInputInfoBean();
		// The source is stored as sent, while the multiplexer is stored only after passing through
		// beanMultiplexer.
		inputInfoBean.setInputSource(inputSource);
		inputInfoBean.setMultiplexer(beanMultiplexer(multiplexer));
	}

	/**
	 * The bean's form of the device's multiplexer value: 4112 becomes 1 and 4369 becomes 0, and
	 * any other value is kept as sent.
	 */
	private int beanMultiplexer(int multiplexer) {
		switch (multiplexer) {
		case 4112:
			multiplexer = 1;
			break;
		case 4369:
			multiplexer = 0;
			break;
		default:
			break;
		}
		return multiplexer;
	}

	/**
	 * 发送输入通用信息
	 * 
	 * @param inputSource
	 * @param multiplexer
	 */
	private void sendInputCommonInfo(int inputSource, int multiplexer) {
		TM1300AgentDelegate agentD = (TM1300AgentDelegate) agentIF;
		SnmpManagerIF snmpIF = agentD.getSnmpManagerIF();
		String ip = agentD.getIp();

		// The source is written before the multiplexer, to the same OIDs that getInputInfo reads
		// them from.
		snmpIF.sendIntegerToAgent(inputSource, "1.3.6.1.4.1.1070.3.1.1.102.1.2.0", ip);
		snmpIF.sendIntegerToAgent(multiplexer, "1.3.6.1.4.1.1070.3.1.1.102.6.1.0", ip);

	}

	/**
	 * 发送应用输入信息
	 * 
	 * @param tunerInputInfos
	 */
	private void applyTunerInputInfo(List<TunerInputInfo> tunerInputInfos) {
		// Only the first entry is used, and an empty list throws here. The refresh path keeps the
		// list at exactly one entry.
		TunerInputInfo tunerInputInfo = tunerInputInfos.get(0);

		int inputType = tunerInputInfo.getInputType();
		// The outer switch in apply tested the bean's type. This switch tests the entry's own
		// type, so a mismatch between the two can lead to nothing being sent.
		switch (inputType) {
		case 1: {
			TunerSInputInfo sInputInfo = tunerInputInfo.getTunerSInputInfo();
			applyTunerSInputInfo(sInputInfo);
		}
			break;
		case 2: {
			TunerCInputInfo cInputInfo = tunerInputInfo.getTunerCInputInfo();
			applyTunerCInputInfo(cInputInfo);
		}
			break;
		case 3: {
			TunerTInputInfo tInputInfo = tunerInputInfo.getTunerTInputInfo();
			applyTunerTInputInfo(tInputInfo);
		}
			break;
		case 65541: {
			TunerS2InputInfo s2InputInfo = tunerInputInfo.getTunerS2InputInfo();
			applyTunerS24SamsungInputInfo(s2InputInfo);
		}
			break;
		case 6:
			TunerDTMBInputInfo dtmbInputInfo = tunerInputInfo
					.getTunerDTMBInputInfo();
			applytunerDTMBInputInfo(dtmbInputInfo);
			break;
		case 101: {
			TunerSInputInfo sInputInfo = tunerInputInfo.getTunerSInputInfo();
			applyTunerSNewInputInfo(sInputInfo);
		}
			break;
		default:
			break;
		}
	}

	/**
	 * 发送应用的S类信号信息
	 * 
	 * @param sInputInfo
	 */
	private void applyTunerSInputInfo(TunerSInputInfo sInputInfo) {
		// Sends the stored intermediate frequency through the four-argument overload. The LNB and
		// satellite fields of the same object are not sent.
		int iIntermediateFrequency = sInputInfo.getIntermediateFrequency();
		int iSymbolRate = sInputInfo.getSymbolRate();
		int lnbVoltage = sInputInfo.getLnbVoltage();
		int lnb22KHz = sInputInfo.getLnb22KHz();
		sendTunerSInputInfo(iIntermediateFrequency, iSymbolRate, lnbVoltage,
				lnb22KHz);
	}

	/**
	 * 发送应用的新C类数据
	 * 
	 * @param cInputInfo
	 */
	private void applyTunerCInputInfo(TunerCInputInfo cInputInfo) {
		int modulation = cInputInfo.getConstellation();
		int frequency = cInputInfo.getCableFrequency();
		int symbolRate = cInputInfo.getSymbolRate();
		sendTunerCInputInfo(modulation, frequency, symbolRate);

	}

	/**
	 * 发送应用的新T类数据信息
	 * 
	 * @param tInputInfo
	 */
	private void applyTunerTInputInfo(TunerTInputInfo tInputInfo) {
		int iFrequency = tInputInfo.getFrequency();
		int bandwidth = tInputInfo.getBandwidth();
		sendTunerTInputInfo(iFrequency, bandwidth);

	}

	/**
	 * 发送应用的新S2类信号信息
	 * 
	 * @param s2InputInfo
	 */
	private void applyTunerS24SamsungInputInfo(TunerS2InputInfo s2InputInfo) {
		// DiSEqC is not sent separately here. Any DiSEqC value reaches the device only through the
		// bits packed into the stored 22 kHz value.
		int iLnbFrequency = s2InputInfo.getLnbFrequency();
		int iSatelliteFrequency = s2InputInfo.getSatelliteFrequency();
		int iSymbolRate = s2InputInfo.getSymbolRate();
		int lnbVoltage = s2InputInfo.getLnbVoltage();
		int lnb22KHzPara = s2InputInfo.getLnb22KHz();

		sendTunerS2InputInfo(iLnbFrequency, iSatelliteFrequency, iSymbolRate,
				lnbVoltage, lnb22KHzPara);
	}

	/**
	 * 发送应用的新S类信号信息
	 * 
	 * @param sInputInfo
	 */
	private void applyTunerSNewInputInfo(TunerSInputInfo sInputInfo) {
		int iLnbFrequency = sInputInfo.getLnbFrequency();
		int iSatelliteFrequency = sInputInfo.getSatelliteFrequency();
		int iSymbolRate = sInputInfo.getSymbolRate();
		int lnbVoltage = sInputInfo.getLnbVoltage();
		int lnb22KHz = sInputInfo.getLnb22KHz();

		sendTunerSInputInfo(iLnbFrequency, iSatelliteFrequency, iSymbolRate,
				lnbVoltage, lnb22KHz);
	}

	/**
	 * 发送应用的新DTMB类信号信息
	 * 
	 * @param dtmbInputInfo
	 */
	private void applytunerDTMBInputInfo(TunerDTMBInputInfo dtmbInputInfo) {
		// Sends only the pair that belongs to the stored signal type. Any other type sends nothing
		// at all, not even the signal type itself.
		int signalType = dtmbInputInfo.getSignalType();
		switch (signalType) {
		case 0: {
			int dtmbTypeFrequency = dtmbInputInfo.getDtmbTypeFrequency();
			int dtmbTypeSpectrumInvert = dtmbInputInfo
					.getDtmbTypeSpectrumInvert();
			sendTunerInputDTMBInfo(signalType, dtmbTypeFrequency,
					dtmbTypeSpectrumInvert, -1, -1);
		}
			break;
		case 1: {
			int dvbcTypeFrequency = dtmbInputInfo.getDvbcTypeFrequency();
			int dvbcTypeSymbolRate = dtmbInputInfo.getDvbcTypeSymbolRate();
			sendTunerInputDTMBInfo(signalType, -1, -1, dvbcTypeFrequency,
					dvbcTypeSymbolRate);
		}
			break;
		default:
			break;
		}
	}

	/**
	 * 获取头设备的所有信息，刷新信息
	 * 
	 * @return
	 */
	@Override
	public int refreshInputInfo() {
		// Same status guard as the apply methods, which getData does not have.
		TM1300AgentDelegate agentD = (TM1300AgentDelegate) agentIF;
		int status = agentD.getStatus();
		if (status == 3) {
			return 3;
		}
		// Any exception thrown while reading tuner data is caught inside getTunerInputInfo, so
		// this method still returns 0.
		getInputInfo();

		return 0;
	}

	/**
	 * Rebuilds the delegate's input bean from the device. It reads the type, source and
	 * multiplexer first, and then fills only the tuner or DS3 part that matches the type.
	 */
	private void getInputInfo() {
		TM1300AgentDelegate agentD = (TM1300AgentDelegate) agentIF;
		TM1300InputInfoBean inputInfoBean = agentD.getInputInfoBean();
		SnmpManagerIF snmpIF = agentD.getSnmpManagerIF();
		String ip = agentD.getIp();
		// 获取数据类型，即其下级对象
		int inputType = snmpIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.6.0", ip);
		inputInfoBean.setInputType(inputType);
		// 获取数据源
		int inputSource = snmpIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.1.2.0",
				ip);
		inputInfoBean.setInputSource(inputSource);
		// 获取Multiplexer
		int multiplexer = snmpIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.6.1.0",
				ip);
		// Stored in the bean's form, as updateInputCommonInfo stores it.
		inputInfoBean.setMultiplexer(beanMultiplexer(multiplexer));
		// 获取相应的数据类型， 具体信息
		switch (inputType) {
		// These six types share the one tuner entry. Type 10 refreshes DS3, and any other type
		// refreshes neither list, leaving both as they were.
		case 1:
		case 2:
		case 3:
		case 65541:
		case 101:
		case 6:
			getTunerInputInfo();
			break;
		case 10:
			getDs3InputInfo();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取TUNER 数据
	 */
	private void getTunerInputInfo() {
		// Every exception in this refresh is caught and printed, so a failed read leaves a partly
		// filled entry and the caller is not told.
		try {
			TM1300AgentDelegate agentD = (TM1300AgentDelegate) agentIF;
			TM1300InputInfoBean inputInfoBean = agentD.getInputInfoBean();
			List<TunerInputInfo> tunerInputInfos = inputInfoBean
					.getTunerInputInfos();
			// A missing list is replaced with a new one here, and it is attached to the bean only
			// by the setter at the end.
			if (tunerInputInfos == null) {
				tunerInputInfos = new ArrayList<>();
			}
			TunerInputInfo tunerInputInfo;
			// Keeps the invariant of exactly one tuner entry. A list with zero entries, or with
			// two or more, is cleared and given one new entry. A list with exactly one entry keeps
			// it, so sub-objects for other tuner types survive the refresh.
			if (tunerInputInfos.size() != 1) {
				tunerInputInfos.clear();
				tunerInputInfo = new TunerInputInfo();
				tunerInputInfos.add(tunerInputInfo);
				// trimToSize only applies when the list really is an ArrayList. Other List types
				// skip it.
				if (tunerInputInfos instanceof ArrayList<?>) {
					((ArrayList<?>) tunerInputInfos).trimToSize();
				}
			} else {
				tunerInputInfo = tunerInputInfos.get(0);
			}
			// The entry takes the bean's type just read from the device, and the dispatch below
			// depends on it.
			int inputType = inputInfoBean.getInputType();
			tunerInputInfo.setInputType(inputType);
			getTunerInputInfo(tunerInputInfo);
			// The list is set back on the bean because it may be a new list created above.
			inputInfoBean.setTunerInputInfos(tunerInputInfos);

			tunerInputInfo = null;
			tunerInputInfos = null;
			inputInfoBean = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取TUNER 数据
	 * 
	 * @param tunerInputInfo
	 */
	private void getTunerInputInfo(TunerInputInfo tunerInputInfo) {
		// Each reader below creates its own sub-object when it is missing and then overwrites its
		// fields from the device. The other sub-objects in the entry are not touched.
		int inputType = tunerInputInfo.getInputType();
		switch (inputType) {
		case 1:
			getTunerSInputInfo(tunerInputInfo);
			break;
		case 2:
			getTunerCInputInfo(tunerInputInfo);
			break;
		case 3:
			getTunerTInputInfo(tunerInputInfo);
			break;
		case 65541:
			getTunerS24SamasungInputInfo(tunerInputInfo);
			break;
		case 6:
			getTunerDTMBInputInfo(tunerInputInfo);
			break;
		case 101:
			getTunerSNewInputInfo(tunerInputInfo);
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * @param tunerInputInfo
	 */
	private void getTunerSInputInfo(TunerInputInfo tunerInputInfo) {
		TunerSInputInfo sInputInfo = tunerInputInfo.getTunerSInputInfo();
		// The sub-object is created only when missing, so an existing one keeps its LNB and
		// satellite fields. Those fields are written only by getTunerSNewInputInfo.
		if (sInputInfo == null) {
			sInputInfo = new TunerSInputInfo();
			tunerInputInfo.setTunerSInputInfo(sInputInfo);
		}
		TM1300AgentDelegate agentD = (TM1300AgentDelegate) agentIF;
		SnmpManagerIF snmpIF = agentD.getSnmpManagerIF();
		String ip = agentD.getIp();
		// Reads the same four OIDs that the four-argument send writes, in the same order.
		int iIntermediateFrequency = snmpIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.102.2.1.0", ip);
		sInputInfo.setIntermediateFrequency(iIntermediateFrequency);
		int iSymbolRate = snmpIF
				.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.2.0", ip);
		sInputInfo.setSymbolRate(iSymbolRate);
		int lnbVoltage = snmpIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.3.0", ip);
		sInputInfo.setLnbVoltage(lnbVoltage);
		int lnb22KHz = snmpIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.4.0", ip);
		sInputInfo.setLnb22KHz(lnb22KHz);
	}

	/**
	 * 
	 * @param tunerInputInfo
	 */
	private void getTunerCInputInfo(TunerInputInfo tunerInputInfo) {
		TunerCInputInfo cInputInfo = tunerInputInfo.getTunerCInputInfo();
		if (cInputInfo == null) {
			cInputInfo = new TunerCInputInfo();
			tunerInputInfo.setTunerCInputInfo(cInputInfo);
		}
		TM1300AgentDelegate agentD = (TM1300AgentDelegate) agentIF;
		SnmpManagerIF snmpIF = agentD.getSnmpManagerIF();
		String ip = agentD.getIp();
		int constellation = snmpIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.7.1.0",
				ip);
		cInputInfo.setConstellation(constellation);
		int cableFrequency = snmpIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.102.7.3.0", ip);
		cInputInfo.setCableFrequency(cableFrequency);
		int symbolRate = snmpIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.7.2.0",
				ip);
		cInputInfo.setSymbolRate(symbolRate);
	}

	/**
	 * 
	 * @param tunerInputInfo
	 */
	private void getTunerTInputInfo(TunerInputInfo tunerInputInfo) {
		TunerTInputInfo tInputInfo = tunerInputInfo.getTunerTInputInfo();
		if (tInputInfo == null) {
			tInputInfo = new TunerTInputInfo();
			tunerInputInfo.setTunerTInputInfo(tInputInfo);
		}
		TM1300AgentDelegate agentD = (TM1300AgentDelegate) agentIF;
		SnmpManagerIF snmpIF = agentD.getSnmpManagerIF();
		String ip = agentD.getIp();
		int frequency = snmpIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.1.0", ip);
		tInputInfo.setFrequency(frequency);
		int bandwidth = snmpIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.2.0", ip);
		tInputInfo.setBandwidth(bandwidth);

	}

	/**
	 * Reads the five S2 values from the same OIDs as the five-argument send, then decodes DiSEqC
	 * from the 22 kHz value.
	 */
	private void getTunerS24SamasungInputInfo(TunerInputInfo tunerInputInfo) {
		TunerS2InputInfo s2InputInfo = tunerInputInfo.getTunerS2InputInfo();
		if (s2InputInfo == null) {
			s2InputInfo = new TunerS2InputInfo();
			tunerInputInfo.setTunerS2InputInfo(s2InputInfo);
		}
		TM1300AgentDelegate agentD = (TM1300AgentDelegate) agentIF;
		SnmpManagerIF snmpIF = agentD.getSnmpManagerIF();
		String ip = agentD.getIp();
		int iLnbFrequency = snmpIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.102.2.5.0", ip);
		s2InputInfo.setLnbFrequency(iLnbFrequency);
		int iSatelliteFrequency = snmpIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.102.2.1.0", ip);
		s2InputInfo.setSatelliteFrequency(iSatelliteFrequency);
		int iSymbolRate = snmpIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.2.0",
				ip);
		s2InputInfo.setSymbolRate(iSymbolRate);
		int lnbVoltage = snmpIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.3.0", ip);
		s2InputInfo.setLnbVoltage(lnbVoltage);
		int lnb22KHz = snmpIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.4.0", ip);
		s2InputInfo.setLnb22KHz(lnb22KHz);
		// Unlike updateTunerS2InputInfo, there is no check for a negative value here. Any value
		// with bit 16 set updates DiSEqC from bits 8 to 15.
		int isExistDisEqcFlag = (lnb22KHz & 0x00010000) >> 16;
		if (isExistDisEqcFlag == 1) {
			int disEqC = (lnb22KHz & 0x0000ff00) >> 8;
			s2InputInfo.setDisEqc(disEqC);
		}
	}

	/**
	 * 
	 * @param tunerInputInfo
	 */
	private void getTunerSNewInputInfo(TunerInputInfo tunerInputInfo) {
		TunerSInputInfo sInputInfo = tunerInputInfo.getTunerSInputInfo();
		if (sInputInfo == null) {
			sInputInfo = new TunerSInputInfo();
			tunerInputInfo.setTunerSInputInfo(sInputInfo);
		}
		TM1300AgentDelegate agentD = (TM1300AgentDelegate) agentIF;
		SnmpManagerIF snmpIF = agentD.getSnmpManagerIF();
		String ip = agentD.getIp();
		int iLnbFrequency = snmpIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.102.2.5.0", ip);
		sInputInfo.setLnbFrequency(iLnbFrequency);
		int iSatelliteFrequency = snmpIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.102.2.1.0", ip);
		sInputInfo.setSatelliteFrequency(iSatelliteFrequency);
		int iSymbolRate = snmpIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.2.0",
				ip);
		sInputInfo.setSymbolRate(iSymbolRate);
		int lnbVoltage = snmpIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.3.0", ip);
		sInputInfo.setLnbVoltage(lnbVoltage);
		int lnb22KHz = snmpIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.4.0", ip);
		sInputInfo.setLnb22KHz(lnb22KHz);
	}

	/**
	 * 
	 * @param tunerInputInfo
	 */
	private void getTunerDTMBInputInfo(TunerInputInfo tunerInputInfo) {
		// All five DTMB and DVB-C values are read, whatever the signal type. So a refresh can
		// overwrite fields that the update helper leaves alone.
		TunerDTMBInputInfo dtmbInputInfo = tunerInputInfo
				.getTunerDTMBInputInfo();
		if (dtmbInputInfo == null) {
			dtmbInputInfo = new TunerDTMBInputInfo();
			tunerInputInfo.setTunerDTMBInputInfo(dtmbInputInfo);
		}
		TM1300AgentDelegate agentD = (TM1300AgentDelegate) agentIF;
		SnmpManagerIF snmpIF = agentD.getSnmpManagerIF();
		String ip = agentD.getIp();
		int signalType = snmpIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.102.2.1.0", ip);
		dtmbInputInfo.setSignalType(signalType);
		int dtmbTypeFrequency = snmpIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.102.2.2.0", ip);
		dtmbInputInfo.setDtmbTypeFrequency(dtmbTypeFrequency);
		int dtmbTypeSpectrumInvert = snmpIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.102.2.3.0", ip);
		dtmbInputInfo.setDtmbTypeSpectrumInvert(dtmbTypeSpectrumInvert);
		int dvbcTypeFrequency = snmpIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.102.2.4.0", ip);
		dtmbInputInfo.setDvbcTypeFrequency(dvbcTypeFrequency);
		int dvbcTypeSymbolRate = snmpIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.102.2.5.0", ip);
		dtmbInputInfo.setDvbcTypeSymbolRate(dvbcTypeSymbolRate);
	}

	/**
	 * Follows the same normalization as getTunerInputInfo: create the list if it is null, keep
	 * exactly one entry, and set the list back on the bean. Unlike the tuner refresh, there is no
	 * try block here.
	 */
	private void getDs3InputInfo() {
		TM1300AgentDelegate agentD = (TM1300AgentDelegate) agentIF;
		TM1300InputInfoBean inputInfoBean = agentD.getInputInfoBean();
		List<DS3InputInfo> ds3InputInfos = inputInfoBean.getDs3InputInfos();
		if (ds3InputInfos == null) {
			ds3InputInfos = new ArrayList<>();
		}
		DS3InputInfo ds3InputInfo;
		// A list that does not have exactly one entry is cleared and given one new DS3 entry.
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
		// Fills the single entry in place, so the bean sees the new values once setDs3InputInfos
		// stores the list.
		getDs3InputInfo(ds3InputInfo);
		inputInfoBean.setDs3InputInfos(ds3InputInfos);
	}

	/**
	 * 
	 * @param ds3InputInfo
	 */
	private void getDs3InputInfo(DS3InputInfo ds3InputInfo) {
		TM1300AgentDelegate agentD = (TM1300AgentDelegate) agentIF;
		SnmpManagerIF snmpIF = agentD.getSnmpManagerIF();
		String ip = agentD.getIp();
		// Reads the same two OIDs that sendDS3InputInfo writes.
		int deinterleave = snmpIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.9.0",
				ip);
		ds3InputInfo.setDeinterleave(deinterleave);
		int descramble = snmpIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.10.0", ip);
		ds3InputInfo.setDescramble(descramble);
	}

	/**
	 * 获取数据
	 * 
	 * @return
	 */
	@Override
	public Object getData() {
		// Runs the full refresh without the status check that refreshInputInfo makes.
		getInputInfo();
		// Always returns null, so the refreshed values have to be read from the delegate's input
		// bean.
		return null;
	}

}
