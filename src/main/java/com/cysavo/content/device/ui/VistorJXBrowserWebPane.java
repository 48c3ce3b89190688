package com.cysavo.content.device.ui;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;

import javax.swing.JPanel;

/**
 * The web page tab for users of the visitor role: the same device page, in the same DeviceFXWebPane
 * browser, as DevcieJXBrowserWebPane.
 */
public class VistorJXBrowserWebPane extends DevcieJXBrowserWebPane {

	private static final long serialVersionUID = 1L;

	public VistorJXBrowserWebPane(AgentDelegateIF agentDelegateIF) {
		super(agentDelegateIF);
	}

	/**
	 * Returns the device web panel unchanged; the visitor tab adds nothing of its own.
	 */
	public JPanel buildVistorJXBrowserWebPane() {
		return buildDevcieJXBrowserWebPane();
	}
}
