/*
 * Polls a P4000 device over SNMP and writes the readings into the status bean held by the agent
 * delegate. Both getStatus and getData run getStatusInfo. It reads the external board type and the
 * input type and stores them on the bean. It then refreshes the ASI entry, the tuner or DS3 entry
 * chosen by the input type, and the IP entry when the board type's low byte is 2. Each input's
 * counters are read only when its lock value is 1. checkInputLockStatus reads one lock value live,
 * but it picks the tuner or IP path from the types cached by the last refresh, so a refresh should
 * run first.
 */
package com.cysavo.app.content.agent4000P.service;

import com.cysavo.app.content.agent4000P.P4000AgentDelegate;
import com.cysavo.app.content.agent4000P.contentmodel.P4000InputInfoBean;
import com.cysavo.app.content.agent4000P.contentmodel.P4000StatusInfoBean;
import com.cysavo.app.content.agent4000P.service.interfaces.P4000StatusServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.content.beans.params.ASIInputStatusInfo;
import com.cysavo.content.beans.params.DS3InputStatusInfo;
import com.cysavo.content.beans.params.IPInputStatusInfo;
import com.cysavo.content.beans.params.TunerDTMBInputInfo;
import com.cysavo.content.beans.params.TunerInputInfo;
import com.cysavo.content.beans.params.TunerInputStatusInfo;
import com.cysavo.content.tools.TunerRSSIDispose;

import java.util.ArrayList;
import java.util.List;

public class P4000StatusServiceImpl implements P4000StatusServiceIF {
	/**
	 * Every method casts this to P4000AgentDelegate, so any other implementation fails with a
	 * ClassCastException on first use.
	 */
	private AgentDelegateIF agentIF;

	public P4000StatusServiceImpl(AgentDelegateIF agentIF) {
		super();
		this.agentIF = agentIF;
	}

	@Override
	public int getStatus() {
		int result = 0;
		P4000AgentDelegate agent = (P4000AgentDelegate) this.agentIF;
		if (agent.getStatus() == 3) {
			result = 3;
			return result;
		}
		this.getStatusInfo();
		return result;
	}

	public void apply(Object data) {

	}

	@Override
	public AgentDelegateIF getAgentDelegateIF() {
		return agentIF;
	}

	@Override
	public Object getData() {
		this.getStatusInfo();
		return null;
	}

	@Override
	public int checkInputLockStatus(int channel) {
		int lock = 0;
		P4000AgentDelegate agent = (P4000AgentDelegate) this.agentIF;
		P4000StatusInfoBean statusInfoBean = agent.getStatusInfoBean();
		switch (channel) {
		case 0:
			lock = this.getAsiInputLockStatus();
			break;
		case 1:
			int inputType = statusInfoBean.getInputType();
			lock = this.getTunerInputLockStatus(inputType);
			break;
		case 2:
			int externalBoardType = statusInfoBean.getExternalBoardType();
			lock = this.getIpInputLockStatus(externalBoardType);
			break;
		default:
			break;
		}
		return lock;
	}

