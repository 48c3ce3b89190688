/*
 * Polls the input-side status of a PM4100 device over SNMP into the status bean held by the agent
 * delegate. getStatus (unless the delegate status is 3) and getData read the extension board type
 * and input type. getStatusBy then always refreshes the single ASI input entry. It refreshes the
 * single tuner entry for input types 1, 2, 3, 5 and 0x10005, and the IP input entry for board type
 * 2. Each input has its own lock OID; detailed figures are read only when that lock reads 1,
 * otherwise they are stored as 0 or empty strings. checkInputLockStatus reads one channel's lock
 * using the types cached by the last poll.
 */
package com.cysavo.app.content.agent4100PM.service;

import com.cysavo.app.content.agent4100PM.PM4100AgentDelegate;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100StatusInfoBean;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100StatusServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.content.beans.params.ASIInputStatusInfo;
import com.cysavo.content.beans.params.IPInputStatusInfo;
import com.cysavo.content.beans.params.TunerInputStatusInfo;
import com.cysavo.content.tools.TunerRSSIDispose;

import java.util.ArrayList;
import java.util.List;

/**
 * @类功能说明： 状态业务实现
 */
public class PM4100StatusServiceImpl implements PM4100StatusServiceIF {

	/**
	 * Cast to PM4100AgentDelegate on each use, so another AgentDelegateIF implementation fails at
	 * the first call.
	 */
	private AgentDelegateIF agentIF;

