/*
 * Builds the device's content tabs from a P5000AgentDelegate. Each build method casts the
 * inherited agentDelegateIF field, takes one info bean from the agent and a service interface from
 * the agent's delegate service, and pairs them in a pane. createAgentUI runs every builder first
 * and then adds the tabs in a fixed order. The status, CI, output, decoder, BISS and system tabs
 * are added unconditionally. The input, TS-over-IP and remux tabs are added only when their
 * builder returns a non-null pane. Tab titles go through LanguageProSet so they follow the
 * selected language, and both alarm callbacks have empty bodies.
 */
package com.cysavo.app.content.agent5000P.contentui;

import com.cysavo.app.content.agent5000P.P5000AgentDelegate;
import com.cysavo.app.content.agent5000P.contentmodel.P5000BissInfoBean;
import com.cysavo.app.content.agent5000P.contentmodel.P5000CiInfoBean;
import com.cysavo.app.content.agent5000P.contentmodel.P5000DecoderInfoBean;
import com.cysavo.app.content.agent5000P.contentmodel.P5000InputInfoBean;
import com.cysavo.app.content.agent5000P.contentmodel.P5000IpInfoBean;
import com.cysavo.app.content.agent5000P.contentmodel.P5000MuxInfoBean;
import com.cysavo.app.content.agent5000P.contentmodel.P5000OutputInfoBean;
import com.cysavo.app.content.agent5000P.contentmodel.P5000StatusInfoBean;
import com.cysavo.app.content.agent5000P.contentmodel.P5000SystemInfoBean;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000AgentDelegateServiceIF;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000BissServiceIF;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000CiServiceIF;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000DecoderServiceIF;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000InputServiceIF;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000IpServiceIF;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000OutputServiceIF;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000SystemServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.ui.DeviceContentPane;
import com.pc.common.ui.NScrollPane;

/**
 * Builds the content tabs of the device; the remux tab is only shown when the
 * mux function is selected.
 */
public class P5000UiFactory extends DeviceContentPane {

    private static final long serialVersionUID = 1L;

    /**
     * Hands the delegate to DeviceContentPane, which provides the agentDelegateIF field read by
     * every builder below.
     */
    public P5000UiFactory(AgentDelegateIF agentDelegateIF) {
        super(agentDelegateIF);

    }

    /**
     * All panes are built before any tab is added, so tab order depends only on the addTab
     * sequence below. Casting to P5000AgentDelegate throws ClassCastException for any other
     * delegate type.
     */
    public void createAgentUI() {

        P5000AgentDelegate agent = (P5000AgentDelegate) agentDelegateIF;

        P5000StatusInfoPane statusInfoPane = buildStatusInfoPane();

        P5000InputInfoPane inputInfoPane = buildInputInfoPane();

        P5000CiInfoPane ciOutputInfoPane = buildCiOutputInfoPane();

        P5000OutputInfoPane outputInfoPane = buildOutputInfoPane();

        P5000DecoderInfoPane decoderInfoPane = buildDecoderInfoPane();

        P5000BissInfoPane bissInfoPane = buildBissInfoPane();

        P5000IpInfoPane ipInfoPane = buildIpInfoPane();

        P5000MuxInfoPane muxInfoPane = null;

        // The remux tab is gated on the value 1 only. Any other selection, for example 0, leaves
        // muxInfoPane null and no Remux Info tab is added.
        int functionSelection = agent.getMuxInfoBean().getFunctionSelection();
        if (functionSelection == 1) {
            muxInfoPane = buildMuxInfoPane();
        }

        P5000SystemInfoPane systemInfoPane = buildSystemInfoPane();

        // Only the status pane is wrapped in an NScrollPane; the other panes are added directly.
        addTab(LanguageProSet.getInstance().getLanProperty("Status Info"),new NScrollPane(statusInfoPane));

        // buildInputInfoPane returns null for input types outside its listed cases, and then the
        // Input Info tab is skipped.
        if (inputInfoPane != null) {
            addTab(LanguageProSet.getInstance().getLanProperty("Input Info"), inputInfoPane);
        }

        addTab(LanguageProSet.getInstance().getLanProperty("CI Info"), ciOutputInfoPane);

        addTab(LanguageProSet.getInstance().getLanProperty("Output Info"),outputInfoPane);

        addTab(LanguageProSet.getInstance().getLanProperty("Decoder Info"),decoderInfoPane);

        addTab(LanguageProSet.getInstance().getLanProperty("BISS Info"), bissInfoPane);

        // buildIpInfoPane returns null unless the decoded external board type allows an IP pane.
        if (ipInfoPane != null) {
            addTab(LanguageProSet.getInstance().getLanProperty("TS Over IP"), ipInfoPane);
        }

        if (muxInfoPane != null) {
            addTab(LanguageProSet.getInstance().getLanProperty("Remux Info"), muxInfoPane);
        }

        addTab(LanguageProSet.getInstance().getLanProperty("System Info"), systemInfoPane);

    }

