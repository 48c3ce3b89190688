/*
 * Device delegate for DTM2008 agents. At setup it creates its service bundle and registers one
 * bean per data area, each keyed by the bean class's simple name. getData then has each service
 * fetch its data in a fixed order. Device types 6521 and 6522 also get a CI output bean and the
 * mux program and CI steps, while other types skip them. The typed getters read beans back by the
 * same keys.
 */
package com.cysavo.app.content.agent2008DTM;

import com.cysavo.app.content.agent2008DTM.contentmodel.DTM2008CiOutputInfoBean;
import com.cysavo.app.content.agent2008DTM.contentmodel.DTM2008InputInfoBean;
import com.cysavo.app.content.agent2008DTM.contentmodel.DTM2008ModulationOutInfoBean;
import com.cysavo.app.content.agent2008DTM.contentmodel.DTM2008MuxInfoBean;
import com.cysavo.app.content.agent2008DTM.contentmodel.DTM2008StateInfoBean;
import com.cysavo.app.content.agent2008DTM.contentmodel.DTM2008SystemInfoBean;
import com.cysavo.app.content.agent2008DTM.service.DTM2008AgentDelegateServiceImpl;
import com.cysavo.app.content.agent2008DTM.service.interfaces.DTM2008AgentDelegateServiceIF;
import com.cysavo.app.content.agent2008DTM.service.interfaces.DTM2008CiServiceIF;
import com.cysavo.app.content.agent2008DTM.service.interfaces.DTM2008InputServiceIF;
import com.cysavo.app.content.agent2008DTM.service.interfaces.DTM2008ModulationOutputIF;
import com.cysavo.app.content.agent2008DTM.service.interfaces.DTM2008MuxServiceIF;
import com.cysavo.app.content.agent2008DTM.service.interfaces.DTM2008StatusServiceIF;
import com.cysavo.app.content.agent2008DTM.service.interfaces.DTM2008SystemServiceIF;
import com.cysavo.app.content.agent2008DTM.tsDispose.DTM2008AgentChannelManager;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.service.BaseServiceIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;

public class DTM2008AgentDelegate extends AgentDelegate {

	private static final long serialVersionUID = 1L;

	
	public DTM2008AgentDelegate(BaseServiceIF baseServiceIF){
		super(baseServiceIF);
	}
	
	@Override
	protected void getData() {
		// The type is read once, so both switches branch on the same value.
		int type = getDeviceType();
		// These casts throw ClassCastException if the bundle or its services are not the DTM2008
		// types.
		DTM2008AgentDelegateServiceIF agentServiceIF =(DTM2008AgentDelegateServiceIF) this.agentDelegateServiceIF;
		DTM2008StatusServiceIF statusServiceIF = (DTM2008StatusServiceIF)agentServiceIF.getStatusServiceIF();
		DTM2008InputServiceIF inputServiceIF = (DTM2008InputServiceIF)agentServiceIF.getInputServiceIF();
		DTM2008CiServiceIF ciServiceIF = (DTM2008CiServiceIF)agentServiceIF.getCiServiceIF();
		DTM2008ModulationOutputIF modulationOutputIF = agentServiceIF.getModulationOutputIF();
		DTM2008MuxServiceIF muxServiceIF = (DTM2008MuxServiceIF)agentServiceIF.getMuxServiceIF();
		DTM2008SystemServiceIF systemServiceIF = (DTM2008SystemServiceIF)agentServiceIF.getSystemServiceIF();
		
		// For types 6521 and 6522, the input program info is initialised before any data is
		// fetched. The full order for type 6521 is: initInProgramInfo, status, input,
		// initOutProgramInfo, CI, mux, modulation, system.
		switch (type) {		
		case 6521:
		case 6522:
			muxServiceIF.initInProgramInfo();
			break;
		default:
			break;
		}
		statusServiceIF.getData();
		inputServiceIF.getData();
		
		// Output program info is initialised only after input data, then CI and mux data follow.
		// Other types fetch neither, which matches initBean adding the CI bean only for these
		// types.
		switch (type) {		
		case 6521:
		case 6522:
			muxServiceIF.initOutProgramInfo();
			ciServiceIF.getData();
			muxServiceIF.getData();
			break;
		default:
			break;
		}
		// Modulation output and system data are fetched for every device type.
		modulationOutputIF.getData();
		systemServiceIF.getData();
		
		
	}
	