	public PM4100StatusServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
	}

	@Override
	public int getStatus() {
		int status = 0;

		/**
		 * 查询当前service是否处于空闲状态
		 */
		PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
		// Status 3 returns 3 without any SNMP traffic; otherwise the poll runs and 0 is returned
		// even if reads failed, since getStatusInfo swallows exceptions.
		if (agent.getStatus() == 3) {
			return 3;
		}

		getStatusInfo();

		return status;
	}

	/**
	 * No-op: status data is only read from the device, never written back.
	 */
	public void apply(Object data) {

	}

	// ################################################################################
	// ------------------------------------------------- getter-setter

	@Override
	public AgentDelegateIF getAgentDelegateIF() {
		return agentIF;
	}

	@Override
	public Object getData() {

		// Results exist only in the delegate's status bean; the return value is always null.
		getStatusInfo();

		return null;
	}

	@Override
	public int checkInputLockStatus(int channelType) {

		int inputLockStuts = 0;

		PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
		PM4100StatusInfoBean statusInfoBean = agent.getStatusInfoBean();

		// Channel 0 is ASI, 1 tuner, 2 IP; any other value returns 0 without SNMP. Cases 1 and 2
		// use the types cached by the last poll, e.g. channelType 2 with cached board type 2 reads
		// the IP lock, while any other cached board type gives 0.
		switch (channelType) {
		case 0:
			inputLockStuts = getAsiInputLockStatus();

			break;

		case 1:

			int inputType = statusInfoBean.getInputType();

			inputLockStuts = getTunerInputLockStatus(inputType);

			break;

		case 2:

			int externalBoardType = statusInfoBean.getExternalBoardType();

			inputLockStuts = getIpInputLockStatus(externalBoardType);

			break;

		default:
			break;
		}

		return inputLockStuts;
	}

	// ################################################################################
	// ------------------------------------------------- private methods

	private void getStatusInfo() {
		// Any failure is printed and swallowed, leaving the bean partly updated.
		try {
			PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;

			PM4100StatusInfoBean statusInfoBean = agent.getStatusInfoBean();
			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
			String targetIp = agent.getIp();

			/**
			 * 获取当前可用输入通道信息
			 */
			int externalBoardType = snmpManagerIF.getIntParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.15.0", targetIp);
			statusInfoBean.setExternalBoardType(externalBoardType);
			int inputType = snmpManagerIF.getIntParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.104.2.1.0", targetIp);
			statusInfoBean.setInputType(inputType);

			// Both types are stored before dispatch so checkInputLockStatus can reuse them later.
			getStatusBy(externalBoardType, inputType);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getStatusBy(int externalBoardType, int inputType) {
		try {
			// ASI status is refreshed whatever the input or board type.
			getAsiInputStatusInfo();

			// Types 0, 4 and unknown values skip the tuner, leaving the bean's tuner list as it
			// was; 0x10005 falls through into the case 5 call.
			switch (inputType) {
			case 0:
			case 4:

				break;

			case 1:
			case 2:
			case 3:
			case 0x10005:

			case 5:
				getTunerInputStatusInfo(inputType);
				break;

			default:
				break;

			}

			// Only board type 2 reads IP status; its case falls into default, which only breaks.
			switch (externalBoardType) {
			case 0:
			case 1:
			case 3:
				break;
			case 2:
				getIpInputStatusInfo(externalBoardType);

			default:
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取ASI输入状态信息
	 */
	private void getAsiInputStatusInfo() {

		PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
		PM4100StatusInfoBean statusInfoBean = agent.getStatusInfoBean();

		// -------------
		List<ASIInputStatusInfo> asiInputStatusInfos = statusInfoBean
				.getAsiInputStatusInfos();
		// A fresh list is attached to the bean only at the end of this method.
		if (asiInputStatusInfos == null) {
			asiInputStatusInfos = new ArrayList<ASIInputStatusInfo>();
		}

		ASIInputStatusInfo asiInputStatusInfo = null;

		// Normalizes to one entry: lists of any other size are rebuilt with a single channel-0
		// entry, and a one-item list keeps its object.
		if (asiInputStatusInfos.size() != 1) {
			// 仅有一路
			asiInputStatusInfos.clear();
			asiInputStatusInfo = new ASIInputStatusInfo();
			asiInputStatusInfo.setChannel(0);
			asiInputStatusInfos.add(asiInputStatusInfo);
			if (asiInputStatusInfos instanceof ArrayList<?>) {
				((ArrayList<ASIInputStatusInfo>) asiInputStatusInfos)
						.trimToSize();
			}
		} else {
			asiInputStatusInfo = asiInputStatusInfos.get(0);
		}

		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		// Same lock OID that checkInputLockStatus reads for channel 0.
		int lock = getAsiInputLockStatus();
		asiInputStatusInfo.setLock(lock);

		// --------------

		int packageLength = 0;
		int totalBitRate = 0;
		int validBitRate = 0;

		// Only lock 1 reads the figures; lock 0 or any other value, e.g. 2, stores 0 for package
		// length and both bit rates.
		switch (lock) {
		case 1:
			packageLength = snmpManagerIF.getIntParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.104.1.2.2.0", targetIp);

			totalBitRate = snmpManagerIF.getIntParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.104.1.2.3.0", targetIp);

			validBitRate = snmpManagerIF.getIntParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.104.1.2.4.0", targetIp);

			break;

		case 0:
			totalBitRate = 0;
			validBitRate = 0;

			break;

		default:
			break;
		}

		asiInputStatusInfo.setPackageLength(packageLength);

		asiInputStatusInfo.setTotalBitRate(totalBitRate);

		asiInputStatusInfo.setValidBitRate(validBitRate);

		// 把信息粘贴到相应的“状态信息类”中
		// ------------
		statusInfoBean.setAsiInputStatusInfos(asiInputStatusInfos);

	}

	private int getAsiInputLockStatus() {
		PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		return snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.1.2.1.0", targetIp);
	}

	/**
	 * 属于本板的DVB-S、DVB-C、 DVB-T、 DVB-S2、Tuner诊断是同一个节点
	 */
	private void getTunerInputStatusInfo(int inputType) {
		// These defaults are what the bean receives when the tuner is not locked.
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

		PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
		PM4100StatusInfoBean statusInfoBean = agent.getStatusInfoBean();

		// -------------
		List<TunerInputStatusInfo> tunerInputStatusInfos = statusInfoBean
				.getTunerInputStatusInfos();
		if (tunerInputStatusInfos == null) {
			tunerInputStatusInfos = new ArrayList<TunerInputStatusInfo>();
		}

		TunerInputStatusInfo tunerInputStatusInfo = null;

		// Unlike the ASI entry, the new tuner entry gets no channel set.
		if (tunerInputStatusInfos.size() != 1) {
			// 仅有一路
			tunerInputStatusInfos.clear();
			tunerInputStatusInfo = new TunerInputStatusInfo();
			tunerInputStatusInfos.add(tunerInputStatusInfo);
			if (tunerInputStatusInfos instanceof ArrayList<?>) {
				((ArrayList<TunerInputStatusInfo>) tunerInputStatusInfos)
						.trimToSize();
			}
		} else {
			tunerInputStatusInfo = tunerInputStatusInfos.get(0);
		}

		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		int lock = getTunerInputLockStatus(inputType);
		tunerInputStatusInfo.setLock(lock);

		// The six detail reads happen only when locked; otherwise the report values stay 0.
		switch (lock) {
		case 1:
			packageLength = snmpManagerIF.getIntParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.104.1.1.2.0", targetIp);

			totalBitRate = snmpManagerIF.getIntParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.104.1.1.3.0", targetIp);

			validBitRate = snmpManagerIF.getIntParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.104.1.1.4.0", targetIp);

			cnReport = snmpManagerIF.getIntParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.104.1.1.8.0", targetIp);

			ebNoReport = snmpManagerIF.getIntParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.104.1.1.9.0", targetIp);

			berReport = snmpManagerIF.getIntParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.104.1.1.7.0", targetIp);

			break;

		case 0:

			break;

		default:
			break;
		}

		// Signal strength is read and converted whether or not the tuner is locked.
		strengthReport = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.1.1.6.0", targetIp);

		// The device type is passed only to the BER and strength conversions.
		int deviceType = agent.getDeviceType();
		/** 输入类型转换为字符串 */
		String inputTypeStr = getInputTypeStr(inputType);

		// C/N, Eb/No and BER are converted only when locked; at lock 0 they stay "" while strength
		// is still set.
		switch (lock) {
		case 1:

			cn = TunerRSSIDispose.getInstance().getTunerCn(inputTypeStr,
					cnReport);

			ebNo = TunerRSSIDispose.getInstance().getTunerEbNo(inputTypeStr,
					ebNoReport);

			ber = TunerRSSIDispose.getInstance().getTunerBER(inputTypeStr,
					berReport, deviceType);

			break;

		case 0:

			break;

		default:

			break;
		}

		strength = TunerRSSIDispose.getInstance().getTunerStrength(inputTypeStr,
				strengthReport, deviceType);

		// All seven fields are overwritten on each poll, so figures from an earlier locked poll
		// are replaced by 0 or "".
		tunerInputStatusInfo.setTotalBitRate(totalBitRate);

		tunerInputStatusInfo.setValidBitRate(validBitRate);

		tunerInputStatusInfo.setPackageLength(packageLength);

		tunerInputStatusInfo.setCn(cn);

		tunerInputStatusInfo.setEbNo(ebNo);

		tunerInputStatusInfo.setBer(ber);

		tunerInputStatusInfo.setStrength(strength);

		// ------------
		statusInfoBean.setTunerInputStatusInfos(tunerInputStatusInfos);
	}

	private int getTunerInputLockStatus(int inputType) {

		int tunerInputLockStatus = 0;

		// Covers the same type set as getStatusBy's tuner case; types 0, 4 and unknown values
		// return 0 without SNMP.
		switch (inputType) {
		case 0:
		case 4:
			break;

		case 1:
		case 2:
		case 3:
		case 0x10005:

		case 5:
			PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
			String targetIp = agent.getIp();

			tunerInputLockStatus = snmpManagerIF.getIntParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.104.1.1.1.0", targetIp);

			break;

		default:
			break;
		}

		return tunerInputLockStatus;
	}

	private String getInputTypeStr(int inputType) {
		String type = "";

		// Types 0, 4 and unknown values map to "", which is passed on unchanged to the
		// TunerRSSIDispose conversions.
		switch (inputType) {
		case 1:
			type = "DVB-S";
			break;

		case 2:
			type = "DVB-C";
			break;

		case 3:
			type = "DVB-T";
			break;

		case 5:
			type = "DVB-S2-BAIYI";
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

	// 获得ip status info
	private void getIpInputStatusInfo(int externalBoardType) {
		try {
			PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
			PM4100StatusInfoBean statusInfoBean = agent.getStatusInfoBean();
			IPInputStatusInfo ipInputStatusInfo = statusInfoBean
					.getIpInputStatusInfo();
			// A single object rather than a list; a new one is created when missing and attached
			// to the bean at the end.
			if (ipInputStatusInfo == null) {
				ipInputStatusInfo = new IPInputStatusInfo();
			}

			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
			String targetIp = agent.getIp();

			int lock = getIpInputLockStatus(externalBoardType);
			ipInputStatusInfo.setLock(lock);

			int packageLength = 0;
			int totalBitRate = 0;
			int linkStatus = 0;
			int vlanUsing = 0;

			// Lock 1 reads package length and total bit rate; every other lock value stores 0 for
			// both.
			switch (lock) {
			case 1:

				packageLength = snmpManagerIF.getIntParameterBy(
						"1.3.6.1.4.1.1070.3.1.1.104.1.3.2.0", targetIp);
				totalBitRate = snmpManagerIF.getIntParameterBy(
						"1.3.6.1.4.1.1070.3.1.1.104.1.3.3.0", targetIp);

				break;

			case 0:

				break;

			default:
				break;
			}

			ipInputStatusInfo.setPackageLength(packageLength);
			ipInputStatusInfo.setTotalBitRate(totalBitRate);

			/** Status */
			linkStatus = snmpManagerIF.getIntParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.104.1.3.4.0", targetIp);
			// Link status and VLAN use are read regardless of lock; negative readings are clamped,
			// e.g. -1 is stored as 0.
			if (linkStatus <= 0)
				linkStatus = 0;
			ipInputStatusInfo.setLinkStatus(linkStatus);

			/** vlan use-able */
			vlanUsing = snmpManagerIF.getIntParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.104.1.3.5.0", targetIp);
			ipInputStatusInfo.setVlanUsing(vlanUsing);

			// 把信息粘贴到相应的“状态信息类”中
			// ------------
			statusInfoBean.setIpInputStatusInfo(ipInputStatusInfo);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 获得ip status
	private int getIpInputLockStatus(int externalBoardType) {
		int ipInputLockStatus = 0;
		PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		// Only board type 2 has its IP lock read; types 0, 1, 3 and unknown values give 0.
		switch (externalBoardType) {
		case 0:
		case 1:
		case 3:
			break;

		case 2:
			ipInputLockStatus = snmpManagerIF.getIntParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.104.1.3.1.0", targetIp);
			break;

		default:

			break;
		}

		return ipInputLockStatus;
	}

}
