/*
 * Builds the tab pane of a 1520EC device. createAgentUI adds a web page tab, then a remux tab
 * whose pane gets the agent's mux bean and its delegate service.
 */
package com.cysavo.app.content.agent1520EC.contentui;

import com.cysavo.app.content.agent1520EC.EC1520AgentDelegate;
import com.cysavo.app.content.agent3800EC.service.interfaces.EC3800AgentDelegateServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.ui.DeviceContentPane;

/**
 * Tabs of a 1520EC device: its web page and the remux.
 */
public class EC1520UiFactory extends DeviceContentPane {

	private static final long serialVersionUID = 1L;

	public EC1520UiFactory(AgentDelegateIF agentDelegateIF) {
		super(agentDelegateIF);
	}

	public void createAgentUI() {
		add("Web Page", buildDeviceWebPane());
		// Both casts expect an EC1520AgentDelegate whose service implements the 3800EC service
		// interface; any other delegate throws ClassCastException here.
		EC1520AgentDelegate agent = (EC1520AgentDelegate) agentDelegateIF;
		EC3800AgentDelegateServiceIF agentServiceIF = (EC3800AgentDelegateServiceIF) agent.getAgentDelegateService();
		// The tab title is looked up under the key "Remux Info", while the web page tab keeps a
		// fixed title.
		add(LanguageProSet.getInstance().getLanProperty("Remux Info"),
				new EC1520MuxInfoPane(agent.getMuxInfoBean(), agentServiceIF));
	}
}
