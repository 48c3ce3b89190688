/*
 * Builds the tabs of the device content pane for the 3000V agent, and createAgentUI adds them in
 * the order Status, Transcoder, System. Each builder casts the inherited agentDelegateIF to
 * V3000AgentDelegate, takes the matching info bean, and gets a service from the agent's delegate
 * service. It then hands the bean and the service to a new pane. The casts require the delegate
 * given to the constructor to be a V3000AgentDelegate whose delegate service is a
 * V3000AgentDelegateServiceIF. Any other type throws ClassCastException when the tabs are built.
 */
package com.cysavo.app.content.agent3000V.contentui;

import com.cysavo.app.content.agent3000V.V3000AgentDelegate;
import com.cysavo.app.content.agent3000V.contentmodel.V3000StatusInfoBean;
import com.cysavo.app.content.agent3000V.contentmodel.V3000SystemInfoBean;
import com.cysavo.app.content.agent3000V.contentmodel.V3000TranscoderInfoBean;
import com.cysavo.app.content.agent3000V.service.interfaces.V3000AgentDelegateServiceIF;
import com.cysavo.app.content.agent3000V.service.interfaces.V3000SystemServiceIF;
import com.cysavo.app.content.agent3000V.service.interfaces.V3000TranscoderServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.content.device.ui.DeviceContentPane;
import com.pc.common.ui.NScrollPane;

/**
 * 3000V设备的UI必须在此添加
 * 
 */
public class V3000UiFactory extends DeviceContentPane {
	private static final long serialVersionUID = 1L;

	public V3000UiFactory(AgentDelegateIF agentDelegateIF) {
		super(agentDelegateIF);
	}

	protected void createAgentUI() {
		V3000StatusInfoPane statusInfoPane = buildStatusInfoPane();
		V3000TranscoderInfoPane transcoderInfoPane = buildTranscoderInfoPane();
		V3000SystemInfoPane systemInfoPane = buildSystemInfoPane();

		// Only the status pane is wrapped in an NScrollPane; the other two panes are added
		// directly.
		addTab("Status", new NScrollPane(statusInfoPane));
		addTab("Transcoder", transcoderInfoPane);
		addTab("System", systemInfoPane);
	}

	private V3000StatusInfoPane buildStatusInfoPane() {
		V3000AgentDelegate agent = (V3000AgentDelegate) this.agentDelegateIF;
		V3000StatusInfoBean statusInfoBean = agent.getStatusInfoBean();
		V3000AgentDelegateServiceIF agentServiceIF = (V3000AgentDelegateServiceIF) agent.getAgentDelegateService();

		return new V3000StatusInfoPane(statusInfoBean, agentServiceIF);
	}

	private V3000TranscoderInfoPane buildTranscoderInfoPane() {
		V3000AgentDelegate agent = (V3000AgentDelegate) this.agentDelegateIF;
		V3000AgentDelegateServiceIF agentServiceIF = (V3000AgentDelegateServiceIF) agent.getAgentDelegateService();
		// The transcoder service is used as returned by the agent service, while the system
		// service below is cast to V3000SystemServiceIF.
		V3000TranscoderServiceIF transcoderServiceIF = agentServiceIF.getTranscoderServiceIF();
		V3000TranscoderInfoBean transcoderInfoBean = agent.getTranscoderInfoBean();

		return new V3000TranscoderInfoPane(transcoderInfoBean, transcoderServiceIF);
	}

	private V3000SystemInfoPane buildSystemInfoPane() {
		V3000AgentDelegate agent = (V3000AgentDelegate) this.agentDelegateIF;
		V3000AgentDelegateServiceIF agentServiceIF = (V3000AgentDelegateServiceIF) agent.getAgentDelegateService();
		V3000SystemServiceIF systemServiceIF = (V3000SystemServiceIF) agentServiceIF.getSystemServiceIF();
		V3000SystemInfoBean systemInfoBean = agent.getSystemInfoBean();

		return new V3000SystemInfoPane(systemInfoBean, systemServiceIF);
	}
}
