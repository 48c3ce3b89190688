/*
 * Builds the AL3000 device's content tabs: a device web page and a trap information pane. The trap
 * pane gets both the delegate's own TrapInfoBean and the trap service held by its delegate
 * service, so it shows and fetches data for the same agent.
 */
package com.cysavo.app.content.agent3000AL.contentui;

import com.cysavo.app.content.agent3000AL.AL3000AgentDelegate;
import com.cysavo.app.content.agent3000AL.service.interfaces.AL3000AgentDelegateServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.content.device.ui.DeviceContentPane;
import com.cysavo.content.trap.beans.TrapInfoBean;
import com.cysavo.content.trap.service.interfaces.TrapServiceIF;
import com.cysavo.content.trap.ui.TrapInfoPane;

import javax.swing.JComponent;

//content ui customizer

public class AL3000UiFactory extends DeviceContentPane {

	private static final long serialVersionUID = 1L;

	public AL3000UiFactory(AgentDelegateIF argAgentDelegate) {
		super(argAgentDelegate);
	}

	@Override
	public void createAgentUI() {

		JComponent webPagePane = this.buildDeviceWebPane();

		TrapInfoPane trapInfoPane = buildTrapInfoPane();

		add("Web Page", webPagePane);
		add("TrapInfo", trapInfoPane);
	}

	private TrapInfoPane buildTrapInfoPane() {
		// Both casts assume the delegate passed to the constructor is an AL3000AgentDelegate whose
		// service implements AL3000AgentDelegateServiceIF; any other type throws
		// ClassCastException.
		AL3000AgentDelegate agentDelegate = (AL3000AgentDelegate) agentDelegateIF;
		AL3000AgentDelegateServiceIF agentServiceIF = (AL3000AgentDelegateServiceIF) agentDelegate.getAgentDelegateService();
		TrapServiceIF trapService = agentServiceIF.getTrapServiceIF();
		TrapInfoBean trapInfoBean = agentDelegate.getTrapInfoBean();

		return new TrapInfoPane(trapInfoBean, trapService);
	}

}