    /**
     * Unlike the other builders, this pane receives three beans (status, IP and mux) plus the
     * whole agent delegate service rather than one sub-service.
     */
    private P5000StatusInfoPane buildStatusInfoPane() {
        P5000AgentDelegate agent = (P5000AgentDelegate) agentDelegateIF;
        P5000StatusInfoBean statusInfoBean = agent.getStatusInfoBean();

        P5000IpInfoBean ipInfoBean = agent.getIpInfoBean();

        P5000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();

        P5000AgentDelegateServiceIF agentServiceIF = (P5000AgentDelegateServiceIF) agent
                .getAgentDelegateService();

        P5000StatusInfoPane statusInfoPane = new P5000StatusInfoPane(statusInfoBean,
                ipInfoBean, muxInfoBean, agentServiceIF);

        return statusInfoPane;
    }

    /**
     * Builds an input pane only for the input type codes listed in the switch; any other code, for
     * example 6, falls to default and returns null.
     */
    private P5000InputInfoPane buildInputInfoPane() {
        P5000AgentDelegate agent = (P5000AgentDelegate) agentDelegateIF;

        P5000InputInfoBean inputInfoBean = agent.getInputInfoBean();
        int inputType = inputInfoBean.getInputType();
        P5000InputInfoPane inputInfoPane = null;
        switch (inputType) {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 7:
        case 8:
        case 9:
        case 65541:
            // The service lookups sit inside the case, so they are skipped entirely for
            // unsupported input types.
            P5000AgentDelegateServiceIF agentServiceIF = (P5000AgentDelegateServiceIF) agent
                    .getAgentDelegateService();
            P5000InputServiceIF inputServiceIF = (P5000InputServiceIF) agentServiceIF
                    .getInputServiceIF();
            inputInfoPane = new P5000InputInfoPane(inputInfoBean, inputServiceIF);
            break;
        default:
            break;
        }
        return inputInfoPane;
    }

    /**
     * Pairs the agent's CI bean with the CI sub-service. The output, decoder, BISS and system
     * builders follow the same three-step pattern with their own bean and service.
     */
    private P5000CiInfoPane buildCiOutputInfoPane() {

        P5000AgentDelegate agent = (P5000AgentDelegate) agentDelegateIF;
        P5000AgentDelegateServiceIF agentServiceIF = (P5000AgentDelegateServiceIF) agent
                .getAgentDelegateService();

        P5000CiInfoBean ciInfoBean = agent.getCiInfoBean();

        P5000CiServiceIF ciServiceIF = (P5000CiServiceIF) agentServiceIF.getCiServiceIF();

        P5000CiInfoPane ciOutputInfoPane = new P5000CiInfoPane(ciInfoBean, ciServiceIF);

        return ciOutputInfoPane;
    }

    private P5000OutputInfoPane buildOutputInfoPane() {
        P5000AgentDelegate agent = (P5000AgentDelegate) agentDelegateIF;
        P5000AgentDelegateServiceIF agentServiceIF = (P5000AgentDelegateServiceIF) agent
                .getAgentDelegateService();

        P5000OutputInfoBean outputInfoBean = agent.getOutputInfoBean();

        P5000OutputServiceIF outputServiceIF = (P5000OutputServiceIF) agentServiceIF
                .getOutputServiceIF();

        P5000OutputInfoPane outputInfoPane = new P5000OutputInfoPane(outputInfoBean,
                outputServiceIF);

        return outputInfoPane;

    }

    private P5000DecoderInfoPane buildDecoderInfoPane() {
        P5000AgentDelegate agent = (P5000AgentDelegate) agentDelegateIF;
        P5000AgentDelegateServiceIF agentServiceIF = (P5000AgentDelegateServiceIF) agent
                .getAgentDelegateService();

        P5000DecoderInfoBean decoderInfoBean = agent.getDecoderInfoBean();

        P5000DecoderServiceIF decoderServiceIF = (P5000DecoderServiceIF) agentServiceIF
                .getDecoderServiceIF();

        P5000DecoderInfoPane decoderInfoPane = new P5000DecoderInfoPane(decoderInfoBean,
                decoderServiceIF);

        return decoderInfoPane;

    }

    private P5000BissInfoPane buildBissInfoPane() {
        P5000AgentDelegate agent = (P5000AgentDelegate) agentDelegateIF;
        P5000AgentDelegateServiceIF agentServiceIF = (P5000AgentDelegateServiceIF) agent
                .getAgentDelegateService();

        P5000BissInfoBean bissInfoBean = agent.getBissInfoBean();

        P5000BissServiceIF bissServiceIF = (P5000BissServiceIF) agentServiceIF.getBissServiceIF();

        P5000BissInfoPane bissInfoPane = new P5000BissInfoPane(bissInfoBean, bissServiceIF);

        return bissInfoPane;
    }

