/*
 * Handles the login form's two actions. After the user manager accepts the credentials, it stores
 * the user name and password in the alarm and base services, loads devices and topologies, closes
 * the form, shows the main frame and starts a scan through the local gateway. On rejection, it
 * shows a warning and leaves the form open. It also hands the form's chosen network interface to
 * the shared interface tools.
 */
package com.cysavo.main.login.listener;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.tools.NetworkInterfaceTools;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.main.login.LoginUI;
import com.cysavo.main.service.ServiceFactory;
import com.cysavo.main.tools.DeviceLoadAndSaveTools;
import com.cysavo.main.ui.MainFrame;

import java.net.NetworkInterface;

import javax.swing.JOptionPane;

public class LoginListener {
	private LoginUI loginUI;
	
	public LoginListener(LoginUI loginUI){
		this.loginUI = loginUI;
	}
	
	public void login(){
		String userName = loginUI.getUsername();
		String password = loginUI.getPassword();
		
		//登录成功
		if(ServiceFactory.getInstance().getUserManagerIF().login(userName, password)){
			//将数据储存在service中
			ServiceFactory.getInstance().getAlarmServiceIF().getSoundManagerIF().getSoundFilePath().setLoginName(userName);
			ServiceFactory.getInstance().getAlarmServiceIF().getBaseServiceIF().getUserIF().setUserInfo(userName, password);
			//加载设备列表、拓扑结构
			DeviceLoadAndSaveTools.getInstance().loadDeviceListAndTopologys();
			//关闭登录界面
			loginUI.dispose();
			//显示主界面
			MainFrame.getInstance().setVisible();

			//扫描本地网关
			ServiceFactory.getInstance().getResourceManagerIF().searchDevicesByLocalGateway();	
		}else{
			MyOptionPane.showMessageDialog(loginUI, "The Username or password is wrong.",
					LanguageProSet.getInstance().getLanProperty("Warning"),
					JOptionPane.WARNING_MESSAGE);
		}
		
	}

	public void selectedInterface(){
		NetworkInterface networkInterface = loginUI.getSelectedNInterface();
		
		NetworkInterfaceTools.getInstance().setSelectedNetworkInterface(networkInterface);
	}
	
}
