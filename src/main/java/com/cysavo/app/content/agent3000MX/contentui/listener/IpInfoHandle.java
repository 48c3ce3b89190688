/*
 * Applies and refreshes the gigabit IP settings of an MX1400 IP pane through the inherited
 * IpInfoDispose flow, and shows a warning for the error codes the service returns. applyAction and
 * refreshAction return -1 unless the pane has an IP info bean and the service's agent delegate is
 * an MX3000AgentDelegate; then they pass the pane and agent to the base class. applyIpInfo gathers
 * every output field, plus the input fields when the stored input setting is 1, and sends them all
 * in one service call. refreshIpInfo reloads the settings, and setResult passes the code to the
 * base class before mapping codes 21 to 28 to dialogs.
 */
package com.cysavo.app.content.agent3000MX.contentui.listener;

import com.cysavo.app.content.agent3000MX.MX3000AgentDelegate;
import com.cysavo.app.content.agent3000MX.contentmodel.MX1400IpInfoBean;
import com.cysavo.app.content.agent3000MX.contentui.MX1400IpInfoPane;
import com.cysavo.app.content.agent3000MX.service.interfaces.MX1400IpServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.ui.listener.IpInfoDispose;

import javax.swing.JOptionPane;

public class IpInfoHandle extends IpInfoDispose {
    private MX1400IpInfoPane pane = null;

    public IpInfoHandle(MX1400IpInfoPane pane) {
	//初始化
        this.pane = pane;
    }

    public int applyAction(int functionType) {
        // Stays -1 when there is no bean or the agent is another delegate type; otherwise it holds
        // the base class's code.
        int result = -1;
        
	//MX1400IpInfoBean
        MX1400IpInfoBean bean = this.pane.getIpInfoBean();
        if (bean != null) {
	    //MX1400IpService
            MX1400IpServiceIF ipServiceIF = this.pane.getIpServiceIF();
	    //获取AgentDelegate
            AgentDelegateIF agentIF = ipServiceIF.getAgentDelegateIF();
            
            if (agentIF instanceof MX3000AgentDelegate) {
                result = this.applyAction(this.pane, agentIF);
            }
        }
        bean = null;
        return result;
    }

    public int refreshAction() {
        int result = -1;
        
	//MX1400IpInfoBean
        MX1400IpInfoBean bean = this.pane.getIpInfoBean();
        if (bean != null) {
	    //MX1400IpService
            MX1400IpServiceIF ipServiceIF = this.pane.getIpServiceIF();
	    //获取AgentDelegate
            AgentDelegateIF agentIF = ipServiceIF.getAgentDelegateIF();
            if (agentIF instanceof MX3000AgentDelegate) {
                result = this.refreshAction(this.pane, agentIF);
            }
        }
        return result;
    }

    
    
    protected int applyIpInfo() {
        // These stay -1 or null when the matching fields are not read below, and reach the service
        // in that state. For example, with input channel setting 0 all six input values go to
        // applyGigabitIpInfo as -1 or null.
        int ipOutSource = -1;
        int ipInTsClockRecovery = -1;
        String ipInUniMulticastIp = null;
        String ipInUniMulticastUdpPort = null;
        String ipInColumnFecUdpPort = null;
        String ipInRowFecUdpPort = null;
        String ipInFixedBitRate = null;
        
	//获取IP设置
        int gigabitIpOutputParametersLength = this.pane.getGigabitIpOutputParametersLength();
        String localStreamIp = this.pane.getGigabitLocalIp();
        String localStreamSubnetMask = this.pane.getGigabitLocalSubnetMask();
        String localStreamGateway = this.pane.getGigabitLocalGateway();
        String localGatewayMac = this.pane.getGigabitLocalGatewayMac();
        int ipOutSwitch = this.pane.getGigabitIpOutEnable();
        // The output source is read only when the gigabit output parameter length is above 48; at
        // 48 or below it is sent as -1.
        if (gigabitIpOutputParametersLength > 48) {
            ipOutSource = this.pane.getGigabitIpOutSource();
        }
        int ipOutProtocol = this.pane.getGigabitIpOutProtocol();
        int ipOutTsPktsPerUdp = this.pane.getGigabitIpOutTsPktsPerUdp();
        String ipOutTimeToLive = this.pane.getGigabitIpOutTimeToLive();
        int ipOutTypeOfService = this.pane.getGigabitIpOutTypeOfService();
        String ipOutUniMulticastIp = this.pane.getGigabitIpOutUniMulticastIp();
        String ipOutUniMulticastUdpPort = this.pane.getGigabitIpOutUniMulticastUdpPort();
        int ipOutProMpegFecSwitch = this.pane.getGigabitIpOutProMpegFecEnable();
        String ipOutColumnFecUdpPort = this.pane.getGigabitIpOutColumnFecUdpPort();
        String ipOutRowFecUdpPort = this.pane.getGigabitIpOutRowFecUdpPort();
        int ipOutProMpegFecMode = this.pane.getGigabitIpOutProMpegFecMode();
        int ipOutFecAlignment = this.pane.getGigabitIpOutProMpegFecAlignment();
	
	//获取输入通道
        MX1400IpInfoBean bean = this.pane.getIpInfoBean();
        // The input channel comes from the bean, not from a pane control. Only setting 1 reads the
        // six input fields; any other value leaves them unset.
        int inputChannelSetting = bean.getInputChannelSetting();
        switch (inputChannelSetting) {
        case 1: {
            ipInUniMulticastIp = this.pane.getGigabitIpInUniMulticastIp();
            ipInUniMulticastUdpPort = this.pane.getGigabitIpInUniMulticastUdpPort();
            ipInColumnFecUdpPort = this.pane.getGigabitIpInColumnFecUdpPort();
            ipInRowFecUdpPort = this.pane.getGigabitIpInRowFecUdpPort();
            ipInTsClockRecovery = this.pane.getGigabitIpInTsClockRecovery();
            ipInFixedBitRate = this.pane.getGigabitIpInFixedTsBitRate();
            break;
        }
        default:
        }
        
        MX1400IpServiceIF ipServiceIF = this.pane.getIpServiceIF();
        // The arguments follow applyGigabitIpInfo's parameter order: local address fields, then
        // output settings, then input settings. Many values go as the pane's strings, unparsed.
        // setResult shows range warnings for codes 22 to 27, a time-to-live warning for 21 and a
        // bit-rate warning for 28.
        return ipServiceIF.applyGigabitIpInfo(localStreamIp, localStreamSubnetMask, localStreamGateway, localGatewayMac,
                ipOutSwitch, ipOutSource, ipOutProtocol, ipOutTsPktsPerUdp, ipOutTimeToLive, ipOutTypeOfService,
                ipOutUniMulticastIp, ipOutUniMulticastUdpPort, ipOutProMpegFecSwitch, ipOutColumnFecUdpPort,
                ipOutRowFecUdpPort, ipOutProMpegFecMode, ipOutFecAlignment, ipInUniMulticastIp, ipInUniMulticastUdpPort,
                ipInColumnFecUdpPort, ipInRowFecUdpPort, ipInTsClockRecovery, ipInFixedBitRate);
    }