	@Override
	protected void initAgentDelegateService() {
		// The bundle is given this delegate, and getData and getAgentChannelManager later cast it
		// to DTM2008AgentDelegateServiceIF.
		agentDelegateServiceIF = new DTM2008AgentDelegateServiceImpl(this);
	}

	@Override
	protected void initBean() {
		// Each bean key is the class's simple name, the same key the typed getters pass to
		// getBean.
		int type = getDeviceType();
		//状态Bean 
		addBean(DTM2008StateInfoBean.class.getSimpleName(), new DTM2008StateInfoBean());
		//输入Bean
		addBean(DTM2008InputInfoBean.class.getSimpleName(), new DTM2008InputInfoBean());
		//输出 Bean
		switch (type) {		
		case 6521:
		case 6522:
			addBean(DTM2008CiOutputInfoBean.class.getSimpleName(),new DTM2008CiOutputInfoBean());
			break;
		default:
			break;
		}
		
		// The mux bean is added for every type, even though mux data is fetched only for 6521 and
		// 6522.
		addBean(DTM2008MuxInfoBean.class.getSimpleName(),new DTM2008MuxInfoBean());
		addBean(DTM2008ModulationOutInfoBean.class.getSimpleName(),new DTM2008ModulationOutInfoBean());
		//系统Bean
		addBean(DTM2008SystemInfoBean.class.getSimpleName(),new DTM2008SystemInfoBean());
	}
	
	
	/**
	 * No input sources are set up for this device.
	 */
	protected void initInSources() {
	}

	@Override
	protected void initOutSources() {
	}

	
	public DTM2008StateInfoBean getStatusInfoBean() {
		return (DTM2008StateInfoBean)getBean(DTM2008StateInfoBean.class.getSimpleName());
	}
	
	public DTM2008InputInfoBean getInputInfoBean() {
		return (DTM2008InputInfoBean)getBean(DTM2008InputInfoBean.class.getSimpleName());
	}
	
	/**
	 * No CI bean is added for types other than 6521 and 6522, so the result then depends on how
	 * getBean handles a missing key.
	 */
	public DTM2008CiOutputInfoBean getCiOutputInfoBean() {
		return (DTM2008CiOutputInfoBean)getBean(DTM2008CiOutputInfoBean.class.getSimpleName());
	}
	
	public DTM2008ModulationOutInfoBean getModulationOutInfoBean() {
		return (DTM2008ModulationOutInfoBean)getBean(DTM2008ModulationOutInfoBean.class.getSimpleName());
	}
	
	public DTM2008MuxInfoBean getMuxInfoBean() {
		return (DTM2008MuxInfoBean)getBean(DTM2008MuxInfoBean.class.getSimpleName());
	}
	
	public DTM2008SystemInfoBean getSystemInfoBean() {
		return (DTM2008SystemInfoBean)getBean(DTM2008SystemInfoBean.class.getSimpleName());
	}
	
	
	
	public SnmpManagerIF getSnmpManagerIF() {
		// The SNMP manager comes from the base service passed to the constructor.
		return baseServiceIF.getSnmpManagerIF();
	}
	
	/**
	 * This reads agentDelegateServiceIF, so it needs initAgentDelegateService to have run first.
	 */
	public DTM2008AgentChannelManager getAgentChannelManager(){
		DTM2008AgentDelegateServiceIF agentServiceIF = (DTM2008AgentDelegateServiceIF)this.agentDelegateServiceIF;
		return agentServiceIF.getAgentChannelManager();
	}

	
	
}
