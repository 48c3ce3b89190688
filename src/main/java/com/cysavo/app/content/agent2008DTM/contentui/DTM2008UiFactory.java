/*
 * Fills a device content pane with tabs for a 2008-series agent, choosing the tab set from the
 * delegate's device type. createAgentUI casts the stored delegate to DTM2008AgentDelegate. Each
 * private builder repeats that cast, takes a model bean from the delegate and a service from its
 * agent service, and constructs one pane from them. Device types 6521 and 6522 get six tabs, 6531
 * gets four without the CI and Remux tabs, and any other type gets none; every builder call
 * creates a fresh pane.
 */
package com.cysavo.app.content.agent2008DTM.contentui;

import com.cysavo.app.content.agent2008DTM.DTM2008AgentDelegate;
import com.cysavo.app.content.agent2008DTM.contentmodel.DTM2008CiOutputInfoBean;
import com.cysavo.app.content.agent2008DTM.contentmodel.DTM2008InputInfoBean;
import com.cysavo.app.content.agent2008DTM.contentmodel.DTM2008ModulationOutInfoBean;
import com.cysavo.app.content.agent2008DTM.contentmodel.DTM2008MuxInfoBean;
import com.cysavo.app.content.agent2008DTM.contentmodel.DTM2008StateInfoBean;
import com.cysavo.app.content.agent2008DTM.contentmodel.DTM2008SystemInfoBean;
import com.cysavo.app.content.agent2008DTM.service.interfaces.DTM2008AgentDelegateServiceIF;
import com.cysavo.app.content.agent2008DTM.service.interfaces.DTM2008CiServiceIF;
import com.cysavo.app.content.agent2008DTM.service.interfaces.DTM2008InputServiceIF;
import com.cysavo.app.content.agent2008DTM.service.interfaces.DTM2008ModulationOutputIF;
import com.cysavo.app.content.agent2008DTM.service.interfaces.DTM2008SystemServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.ui.DeviceContentPane;
import com.pc.common.ui.NScrollPane;

public class DTM2008UiFactory extends DeviceContentPane {

	public DTM2008UiFactory(AgentDelegateIF agentDelegateIF){
		super(agentDelegateIF);
	}

	private static final long	serialVersionUID	= 1L;

	protected void createAgentUI()
	{	
		// This cast, repeated in every builder, throws ClassCastException unless the inherited
		// agentDelegateIF holds a DTM2008AgentDelegate.
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate)agentDelegateIF;
		int deviceType = agent.getDeviceType();  

