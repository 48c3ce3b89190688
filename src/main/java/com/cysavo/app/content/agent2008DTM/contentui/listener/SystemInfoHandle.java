/*
 * Handles the DTM2008 system pane's buttons. Refresh and apply run only while the pane holds a
 * system info bean. Apply gathers the network and polling fields from the pane and sends them
 * through the system service. Restoring factory settings requires a yes from the confirmation
 * dialog before the inherited factorySetting runs.
 */
package com.cysavo.app.content.agent2008DTM.contentui.listener;

import com.cysavo.app.content.agent2008DTM.DTM2008AgentDelegate;
import com.cysavo.app.content.agent2008DTM.contentmodel.DTM2008SystemInfoBean;
import com.cysavo.app.content.agent2008DTM.contentui.DTM2008SystemInfoPane;
import com.cysavo.app.content.agent2008DTM.service.interfaces.DTM2008SystemServiceIF;
import com.cysavo.content.device.ui.listener.SystemInfoDispose;

import javax.swing.JOptionPane;

public class SystemInfoHandle extends SystemInfoDispose{
		
	private DTM2008SystemInfoPane pane = null;
	
	public SystemInfoHandle(DTM2008SystemInfoPane pane) {
		this.pane = pane;
	}
	
	

	@Override
	public void refreshAction() {
		// Without a bean nothing is refreshed.
		DTM2008SystemInfoBean bean = pane.getSystemInfoBean();
		DTM2008SystemServiceIF systemServiceIF = pane.getSystemServiceIF();
		if(bean != null){
			systemServiceIF.refreshSystemInfo();
		}
	}

	@Override
	public void defaultAction() {
		DTM2008SystemInfoBean bean = pane.getSystemInfoBean();
		if(bean != null){
			
			// Any answer other than YES_OPTION, including closing the dialog, leaves the device
			// unchanged.
			int dialogResult = initFactorySettingDialog(pane);
			if (dialogResult == JOptionPane.YES_OPTION) {					
			
				DTM2008SystemServiceIF systemServiceIF = pane.getSystemServiceIF();
				// The cast throws ClassCastException if the service's delegate is not a
				// DTM2008AgentDelegate.
				DTM2008AgentDelegate agent = (DTM2008AgentDelegate) systemServiceIF.getAgentDelegateIF();
				factorySetting(pane,agent);
			}
		}		
	}



	@Override
	public void rebootAction() {

	}

	/**
	 * Returns -1 when the pane has no bean. Otherwise it returns the code from applySystemInfo.
	 */
	@Override
	public int applyAction(int type) {

		String deviceName = pane.getDeviceName();
		String deviceIp = pane.getDeviceIp();
		String subnetMask = pane.getSubnetMask();
		String gateway = pane.getGateway();
		String trapIp = pane.getTrapIp();
		boolean isAutoPolling = pane.isAutoEnable();
		String pollingPeriod = pane.getQueryTime();

		int result = -1;
		DTM2008SystemInfoBean bean = pane.getSystemInfoBean();
		DTM2008SystemServiceIF systemServiceIF = pane.getSystemServiceIF();
		//判断Bean是否为空
		if (bean != null) {
			 result = systemServiceIF.applySystemInfo(deviceName, deviceIp,
					subnetMask, gateway, trapIp, isAutoPolling, pollingPeriod);
			
			 // Only type 1 shows the result on the pane. Any other type just returns the code for
			 // the caller to handle.
			 if (type == 1) {
				 setResult(pane,result);
			 }
			 
			 
		}
		return result;
	}



	

}
