/*
 * Builds the tabbed content for an MX3000 agent by casting the inherited agent delegate to
 * MX3000AgentDelegate and taking each tab's bean and service from it. createAgentUI builds every
 * pane first, then adds tabs in a fixed order: Status, Input, Remux, TS Over IP and System. Input
 * and TS Over IP exist only for device type 2301, and Input also needs channel setting 0 or 1.
 * Only the status pane is wrapped in a scroll pane.
 */
package com.cysavo.app.content.agent3000MX.contentui;

import com.cysavo.app.content.agent3000MX.MX3000AgentDelegate;
import com.cysavo.app.content.agent3000MX.contentmodel.MX1400InputInfoBean;
import com.cysavo.app.content.agent3000MX.contentmodel.MX1400IpInfoBean;
import com.cysavo.app.content.agent3000MX.contentmodel.MX3000MuxInfoBean;
import com.cysavo.app.content.agent3000MX.contentmodel.MX3000StatusInfoBean;
import com.cysavo.app.content.agent3000MX.contentmodel.MX3000SystemInfoBean;
import com.cysavo.app.content.agent3000MX.service.interfaces.MX1400InputServiceIF;
import com.cysavo.app.content.agent3000MX.service.interfaces.MX1400IpServiceIF;
import com.cysavo.app.content.agent3000MX.service.interfaces.MX3000AgentDelegateServiceIF;
import com.cysavo.app.content.agent3000MX.service.interfaces.MX3000SystemServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.ui.DeviceContentPane;
import com.pc.common.ui.NScrollPane;

public class MX3000UiFactory extends DeviceContentPane {

	private static final long serialVersionUID = 1L;

	/**
	 * The delegate must be an MX3000AgentDelegate whose service is an
	 * MX3000AgentDelegateServiceIF, because every builder below casts to those types.
	 */
	public MX3000UiFactory(AgentDelegateIF agentDelegateIF) {
		super(agentDelegateIF);
	}
	
	/**
	 * Creates the MX3000 agent UI tabs.
	 */
	public void createAgentUI() {
		// A null from the input or IP builder means that tab is skipped.
		MX3000StatusInfoPane statusInfoPane = buildStatusInfoPane();
		
		MX1400InputInfoPane inputInfoPane = buildInputInfoPane();
		
		MX3000MuxInfoPane muxInfoPane = buildMuxInfoPane();
		
		MX1400IpInfoPane ipInfoPane = buildIpInfoPane();
		
		MX3000SystemInfoPane systemInfoPane = buildSystemInfoPane();
		
		addTab(LanguageProSet.getInstance().getLanProperty("Status Info"), new NScrollPane(statusInfoPane));
		
		if (inputInfoPane != null) {
			addTab(LanguageProSet.getInstance().getLanProperty("Input Info"), inputInfoPane);
		}
		
		addTab(LanguageProSet.getInstance().getLanProperty("Remux Info"), muxInfoPane);
		
		if (ipInfoPane != null) {	
			addTab(LanguageProSet.getInstance().getLanProperty("TS Over IP"), ipInfoPane);
		}
		
		addTab(LanguageProSet.getInstance().getLanProperty("System Info"), systemInfoPane);
		
	}
	
	/**
	 * Gives the status pane the status, mux and IP beans and the delegate service; the IP bean is
	 * fetched here for every device type, unlike in buildIpInfoPane.
	 */
	private MX3000StatusInfoPane buildStatusInfoPane() {
		MX3000AgentDelegate agent = (MX3000AgentDelegate) agentDelegateIF;
		
		MX3000StatusInfoBean statusInfoBean = agent.getStatusInfoBean();
		MX3000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		MX1400IpInfoBean ipInfoBean = agent.getIpInfoBean();
		
		MX3000AgentDelegateServiceIF agentServiceIF = (MX3000AgentDelegateServiceIF) agent.getAgentDelegateService();
		
		MX3000StatusInfoPane statusInfoPane = new MX3000StatusInfoPane(statusInfoBean, ipInfoBean, muxInfoBean, agentServiceIF);

		return statusInfoPane;
	}
	
