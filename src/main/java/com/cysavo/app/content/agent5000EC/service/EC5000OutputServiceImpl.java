/*
 * Reads and writes the device's output channel setting over SNMP and keeps it, with the external
 * board type and the coder's work mode, in the agent's EC5000OutputInfoBean. Writes go through
 * sendOutputInfo from apply(Object) and applyOutputInfo; only applyOutputInfo checks the agent
 * status and updates the bean. Reads go through getOutputInfo from getData and refreshOutputInfo.
 */
package com.cysavo.app.content.agent5000EC.service;

import com.cysavo.app.content.agent5000EC.EC5000AgentDelegate;
import com.cysavo.app.content.agent5000EC.contentmodel.EC5000OutputInfoBean;
import com.cysavo.app.content.agent5000EC.service.interfaces.EC5000OutputServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.snmp.SnmpManagerIF;

/**
 * Output service of the 5000EC: the output channel setting (1070.3.1.1.106.7.1: 0 = ASI, 1 = IP,
 * 2 = ASI and IP), with the external board type (.15) and the coder's work mode kept in the bean.
 */
public class EC5000OutputServiceImpl implements EC5000OutputServiceIF {

	/**
	 * Package-private, so other services in this package can use the same OID.
	 */
	static final String OID_OUT_CHANNEL_SETTING = "1.3.6.1.4.1.1070.3.1.1.106.7.1.0";

	private AgentDelegateIF agentIF = null;

	public EC5000OutputServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
	}

	public int getStatus() {
		// Always -1, whatever the agent's state.
		return -1;
	}

	public AgentDelegateIF getAgentDelegateIF() {
		return agentIF;
	}

	public void apply(Object o) {
		if (o instanceof EC5000OutputInfoBean) {
			int outChannelSetting = ((EC5000OutputInfoBean) o).getOutChannelSetting();
			// A negative setting means no selection; it is skipped silently, and the bean is not
			// updated here.
			if (outChannelSetting >= 0) {
				sendOutputInfo(outChannelSetting);
			}
		}
	}

	public Object getData() {
		getOutputInfo();
		return null;
	}

	/**
	 * Returns 3 when the agent status is 3, 1 for no selection (-1), else sends it and returns 0.
	 */
	public int applyOutputInfo(int outChannelSetting) {
		EC5000AgentDelegate agent = (EC5000AgentDelegate) agentIF;
		if (agent.getStatus() == 3) {
			return 3;
		}
		if (outChannelSetting < 0) {
			return 1;
		}
		sendOutputInfo(outChannelSetting);
		// Updated after the send, so the bean holds the value just written rather than a
		// read-back.
		agent.getOutputInfoBean().setOutChannelSetting(outChannelSetting);
		return 0;
	}

	public int refreshOutputInfo() {
		EC5000AgentDelegate agent = (EC5000AgentDelegate) agentIF;
		if (agent.getStatus() == 3) {
			return 3;
		}
		getOutputInfo();
		return 0;
	}

	private void getOutputInfo() {
		try {
			EC5000AgentDelegate agent = (EC5000AgentDelegate) agentIF;
			SnmpManagerIF snmp = agent.getSnmpManagerIF();
			String ip = agent.getIp();
			EC5000OutputInfoBean outputInfoBean = agent.getOutputInfoBean();
			// The three reads fill the bean in place; an exception is logged and swallowed,
			// leaving any values set before it.
			outputInfoBean.setExternalBoardType(snmp.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.15.0", ip));
			outputInfoBean.setWorkMode(snmp.getIntParameterBy(EC5000CoderServiceImpl.OID_WORK_MODE, ip));
			outputInfoBean.setOutChannelSetting(snmp.getIntParameterBy(OID_OUT_CHANNEL_SETTING, ip));
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(getClass()).error(e);
		}
	}

	private void sendOutputInfo(int outChannelSetting) {
		EC5000AgentDelegate agent = (EC5000AgentDelegate) agentIF;
		agent.getSnmpManagerIF().sendIntegerToAgent(outChannelSetting, OID_OUT_CHANNEL_SETTING, agent.getIp());
	}
}
