/*
 * Keeps a single piece of client-side state for the device, the remux bean, and reaches the device
 * only through a TM5000-specific service object. The agent's service is held in the inherited
 * agentDelegateServiceIF field, and getData and getAgentChannelManager cast it back to
 * TM5000AgentDelegateServiceIF. getData logs the device IP and then asks the mux service to read
 * the device, which fills the bean registered in initBean. The input and output source hooks are
 * left empty.
 */
package com.cysavo.app.content.agent5000TM;

import com.cysavo.app.content.agent5000TM.contentmodel.TM5000MuxInfoBean;
import com.cysavo.app.content.agent5000TM.service.TM5000AgentDelegateServiceImpl;
import com.cysavo.app.content.agent5000TM.service.interfaces.TM5000AgentDelegateServiceIF;
import com.cysavo.app.content.agent5000TM.tsDispose.TM5000AgentChannelManager;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.service.BaseServiceIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;

/**
 * 设备代理类(5000TM / TM5100): the device is configured in its web page; the client keeps only
 * the remux bean, read through the mux service.
 */
public class TM5000AgentDelegate extends AgentDelegate {
	private final static long serialVersionUID = 1L;

	public TM5000AgentDelegate(BaseServiceIF baseServiceIF) {
		super(baseServiceIF);
	}

	protected void initAgentDelegateService() {
		// getData and getAgentChannelManager cast this field to TM5000AgentDelegateServiceIF, so
		// whatever is stored here must implement that interface.
		agentDelegateServiceIF = new TM5000AgentDelegateServiceImpl(this);
	}

	protected void initInSources() {

	}

	protected void initOutSources() {

	}

	/**
	 * The bean is keyed by its simple class name; getMuxInfoBean looks it up with that same key.
	 */
	protected void initBean() {
		addBean(TM5000MuxInfoBean.class.getSimpleName(), new TM5000MuxInfoBean());
	}

	protected void getData() {
		// The logged message reads "get <ip> data"; trimToSize only shrinks the builder's buffer.
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("get ").append(getIp()).append(" data");
		stringBuilder.trimToSize();
		LogManager.getInstance().getLog(getClass()).info(stringBuilder.toString());

		TM5000AgentDelegateServiceIF agentServiceIF = (TM5000AgentDelegateServiceIF) agentDelegateServiceIF;
		// Only the mux service is read; no input, IP or output service is queried for this device.
		agentServiceIF.getMuxServiceIF().getData();
	}

	public TM5000MuxInfoBean getMuxInfoBean() {
		// Uses the same key as initBean; the cast holds because only a TM5000MuxInfoBean is added
		// under that key.
		return (TM5000MuxInfoBean) this.getBean(TM5000MuxInfoBean.class.getSimpleName());
	}

	public TM5000AgentChannelManager getAgentChannelManager() {
		TM5000AgentDelegateServiceIF agentServiceIF = (TM5000AgentDelegateServiceIF) agentDelegateServiceIF;
		return agentServiceIF.getAgentChannelManager();
	}

	public SnmpManagerIF getSnmpManagerIF() {
		// The SNMP manager comes from the shared base service, not from the agent's own service
		// object.
		return this.getBaseServiceIF().getSnmpManagerIF();
	}
}
