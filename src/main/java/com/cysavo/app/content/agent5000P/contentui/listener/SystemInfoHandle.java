/*
 * Handles the apply, refresh, factory-setting and reboot actions of a system info pane. Each
 * public action goes on only when the pane holds a system info bean and the system service's agent
 * delegate is a P5000AgentDelegate; it then passes the pane and delegate to the inherited helper
 * of the same purpose. Factory setting and reboot first need a Yes in a confirmation dialog.
 * sendSystemInfo and refreshSystemInfo make the service calls: the first sends the pane's fields
 * in a single applySystemInfo call, and the second asks the service to refresh.
 */
package com.cysavo.app.content.agent5000P.contentui.listener;

import com.cysavo.app.content.agent5000P.P5000AgentDelegate;
import com.cysavo.app.content.agent5000P.contentmodel.P5000SystemInfoBean;
import com.cysavo.app.content.agent5000P.contentui.P5000SystemInfoPane;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000SystemServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.content.device.ui.listener.SystemInfoDispose;

import javax.swing.JOptionPane;

public class SystemInfoHandle extends SystemInfoDispose  
{
	private P5000SystemInfoPane pane = null;

	public SystemInfoHandle(P5000SystemInfoPane pane) 
	{
		this.pane = pane;
	}

	@Override
	public int applyAction(int type)
	{
		// Stays -1 when there is no bean or the delegate is of another type; otherwise this is the
		// inherited applyAction's code.
		int result = -1;
		P5000SystemInfoBean bean = pane.getSystemInfoBean();
		if(bean != null)
		{
			P5000SystemServiceIF systemServiceIF = pane.getSystemServiceIF();
			AgentDelegateIF agentIF = systemServiceIF.getAgentDelegateIF();
			if(agentIF instanceof P5000AgentDelegate)
			{
				result = applyAction(pane, agentIF);
			}
		}
		return result;
	}
	
	@Override
	public void refreshAction()
	{
		// With no bean or another delegate type, refresh does nothing and reports nothing.
		P5000SystemInfoBean bean = pane.getSystemInfoBean();
		if(bean != null)
		{
			P5000SystemServiceIF systemServiceIF = pane.getSystemServiceIF();
			AgentDelegateIF agentIF = systemServiceIF.getAgentDelegateIF();
			if(agentIF instanceof P5000AgentDelegate)
			{
				refreshAction(pane, agentIF);
			}
		}
	}
	
	@Override
	public void defaultAction()
	{
		P5000SystemInfoBean bean = pane.getSystemInfoBean();
		if(bean != null)
		{
			// Only Yes in the factory setting dialog goes on; any other choice cancels.
			int n = initFactorySettingDialog(pane);
			switch(n)
			{
			case JOptionPane.YES_OPTION:
				P5000SystemServiceIF systemServiceIF = pane.getSystemServiceIF();
				AgentDelegateIF agentIF = systemServiceIF.getAgentDelegateIF();
				if(agentIF instanceof P5000AgentDelegate)
				{
					factorySetting(pane, agentIF);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void rebootAction() 
	{
		P5000SystemInfoBean bean = pane.getSystemInfoBean();
		if(bean != null)
		{
			// Only Yes in the reboot dialog reboots; any other choice cancels.
			int n = initRebootDialog(pane);
			switch(n)
			{
			case JOptionPane.YES_OPTION:
				P5000SystemServiceIF systemServiceIF = pane.getSystemServiceIF();
				AgentDelegateIF agentIF = systemServiceIF.getAgentDelegateIF();
				if(agentIF instanceof P5000AgentDelegate)
				{
					rebootDevice(pane, agentIF);
				}

				break;
			default:
				break;
			}
		}
	}
	
	protected int sendSystemInfo()
	{
		String deviceName = pane.getDeviceName();
		String deviceIp = pane.getDeviceIp();
		String subnetMask = pane.getSubnetMask();
		String gateway = pane.getGateway();
		String trapIp = pane.getTrapIp();
		boolean isAutoPolling = pane.isAutoEnable();
		String pollingPeriod = pane.getQueryTime();
		//========================================
		P5000SystemInfoBean bean = pane.getSystemInfoBean();
		// The device type decides which of the two optional values below get real pane values.
		int deviceType = bean.getDeviceType();
		// only these device types send the LCD switch
		int lcdSwitch = -1;
		// Unlisted types pass -1. For example, 5002 passes -1 here, while 3500 passes the pane's
		// LCD value.
		switch(deviceType)
		{
		case 3500:
		case 5000:
		case 5003:
			lcdSwitch = pane.getLcdSwitch();
			break;
		default:
			break;
		}
		//=========================================
		int externalBoardType = pane.getExternalBoardType();
		//==========================================
		// only these device types send the mux function switch
		int muxFunctionEnable = -1;
		// This list differs from the LCD list: 3500 passes -1 here but an LCD value above, and
		// 5002 does the reverse.
		switch(deviceType)
		{
		case 5000:
		case 5002:
		case 5003:
		case 5004:
			muxFunctionEnable = pane.getMuxFunctionEnable();
			break;
		default:
			break;
		}
		//==========================================
		P5000SystemServiceIF systemServiceIF = pane.getSystemServiceIF();
		// The arguments are positional, so their order must match applySystemInfo's parameters.
		// The polling flag and period go last, though they are read first.
		return systemServiceIF.applySystemInfo(deviceName, deviceIp, subnetMask, gateway,
				trapIp, lcdSwitch, externalBoardType, muxFunctionEnable, isAutoPolling, pollingPeriod);
	}
	
	protected int refreshSystemInfo()
	{
		P5000SystemServiceIF systemServiceIF = pane.getSystemServiceIF();
		// The service's int code is returned as is.
		return systemServiceIF.refreshSystemInfo();
	}



}