		// The switch has no default, so an unmatched device type adds no tabs at all.
		switch(deviceType){
		// DTM2008 device types
		case 6521:  
		case 6522:
			buildDTM2008InfoPane();
			break;

		// QTM2008 device type
		case 6531:
			buildQTM2008InfoPane();
			break;
		}
	}
	
	/**
	 * Tabs appear in call order: status, input, CI, remux, modulation, system.
	 */
	private void buildDTM2008InfoPane(){
		
		// Only the status pane is wrapped in a scroll pane; the other panes are added as built.
		addTab(LanguageProSet.getInstance().getLanProperty("Status Info"), new NScrollPane(buildStatusInfoPane()));
		
		addTab(LanguageProSet.getInstance().getLanProperty("Input Info"), buildInputInfoPane());
		
		addTab(LanguageProSet.getInstance().getLanProperty("CI Info"), buildCiOutputInfoPane());
		
		addTab(LanguageProSet.getInstance().getLanProperty("Remux Info"), buildMuxInfoPane());
		
		addTab(LanguageProSet.getInstance().getLanProperty("Modulation"), buildModulationOutInfoPane());
		
		addTab(LanguageProSet.getInstance().getLanProperty("System Info"),buildSystemInfoPane());
	}
	
	/**
	 * Same as buildDTM2008InfoPane without the CI and remux tabs, giving four tabs.
	 */
	private void buildQTM2008InfoPane(){
		
		addTab(LanguageProSet.getInstance().getLanProperty("Status Info"), new NScrollPane(buildStatusInfoPane()));
		
		addTab(LanguageProSet.getInstance().getLanProperty("Input Info"), buildInputInfoPane());
		
		addTab(LanguageProSet.getInstance().getLanProperty("Modulation"), buildModulationOutInfoPane());
		
		addTab(LanguageProSet.getInstance().getLanProperty("System Info"),buildSystemInfoPane());
		
	}
	
	
	/**
	 * The status pane takes the modulation output bean as well as the status bean, and receives
	 * the whole agent service rather than a sub-service.
	 */
	private DTM2008StatusInfoPane buildStatusInfoPane(){
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate)agentDelegateIF;
		DTM2008StateInfoBean statusInfoBean = agent.getStatusInfoBean();
		DTM2008ModulationOutInfoBean modulationOutInfoBean = agent.getModulationOutInfoBean();
		DTM2008AgentDelegateServiceIF agentServiceIF = (DTM2008AgentDelegateServiceIF) agent.getAgentDelegateService();
		
		return new DTM2008StatusInfoPane(statusInfoBean, modulationOutInfoBean, agentServiceIF);
	}
	
	private DTM2008InputInfoPane buildInputInfoPane(){
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate)agentDelegateIF;
		DTM2008AgentDelegateServiceIF agentServiceIF = (DTM2008AgentDelegateServiceIF)agent.getAgentDelegateService();
		// The input sub-service is cast to the DTM2008 input interface, so any other
		// implementation fails here with ClassCastException.
		DTM2008InputServiceIF inputServiceIF = (DTM2008InputServiceIF)agentServiceIF.getInputServiceIF();
		DTM2008InputInfoBean inputInfoBean = agent.getInputInfoBean();
		
		return new DTM2008InputInfoPane(inputInfoBean,inputServiceIF);
	}
	
	private DTM2008CiOutputInfoPane buildCiOutputInfoPane(){
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate)agentDelegateIF;
		DTM2008CiOutputInfoBean ciInfoBean = agent.getCiOutputInfoBean();
		DTM2008AgentDelegateServiceIF agentServiceIF = (DTM2008AgentDelegateServiceIF) agent.getAgentDelegateService();
		DTM2008CiServiceIF ciServiceIF = (DTM2008CiServiceIF) agentServiceIF.getCiServiceIF();
		
		return new DTM2008CiOutputInfoPane(ciInfoBean, ciServiceIF);
	}
	
	/**
	 * Like the status pane, the mux pane receives the whole agent service instead of a specific
	 * sub-service.
	 */
	private DTM2008MuxInfoPane buildMuxInfoPane(){
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate)agentDelegateIF;
		DTM2008AgentDelegateServiceIF agentServiceIF = (DTM2008AgentDelegateServiceIF)agent.getAgentDelegateService();
		DTM2008MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		
		return new DTM2008MuxInfoPane(muxInfoBean, agentServiceIF);
	}
	
	private DTM2008ModulationOutInfoPane buildModulationOutInfoPane(){
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate)agentDelegateIF;
		DTM2008AgentDelegateServiceIF agentServiceIF = (DTM2008AgentDelegateServiceIF)agent.getAgentDelegateService();
		// No cast is needed because getModulationOutputIF already returns the DTM2008 modulation
		// type.
		DTM2008ModulationOutputIF modulationOutputIF = agentServiceIF.getModulationOutputIF();
		DTM2008ModulationOutInfoBean modulationOutInfoBean = agent.getModulationOutInfoBean();
		
		return new DTM2008ModulationOutInfoPane(modulationOutInfoBean, modulationOutputIF);
	}
	
	/**
	 * The system pane's constructor registers a listener on the bean at once, so the delegate's
	 * system bean must be non-null or construction throws.
	 */
	private DTM2008SystemInfoPane buildSystemInfoPane(){
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate)agentDelegateIF;
		DTM2008AgentDelegateServiceIF agentServiceIF = (DTM2008AgentDelegateServiceIF)agent.getAgentDelegateService();
		
		DTM2008SystemInfoBean systemInfoBean = agent.getSystemInfoBean();
		DTM2008SystemServiceIF systemServiceIF = (DTM2008SystemServiceIF)agentServiceIF.getSystemServiceIF();
		
		return new DTM2008SystemInfoPane(systemInfoBean, systemServiceIF);
		
	}

}
