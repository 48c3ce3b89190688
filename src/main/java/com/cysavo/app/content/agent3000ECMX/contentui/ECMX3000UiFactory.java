/*
 * Builds the tabbed view of one ECMX3000 device from its agent delegate. Each build method casts
 * the inherited delegate to ECMX3000AgentDelegate, takes the matching bean and service from it and
 * constructs the pane, so a delegate of another type throws ClassCastException. createAgentUI
 * builds all panes first, then adds tabs in a fixed order: encode, remux, the optional TS over IP
 * tab, and system. The IP tab appears only when the IP bean's external board type is 1.
 */
package com.cysavo.app.content.agent3000ECMX.contentui;

import com.cysavo.app.content.agent3000ECMX.ECMX3000AgentDelegate;
import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000CoderInfoBean;
import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000IpInfoBean;
import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000MuxInfoBean;
import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000SystemInfoBean;
import com.cysavo.app.content.agent3000ECMX.service.interfaces.ECMX3000AgentDelegateServiceIF;
import com.cysavo.app.content.agent3000ECMX.service.interfaces.ECMX3000CoderServiceIF;
import com.cysavo.app.content.agent3000ECMX.service.interfaces.ECMX3000IpServiceIF;
import com.cysavo.app.content.agent3000ECMX.service.interfaces.ECMX3000SystemServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.ui.DeviceContentPane;

/**
 * ECMX3000UiFactory.java
 * 功能描述：组装ECMX3000设备视图
 */
public class ECMX3000UiFactory extends DeviceContentPane {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * 功能概述：构造函数. <br>
     * @param agentDelegateIF 设备代理接口
     */
    public ECMX3000UiFactory(AgentDelegateIF agentDelegateIF) {
        super(agentDelegateIF);
    }

    /**
     * 功能概述：组装ECMX3000标签页. <br>
     * return void<br>
     */
    public void createAgentUI() {
        
    	// All panes are built before any tab is added, so an exception in any build method leaves
    	// this call having added no tabs.
    	ECMX3000CoderInfoPane coderInfoPane = buildCoderInfoPane();
    	ECMX3000MuxInfoPane muxInfoPane = buildMuxInfoPane();
    	ECMX3000IpInfoPane ipInfoPane = buildIpInfoPane();
        ECMX3000SystemInfoPane systemInfoPane = buildSystemInfoPane();

        // Coder标签
        addTab(LanguageProSet.getInstance().getLanProperty("Encode Info"), coderInfoPane);
        // Mux标签
        addTab(LanguageProSet.getInstance().getLanProperty("Remux Info"), muxInfoPane);
        // IP标签
        if (ipInfoPane != null) {
            // buildIpInfoPane returns null for board types other than 1; the tab is then skipped
            // and System Info becomes the third tab instead of the fourth.
            addTab(LanguageProSet.getInstance().getLanProperty("TS Over IP"), ipInfoPane);
        }
        // System标签
        addTab(LanguageProSet.getInstance().getLanProperty("System Info"), systemInfoPane);

    }

    /**
     * 功能概述：组装ECMX3000Coder编码操作界面. <br>
     * @return ECMX3000CoderInfoPane 
     */
    private ECMX3000CoderInfoPane buildCoderInfoPane() {
    	ECMX3000AgentDelegate agent = (ECMX3000AgentDelegate) agentDelegateIF;
        
        ECMX3000CoderInfoBean coderInfoBean = agent.getCoderInfoBean();
        ECMX3000AgentDelegateServiceIF agentServiceIF = 
            (ECMX3000AgentDelegateServiceIF) agent.getAgentDelegateService();
        // The coder pane gets only the coder sub-service, while buildMuxInfoPane hands the whole
        // agent service to its pane.
        ECMX3000CoderServiceIF coderServiceIF = (ECMX3000CoderServiceIF) agentServiceIF.getCoderServiceIF();
        return new ECMX3000CoderInfoPane(coderInfoBean, coderServiceIF);
    }

    /**
     * 功能概述：组装ECMX3000Mux的操作界面. <br>
     * @return ECMX3000MuxInfoPane
     */
    private ECMX3000MuxInfoPane buildMuxInfoPane() {
        ECMX3000AgentDelegate agent = (ECMX3000AgentDelegate) agentDelegateIF;
        
        ECMX3000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
        ECMX3000AgentDelegateServiceIF agentServiceIF = 
            (ECMX3000AgentDelegateServiceIF) agent.getAgentDelegateService();
        // The Mux pane takes the whole agent service because it reaches the channel manager and
        // the program choice service through it.
        return new ECMX3000MuxInfoPane(muxInfoBean, agentServiceIF);
    }
    
    /**
     * 功能概述：组装IP的操作界面，仅当外接板为IP板时创建. <br>
     * return ECMX3000IpInfoPane
     */
    private ECMX3000IpInfoPane buildIpInfoPane() {
    	ECMX3000AgentDelegate agent = (ECMX3000AgentDelegate) agentDelegateIF;
        
        ECMX3000IpInfoBean ipInfoBean = agent.getIpInfoBean();
        
        // Read before any service lookup, so the IP service is fetched only when a pane will
        // actually be built.
        int externalBoardType = ipInfoBean.getExternalBoardType();
        
        ECMX3000IpInfoPane ipInfoPane = null;
        
        // Only type 1 builds a pane; every other value falls to default and null is returned.
        switch (externalBoardType) {
        case 1:
        	ECMX3000AgentDelegateServiceIF agentServiceIF = (ECMX3000AgentDelegateServiceIF) agent.getAgentDelegateService();
        	ECMX3000IpServiceIF ipServiceIF = (ECMX3000IpServiceIF) agentServiceIF.getIpServiceIF();
        	ipInfoPane = new ECMX3000IpInfoPane(ipInfoBean, ipServiceIF);
        	break;
        default:
        	break;
        }
        
        return ipInfoPane;
    }

    /**
     * 功能概述：组装ECMX3000System的操作界面. <br>
     * @return ECMX3000SystemInfoPane
     */
    private ECMX3000SystemInfoPane buildSystemInfoPane() {
    	ECMX3000AgentDelegate agent = (ECMX3000AgentDelegate) agentDelegateIF;
        
        ECMX3000SystemInfoBean systemInfoBean = agent.getSystemInfoBean();
        ECMX3000AgentDelegateServiceIF agentServiceIF = 
            (ECMX3000AgentDelegateServiceIF) agent.getAgentDelegateService();
        // Same cast chain as the coder pane: the agent service must be
        // ECMX3000AgentDelegateServiceIF and its system service ECMX3000SystemServiceIF.
        ECMX3000SystemServiceIF systemServiceIF = (ECMX3000SystemServiceIF) agentServiceIF.getSystemServiceIF();
        return new ECMX3000SystemInfoPane(systemInfoBean, systemServiceIF);
    }

}
