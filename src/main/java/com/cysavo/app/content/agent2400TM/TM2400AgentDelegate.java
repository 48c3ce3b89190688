package com.cysavo.app.content.agent2400TM;

import com.cysavo.app.content.agent2400TM.contentmodel.TM2400MuxInfoBean;
import com.cysavo.app.content.agent2400TM.service.TM2400AgentDelegateServiceImpl;
import com.cysavo.app.content.agent2400TM.service.interfaces.TM2400AgentDelegateServiceIF;
import com.cysavo.app.content.agent2400TM.tsDispose.TM2400AgentChannelManager;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.service.BaseServiceIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;

/**
 * 设备代理类(2400TM, PM1400, PM1420 ...): the device is configured in its web page; the client
 * keeps only the remux bean, read through the mux service.
 */
public class TM2400AgentDelegate extends AgentDelegate {
	private final static long serialVersionUID = 1L;

	public TM2400AgentDelegate(BaseServiceIF baseServiceIF) {
		super(baseServiceIF);
	}

	protected void initAgentDelegateService() {
		agentDelegateServiceIF = new TM2400AgentDelegateServiceImpl(this);
	}

	/**
	 * No input sources are created for this family.
	 */
	protected void initInSources() {

	}

	/**
	 * No output sources are created for this family.
	 */
	protected void initOutSources() {

	}

	/**
	 * The bean is keyed by its simple class name; getMuxInfoBean looks it up with that same key.
	 */
	protected void initBean() {
		addBean(TM2400MuxInfoBean.class.getSimpleName(), new TM2400MuxInfoBean());
	}

	/**
	 * Logs the device IP, then leaves all reading to the mux service; the delegate itself reads
	 * nothing.
	 */
	protected void getData() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("get ").append(getIp()).append(" data");
		stringBuilder.trimToSize();
		LogManager.getInstance().getLog(getClass()).info(stringBuilder.toString());

		// The cast relies on initAgentDelegateService having installed the TM2400 service
		// implementation.
		TM2400AgentDelegateServiceIF agentServiceIF = (TM2400AgentDelegateServiceIF) agentDelegateServiceIF;
		agentServiceIF.getMuxServiceIF().getData();
	}

	public TM2400MuxInfoBean getMuxInfoBean() {
		return (TM2400MuxInfoBean) this.getBean(TM2400MuxInfoBean.class.getSimpleName());
	}

	public TM2400AgentChannelManager getAgentChannelManager() {
		// Same cast as getData; it holds only while the installed service is the TM2400 one.
		TM2400AgentDelegateServiceIF agentServiceIF = (TM2400AgentDelegateServiceIF) agentDelegateServiceIF;
		return agentServiceIF.getAgentChannelManager();
	}

	public SnmpManagerIF getSnmpManagerIF() {
		return this.getBaseServiceIF().getSnmpManagerIF();
	}
}
