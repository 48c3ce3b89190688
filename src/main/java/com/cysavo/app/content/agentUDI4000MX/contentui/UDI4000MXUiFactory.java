package com.cysavo.app.content.agentUDI4000MX.contentui;

import com.cysavo.app.content.agentUDI4000MX.UDI4000MXAgentDelegate;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.ui.DeviceContentPane;
import com.pc.common.ui.NScrollPane;

/**
 * Tabs of a UDI4000MX: ASI input, IP input, file input and output. The panes take only their
 * bean; their handlers find the delegate through this tab pane.
 */
public class UDI4000MXUiFactory extends DeviceContentPane {

	private static final long serialVersionUID = 1L;

	public UDI4000MXUiFactory(AgentDelegateIF agentDelegateIF) {
		super(agentDelegateIF);
	}

	/**
	 * The ASI and IP panes sit in a scroll pane; the file input and output panes are added bare.
	 * Only the TS Over IP and Output Info titles go through the language table.
	 */
	public void createAgentUI() {
		// The delegate given to the constructor must be a UDI4000MXAgentDelegate, or this cast
		// throws.
		UDI4000MXAgentDelegate agent = (UDI4000MXAgentDelegate) agentDelegateIF;
		LanguageProSet lan = LanguageProSet.getInstance();
		addTab("ASI Input", new NScrollPane(new UDI4000MXAsiInputInfoPane(agent.getAsiInputInfoBean())));
		addTab(lan.getLanProperty("TS Over IP"), new NScrollPane(new UDI4000MXIpInfoPane(agent.getIpInfoBean())));
		addTab("File Input", new UDI4000MXFilesInputInfoPane(agent.getFilesInputInfoBean()));
		addTab(lan.getLanProperty("Output Info"), new UDI4000MXOutputInfoPane(agent.getOutputInfoBean()));
	}
}
