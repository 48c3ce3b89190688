/*
 * Handles apply and refresh for a 1300EC IP output pane, and opens a multicast settings dialog
 * from it. The public actions run only when the pane has an IP bean and the service's agent is an
 * EC1300AgentDelegate; otherwise they return -1. The protected methods pass eight output fields
 * from the pane to applyIpOutputInfo, refresh by board type, and add a warning for result 41.
 */
package com.cysavo.app.content.agent1300EC.contentui.listener;

import com.cysavo.app.content.agent1300EC.EC1300AgentDelegate;
import com.cysavo.app.content.agent1300EC.contentui.EC1300IpInfoPane;
import com.cysavo.app.content.agent1300EC.service.interfaces.EC1300IpServiceIF;
import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000IpInfoBean;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.ui.MulticastInfoPane;
import com.cysavo.content.device.ui.listener.IpInfoDispose;

import javax.swing.JOptionPane;

public class IpInfoHandle extends IpInfoDispose {
	
	private EC1300IpInfoPane pane = null;
	
	public IpInfoHandle(EC1300IpInfoPane pane) {
		this.pane = pane;
	}
	
	/**
	 * A new dialog is built on each call, with this pane passed to it.
	 */
	public void setStreamCastAction() {
		MulticastInfoPane msPane = new MulticastInfoPane(pane);
		msPane.setVisible();
	}
	
	/**
	 * The num argument is ignored. The guard is the same as in refreshAction.
	 */
	public int applyAction(int num) {
		int state = -1;
		ECMX3000IpInfoBean ipInfoBean = pane.getIpInfoBean();
		if(ipInfoBean != null) {
			EC1300IpServiceIF ipServiceIF = pane.getIpServiceIF();
			
			AgentDelegateIF agentIF = ipServiceIF.getAgentDelegateIF();
			if((agentIF != null) && (agentIF instanceof EC1300AgentDelegate)) {
				state = super.applyAction(pane, agentIF);
			}
		}
		return state;
	}
	
	public int refreshAction() {
		int state = -1;
		ECMX3000IpInfoBean ipInfoBean = pane.getIpInfoBean();
		if(ipInfoBean != null) {
			EC1300IpServiceIF ipServiceIF = pane.getIpServiceIF();
			
			AgentDelegateIF agentIF = ipServiceIF.getAgentDelegateIF();
			if((agentIF != null) && (agentIF instanceof EC1300AgentDelegate)) {
				state = super.refreshAction(pane, agentIF);
			}			
		}
		return state;
	}
	
	/**
	 * TTL stays a string, while protocol, packets per UDP and type of service are passed as the
	 * pane's int selections.
	 */
	protected int applyIpInfo() {
		int state = -1;
		
		int ipOutProtocol = pane.getIpOutProtocol();
		String ipOutStreamIp1 = pane.getIpOutStreamIp1();
		int ipOutTsPktsPerUdp = pane.getIpOutTsPktsPerUdp();
		String ipOutStreamSubnetMask1 = pane.getIpOutStreamSubnetMask1();
		String ipOutTimeToLive = pane.getIpOutTimeToLive();
		String ipOutStreamGateway1 = pane.getIpOutStreamGateway1();
		int ipOutTypeOfService = pane.getIpOutTypeOfService();
		String ipOutGatewayMac1 = pane.getIpOutGatewayMac1();
		
		EC1300IpServiceIF ipServiceIF = pane.getIpServiceIF();
		state = ipServiceIF.applyIpOutputInfo(ipOutProtocol, ipOutStreamIp1, ipOutTsPktsPerUdp, 
				ipOutStreamSubnetMask1, ipOutTimeToLive, ipOutStreamGateway1, ipOutTypeOfService, 
				ipOutGatewayMac1);
		return state;
	}
	
	protected int refreshIpInfo() {
		// The refresh is keyed on the external board type held by the current bean.
		ECMX3000IpInfoBean ipInfoBean = pane.getIpInfoBean();
		int externalBoardType = ipInfoBean.getExternalBoardType();
		EC1300IpServiceIF ipServiceIF = pane.getIpServiceIF();
		return ipServiceIF.refreshIpInfo(externalBoardType);
	}
	
	/**
	 * Code 41 adds a TTL range warning after the inherited handling; other codes add nothing here.
	 */
	protected void setResult(int state) {
		super.setResult(pane, state);
		
		switch(state) {
		case 41:
			MyOptionPane.showMessageDialog(pane, 
					LanguageProSet.getInstance().getLanProperty("Time To Live 4 IP Output Range Error"), 
					LanguageProSet.getInstance().getLanProperty("Warning"), 
					JOptionPane.WARNING_MESSAGE);
			break;
		default:
			break;			
		}
	}
}