    protected int refreshIpInfo() {
        MX1400IpServiceIF ipServiceIF = this.pane.getIpServiceIF();
        // Reads back through the same service that applyIpInfo sends to, and returns its code
        // unchanged.
        return ipServiceIF.refreshGigabitIpInfo();
    }
    
    protected void setResult(int result) {
        // The base class handles the code first; the dialogs below only add a warning on top, and
        // codes outside 21 to 28 show nothing more.
        this.setResult(this.pane, result);
        switch (result) {
        // Codes 22 to 24 cover the output UDP ports (uni/multicast, column FEC, row FEC), and 25
        // to 27 cover the same three input ports in that order. Each key is translated through
        // LanguageProSet, as is the dialog title.
        case 21:
            MyOptionPane.showMessageDialog(
                this.pane,
                LanguageProSet.getInstance().getLanProperty(
                    "Gigabit IP Output Time To Live Error"),
                LanguageProSet.getInstance().getLanProperty("Warning"),
                JOptionPane.WARNING_MESSAGE);
            break;
        case 22:
            MyOptionPane.showMessageDialog(
                this.pane,
                LanguageProSet.getInstance().getLanProperty(
                    "Uni/Multicast UDP Port 4 Gigabit IP Output Range Error for 1400MX"),
                LanguageProSet.getInstance().getLanProperty("Warning"),
                JOptionPane.WARNING_MESSAGE);
            break;
        case 23:
            MyOptionPane.showMessageDialog(
                this.pane,
                LanguageProSet.getInstance().getLanProperty(
                    "Column FEC UDP Port 4 Gigabit IP Output Range Error for 1400MX"),
                LanguageProSet.getInstance().getLanProperty("Warning"),
                JOptionPane.WARNING_MESSAGE);
            break;
        case 24:
            MyOptionPane.showMessageDialog(
                this.pane,
                LanguageProSet.getInstance().getLanProperty(
                    "Row FEC UDP Port 4 Gigabit IP Output Range Error for 1400MX"),
                LanguageProSet.getInstance().getLanProperty("Warning"),
                JOptionPane.WARNING_MESSAGE);
            break;
        case 25:
            MyOptionPane.showMessageDialog(
                this.pane,
                LanguageProSet.getInstance().getLanProperty(
                    "Uni/Multicast UDP Port 4 Gigabit IP Input Range Error for 1400MX"),
                LanguageProSet.getInstance().getLanProperty("Warning"),
                JOptionPane.WARNING_MESSAGE);
            break;
        case 26:
            MyOptionPane.showMessageDialog(
                this.pane,
                LanguageProSet.getInstance().getLanProperty(
                    "Column FEC UDP Port 4 Gigabit IP Input Range Error for 1400MX"),
                LanguageProSet.getInstance().getLanProperty("Warning"),
                JOptionPane.WARNING_MESSAGE);
            break;
        case 27:
            MyOptionPane.showMessageDialog(
                this.pane,
                LanguageProSet.getInstance().getLanProperty(
                    "Row FEC UDP Port 4 Gigabit IP Input Range Error for 1400MX"),
                LanguageProSet.getInstance().getLanProperty("Warning"),
                JOptionPane.WARNING_MESSAGE);
            break;
        // Code 28 is the last case, so it ends without a break.
        case 28:
            MyOptionPane.showMessageDialog(
                this.pane,
                LanguageProSet.getInstance().getLanProperty(
                    "Gigabit IP Input TS Bit Rate Error"),
                LanguageProSet.getInstance().getLanProperty("Warning"),
                JOptionPane.WARNING_MESSAGE);
        }
    }
}
