package com.cysavo.content.device.ui;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * The "Web Page" tab of the P2200 and TM3000Plus types: the device's own web page (http://device-ip)
 * in the JavaFX WebView of DeviceFXWebPane.
 */
public class DevcieJXBrowserWebPane extends JPanel {

	private static final long serialVersionUID = 1L;

	private AgentDelegateIF agentDelegateIF = null;

	public DevcieJXBrowserWebPane(AgentDelegateIF agentDelegateIF) {
		// The delegate is only stored here, and nothing is built until buildDevcieJXBrowserWebPane
		// is called.
		this.agentDelegateIF = agentDelegateIF;
	}

	/**
	 * @return a panel holding the browser, which loads the device page once JavaFX has started
	 */
	public JPanel buildDevcieJXBrowserWebPane() {
		JPanel pane = new JPanel(new BorderLayout());
		// Each call creates a new DeviceFXWebPane, so calling twice yields two separate browser
		// panels.
		pane.add(new DeviceFXWebPane(agentDelegateIF).buildDeviceWebPane(), BorderLayout.CENTER);
		return pane;
	}

	public AgentDelegateIF getAgentDelegateIF() {
		return agentDelegateIF;
	}
}
