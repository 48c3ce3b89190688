/*
 * Builds the device content tabs for an agent handled as a P2200AgentDelegate, choosing panes from
 * its integer device type. createAgentUI first picks a browser, status or default web pane. It
 * then asks buildMuxInfoPane and buildTrapInfoPane, which return null for types they don't cover,
 * and adds tabs in the order web or status, remux info, trap info, skipping any null pane. Every
 * method casts the inherited agentDelegateIF to P2200AgentDelegate, so any other delegate class
 * fails with ClassCastException.
 */
package com.cysavo.app.content.agent2200P.contentui;

import com.cysavo.app.content.agent2200P.P2200AgentDelegate;
import com.cysavo.app.content.agent2200P.contentmodel.P2200MuxInfoBean;
import com.cysavo.app.content.agent2200P.service.interfaces.P2200AgentDelegateServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.ui.DeviceContentPane;
import com.cysavo.content.trap.beans.TrapInfoBean;
import com.cysavo.content.trap.service.interfaces.TrapServiceIF;
import com.cysavo.content.trap.ui.TrapInfoPane;

import java.awt.Component;

public class P2200UiFactory extends DeviceContentPane {

	private static final long serialVersionUID = 1L;

	public P2200UiFactory(AgentDelegateIF agentDelegateIF) {
		super(agentDelegateIF);
	}

	@Override
	protected void createAgentUI() {
		Component compomentDevcieWebPage;
		P2200AgentDelegate agent = (P2200AgentDelegate) agentDelegateIF;
		// device type codes whose web page is shown in the embedded browser
		switch (agent.getDeviceType()) {
		case 70:
		case 71:
		case 2210:
		case 3200:
		case 6000:
		case 6100:
		case 6400:
			compomentDevcieWebPage = buildDevcieJXBrowserWebPane();
			break;

		case 6200:
			// users of role 2 get the status pane instead of the web page
			int userRole = agentDelegateIF.getBaseServiceIF().getUserIF().getCurrentUser().getRole();
			if (userRole == 2) {
				compomentDevcieWebPage = buildDevcieInfoPane();
				add("Status", compomentDevcieWebPage);
			} else {
				compomentDevcieWebPage = buildDevcieJXBrowserWebPane();
				add("Web Page", compomentDevcieWebPage);
			}
			break;
		default:
			// Any type not listed above, such as 17 or 21, gets the pane from the inherited
			// buildDeviceWebPane.
			compomentDevcieWebPage = buildDeviceWebPane();
			break;
		}

		// Both builders can return null, which the checks below turn into a missing tab; type
		// 2210, for example, can end up with a browser tab and a remux tab but never a trap tab.
		P2200MuxInfoPane paneMuxInfo = buildMuxInfoPane();

		TrapInfoPane paneTrapInfo = buildTrapInfoPane();
		// type 6200 has already added its tab above
		if (agent.getDeviceType() != 6200) {
			add("Web Page", compomentDevcieWebPage);
		}

		// Only this tab title goes through LanguageProSet; the other titles are fixed English
		// text.
		if (paneMuxInfo != null) {
			add(LanguageProSet.getInstance().getLanProperty("Remux Info"), paneMuxInfo);
		}
		if (paneTrapInfo != null) {
			add("Trap Info", paneTrapInfo);
		}
	}

	private P6000DeviceInfoPane buildDevcieInfoPane() {
		P2200AgentDelegate agent = (P2200AgentDelegate) agentDelegateIF;
		return new P6000DeviceInfoPane(agent);
	}

	/**
	 * Returns a pane only when the type is listed and the mux bean's function selection is 1; for
	 * example, type 21 with selection 0 returns null and no remux tab is added.
	 */
	private P2200MuxInfoPane buildMuxInfoPane() {
		P2200AgentDelegate agent = (P2200AgentDelegate) agentDelegateIF;
		P2200MuxInfoPane muxInfoPane = null;
		int type = agent.getDeviceType();
		switch (type) {
		case 17:
		case 20:
		case 21:
		case 23:
		case 29:
		case 41:
		case 42:
		case 43:
		case 45:
		case 49:
		case 50:
		case 2210:
			// For these types getMuxInfoBean must return a bean, since its function selection is
			// read at once.
			P2200MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
			int functionType = muxInfoBean.getFunctionSelection();
			// the remux pane is only shown when function selection 1 is active
			switch (functionType) {
			case 1:
				P2200AgentDelegateServiceIF discoverService = (P2200AgentDelegateServiceIF) agent.getAgentDelegateService();
				muxInfoPane = new P2200MuxInfoPane(muxInfoBean, discoverService);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		return muxInfoPane;
	}

	/**
	 * Covers fewer types than the remux list: 17, 21, 43 and 2210 get no trap pane and return
	 * null.
	 */
	private TrapInfoPane buildTrapInfoPane() {
		P2200AgentDelegate agent = (P2200AgentDelegate) agentDelegateIF;
		TrapInfoPane trapInfoPane = null;
		int type = agent.getDeviceType();
		switch (type) {
			case 20:
			case 23:
			case 29:
			case 41:
			case 42:
			case 45:
			case 49:
			case 50:

				P2200AgentDelegateServiceIF discoverService = (P2200AgentDelegateServiceIF) agent.getAgentDelegateService();
				TrapServiceIF trapService = discoverService.getTrapServiceIF();
				
				TrapInfoBean trapInfoBean = agent.getTrapInfoBean();
				trapInfoPane = new TrapInfoPane(trapInfoBean,trapService);
				
				break;
	
			default:
				break;
		}
		
		return trapInfoPane;
	}

}
