package com.cysavo.content.device.ui;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.event.EventHandler;
import javafx.scene.Scene;
import javafx.scene.web.WebEvent;
import javafx.scene.web.WebView;
import javafx.util.Callback;

import javax.swing.JOptionPane;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class DeviceFXWebPane extends JFXPanel {

	private static final long serialVersionUID = 1L;
	private AgentDelegateIF agentDelegateIF = null;
	private static String url = "";
	private static final Set<String> deviceHosts = Collections.synchronizedSet(new HashSet<String>());

	public DeviceFXWebPane(AgentDelegateIF agentDelegateIF) {
		this.agentDelegateIF = agentDelegateIF;
	}

	public JFXPanel buildDeviceWebPane() {

		AgentDelegate agent = (AgentDelegate) agentDelegateIF;
		final JFXPanel pane = new JFXPanel();
		StringBuilder sb = new StringBuilder();
		sb.append("http://");
		sb.append(agent.getIp());
		final String pageUrl = sb.toString();
		url = pageUrl;
		deviceHosts.add(agent.getIp());
		// Keeps the JavaFX runtime alive when no JavaFX window is left open, because these scenes
		// live inside Swing panels.
		Platform.setImplicitExit(false);
		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				// Replaces the JVM-wide default Authenticator on every build; the one installed
				// last answers all HTTP authentication requests.
				Authenticator.setDefault(new Authenticator() {
					@Override
					public PasswordAuthentication getPasswordAuthentication() {
						// Hosts not in the shared set get null, so no credentials are sent to
						// them.
						if (!deviceHosts.contains(getRequestingHost())) {
							return null;
						}
						return new PasswordAuthentication("root", "PASSWORD_PLACEHOLDER".toCharArray());
					}
				});
				final WebView view = new WebView();
				// JavaScript alert() and confirm() calls from the page are shown as Swing dialogs.
				view.getEngine().setOnAlert(new EventHandler<WebEvent<String>>() {
					@Override
					public void handle(WebEvent<String> arg0) {
						JOptionPane.showMessageDialog(null, arg0.getData(), "Mensaje", JOptionPane.INFORMATION_MESSAGE);

					}
				});
				view.getEngine().setConfirmHandler(new Callback<String, Boolean>() {
					public Boolean call(String msg) {
						int result = JOptionPane.showConfirmDialog(null, msg, "Mensaje", JOptionPane.OK_CANCEL_OPTION,
								JOptionPane.INFORMATION_MESSAGE);
						// confirmed only when OK was pressed
						return result == JOptionPane.OK_OPTION;
					}
				});
				// The scene is attached before loading, so the page renders in the panel as soon
				// as it loads.
				pane.setScene(new Scene(view));
				view.getEngine().setJavaScriptEnabled(true);
				view.getEngine().load(pageUrl);
			}
		});
		return pane;
	}

	public AgentDelegateIF getAgentDelegateIF() {
		return agentDelegateIF;
	}
	
}
