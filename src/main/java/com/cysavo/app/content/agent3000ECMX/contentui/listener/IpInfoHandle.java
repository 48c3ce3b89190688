/*
 * Applies and refreshes the IP pane's IP output settings and opens the multicast dialog.
 * applyAction and refreshAction check for a bean and for an ECMX3000AgentDelegate before passing
 * the pane and the delegate to the inherited IpInfoDispose methods. applyIpInfo and refreshIpInfo
 * make the service calls, and setResult adds one device-specific warning.
 */
package com.cysavo.app.content.agent3000ECMX.contentui.listener;

import com.cysavo.app.content.agent3000ECMX.ECMX3000AgentDelegate;
import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000IpInfoBean;
import com.cysavo.app.content.agent3000ECMX.contentui.ECMX3000IpInfoPane;
import com.cysavo.app.content.agent3000ECMX.service.interfaces.ECMX3000IpServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.ui.MulticastInfoPane;
import com.cysavo.content.device.ui.listener.IpInfoDispose;

import javax.swing.JOptionPane;

public class IpInfoHandle extends IpInfoDispose {
	private ECMX3000IpInfoPane pane = null;
	
	public IpInfoHandle(ECMX3000IpInfoPane pane) {
		this.pane = pane;
	}
	
	/*Set the StreamCast */
	public void setStreamCastAction() {
		// A new MulticastInfoPane is built from this pane on each call.
		MulticastInfoPane multicastInfoPane = new MulticastInfoPane(pane);
		multicastInfoPane.setVisible();
	}
	
	/*
	 * Apply Information
	 * */
	public int applyAction(int type) {
		// The type argument is not read. -1 is returned when the bean is missing or the delegate
		// is not an ECMX3000AgentDelegate.
		int result = -1;
		ECMX3000IpInfoBean bean = pane.getIpInfoBean();
		if (bean != null) {
			ECMX3000IpServiceIF ipServiceIF = pane.getIpServiceIF();
			AgentDelegateIF agentIF = ipServiceIF.getAgentDelegateIF();
			if (agentIF instanceof ECMX3000AgentDelegate) {
				result = super.applyAction(pane, agentIF);
			}
		}
		return result;
	}
	
	/*
	 * Refresh Information
	 * */
	public int refreshAction() {
		// Uses the same checks and the same -1 default as applyAction before the inherited refresh
		// runs.
		int result = -1;
		ECMX3000IpInfoBean bean = pane.getIpInfoBean();
		if (bean != null) {
			ECMX3000IpServiceIF ipServiceIF = pane.getIpServiceIF();
			AgentDelegateIF agentIF = ipServiceIF.getAgentDelegateIF();
			if (agentIF instanceof ECMX3000AgentDelegate) {
				result = super.refreshAction(pane, agentIF);
			}
		}
		return result;
	}
	
	/*Apply the IP output information*/
	protected int applyIpInfo(){
		// Only the getters ending in 1 are read for the IP, mask, gateway and gateway MAC, and the
		// TTL is passed on as the pane's string.
		String streamIp = pane.getIpOutStreamIp1();
		String streamSubnetMask = pane.getIpOutStreamSubnetMask1();
		String streamGateway = pane.getIpOutStreamGateway1();
		int protocol = pane.getIpOutProtocol();
		int tsPktsPerUdp = pane.getIpOutTsPktsPerUdp();
		String timeToLive	=	pane.getIpOutTimeToLive();
		int typeOfService = pane.getIpOutTypeOfService();
		String gatewayMac = pane.getIpOutGatewayMac1();
		ECMX3000IpServiceIF ipServiceIF = pane.getIpServiceIF();
		return ipServiceIF.applyIpOutputInfo(streamIp, streamSubnetMask, streamGateway,
				protocol, tsPktsPerUdp, timeToLive, typeOfService, gatewayMac);
	}
	
	protected int refreshIpInfo() {
		ECMX3000IpInfoBean bean = pane.getIpInfoBean();
		// The pane must hold a bean here, because its external board type is read directly and
		// passed to the service refresh.
		int externalBoardType = bean.getExternalBoardType();
		ECMX3000IpServiceIF ipServiceIF = pane.getIpServiceIF();
		return ipServiceIF.refreshIpInfo(externalBoardType);
	}
	
	protected void setResult (int result) {
		// The inherited setResult handles the shared codes first; only 0x33 (51) adds a warning
		// here.
		super.setResult(pane, result);
		switch (result) {
		case 0x33 : //错误代码 0x33 IP对外IP包配置表的TTL取值范围
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Time To Live 4 IP Output Range Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		default : 
			break;
		}
	}
}
