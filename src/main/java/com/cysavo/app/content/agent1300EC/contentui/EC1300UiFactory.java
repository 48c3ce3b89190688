/*
 * Builds the device's content view. createAgentUI asks three private builders for the encoder, IP
 * and system panes, then adds them as tabs, and leaves out the IP tab when its builder returns
 * null. Each builder casts the delegate held by DeviceContentPane to EC1300AgentDelegate and takes
 * the matching bean from it. It takes the matching service from the delegate's
 * AgentDelegateServiceIF and passes both to the pane's constructor, so each pane works on the bean
 * and service objects the delegate returns.
 */
package com.cysavo.app.content.agent1300EC.contentui;

import com.cysavo.app.content.agent1300EC.EC1300AgentDelegate;
import com.cysavo.app.content.agent1300EC.service.interfaces.EC1300CoderServiceIF;
import com.cysavo.app.content.agent1300EC.service.interfaces.EC1300IpServiceIF;
import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000CoderInfoBean;
import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000IpInfoBean;
import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000SystemInfoBean;
import com.cysavo.app.content.agent3000ECMX.service.interfaces.ECMX3000SystemServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.service.AgentDelegateServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.ui.DeviceContentPane;

/**
 * EC1300UiFactory.java
 * 功能描述：组装1300EC设备视图 (device type 5552): Encode, TS Over IP (external board type 1) and
 * System tabs.
 */
public class EC1300UiFactory extends DeviceContentPane {

	private static final long serialVersionUID = 1L;

	/**
	 * The delegate must be an EC1300AgentDelegate, because every build method casts to it.
	 */
	public EC1300UiFactory(AgentDelegateIF agentDelegateIF) {
		super(agentDelegateIF);
	}

	/**
	 * All three panes are built before any tab is added, so a ClassCastException in any builder
	 * leaves the view with no tabs; tab order is encoder, IP when present, then system.
	 */
	public void createAgentUI() {
		EC1300CoderInfoPane coderInfoPane = buildCoderInfoPane();
		EC1300IpInfoPane ipInfoPane = buildIpInfoPane();
		EC1300SystemInfoPane systemInfoPane = buildSystemInfoPane();

		// Coder标签
		addTab(LanguageProSet.getInstance().getLanProperty("Encode Info"), coderInfoPane);
		// IP标签
		if (ipInfoPane != null) {
			addTab(LanguageProSet.getInstance().getLanProperty("TS Over IP"), ipInfoPane);
		}
		// System标签
		addTab(LanguageProSet.getInstance().getLanProperty("System Info"), systemInfoPane);
	}

	private EC1300CoderInfoPane buildCoderInfoPane() {
		EC1300AgentDelegate agent = (EC1300AgentDelegate) agentDelegateIF;
		ECMX3000CoderInfoBean coderInfoBean = agent.getCoderInfoBean();
		AgentDelegateServiceIF agentServiceIF = agent.getAgentDelegateService();
		// The cast needs the delegate's service to return an EC1300CoderServiceIF here;
		// EC1300AgentDelegateServiceImpl returns its EC1300CoderServiceImpl.
		EC1300CoderServiceIF coderServiceIF = (EC1300CoderServiceIF) agentServiceIF.getCoderServiceIF();
		return new EC1300CoderInfoPane(coderInfoBean, coderServiceIF);
	}

	/**
	 * The IP pane is built only for the IP output board (external board type 1); otherwise null,
	 * and createAgentUI leaves the tab out.
	 */
	private EC1300IpInfoPane buildIpInfoPane() {
		EC1300AgentDelegate agent = (EC1300AgentDelegate) agentDelegateIF;
		ECMX3000IpInfoBean ipInfoBean = agent.getIpInfoBean();
		EC1300IpInfoPane ipInfoPane = null;
		// The IP service is looked up and cast only inside case 1, so for any other board type it
		// is never fetched.
		switch (ipInfoBean.getExternalBoardType()) {
		case 1:
			AgentDelegateServiceIF agentServiceIF = agent.getAgentDelegateService();
			EC1300IpServiceIF ipServiceIF = (EC1300IpServiceIF) agentServiceIF.getIpServiceIF();
			ipInfoPane = new EC1300IpInfoPane(ipInfoBean, ipServiceIF);
			break;
		default:
			break;
		}
		return ipInfoPane;
	}

	private EC1300SystemInfoPane buildSystemInfoPane() {
		EC1300AgentDelegate agent = (EC1300AgentDelegate) agentDelegateIF;
		ECMX3000SystemInfoBean systemInfoBean = agent.getSystemInfoBean();
		AgentDelegateServiceIF agentServiceIF = agent.getAgentDelegateService();
		// The system service is cast to ECMX3000SystemServiceIF, the type
		// EC1300AgentDelegateServiceImpl declares for the EC1300SystemServiceImpl it creates.
		ECMX3000SystemServiceIF systemServiceIF = (ECMX3000SystemServiceIF) agentServiceIF.getSystemServiceIF();
		return new EC1300SystemInfoPane(systemInfoBean, systemServiceIF);
	}
}
