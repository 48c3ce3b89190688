/*
 * Agent delegate for the 2008 DPM device. It creates its service object and registers six content
 * beans, each under its class's simple name. getData asks the status, input, CI, decoder,
 * modulation output and system services to fetch their data, in that order. The typed getters look
 * beans up by the same keys, so each key and bean class must stay paired. SNMP access comes from
 * the base service, and the channel manager comes from the delegate service.
 */
package com.cysavo.app.content.agent2008DPM;

import com.cysavo.app.content.agent2008DPM.contentmodel.DPM2008CiOutputInfoBean;
import com.cysavo.app.content.agent2008DPM.contentmodel.DPM2008DecoderOutputInfoBean;
import com.cysavo.app.content.agent2008DPM.contentmodel.DPM2008InputInfoBean;
import com.cysavo.app.content.agent2008DPM.contentmodel.DPM2008RfOutputInfoBean;
import com.cysavo.app.content.agent2008DPM.contentmodel.DPM2008StatusInfoBean;
import com.cysavo.app.content.agent2008DPM.contentmodel.DPM2008SystemInfoBean;
import com.cysavo.app.content.agent2008DPM.service.DPM2008AgentDelegateServiceImpl;
import com.cysavo.app.content.agent2008DPM.service.interfaces.DPM2008AgentDelegateServiceIF;
import com.cysavo.app.content.agent2008DPM.tsDispose.DPM2008AgentChannelManager;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.service.BaseServiceIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;

/**
 * Agent delegate for the 2008 DPM device (type 6501): status, tuner input, CI output, decoder
 * output, RF output and system.
 */
public class DPM2008AgentDelegate extends AgentDelegate {

	private static final long serialVersionUID = 1L;

	public DPM2008AgentDelegate(BaseServiceIF baseServiceIF) {
		super(baseServiceIF);
	}

	@Override
	protected void getData() {
		// The cast relies on initAgentDelegateService having stored a
		// DPM2008AgentDelegateServiceImpl in agentDelegateServiceIF.
		DPM2008AgentDelegateServiceIF agentServiceIF = (DPM2008AgentDelegateServiceIF) this.agentDelegateServiceIF;
		agentServiceIF.getStatusServiceIF().getData();
		agentServiceIF.getInputServiceIF().getData();
		agentServiceIF.getCiServiceIF().getData();
		agentServiceIF.getDecoderServiceIF().getData();
		// RF output data is fetched through the modulation output service.
		agentServiceIF.getModulationOutputIF().getData();
		agentServiceIF.getSystemServiceIF().getData();
	}

	@Override
	protected void initAgentDelegateService() {
		// Hands this delegate to the service implementation, and the casts in getData and
		// getAgentChannelManager depend on this class.
		agentDelegateServiceIF = new DPM2008AgentDelegateServiceImpl(this);
	}

	/**
	 * Each key is the bean class's simple name, the same key the matching getter below passes to
	 * getBean.
	 */
	@Override
	protected void initBean() {
		//状态Bean
		addBean(DPM2008StatusInfoBean.class.getSimpleName(), new DPM2008StatusInfoBean());
		//输入Bean
		addBean(DPM2008InputInfoBean.class.getSimpleName(), new DPM2008InputInfoBean());
		//CI输出 Bean
		addBean(DPM2008CiOutputInfoBean.class.getSimpleName(), new DPM2008CiOutputInfoBean());
		//解码输出 Bean
		addBean(DPM2008DecoderOutputInfoBean.class.getSimpleName(), new DPM2008DecoderOutputInfoBean());
		//RF输出 Bean
		addBean(DPM2008RfOutputInfoBean.class.getSimpleName(), new DPM2008RfOutputInfoBean());
		//系统Bean
		addBean(DPM2008SystemInfoBean.class.getSimpleName(), new DPM2008SystemInfoBean());
	}

	@Override
	protected void initInSources() {
	}

	@Override
	protected void initOutSources() {
	}

	/**
	 * Fetches the bean registered in initBean; the cast matches the class whose simple name forms
	 * the key.
	 */
	public DPM2008StatusInfoBean getStatusInfoBean() {
		return (DPM2008StatusInfoBean) getBean(DPM2008StatusInfoBean.class.getSimpleName());
	}

	public DPM2008InputInfoBean getInputInfoBean() {
		return (DPM2008InputInfoBean) getBean(DPM2008InputInfoBean.class.getSimpleName());
	}

	public DPM2008CiOutputInfoBean getCiOutputInfoBean() {
		return (DPM2008CiOutputInfoBean) getBean(DPM2008CiOutputInfoBean.class.getSimpleName());
	}

	public DPM2008DecoderOutputInfoBean getDecoderOutputInfoBean() {
		return (DPM2008DecoderOutputInfoBean) getBean(DPM2008DecoderOutputInfoBean.class.getSimpleName());
	}

	public DPM2008RfOutputInfoBean getRfOutputInfoBean() {
		return (DPM2008RfOutputInfoBean) getBean(DPM2008RfOutputInfoBean.class.getSimpleName());
	}

	public DPM2008SystemInfoBean getSystemInfoBean() {
		return (DPM2008SystemInfoBean) getBean(DPM2008SystemInfoBean.class.getSimpleName());
	}

	@Override
	public SnmpManagerIF getSnmpManagerIF() {
		// SNMP access is taken from the base service given to the constructor; this delegate keeps
		// none of its own.
		return baseServiceIF.getSnmpManagerIF();
	}

	public DPM2008AgentChannelManager getAgentChannelManager() {
		// Depends on initAgentDelegateService having set the DPM2008 service, whose channel
		// manager is returned as is.
		DPM2008AgentDelegateServiceIF agentServiceIF = (DPM2008AgentDelegateServiceIF) this.agentDelegateServiceIF;
		return agentServiceIF.getAgentChannelManager();
	}
}