    /**
     * Decides from the IP bean's external board type whether a TS-over-IP pane exists, returning
     * null when it does not.
     */
    private P5000IpInfoPane buildIpInfoPane() {
        P5000AgentDelegate agent = (P5000AgentDelegate) agentDelegateIF;

        P5000IpInfoBean ipInfoBean = agent.getIpInfoBean();

        P5000AgentDelegateServiceIF agentServiceIF = (P5000AgentDelegateServiceIF) agent
                .getAgentDelegateService();

        P5000IpServiceIF ipServiceIF = (P5000IpServiceIF) agentServiceIF.getIpServiceIF();

        P5000IpInfoPane ipInfoPane = null;

        int externalBoardType = ipInfoBean.getExternalBoardType();

        // A negative value, for example -1, skips all decoding and yields no pane.
        if (externalBoardType >= 0) {

            // low byte: board type, bits 8-15: IP output port type, bit 16: define flag
            int externalBoardTypeFlag = externalBoardType & 0x000000ff;

            // Masking bit 16 and shifting it down leaves 0 or 1, so the inner switches only ever
            // see those two values.
            int externalBoardDefineTypeFlag = externalBoardType & 0x00010000;

            externalBoardDefineTypeFlag = externalBoardDefineTypeFlag >> 16;

            // Low byte 1 depends on the define flag. With flag 0, as in 0x00000001, a pane is
            // always built. With flag 1 the port type must be 0 or 1: 0x00010101 gives port type 1
            // and a pane, while 0x00010201 gives port type 2 and null.
            switch (externalBoardTypeFlag) {
            case 1: {
                switch (externalBoardDefineTypeFlag) {
                case 0: {
                    ipInfoPane = new P5000IpInfoPane(ipInfoBean, ipServiceIF);
                }
                    break;
                case 1: {
                    // Bits 8-15 are masked and shifted into 0 to 255, the IP output port type.
                    int ipOutPortType = externalBoardType & 0x0000ff00;
                    ipOutPortType = ipOutPortType >> 8;
                    if (ipOutPortType == 0 || ipOutPortType == 1) {
                        ipInfoPane = new P5000IpInfoPane(ipInfoBean, ipServiceIF);
                    }
                }
                    break;
                default:
                    break;
                }
                break;
            }
            // Board type 2 gets a pane whatever the higher bits hold.
            case 2:
                ipInfoPane = new P5000IpInfoPane(ipInfoBean, ipServiceIF);
                break;
            // Board type 3 gets a pane only with the define flag set: 0x00000003 yields null,
            // 0x00010003 yields a pane. Low bytes other than 1, 2 or 3 also yield null.
            case 3: {
                switch (externalBoardDefineTypeFlag) {
                case 0:
                    break;
                case 1:
                    ipInfoPane = new P5000IpInfoPane(ipInfoBean, ipServiceIF);
                    break;
                }
            }
                break;
            }
        }
        return ipInfoPane;
    }

    /**
     * Only called when the mux function selection is 1. The pane receives the whole agent delegate
     * service instead of a sub-service.
     */
    private P5000MuxInfoPane buildMuxInfoPane() {
        P5000AgentDelegate agent = (P5000AgentDelegate) agentDelegateIF;
        P5000AgentDelegateServiceIF agentServiceIF = (P5000AgentDelegateServiceIF) agent
                .getAgentDelegateService();

        P5000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();

        P5000MuxInfoPane muxInfoPane = new P5000MuxInfoPane(muxInfoBean, agentServiceIF);

        return muxInfoPane;
    }

    private P5000SystemInfoPane buildSystemInfoPane() {

        P5000AgentDelegate agent = (P5000AgentDelegate) agentDelegateIF;
        P5000AgentDelegateServiceIF agentServiceIF = (P5000AgentDelegateServiceIF) agent
                .getAgentDelegateService();

        P5000SystemInfoBean systemInfoBean = agent.getSystemInfoBean();

        P5000SystemServiceIF systemServiceIF = (P5000SystemServiceIF) agentServiceIF
                .getSystemServiceIF();

        P5000SystemInfoPane systemPane = new P5000SystemInfoPane(systemInfoBean, systemServiceIF);

        return systemPane;
    }

    /**
     * Alarm generation and recovery are accepted but cause no change to the tabs.
     */
    @Override
    public void fireDeviceAlarmGenerate(AgentDelegateIF agentDelegateIF, AlarmInfo alarmInfo) {

    }

    @Override
    public void fireDeviceAlarmRecovery(AgentDelegateIF agentDelegateIF, AlarmInfo alarmInfo) {

    }

}
