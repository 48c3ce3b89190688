package com.cysavo.content.device.ui;

import chrriis.dj.nativeswing.NSOption;
import chrriis.dj.nativeswing.swtimpl.components.JWebBrowser;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class DeviceWebPane extends JPanel {

	private static final long serialVersionUID = 1L;
	private AgentDelegateIF agentDelegateIF = null;

	public DeviceWebPane(AgentDelegateIF agentDelegateIF) {
		this.agentDelegateIF = agentDelegateIF;
	}

	public JPanel buildDeviceWebPane() {
		// The delegate must be an AgentDelegate to supply the IP. No port or path is added, so the
		// browser opens the device's default page on HTTP port 80.
		AgentDelegate agent = (AgentDelegate) agentDelegateIF;
		JPanel pane = new JPanel();
		StringBuilder sb = new StringBuilder();
		sb.append("http://");
		sb.append(agent.getIp());
		// Created with no options; the status bar and all other bars are hidden so only the page
		// shows.
		JWebBrowser webBrowser = new JWebBrowser(new NSOption[0]);
		webBrowser.setStatusBarVisible(false);
		webBrowser.setBarsVisible(false);
		webBrowser.navigate(sb.toString());
		webBrowser.setJavascriptEnabled(true);
		pane.setLayout(new java.awt.BorderLayout());
		pane.add(webBrowser, java.awt.BorderLayout.CENTER);
		return pane;
	}

	public AgentDelegateIF getAgentDelegateIF() {
		return agentDelegateIF;
	}

}