	/**
	 * Board and input types are stored before the per-input reads so checkInputLockStatus can use
	 * them later. Any exception from these reads or from the ASI, tuner or DS3 steps is printed
	 * and logged, and the rest of that refresh is skipped. The bean keeps whatever was already
	 * written.
	 */
	private void getStatusInfo() {
		try {
			P4000AgentDelegate agent = (P4000AgentDelegate) this.agentIF;
			P4000StatusInfoBean statusInfoBean = agent.getStatusInfoBean();
			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
			String targetIp = agent.getIp();
			int externalBoardType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.15.0", targetIp);
			statusInfoBean.setExternalBoardType(externalBoardType);
			int inputType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.2.1.0", targetIp);
			statusInfoBean.setInputType(inputType);

			this.getStatusBy(externalBoardType, inputType);

			statusInfoBean = null;
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}

	/**
	 * ASI is refreshed on every poll, the tuner or DS3 step depends on inputType, and the IP step
	 * depends on externalBoardType.
	 */
	private void getStatusBy(int externalBoardType, int inputType) {
		// 获取ASI类型输入状态
		this.getAsiInputStatusInfo();
		// 获取调谐或DS3类型输入状态
		this.getTunerOrDS3InputStatusInfo(inputType);
		// 获取ip类型输入状态
		if (externalBoardType >= 0) {
			// A negative board type skips the IP step entirely. Otherwise, for example, 0x0102
			// masks to 2 and is read, while 0x0103 masks to 3 and is skipped.
			int externalBoardTypeFlag = externalBoardType & 0x000000FF;
			if (externalBoardTypeFlag == 2) {
				this.getIpInputStatusInfo(externalBoardType);
			}
		}
	}

	// 获取ASI类型输入状态
	private void getAsiInputStatusInfo() {
		// Keeps the bean's ASI list at exactly one entry. A single existing entry is updated in
		// place; a null, empty or longer list is cleared and reseeded with a fresh entry on
		// channel 0.
		P4000AgentDelegate agent = (P4000AgentDelegate) this.agentIF;
		P4000StatusInfoBean statusInfoBean = agent.getStatusInfoBean();
		List<ASIInputStatusInfo> asiInputStatusInfos = statusInfoBean.getAsiInputStatusInfos();
		if (asiInputStatusInfos == null) {
			asiInputStatusInfos = new ArrayList<ASIInputStatusInfo>();
		}
		ASIInputStatusInfo asiInputStatusInfo = null;
		if (asiInputStatusInfos.size() != 1) {
			asiInputStatusInfos.clear();
			asiInputStatusInfo = new ASIInputStatusInfo();
			asiInputStatusInfo.setChannel(0);// ASI为第0路信号源
			asiInputStatusInfos.add(asiInputStatusInfo);
			if (asiInputStatusInfos instanceof ArrayList) {
				((ArrayList<ASIInputStatusInfo>) asiInputStatusInfos).trimToSize();
			}
		} else {
			asiInputStatusInfo = asiInputStatusInfos.get(0);
		}

		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		// The stored lock and the gating below use this one read, so they always agree within a
		// poll.
		int lock = this.getAsiInputLockStatus();
		asiInputStatusInfo.setLock(lock);
		int packageLength = 0;
		int totalBitRate = 0;
		int validBitRate = 0;
		// Only lock 1 triggers the three counter reads. Any other value stores zeros, so counters
		// from an earlier locked poll don't linger.
		switch (lock) {
		case 1:
			packageLength = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.2.2.0", targetIp);
			totalBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.2.3.0", targetIp);
			validBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.2.4.0", targetIp);
			break;
		default:
			break;
		}
		asiInputStatusInfo.setPackageLength(packageLength);
		asiInputStatusInfo.setTotalBitRate(totalBitRate);
		asiInputStatusInfo.setValidBitRate(validBitRate);
		// add asiInputStatusInfo to list and recycle memory
		statusInfoBean.setAsiInputStatusInfos(asiInputStatusInfos);
		asiInputStatusInfo = null;
		asiInputStatusInfos = null;
		statusInfoBean = null;
	}

	private int getAsiInputLockStatus() {
		P4000AgentDelegate agent = (P4000AgentDelegate) this.agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		int lock;
		// One SNMP read with no range check; callers treat only the value 1 as locked.
		lock = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.2.1.0", targetIp);
		return lock;
	}

	private void getTunerOrDS3InputStatusInfo(int inputType) {
		// 0x01, 0x02, 0x03, 0x05, 0x06 and 0x10005 are tuner types and 0x04 is DS3. Any other type
		// leaves both the tuner list and the DS3 entry as they were.
		switch (inputType) {
		case 0x01:
		case 0x02:
		case 0x03:
		case 0x05:
		case 0x06:
		case 0x10005:
			this.getTunerInputStatusInfo(inputType);
			break;
		case 0x04:
			this.getDS3InputStatusInfo();
			break;
		default:
			break;
		}
	}

	/**
	 * Reached only for the six tuner types, so getInputTypeStr never returns its empty default
	 * here.
	 */
	private void getTunerInputStatusInfo(int inputType) {
		int packageLength = 0;
		int totalBitRate = 0;
		int validBitRate = 0;
		int strengthReport = 0;
		int cnReport = 0;
		int ebNoReport = 0;
		int berReport = 0;
		String strength = "";
		String cn = "";
		String ebNo = "";
		String ber = "";
		// get tuner object
		P4000AgentDelegate agent = (P4000AgentDelegate) this.agentIF;
		P4000StatusInfoBean statusInfoBean = agent.getStatusInfoBean();
		List<TunerInputStatusInfo> tunerInputStatusInfos = statusInfoBean.getTunerInputStatusInfos();
		if (tunerInputStatusInfos == null) {
			tunerInputStatusInfos = new ArrayList<TunerInputStatusInfo>();
		}
		TunerInputStatusInfo tunerInputStatusInfo = null;
		// The same one-entry rule as the ASI list: reuse a single entry, otherwise clear the list
		// and add a new one.
		if (tunerInputStatusInfos.size() != 1) {
			tunerInputStatusInfos.clear();
			tunerInputStatusInfo = new TunerInputStatusInfo();
			tunerInputStatusInfos.add(tunerInputStatusInfo);
			if (tunerInputStatusInfos instanceof ArrayList) {
				((ArrayList<TunerInputStatusInfo>) tunerInputStatusInfos).trimToSize();
			}
		} else {
			tunerInputStatusInfo = tunerInputStatusInfos.get(0);
		}

		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		// 1 get input lock status
		int lock = this.getTunerInputLockStatus(inputType);
		tunerInputStatusInfo.setLock(lock);
		// 2 get received data statistic
		switch (lock) {
		case 1:
			packageLength = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.1.2.0", targetIp);
			totalBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.1.3.0", targetIp);
			validBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.1.4.0", targetIp);
			cnReport = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.1.8.0", targetIp);
			ebNoReport = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.1.9.0", targetIp);
			berReport = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.1.7.0", targetIp);
			break;
		default:
			break;
		}
		// get tuner RSSI value whatever tuner is locked or not.
		strengthReport = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.1.6.0", targetIp);
		// Stays -1 for non-DTMB types, but it is only written back when inputType is 6, so -1
		// never reaches the input info bean.
		int signalType = -1;
		switch (inputType) {
		case 6:
			signalType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.27.1.0", targetIp);
			break;
		default:
			break;
		}

		// 3 convert network report data (parameters) to real
		int deviceType = agent.getDeviceType();
		String inputTypeStr = getInputTypeStr(inputType);
		// C/N, Eb/No and BER are converted only when locked and otherwise stay empty strings.
		// Strength is converted on every poll. The BER and strength conversions also take the
		// device type.
		switch (lock) {
		case 1:
			// get Cn parameter value
			cn = TunerRSSIDispose.getInstance().getTunerCn(inputTypeStr, cnReport);
			// get Eb/No parameter value
			ebNo = TunerRSSIDispose.getInstance().getTunerEbNo(inputTypeStr, ebNoReport);
			// get BER parameter value
			ber = TunerRSSIDispose.getInstance().getTunerBER(inputTypeStr, berReport, deviceType);
			break;
		default:
			break;
		}
		strength = TunerRSSIDispose.getInstance().getTunerStrength(inputTypeStr, strengthReport, deviceType);
		// 4 save to P4000StatusInfoBean
		tunerInputStatusInfo.setTotalBitRate(totalBitRate);
		tunerInputStatusInfo.setValidBitRate(validBitRate);
		tunerInputStatusInfo.setPackageLength(packageLength);
		tunerInputStatusInfo.setCn(cn);
		tunerInputStatusInfo.setEbNo(ebNo);
		tunerInputStatusInfo.setBer(ber);
		tunerInputStatusInfo.setStrength(strength);
		// add tunerInputStatusInfo to list and recycle memory
		statusInfoBean.setTunerInputStatusInfos(tunerInputStatusInfos);
		// For type 6, the DTMB signal type goes into the first tuner entry of the input info bean,
		// not the status bean. This needs that list to be non-empty with a DTMB info present;
		// otherwise the exception ends the refresh in getStatusInfo.
		switch (inputType) {
		case 6:
			P4000InputInfoBean inputInfoBean = agent.getInputInfoBean();
			List<TunerInputInfo> tunerInputInfos = inputInfoBean.getTunerInputInfos();
			TunerInputInfo tunerInputInfo = tunerInputInfos.get(0);
			TunerDTMBInputInfo tunerDTMBInputInfo = tunerInputInfo.getTunerDTMBInputInfo();
			tunerDTMBInputInfo.setSignalType(signalType);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns 0 without any SNMP read for non-tuner types. Its case list matches
	 * getTunerOrDS3InputStatusInfo, so both must change together.
	 */
	private int getTunerInputLockStatus(int inputType) {
		int lock = 0;
		switch (inputType) {
		case 0x01:
		case 0x02:
		case 0x03:
		case 0x05:
		case 0x06:
		case 0x10005:
			P4000AgentDelegate agent = (P4000AgentDelegate) this.agentIF;
			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
			String targetIp = agent.getIp();
			lock = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.1.1.0", targetIp);
			break;
		default:
			break;
		}
		return lock;
	}

	/**
	 * The string is passed to TunerRSSIDispose to pick the conversion for each tuner kind. 0x10005
	 * shares its low byte with 0x05 but maps to its own string.
	 */
	private String getInputTypeStr(int inputType) {
		String type = "";
		switch (inputType) {
		case 0x01:
			type = "DVB-S";
			break;
		case 0x02:
			type = "DVB-C";
			break;
		case 0x03:
			type = "DVB-T";
			break;
		case 0x05:
			type = "DVB-S2-BAIYI";
			break;
		case 0x06:
			type = "DVB-DTMB";
			break;
		case 0x10005:
			type = "DVB-S2-SAMSUNG";
			break;
		default:
			type = "";
			break;
		}
		return type;
	}

	/**
	 * Reuses the stored DS3 entry or creates one. DS3 has its own lock and counter reads, separate
	 * from the tuner ones, with the same lock-1 gating.
	 */
	private void getDS3InputStatusInfo() {
		P4000AgentDelegate agent = (P4000AgentDelegate) this.agentIF;
		P4000StatusInfoBean statusInfoBean = agent.getStatusInfoBean();
		DS3InputStatusInfo ds3InputStatusInfo = statusInfoBean.getDs3InputStatusInfo();
		if (ds3InputStatusInfo == null) {
			ds3InputStatusInfo = new DS3InputStatusInfo();
		}

		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		int lock = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.1002.2.1.1.0", targetIp);
		ds3InputStatusInfo.setLock(lock);
		int packageLength = 0;
		int totalBitRate = 0;
		int validBitRate = 0;
		switch (lock) {
		case 1:
			packageLength = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.1002.2.1.2.0", targetIp);
			totalBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.1002.2.1.3.0", targetIp);
			validBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.1002.2.1.4.0", targetIp);
			break;
		default:
			break;
		}
		ds3InputStatusInfo.setPackageLength(packageLength);
		ds3InputStatusInfo.setTotalBitRate(totalBitRate);
		ds3InputStatusInfo.setValidBitRate(validBitRate);
		statusInfoBean.setDs3InputStatusInfo(ds3InputStatusInfo);
		ds3InputStatusInfo = null;
		statusInfoBean = null;
	}

	/**
	 * Has its own try/catch. A new entry is attached to the bean only at the end, so a failure
	 * leaves the bean's IP entry unset; an existing entry may be left partly updated.
	 */
	private void getIpInputStatusInfo(int externalBoardType) {
		try {
			P4000AgentDelegate agent = (P4000AgentDelegate) this.agentIF;
			P4000StatusInfoBean statusInfoBean = agent.getStatusInfoBean();
			IPInputStatusInfo ipInputStatusInfo = statusInfoBean.getIpInputStatusInfo();
			if (ipInputStatusInfo == null) {
				ipInputStatusInfo = new IPInputStatusInfo();
			}
			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
			String targetIp = agent.getIp();
			int lock = this.getIpInputLockStatus(externalBoardType);
			ipInputStatusInfo.setLock(lock);
			int packageLength = 0;
			// IP has no valid bit rate read; only package length and total bit rate are gated on
			// lock 1.
			int totalBitRate = 0;
			switch (lock) {
			case 1:
				packageLength = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.3.2.0", targetIp);
				totalBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.3.3.0", targetIp);
				break;
			default:
				break;
			}
			ipInputStatusInfo.setPackageLength(packageLength);
			ipInputStatusInfo.setTotalBitRate(totalBitRate);
			// set interface link status
			int linkStatus = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.3.4.0", targetIp);
			// Negative link readings are stored as 0 (for example, -1 becomes 0), so the stored
			// link status is never negative.
			if (linkStatus < 0) {
				linkStatus = 0;
			}
			ipInputStatusInfo.setLinkStatus(linkStatus);
			statusInfoBean.setIpInputStatusInfo(ipInputStatusInfo);
			ipInputStatusInfo = null;
			statusInfoBean = null;
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}

	/**
	 * Repeats the board type check itself because checkInputLockStatus passes the cached value in
	 * directly, without the check in getStatusBy.
	 */
	private int getIpInputLockStatus(int externalBoardType) {
		int lock = 0;
		if (externalBoardType >= 0) {
			P4000AgentDelegate agent = (P4000AgentDelegate) this.agentIF;
			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
			String targetIp = agent.getIp();
			// the low byte holds the board kind; 2 is the IP input board
			int externalBoardTypeFlag = externalBoardType & 0x000000FF;
			if (externalBoardTypeFlag == 2) {
				lock = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.3.1.0", targetIp);
			}
		}
		return lock;
	}

}
