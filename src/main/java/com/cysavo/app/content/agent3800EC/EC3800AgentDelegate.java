package com.cysavo.app.content.agent3800EC;

import com.cysavo.app.content.agent3800EC.contentmodel.EC3800MuxInfoBean;
import com.cysavo.app.content.agent3800EC.service.EC3800AgentDelegateServiceImpl;
import com.cysavo.app.content.agent3800EC.service.interfaces.EC3800AgentDelegateServiceIF;
import com.cysavo.app.content.agent3800EC.service.interfaces.EC3800MuxServiceIF;
import com.cysavo.app.content.agent3800EC.tsDispose.EC3800AgentChannelManager;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.service.BaseServiceIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;

/**
 * 设备代理类 of the 3800EC family (DXP8100EC, DCP3000, DXP3800EC ...): the device is configured in
 * its web page; the client keeps the remux bean, read through the mux service.
 */
public class EC3800AgentDelegate extends AgentDelegate {

	private static final long serialVersionUID = 1L;

	public EC3800AgentDelegate(BaseServiceIF baseServiceIF) {
		super(baseServiceIF);
	}

	@Override
	protected void initAgentDelegateService() {
		agentDelegateServiceIF = new EC3800AgentDelegateServiceImpl(this);
	}

	@Override
	protected void initBean() {
		// The key is the class's simple name, the same key getMuxInfoBean looks up, so both must
		// keep using it.
		addBean(EC3800MuxInfoBean.class.getSimpleName(), new EC3800MuxInfoBean());
	}

	/**
	 * Inputs first: the output programs take their old numbers and PIDs from the input programs;
	 * the parameters last, into the outputs just built.
	 */
	@Override
	protected void getData() {
		LogManager.getInstance().getLog(getClass()).info("get " + getIp() + " data");
		// The cast holds only while initAgentDelegateService builds an
		// EC3800AgentDelegateServiceImpl whose mux service implements EC3800MuxServiceIF.
		EC3800MuxServiceIF muxServiceIF = (EC3800MuxServiceIF) agentDelegateServiceIF.getMuxServiceIF();
		muxServiceIF.initInProgramInfos();
		muxServiceIF.initOutProgramInfos();
		muxServiceIF.getData();
	}

	/**
	 * Nothing to set up here; getData builds the inputs and outputs from the device.
	 */
	@Override
	protected void initInSources() {
	}

	@Override
	protected void initOutSources() {
	}

	public EC3800MuxInfoBean getMuxInfoBean() {
		return (EC3800MuxInfoBean) getBean(EC3800MuxInfoBean.class.getSimpleName());
	}

	public EC3800AgentChannelManager getAgentChannelManager() {
		return ((EC3800AgentDelegateServiceIF) agentDelegateServiceIF).getAgentChannelManager();
	}

	public SnmpManagerIF getSnmpManagerIF() {
		return getBaseServiceIF().getSnmpManagerIF();
	}
}
