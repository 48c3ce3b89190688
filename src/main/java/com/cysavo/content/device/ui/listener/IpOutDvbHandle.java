/*
 * Validates and stores the unicast/multicast destination of an IP output entered in an
 * IpOutDvbInfoPane dialog. okAction reads the IP, UDP port and target MAC from the pane and lets
 * IpOutUni_MultiDispose check them and update the output. setResult then turns the returned code
 * into either closing the dialog or a warning.
 */
package com.cysavo.content.device.ui.listener;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.beans.params.IpOutputInfo;
import com.cysavo.content.device.content.IpOutUni_MultiDispose;
import com.cysavo.content.device.ui.IpOutDvbInfoPane;

import javax.swing.JOptionPane;

public class IpOutDvbHandle {

	private IpOutDvbInfoPane pane = null;
	
	public IpOutDvbHandle(IpOutDvbInfoPane pane) {
		this.pane = pane;
	}

	public void okAction() {
		// 读取界面信息
		String uniMulticastIp = pane.getUniMulticastIp();
		// The update always targets index 0 of the pane's IP output list, so that list must hold
		// at least one entry or get(0) throws.
		String uniMulticastUdpPort = pane.getUniMulticastUdpPort();
		// 取得第一个IP出口
		IpOutputInfo ipOutputInfo  = pane.getIpInfoPane().getIpInfoBean().getIpOutputInfos().get(0);
		String targetMac = pane.getTargetMac();
		// 校验用户输入并完成本ip出口的更新
		int result = IpOutUni_MultiDispose.getInstance().okDvbInfo(uniMulticastIp, uniMulticastUdpPort, targetMac, ipOutputInfo);
		// The code decides whether the dialog closes or stays open with a warning.
		setResult(result);
	}

	public void closeAction() {
		pane.dispose();
	}

	/**
	 * Only code 0 closes the dialog. Codes 1, 2, 1001, 1002 and 11 show a warning and keep it open
	 * for correction, and any other code leaves it open with no message.
	 */
	private void setResult(int result) {
		switch (result) {

		case 0:
			pane.dispose();
			break;
		case 1:
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Text Field Is Empty Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 2:
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Number Format Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 1001:
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("IP Address Invalid Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 1002:
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("MAC Address Invalid Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		// Code 11 reports a uni/multicast UDP port out of range.
		case 11:
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Uni/Multicast UDP Port 4 IP Output Range Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		}
	}

}
