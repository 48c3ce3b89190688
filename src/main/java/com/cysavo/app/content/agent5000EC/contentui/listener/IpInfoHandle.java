/*
 * Bridges the EC5000 IP settings pane to its IP service. The public apply and refresh actions
 * check two things first: that the pane holds an IP bean, and that the service's agent is an
 * EC5000AgentDelegate. They then hand the pane and agent to the inherited dispose logic. The
 * protected hooks read the board type from the bean, gather the matching input or output fields
 * from the pane and pass them to the service, returning its integer result. setResult lets the
 * base class handle a result first and then adds warnings for three IP-specific codes.
 */
package com.cysavo.app.content.agent5000EC.contentui.listener;

import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000IpInfoBean;
import com.cysavo.app.content.agent5000EC.EC5000AgentDelegate;
import com.cysavo.app.content.agent5000EC.contentui.EC5000IpInfoPane;
import com.cysavo.app.content.agent5000EC.service.interfaces.EC5000IpServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.ui.MulticastInfoPane;
import com.cysavo.content.device.ui.listener.IpInfoDispose;

import javax.swing.JOptionPane;

public class IpInfoHandle extends IpInfoDispose {

    /**
     * Single pane this handler reads from and reports to; every method dereferences it, so it must
     * be non-null from construction on.
     */
    private EC5000IpInfoPane pane = null;

    public IpInfoHandle(EC5000IpInfoPane pane) {
        this.pane = pane;
    }

    public void setStreamCastAction() {
        // A new multicast dialog is built from this pane on each call.
        MulticastInfoPane multicastInfoPane = new MulticastInfoPane(pane);
        multicastInfoPane.setVisible();
    }

    public int applyAction(int type) {
        // Stays -1 when the pane has no bean yet or the service's agent is not an
        // EC5000AgentDelegate, so the caller gets -1 without any device call being made here.
        int result = -1;
        ECMX3000IpInfoBean bean = pane.getIpInfoBean();
        if (bean != null) {
            EC5000IpServiceIF ipServiceIF = pane.getIpServiceIF();
            AgentDelegateIF agentIF = ipServiceIF.getAgentDelegateIF();
            if (agentIF instanceof EC5000AgentDelegate) {
                result = applyAction(pane, agentIF);
            }
        }
        return result;
    }

    public int refreshAction() {
        // Same guard as applyAction; -1 means the refresh was skipped.
        int result = -1;
        ECMX3000IpInfoBean bean = pane.getIpInfoBean();
        if (bean != null) {
            EC5000IpServiceIF ipServiceIF = pane.getIpServiceIF();
            AgentDelegateIF agentIF = ipServiceIF.getAgentDelegateIF();
            if (agentIF instanceof EC5000AgentDelegate) {
                result = refreshAction(pane, agentIF);
            }
        }
        return result;
    }

    protected int applyIpInfo() {
        // A board type other than 1 or 2 matches neither case, so -1 is returned and nothing is
        // sent; for example a bean reporting 0 gives -1.
        int result = -1;
        EC5000IpServiceIF ipServiceIF = pane.getIpServiceIF();
        ECMX3000IpInfoBean bean = pane.getIpInfoBean();
        int externalBoardType = bean.getExternalBoardType();
        // 1: IP output board, 2: IP input board
        switch (externalBoardType) {
            case 1:
                result = applyIpOutputInfo(ipServiceIF);
                break;
            case 2:
                result = applyIpInputInfo(ipServiceIF);
                break;
        }
        return result;
    }

    protected int refreshIpInfo() {
        ECMX3000IpInfoBean bean = pane.getIpInfoBean();
        int externalBoardType = bean.getExternalBoardType();
        EC5000IpServiceIF ipServiceIF = pane.getIpServiceIF();
        // Unlike apply, the board type is not switched on here; the service receives it and
        // decides what to refresh.
        return ipServiceIF.refreshIpInfo(externalBoardType);
    }

    private int applyIpOutputInfo(EC5000IpServiceIF ipServiceIF) {
        // Values are read from the pane at call time and passed on as entered; text fields such as
        // time to live stay strings, so any range check happens beyond this method.
        String streamIp = pane.getIpOutStreamIp1();
        String streamSubnetMask = pane.getIpOutStreamSubnetMask1();
        String streamGateWay = pane.getIpOutStreamGateway1();
        int protocol = pane.getIpOutProtocol();
        int tsPktsPerUdp = pane.getIpOutTsPktsPerUdp();
        String timeToLive = pane.getIpOutTimeToLive();
        int typeOfService = pane.getIpOutTypeOfService();
        String gatewayMac = pane.getIpOutGatewayMac1();
        return ipServiceIF.applyIpOutputInfo(streamIp, streamSubnetMask, streamGateWay, protocol, tsPktsPerUdp, timeToLive, typeOfService, gatewayMac);
    }

    private int applyIpInputInfo(EC5000IpServiceIF ipServiceIF) {
        // Input-board fields are gathered the same way; the argument order must match
        // applyIpInputInfo on the service, since several neighbouring parameters are Strings and a
        // swap would still compile.
        String uniMulticastIp = pane.getIpInUniMulticastIp();
        String uniMulticastUdpPort = pane.getIpInUniMulticastUdpPort();
        String streamIp = pane.getIpInStreamIp();
        int protocol = pane.getIpInProtocol();
        String streamSubnetMask = pane.getIpInStreamSubnetMask();
        int outputSmoothing = pane.getIpInOutputSmoothing();
        String streamGateway = pane.getIpInStreamGateway();
        String tsBitRate = pane.getIpInTsBitRate();
        return ipServiceIF.applyIpInputInfo(uniMulticastIp, uniMulticastUdpPort, streamIp, protocol, streamSubnetMask, outputSmoothing, streamGateway, tsBitRate);
    }

    protected void setResult(int result) {
        // Base handling runs first for every code; the switch only adds a warning dialog for 70,
        // 60 and 61, each text looked up by language key, and other codes get nothing extra.
        setResult(pane, result);
        switch (result) {
            case 70:
                MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Time To Live 4 IP Output Range Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
                break;
            case 60:
                MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Uni/Multicast UDP Port 4 IP Input Range Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
                break;
            case 61:
                MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("TS Bit Rate 4 IP Input Range Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
                break;
        }
    }

}
