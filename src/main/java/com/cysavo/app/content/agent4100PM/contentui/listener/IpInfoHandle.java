/*
 * Handles change events and submit/refresh actions for the IP input and output panel. The VLAN and
 * output-source handlers compare a pane control with a value the pane keeps, act only when they
 * differ, then store the new value. applyAction and refreshAction need a loaded bean and a
 * PM4100AgentDelegate before they call the forms inherited from IpInfoDispose. The overridden
 * hooks applyIpInfo and refreshIpInfo work from the bean's external board type: board type 1 sends
 * output settings and board type 2 sends input settings. setResult adds warnings for the IP range
 * codes after the inherited handling.
 */
package com.cysavo.app.content.agent4100PM.contentui.listener;

import com.cysavo.app.content.agent4100PM.PM4100AgentDelegate;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100IpInfoBean;
import com.cysavo.app.content.agent4100PM.contentui.PM4100IpInfoPane;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100IpServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.ui.IpOutDvbInfoPane;
import com.cysavo.content.device.ui.MulticastInfoPane;
import com.cysavo.content.device.ui.listener.IpInfoDispose;

import javax.swing.JOptionPane;

public class IpInfoHandle extends IpInfoDispose
{
	/**
	 * Gives every method the bean, the service and all field values, and is also the parent of the
	 * dialogs and popups.
	 */
	private PM4100IpInfoPane pane = null;

	public IpInfoHandle(PM4100IpInfoPane pane)
	{
		this.pane = pane;
	}

	public void ipOutSourceChange()
	{
		int ipOutputSource = pane.getIpOutSource();
		int curIpOutputSource = pane.getCurIpOutputSource();
		// Only a real change sends the request; storing the source as current afterwards makes
		// repeated events with the same source do nothing.
		if (ipOutputSource != curIpOutputSource)
		{
			PM4100IpInfoBean bean = pane.getIpInfoBean();
			// With no bean the current source is not updated, so the next event with the same
			// choice tries again.
			if (bean != null)
			{
				PM4100IpServiceIF ipServiceIF = pane.getIpServiceIF();
				// Requests the program info for the newly chosen output source.
				ipServiceIF.getIpOutIpInProgramInfos(ipOutputSource);
				pane.setCurIpOutputSource(ipOutputSource);
			}
		}
	}

	public void setMulticastInfo()
	{
		PM4100IpInfoBean bean = pane.getIpInfoBean();
		if (bean != null)
		{
			int ipOutMode = pane.getIpOutMode();
			// Mode 0 opens the DVB output popup and mode 1 the multicast popup, each given this
			// pane; any other mode opens nothing.
			switch (ipOutMode)
			{
				case 0:
					IpOutDvbInfoPane dvbInfoPane = new IpOutDvbInfoPane(pane);
					dvbInfoPane.setVisible();
					break;
				case 1:
					MulticastInfoPane multicastInfoPane = new MulticastInfoPane(pane);
					multicastInfoPane.setVisible();
					break;
			}
		}
	}

	public void ipInVlanSwitchItemChanged()
	{
		int vlanSwitch = pane.getIpInVlanSwitch();
		int curVlanSwitch = pane.getCurIpInVlanSwitch();
		if (vlanSwitch != curVlanSwitch)
		{// 若VLAN的开关状态发生改变
			// Enables or disables the VLAN ID fields by the new switch value and records it, so
			// the next event compares against it.
			pane.changeIpInVlanIDEnabledBy(vlanSwitch);
			pane.setCurIpInVlanSwitch(vlanSwitch);
		}
	}

	public int applyAction(int type)
	{
		// The result stays -1 when no bean is loaded or the agent is not a PM4100AgentDelegate.
		int result = -1;
		PM4100IpInfoBean bean = pane.getIpInfoBean(); // 获取PM4100IpInfoBean对象
		if (bean != null)
		{
			PM4100IpServiceIF ipServiceIF = pane.getIpServiceIF();
			AgentDelegateIF agentIF = ipServiceIF.getAgentDelegateIF();
			if (agentIF instanceof PM4100AgentDelegate)
			{// 若是PM4100AgentDelegate
				result = this.applyAction(pane, agentIF);
			}
		}
		return result;
	}

	public int refreshAction()
	{
		int result = -1;
		PM4100IpInfoBean bean = pane.getIpInfoBean(); // 获取PM4100IpInfoBean对象
		if (bean != null)
		{
			PM4100IpServiceIF ipServiceIF = pane.getIpServiceIF();
			AgentDelegateIF agentIF = ipServiceIF.getAgentDelegateIF();
			if (agentIF instanceof PM4100AgentDelegate)
			{
				result = this.refreshAction(pane, agentIF);
			}
		}
		return result;
	}

	@Override
	protected int applyIpInfo()
	{
		int result = -1;
		PM4100IpServiceIF ipServiceIF = pane.getIpServiceIF();
		// There is no null check, so a bean must be loaded when this hook runs.
		PM4100IpInfoBean bean = pane.getIpInfoBean();
		int externalBoardType = bean.getExternalBoardType(); // 获取boardType
		// Any other board type matches no case and leaves -1.
		switch (externalBoardType)
		{
			// DVBtoIP(Single)
			case 1:
				result = this.applyIpOutputInfo4Single(ipServiceIF);
				break;
			// IPtoASI(Single)
			case 2:
				result = this.applyIpInputInfo4Single(ipServiceIF);
				break;
		}
		return result;
	}