	/**
	 * Returns null unless the type is 2301 and the channel setting is 0 or 1. For example, type
	 * 2301 with setting 2 falls through the inner switch and gets no Input tab.
	 */
	private MX1400InputInfoPane buildInputInfoPane() {
		MX1400InputInfoPane inputInfoPane = null;


		MX3000AgentDelegate agent = (MX3000AgentDelegate) agentDelegateIF;
		int deviceType = agent.getDeviceType();
		
		switch (deviceType) {
		
		case 2301:
		
			MX1400InputInfoBean inputInfoBean = agent.getInputInfoBean();
			
			int inputChannelSetting = inputInfoBean.getInputChannelSetting();
			
			// the input tab only exists for input channel settings 0 and 1
			switch (inputChannelSetting) {
			case 0:
			case 1:
				
				MX3000AgentDelegateServiceIF agentServiceIF = (MX3000AgentDelegateServiceIF) agent.getAgentDelegateService();
				// The input service comes from the delegate service, cast to the MX1400 type the
				// pane takes.
				MX1400InputServiceIF inputServiceIF = (MX1400InputServiceIF) agentServiceIF.getInputServiceIF();
				
				inputInfoPane = new MX1400InputInfoPane(inputInfoBean, inputServiceIF);
				
				break;
			}
			break;
		}

		return inputInfoPane;
	}
	
	private MX3000MuxInfoPane buildMuxInfoPane() {
		MX3000AgentDelegate agent = (MX3000AgentDelegate) agentDelegateIF;
		
		MX3000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		
		MX3000AgentDelegateServiceIF agentServiceIF = (MX3000AgentDelegateServiceIF) agent.getAgentDelegateService();
		
		MX3000MuxInfoPane muxInfoPane = new MX3000MuxInfoPane(muxInfoBean, agentServiceIF);
		
		return muxInfoPane;
	}
	
	/**
	 * Only type 2301 gets a pane, built from the IP bean and the IP service; every other type gets
	 * null.
	 */
	private MX1400IpInfoPane buildIpInfoPane() {
		MX1400IpInfoPane ipInfoPane = null;
		
		MX3000AgentDelegate agent = (MX3000AgentDelegate) agentDelegateIF;
		
		int deviceType = agent.getDeviceType();
		
		switch (deviceType) {
		case 2301:
			MX1400IpInfoBean ipInfoBean = agent.getIpInfoBean();
			
			MX3000AgentDelegateServiceIF agentServiceIF = (MX3000AgentDelegateServiceIF) agent.getAgentDelegateService();
			
			MX1400IpServiceIF ipServiceIF = (MX1400IpServiceIF) agentServiceIF.getIpServiceIF();
			
			ipInfoPane = new MX1400IpInfoPane(ipInfoBean, ipServiceIF);
			
			break;
		}
		
		return ipInfoPane;
	}
	
	/**
	 * Always built, from the system bean and the system service the pane uses for load and save.
	 */
	private MX3000SystemInfoPane buildSystemInfoPane() {
		MX3000AgentDelegate agent = (MX3000AgentDelegate) agentDelegateIF;
		
		MX3000SystemInfoBean systemInfoBean = agent.getSystemInfoBean();
		
		MX3000AgentDelegateServiceIF agentServiceIF = (MX3000AgentDelegateServiceIF) agent.getAgentDelegateService();
			
		MX3000SystemServiceIF systemServiceIF = (MX3000SystemServiceIF) agentServiceIF.getSystemServiceIF();
		
		MX3000SystemInfoPane systemInfoPane = new MX3000SystemInfoPane(systemInfoBean, systemServiceIF);
		
		return systemInfoPane;
	}
}
