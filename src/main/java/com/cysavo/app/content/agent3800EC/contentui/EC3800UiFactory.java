package com.cysavo.app.content.agent3800EC.contentui;

import com.cysavo.app.content.agent3800EC.EC3800AgentDelegate;
import com.cysavo.app.content.agent3800EC.service.interfaces.EC3800AgentDelegateServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.ui.DeviceContentPane;

/**
 * Tabs of a 3800EC device: its web page, and the remux with the IM3000 panes (remux or PID
 * remapping, by the device's work mode).
 */
public class EC3800UiFactory extends DeviceContentPane {

	private static final long serialVersionUID = 1L;

	public EC3800UiFactory(AgentDelegateIF agentDelegateIF) {
		super(agentDelegateIF);
	}

	/**
	 * The web page tab comes first. The remux tab shows the delegate's own bean, the one getData
	 * fills.
	 */
	public void createAgentUI() {
		add("Web Page", buildDeviceWebPane());
		EC3800AgentDelegate agent = (EC3800AgentDelegate) agentDelegateIF;
		// The cast assumes the delegate's service is an EC3800AgentDelegateServiceIF.
		EC3800AgentDelegateServiceIF agentServiceIF = (EC3800AgentDelegateServiceIF) agent.getAgentDelegateService();
		add(LanguageProSet.getInstance().getLanProperty("Remux Info"),
				new IM3000MuxInfoPane(agent.getMuxInfoBean(), agentServiceIF));
	}
}