	@Override
	protected int refreshIpInfo()
	{
		PM4100IpInfoBean bean = pane.getIpInfoBean();
		int externalBoardType = bean.getExternalBoardType();
		PM4100IpServiceIF ipServiceIF = pane.getIpServiceIF();
		// Unlike apply, refresh does not branch here; the board type goes straight to the service.
		return ipServiceIF.refreshIpInfo(externalBoardType);
	}

	/**
	 * Reads only the first stream's IP, subnet mask, gateway and gateway MAC, along with source,
	 * packets per UDP, protocol, time to live, type of service and mode.
	 */
	private int applyIpOutputInfo4Single(PM4100IpServiceIF ipServiceIF)
	{
		int ipOutSource = pane.getIpOutSource(); // 获取源设备标号
		String streamIp = pane.getIpOutStreamIp1(); // 获取Stream IP1
		int tsPktsPerUdp = pane.getIpOutTsPktsPerUdp(); // 获取TS Packets Per UDP
		String streamSubnetMask = pane.getIpOutStreamSubnetMask1(); // 获取Stream Subnet Mask1
		int protocol = pane.getIpOutProtocol(); // 获取Protocol
		String streamGateway = pane.getIpOutStreamGateway1(); // 获取Stream Gateway
		String timeToLive = pane.getIpOutTimeToLive(); // 获取Time To Live
		int typeOfService = pane.getIpOutTypeOfService(); // 获取Type Of Service
		String gatewayMac = pane.getIpOutGatewayMac1(); // 获取Gateway MAC1
		int ipOutMode = pane.getIpOutMode(); // 获取IpOut模式
		return ipServiceIF.applyIpOutputInfo4Single(ipOutSource, streamIp, tsPktsPerUdp, streamSubnetMask, protocol, streamGateway, timeToLive, typeOfService, gatewayMac, ipOutMode);
	}

	/**
	 * Passes all twelve input values, including the VLAN ID and its backup, whatever the VLAN
	 * switch is set to.
	 */
	private int applyIpInputInfo4Single(PM4100IpServiceIF ipServiceIF)
	{
		String uniMulticastIp = pane.getIpInUniMulticastIp(); // 获取Uni/Multicast IP
		String uniMulticastUdpPort = pane.getIpInUniMulticastUdpPort(); // 获取Uni/Multicast UDP PORT
		String streamIp = pane.getIpInStreamIp(); // 获取Stream IP
		int protocol = pane.getIpInProtocol(); // 获取Protocol
		String streamSubnetMask = pane.getIpInStreamSubnetMask(); // 获取Stream Subnet Mask
		int outputSmoothing = pane.getIpInOutputSmoothing(); // 获取Output Smoothing
		String streamGateway = pane.getIpInStreamGateway(); // 获取Stream Gateway
		String tsBitRate = pane.getIpInTsBitRate(); // 获取TS BitRate
		int vlanSwitch = pane.getIpInVlanSwitch(); // 获取VLAN开关
		String vlanId = pane.getIpInVlanID(); // 获取Vlan ID
		String vlanIdBackup = pane.getIpInVlanIDBackup(); // 获取Vlan ID Backup
		int vlanPriority = pane.getIpInVlanPriority(); // 获取VLAN Priority
		return ipServiceIF.applyIpInputInfo4Single(uniMulticastIp, uniMulticastUdpPort, streamIp, protocol, streamSubnetMask, outputSmoothing, streamGateway, tsBitRate, vlanSwitch, vlanId, vlanIdBackup, vlanPriority);
	}

	/**
	 * Runs the inherited setResult with the pane first, then warns for codes 21 to 24 (IP input)
	 * and 31 (IP output time to live).
	 */
	protected void setResult(int result)
	{
		setResult(pane, result);
		switch (result)
		{
			case 21:
				MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Uni/Multicast UDP Port 4 IP Input Range Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
				break;
			case 22:
				MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("TS Bit Rate 4 IP Input Range Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
				break;
			case 23:
				String message = LanguageProSet.getInstance().getLanProperty("Vlan ID 4 IP Input Range Error");
				int vlanIdBackupFlag = pane.getIpInputVlanIdBackupFlag();
				// A backup flag of 0 or more, e.g. 0, selects the "Vlan ID A" text, while a
				// negative flag, e.g. -1, keeps the general VLAN ID text.
				if (vlanIdBackupFlag >= 0)
				{
					message = LanguageProSet.getInstance().getLanProperty("Vlan ID A 4 IP Input Range Error");
				}
				MyOptionPane.showMessageDialog(pane, message, LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
				break;
			case 24:
				MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Vlan ID B 4 IP Input Range Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
				break;
			case 31:
				MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Time To Live 4 IP Output Range Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
				break;
		}
	}
}
