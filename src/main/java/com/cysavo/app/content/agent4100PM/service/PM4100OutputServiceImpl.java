/*
 * Reads and writes the PM4100 output settings of one device over SNMP, keeping them in the output
 * bean held by the agent delegate. refreshOutputInfo and getData read input type, extension board
 * type, function selection (and the mux switch when the selection is 2), then the single ASI
 * output's source and package length into that shared bean. applyOutputInfo(int, int) writes
 * source and package length to the device and then copies them into the bean's first ASI entry.
 * apply(Object) sends the values already held in a passed bean. Every method that uses the
 * delegate casts it to PM4100AgentDelegate.
 */
package com.cysavo.app.content.agent4100PM.service;

import com.cysavo.app.content.agent4100PM.PM4100AgentDelegate;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100OutputInfoBean;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100OutputServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.content.beans.params.ASIOutputInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @类功能说明： 4100业务实现
 */
public class PM4100OutputServiceImpl implements PM4100OutputServiceIF {

	/**
	 * Cast to PM4100AgentDelegate on each use, so any other AgentDelegateIF implementation fails
	 * with ClassCastException at the first call.
	 */
	private AgentDelegateIF agentIF;

	public PM4100OutputServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
	}

	@Override
	public void apply(Object data) {
		// Other data types are ignored silently; the bean's values are sent as they are and are
		// not copied into the delegate's own bean.
		if (data instanceof PM4100OutputInfoBean) {
			/**
			 * 复制输出信息
			 */
			System.out.println("copy 4100PM output info");
			PM4100OutputInfoBean outputInfoBean = (PM4100OutputInfoBean) data;
			applyOutputInfo(outputInfoBean);
		}
	}

	public int getStatus() {
		// Fixed value; no device or delegate status is consulted.
		return -1;
	}

	// ################################################################################
	// ------------------------------------------------- getter-setter

	@Override
	public AgentDelegateIF getAgentDelegateIF() {
		return agentIF;
	}

	@Override
	public Object getData() {
		// The polled values land only in the delegate's output bean, so callers must read them
		// from there.
		getOutputInfo();
		return null;
	}

	@Override
	public int applyOutputInfo(int asi1OutSource, int asi1OutPackageLength) {
		int status = 0;
		// 查询当前service是否处于空闲状态
		PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
		status = agent.getStatus();
		// Status 3 skips the send and the bean update and is returned; every other status ends in
		// 0.
		if (status == 3) {
			return status;
		}

		/**
		 * 发送output信息
		 */
		sendOutputInfo(asi1OutSource, asi1OutPackageLength);

		// Runs after the send and without checking its outcome, so the bean holds the requested
		// values. It needs at least one ASI entry in the bean, normally created by an earlier
		// refresh; otherwise get(0) throws.
		updateOutputInfo(asi1OutSource, asi1OutPackageLength);

		return 0;
	}

	@Override
	public int refreshOutputInfo() {
		int status = 0;
		// 查询当前service是否处于空闲状态
		PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
		status = agent.getStatus();
		if (status == 3) {
			return status;
		}

		/**
		 * 获取最新output信息
		 */
		getOutputInfo();

		return 0;
	}

	// ################################################################################
	// ------------------------------------------------- private methods

	private void getOutputInfo() {

		// Any exception is printed and swallowed, so fields set before a failing read keep their
		// new values and the rest keep their old ones.
		try {

			PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
			String targetIp = agent.getIp();

			StringBuilder sb = new StringBuilder();
			sb.append("get ");
			sb.append(targetIp);
			sb.append(" Output data");
			sb.trimToSize();
			System.out.println(sb.toString());

			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
			PM4100OutputInfoBean outputInfoBean = agent.getOutputInfoBean();

			/**
			 * 输入类型
			 */
			int inputType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.2.1.0", targetIp);
			outputInfoBean.setInputType(inputType);

			/**
			 * 扩展板类型
			 */
			int externalBoardType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.15.0", targetIp);
			outputInfoBean.setExternalBoardType(externalBoardType);

			/**
			 * 功能选择
			 */
			int functionSelection = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.15.1.0", targetIp);
			outputInfoBean.setFunctionSelection(functionSelection);

			// Only selection 2 reads the mux switch; -1, 1, 3 and any other value leave the bean's
			// muxSwitch unchanged.
			switch (functionSelection) {
			case -1:
				break;
			case 1:
			case 3:
				break;
			case 2:
				int muxSwitch = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.17.8.0", targetIp);
				outputInfoBean.setMuxSwitch(muxSwitch);
				break;
			default:
				break;
			}

			/**
			 * asi output info
			 */
			getAsiOutputInfo();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getAsiOutputInfo() {
		PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
		PM4100OutputInfoBean outputInfoBean = agent.getOutputInfoBean();
		List<ASIOutputInfo> asiOutputInfos = outputInfoBean.getAsiOutputInfos();
		// The new list reaches the bean only at the end of this method.
		if (asiOutputInfos == null) {
			asiOutputInfos = new ArrayList<ASIOutputInfo>();
		}
		// Keeps exactly one entry: a list of 0 or 3 items is cleared and given a single
		// ASIOutputInfo(0), while a one-item list is reused with its existing object.
		if (asiOutputInfos.size() != 1) {
			asiOutputInfos.clear();
			ASIOutputInfo asiOutputInfo = new ASIOutputInfo(0);
			asiOutputInfos.add(asiOutputInfo);
			if (asiOutputInfos instanceof ArrayList<?>) {
				((ArrayList<ASIOutputInfo>) asiOutputInfos).trimToSize();
			}
		}

		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		ASIOutputInfo asiOutputInfo = asiOutputInfos.get(0);

		// These two OIDs are the ones sendOutputInfo writes, so a refresh after a send reads the
		// written values back.
		int asiSource = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.7.1.1.0", targetIp);
		asiOutputInfo.setSource(asiSource);

		int asiPackageLength = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.7.1.2.0", targetIp);
		asiOutputInfo.setPackageLength(asiPackageLength);

		outputInfoBean.setAsiOutputInfos(asiOutputInfos);
	}

	private void sendOutputInfo(int asi1OutSource, int asi1OutPackageLength) {

		PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		snmpManagerIF.sendIntegerToAgent(asi1OutSource, "1.3.6.1.4.1.1070.3.1.1.104.7.1.1.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(asi1OutPackageLength, "1.3.6.1.4.1.1070.3.1.1.104.7.1.2.0", targetIp);

	}

	private void updateOutputInfo(int asi1OutSource, int asi1OutPackageLength) {
		PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
		PM4100OutputInfoBean outputInfoBean = agent.getOutputInfoBean();

		List<ASIOutputInfo> asiOutputInfos = outputInfoBean.getAsiOutputInfos();

		ASIOutputInfo asiOutputInfo = asiOutputInfos.get(0);
		asiOutputInfo.setSource(asi1OutSource);
		asiOutputInfo.setPackageLength(asi1OutPackageLength);
	}

	private void applyOutputInfo(PM4100OutputInfoBean outputInfoBean) {

		List<ASIOutputInfo> asiOutputInfos = outputInfoBean.getAsiOutputInfos();

		// Uses the passed bean, not the delegate's, and assumes its list holds at least one entry.
		ASIOutputInfo asiOutputInfo = asiOutputInfos.get(0);

		int asi1OutSource = asiOutputInfo.getSource();

		int asi1OutPackageLength = asiOutputInfo.getPackageLength();

		sendOutputInfo(asi1OutSource, asi1OutPackageLength);
	}
}
