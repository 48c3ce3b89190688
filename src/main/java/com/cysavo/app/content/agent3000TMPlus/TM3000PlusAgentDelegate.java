/*
 * Per-device delegate for a TM3000 Plus agent that polls the device and holds its data in named
 * beans. initAgentDelegateService installs the service implementation, initBean registers five
 * beans, and getData asks each sub-service (status, input, output, system, and mux for some device
 * types) to refresh. The typed getters fetch the beans back by the same keys that initBean used,
 * and the SNMP manager and channel manager come from the base service and the delegate service.
 */
package com.cysavo.app.content.agent3000TMPlus;

import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusInputInfoBean;
import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusModulationOutInfoBean;
import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusMuxInfoBean;
import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusStatusInfoBean;
import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusSystemInfoBean;
import com.cysavo.app.content.agent3000TMPlus.service.TM3000PlusAgentDelegateServiceImpl;
import com.cysavo.app.content.agent3000TMPlus.service.interfaces.TM3000PlusAgentDelegateServiceIF;
import com.cysavo.app.content.agent3000TMPlus.service.interfaces.TM3000PlusInputServiceIF;
import com.cysavo.app.content.agent3000TMPlus.service.interfaces.TM3000PlusMuxServiceIF;
import com.cysavo.app.content.agent3000TMPlus.service.interfaces.TM3000PlusOutputServiceIF;
import com.cysavo.app.content.agent3000TMPlus.service.interfaces.TM3000PlusStatusServiceIF;
import com.cysavo.app.content.agent3000TMPlus.service.interfaces.TM3000PlusSystemServiceIF;
import com.cysavo.app.content.agent3000TMPlus.tsDispose.TM3000PlusAgentChannelManager;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.service.BaseServiceIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;

public class TM3000PlusAgentDelegate extends AgentDelegate {

	private static final long serialVersionUID = 1L;

	public TM3000PlusAgentDelegate(BaseServiceIF service) {
		super(service);
	}

	@Override
	protected void getData() {
		// Logs the device IP at info level before each poll.
		StringBuilder sb = new StringBuilder();
		sb.append("get ").append(getIp()).append(" data");
		sb.trimToSize();
		LogManager.getInstance().getLog(this.getClass()).info(
				sb.toString());
		
		// Cast to the TM3000 Plus service type; this needs initAgentDelegateService to have
		// installed a TM3000PlusAgentDelegateServiceImpl, or a ClassCastException follows.
		TM3000PlusAgentDelegateServiceIF service = (TM3000PlusAgentDelegateServiceIF)agentDelegateServiceIF;
		
		TM3000PlusStatusServiceIF statusServiceIF = (TM3000PlusStatusServiceIF)service.getStatusServiceIF();
		TM3000PlusInputServiceIF inputServiceIF = (TM3000PlusInputServiceIF)service.getInputServiceIF();
		TM3000PlusMuxServiceIF muxServiceIF = (TM3000PlusMuxServiceIF) service.getMuxServiceIF();
		TM3000PlusOutputServiceIF outputServiceIF = (TM3000PlusOutputServiceIF)service.getOutputServiceIF();
		TM3000PlusSystemServiceIF systemServiceIF = (TM3000PlusSystemServiceIF) service.getSystemServiceIF();
		
		// Device type comes from the base class; for example 1201 and 1211 take the mux branch,
		// and any other value skips it.
		int type = this.getDeviceType(); 
		
		// platform dependency: only these device types load the mux program data
		switch(type){
		case 1201:
		case 1211:
			// Both program lists are initialised before muxServiceIF.getData runs, so that call
			// works on fresh lists.
			muxServiceIF.initInProgramInfos();
			muxServiceIF.initOutProgramInfos();
			muxServiceIF.getData();
			break;
		}
		
		// Status, input, output and system refresh after the mux step, in that order, for every
		// device type.
		statusServiceIF.getData();
		inputServiceIF.getData();
		outputServiceIF.getData();
		systemServiceIF.getData();
	}

	@Override
	protected void initAgentDelegateService() {
		// The service receives this delegate, which gives it access to the beans and device
		// details.
		this.agentDelegateServiceIF = new TM3000PlusAgentDelegateServiceImpl(
				this);
	}

	@Override
	protected void initBean() {
		// Each bean is stored under its class simple name; the getters below look beans up by the
		// same key, so renaming a bean class keeps the pairing intact.
		this.addBean(TM3000PlusStatusInfoBean.class.getSimpleName(),
				new TM3000PlusStatusInfoBean());
		this.addBean(TM3000PlusInputInfoBean.class.getSimpleName(),
				new TM3000PlusInputInfoBean());
		this.addBean(TM3000PlusModulationOutInfoBean.class.getSimpleName(),
				new TM3000PlusModulationOutInfoBean());
		this.addBean(TM3000PlusMuxInfoBean.class.getSimpleName(),
				new TM3000PlusMuxInfoBean());
		this.addBean(TM3000PlusSystemInfoBean.class.getSimpleName(),
				new TM3000PlusSystemInfoBean());
	}

	@Override
	protected void initInSources() {
		// ignore
	}

	@Override
	protected void initOutSources() {
		// ignore
	}

	/**
	 * Returns the bean cast to its type; the lookup depends on initBean having run first.
	 */
	public TM3000PlusStatusInfoBean getStatusInfoBean() {
		return (TM3000PlusStatusInfoBean) getBean(TM3000PlusStatusInfoBean.class
				.getSimpleName());
	}

	public TM3000PlusInputInfoBean getInputInfoBean() {
		return (TM3000PlusInputInfoBean) getBean(TM3000PlusInputInfoBean.class
				.getSimpleName());
	}


	public TM3000PlusMuxInfoBean getMuxInfoBean(){
		return (TM3000PlusMuxInfoBean)getBean(TM3000PlusMuxInfoBean.class.getSimpleName());
	}
	
	public TM3000PlusModulationOutInfoBean getModulationOutInfoBean() {
		return (TM3000PlusModulationOutInfoBean) getBean(TM3000PlusModulationOutInfoBean.class
				.getSimpleName());
	}

	public TM3000PlusSystemInfoBean getSystemInfoBean() {
		return (TM3000PlusSystemInfoBean) getBean(TM3000PlusSystemInfoBean.class
				.getSimpleName());
	}

	/**
	 * Uses the SNMP manager of the base service passed to the constructor.
	 */
	@Override
	public SnmpManagerIF getSnmpManagerIF() {
		return this.getBaseServiceIF().getSnmpManagerIF();
	}
	
	/**
	 * Same service cast as in getData; the channel manager is owned by the delegate service.
	 */
	public TM3000PlusAgentChannelManager getAgentChannelManager() {
		TM3000PlusAgentDelegateServiceIF service = (TM3000PlusAgentDelegateServiceIF)agentDelegateServiceIF;
		return service.getAgentChannelManager();
	}

	

}
