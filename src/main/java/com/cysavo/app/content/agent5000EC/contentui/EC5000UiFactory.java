package com.cysavo.app.content.agent5000EC.contentui;

import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000IpInfoBean;
import com.cysavo.app.content.agent3000ECMX.service.interfaces.ECMX3000AgentDelegateServiceIF;
import com.cysavo.app.content.agent3000ECMX.service.interfaces.ECMX3000SystemServiceIF;
import com.cysavo.app.content.agent5000EC.EC5000AgentDelegate;
import com.cysavo.app.content.agent5000EC.service.interfaces.EC5000CoderServiceIF;
import com.cysavo.app.content.agent5000EC.service.interfaces.EC5000IpServiceIF;
import com.cysavo.app.content.agent5000EC.service.interfaces.EC5000OutputServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.ui.DeviceContentPane;

/**
 * EC5000UiFactory.java
 * 功能描述：组装5000EC设备视图 (device types 7771-7773, 7776, 7779): Coder, Remux, Output, TS Over
 * IP (IP output board, external board type 1, or IP input board, type 2) and System tabs.
 */
public class EC5000UiFactory extends DeviceContentPane {

	private static final long serialVersionUID = 1L;

	/**
	 * The delegate must be an EC5000AgentDelegate, because every build method casts to it.
	 */
	public EC5000UiFactory(AgentDelegateIF agentDelegateIF) {
		super(agentDelegateIF);
	}

	public void createAgentUI() {
		// Any other delegate type throws ClassCastException here.
		EC5000AgentDelegate agent = (EC5000AgentDelegate) agentDelegateIF;
		// The service must implement ECMX3000AgentDelegateServiceIF. The casts below also require
		// each service to be the 5000EC interface, or the 3000ECMX one for the system service.
		ECMX3000AgentDelegateServiceIF agentServiceIF = (ECMX3000AgentDelegateServiceIF) agent.getAgentDelegateService();

		EC5000CoderInfoPane coderInfoPane = new EC5000CoderInfoPane(agent.getCoderInfoBean(),
				(EC5000CoderServiceIF) agentServiceIF.getCoderServiceIF());
		EC5000MuxInfoPane muxInfoPane = new EC5000MuxInfoPane(agent.getMuxInfoBean(), agentServiceIF);
		EC5000OutputInfoPane outputInfoPane = new EC5000OutputInfoPane(agent.getOutputInfoBean(),
				(EC5000OutputServiceIF) agentServiceIF.getOutputServiceIF());
		// May be null when there is no IP board.
		EC5000IpInfoPane ipInfoPane = buildIpInfoPane(agent, agentServiceIF);
		EC5000SystemInfoPane systemInfoPane = new EC5000SystemInfoPane(agent.getSystemInfoBean(),
				(ECMX3000SystemServiceIF) agentServiceIF.getSystemServiceIF());

		// Tabs appear in the order they are added. The TS Over IP tab, when present, sits between
		// Output and System.
		addTab(LanguageProSet.getInstance().getLanProperty("Coder Info"), coderInfoPane);
		addTab(LanguageProSet.getInstance().getLanProperty("Remux Info"), muxInfoPane);
		addTab(LanguageProSet.getInstance().getLanProperty("Output Info"), outputInfoPane);
		if (ipInfoPane != null) {
			addTab(LanguageProSet.getInstance().getLanProperty("TS Over IP"), ipInfoPane);
		}
		addTab(LanguageProSet.getInstance().getLanProperty("System Info"), systemInfoPane);
	}

	/**
	 * Only with an IP board (external board type 1 output or 2 input); otherwise null, and the
	 * tab is left out.
	 */
	private EC5000IpInfoPane buildIpInfoPane(EC5000AgentDelegate agent, ECMX3000AgentDelegateServiceIF agentServiceIF) {
		ECMX3000IpInfoBean ipInfoBean = agent.getIpInfoBean();
		// The board type is read once, at build time. A later change in the bean does not add or
		// remove the tab.
		switch (ipInfoBean.getExternalBoardType()) {
		case 1:
		case 2:
			return new EC5000IpInfoPane(ipInfoBean, (EC5000IpServiceIF) agentServiceIF.getIpServiceIF());
		default:
			return null;
		}
	}
}
