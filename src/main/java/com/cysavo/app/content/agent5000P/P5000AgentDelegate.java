/*
 * Acts as the device agent for the P5000 family. It registers nine per-device info beans under
 * their simple class names and installs a P5000 service implementation that owns the sub-services
 * and the channel manager. A refresh pass through getData drives each sub-service in a fixed
 * order, interleaved with two mux program-info initialisations. The input and output source lists
 * are built from fields of the status bean, so they reflect whatever status data was last stored
 * there.
 */
package com.cysavo.app.content.agent5000P;

import com.cysavo.app.content.agent5000P.contentmodel.P5000BissInfoBean;
import com.cysavo.app.content.agent5000P.contentmodel.P5000CiInfoBean;
import com.cysavo.app.content.agent5000P.contentmodel.P5000DecoderInfoBean;
import com.cysavo.app.content.agent5000P.contentmodel.P5000InputInfoBean;
import com.cysavo.app.content.agent5000P.contentmodel.P5000IpInfoBean;
import com.cysavo.app.content.agent5000P.contentmodel.P5000MuxInfoBean;
import com.cysavo.app.content.agent5000P.contentmodel.P5000OutputInfoBean;
import com.cysavo.app.content.agent5000P.contentmodel.P5000StatusInfoBean;
import com.cysavo.app.content.agent5000P.contentmodel.P5000SystemInfoBean;
import com.cysavo.app.content.agent5000P.service.P5000AgentDelegateServiceImpl;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000AgentDelegateServiceIF;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000BissServiceIF;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000CiServiceIF;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000DecoderServiceIF;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000InputServiceIF;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000IpServiceIF;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000MuxServiceIF;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000OutputServiceIF;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000StatusServiceIF;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000SystemServiceIF;
import com.cysavo.app.content.agent5000P.tsDispose.P5000AgentChannelManager;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.devices.bean.SourceInfo;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.service.BaseServiceIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;

import java.util.ArrayList;
import java.util.List;

public class P5000AgentDelegate extends AgentDelegate{
    
    private static final long serialVersionUID = 1L;
    
    /**
     * The base service passed here is kept by the superclass and read back through
     * getBaseServiceIF when the SNMP manager is requested.
     */
    public P5000AgentDelegate(BaseServiceIF baseServiceIF) {
        super(baseServiceIF);
    }

    @Override
    public void initAgentDelegateService() {
        // The service receives this delegate as a back reference. getData and
        // getAgentChannelManager cast this field to P5000AgentDelegateServiceIF, so assigning any
        // other implementation type would make those casts throw ClassCastException.
        agentDelegateServiceIF = new P5000AgentDelegateServiceImpl(this);
    }
    
    @Override
    public void initBean() {
        // Each bean is keyed by its class's simple name, and the typed getters below look it up
        // with the same key and cast the result. The key and the bean class must stay paired, or
        // the getter's cast fails.
        this.addBean(P5000StatusInfoBean.class.getSimpleName(), new P5000StatusInfoBean());
        this.addBean(P5000InputInfoBean.class.getSimpleName(), new P5000InputInfoBean());
        this.addBean(P5000CiInfoBean.class.getSimpleName(), new P5000CiInfoBean());
        this.addBean(P5000OutputInfoBean.class.getSimpleName(), new P5000OutputInfoBean());
        this.addBean(P5000DecoderInfoBean.class.getSimpleName(), new P5000DecoderInfoBean());
        this.addBean(P5000BissInfoBean.class.getSimpleName(), new P5000BissInfoBean());
        this.addBean(P5000IpInfoBean.class.getSimpleName(), new P5000IpInfoBean());
        this.addBean(P5000MuxInfoBean.class.getSimpleName(), new P5000MuxInfoBean());
        this.addBean(P5000SystemInfoBean.class.getSimpleName(), new P5000SystemInfoBean());
    }

    @Override
    public void getData() {
        try {
            // Builds an info log line of the form "get <ip> data" before any service is called.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("get ");
            stringBuilder.append(this.getIp());
            stringBuilder.append(" data");
            stringBuilder.trimToSize();
            LogManager.getInstance().getLog(this.getClass()).info(stringBuilder.toString());
            
            // All nine sub-services come from the single delegate service created in
            // initAgentDelegateService, and each is downcast to its P5000 interface.
            P5000AgentDelegateServiceIF agentServiceIF = (P5000AgentDelegateServiceIF) agentDelegateServiceIF;
            P5000StatusServiceIF statusServiceIF = (P5000StatusServiceIF) agentServiceIF.getStatusServiceIF();
            P5000InputServiceIF inputServiceIF = (P5000InputServiceIF) agentServiceIF.getInputServiceIF();
            P5000CiServiceIF ciServiceIF = (P5000CiServiceIF) agentServiceIF.getCiServiceIF();
            P5000OutputServiceIF outputServiceIF = (P5000OutputServiceIF) agentServiceIF.getOutputServiceIF();
            P5000DecoderServiceIF decoderServiceIF = (P5000DecoderServiceIF) agentServiceIF.getDecoderServiceIF();
            P5000BissServiceIF bissServiceIF = (P5000BissServiceIF) agentServiceIF.getBissServiceIF();
            P5000IpServiceIF ipServiceIF = (P5000IpServiceIF) agentServiceIF.getIpServiceIF();
            P5000MuxServiceIF muxServiceIF = (P5000MuxServiceIF) agentServiceIF.getMuxServiceIF();
            P5000SystemServiceIF systemServiceIF = (P5000SystemServiceIF) agentServiceIF.getSystemServiceIF();
            
            // The call order is significant. Mux input program info is set up first. Status data
            // is then fetched before the input, CI, output and decoder services. Mux output
            // program info is initialised only after output and decoder data are in, and before
            // the BISS, IP, mux and system fetches.
            muxServiceIF.initInProgramInfos();
            statusServiceIF.getData(); // initInSources(),initOutSources()裡麵有關聯使用status bean
            inputServiceIF.getData();
            ciServiceIF.getData();
            outputServiceIF.getData();
            decoderServiceIF.getData();
            muxServiceIF.initOutProgramInfos();
            bissServiceIF.getData();
            ipServiceIF.getData();
            muxServiceIF.getData();
            systemServiceIF.getData();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initInSources() {
        List<SourceInfo> inputSourceInfos = new ArrayList<SourceInfo>();
        int deviceType = this.getDeviceType();
        switch (deviceType) {
            case 5000:
            case 5003:
                this.initTunerSourceInfo(1,inputSourceInfos);
                inputSourceInfos.add(new SourceInfo(0, "ASI-1"));
                inputSourceInfos.add(new SourceInfo(4, "ASI-2"));
                this.initIPSourceInfo(1,inputSourceInfos);
                break;
            case 5002:
                this.initTunerSourceInfo(1,inputSourceInfos);
                inputSourceInfos.add(new SourceInfo(0, "ASI"));
                this.initIPSourceInfo(1,inputSourceInfos);
                break;
        }
        this.setInSources(inputSourceInfos);
    }

    @Override
    protected void initOutSources() {
        // The output list is the same for every device type, apart from the conditional IP entry.
        // An IP entry with id 3 is inserted between ASI-2 and SDI only when the external board
        // type permits IP output.
        List<SourceInfo> outputSourceInfos = new ArrayList<SourceInfo>();
        outputSourceInfos.add(new SourceInfo(1, "ASI-1"));
        outputSourceInfos.add(new SourceInfo(2, "ASI-2"));
        this.initIPSourceInfo(2,outputSourceInfos);
        outputSourceInfos.add(new SourceInfo(4, "SDI"));
        outputSourceInfos.add(new SourceInfo(5, "CVBS"));
        outputSourceInfos.add(new SourceInfo(6, "HDMI"));
        this.setOutSources(outputSourceInfos);
    }
    
    /**
     * 取得Status INFO Bean.
     * 
     * @return P5000StatusInfoBean
     * 
     */
    public P5000StatusInfoBean getStatusInfoBean() {
        return (P5000StatusInfoBean) this.getBean(P5000StatusInfoBean.class.getSimpleName());
    }
    
    /**
     * 取得Input INFO Bean.
     * 
     * @return P5000InputInfoBean
     * 
     */
    public P5000InputInfoBean getInputInfoBean() {
        return (P5000InputInfoBean) this.getBean(P5000InputInfoBean.class.getSimpleName());
    }
    
    /**
     * 取得CI INFO Bean.
     * 
     * @return P5000CiInfoBean
     * 
     */
    public P5000CiInfoBean getCiInfoBean() {
        return (P5000CiInfoBean) this.getBean(P5000CiInfoBean.class.getSimpleName());
    }
    
    /**
     * 取得Output INFO Bean.
     * 
     * @return P5000OutputInfoBean
     * 
     */
    public P5000OutputInfoBean getOutputInfoBean() {
        return (P5000OutputInfoBean) this.getBean(P5000OutputInfoBean.class.getSimpleName());
    }
    
    /**
     * 取得Decoder INFO Bean.
     * 
     * @return P5000DecoderInfoBean
     * 
     */
    public P5000DecoderInfoBean getDecoderInfoBean() {
        return (P5000DecoderInfoBean) this.getBean(P5000DecoderInfoBean.class.getSimpleName());
    }
    
    /**
     * 取得Biss INFO Bean.
     * 
     * @return P5000BissInfoBean
     * 
     */
    public P5000BissInfoBean getBissInfoBean() {
        return (P5000BissInfoBean) this.getBean(P5000BissInfoBean.class.getSimpleName());
    }
    
    /**
     * 取得Ip INFO Bean.
     * 
     * @return P5000IpInfoBean
     * 
     */
    public P5000IpInfoBean getIpInfoBean() {
        return (P5000IpInfoBean) this.getBean(P5000IpInfoBean.class.getSimpleName());
    }
    
    /**
     * 取得Mux INFO Bean.
     * 
     * @return P5000MuxInfoBean
     * 
     */
    public P5000MuxInfoBean getMuxInfoBean() {
        return (P5000MuxInfoBean) this.getBean(P5000MuxInfoBean.class.getSimpleName());
    }
    
    /**
     * 取得System INFO Bean.
     * 
     * @return P5000SystemInfoBean
     * 
     */
    public P5000SystemInfoBean getSystemInfoBean() {
        return (P5000SystemInfoBean) this.getBean(P5000SystemInfoBean.class.getSimpleName());
    }
    
    /**
     * 取得SnmpManagerIF.
     * 
     * @return SnmpManagerIF
     * 
     */
    public SnmpManagerIF getSnmpManagerIF() {
        // Delegates to the base service given to the constructor. If no base service was set, this
        // dereference throws a NullPointerException.
        BaseServiceIF baseServiceIF = this.getBaseServiceIF();
        return baseServiceIF.getSnmpManagerIF();
    }

    /**
     * 取得AgentChannelManager.
     * 
     * @return P5000AgentChannelManager
     * 
     */
    public P5000AgentChannelManager getAgentChannelManager() {
        // Relies on initAgentDelegateService having installed a P5000AgentDelegateServiceIF.
        // Before that runs, the field may be unset and the call would fail.
        P5000AgentDelegateServiceIF agentServiceIF = (P5000AgentDelegateServiceIF) this.agentDelegateServiceIF;
        return agentServiceIF.getAgentChannelManager();
    }

    /**
     * 初始化Tuner SourceInfo.
     * 
     * @param type 1-InSource,2-OutSource
     * 
     * @param sourceInfos SourceInfo
     * 
     */
    private void initTunerSourceInfo(int type, List<SourceInfo> sourceInfos){
        // Reads the input type last stored in the status bean. Input types 1, 2, 3, 5, 7, 8 and
        // 65541 add a Tuner entry. Every other value adds nothing, so devices without a matching
        // input type get no tuner source.
        P5000StatusInfoBean statusInfoBean = this.getStatusInfoBean();
        int inputType = statusInfoBean.getInputType();
        switch(inputType){
            case 8:
            case 65541:
            case 1:
            case 2:
            case 3:
            case 5:
                // The entry differs only by direction: type 1 (input list) uses id 1, type 2
                // (output list) uses id 0, and any other type adds nothing. The case 7 branch
                // below gives the identical result.
                switch(type){
                    case 1:
                        sourceInfos.add(new SourceInfo(1, "Tuner"));
                        break;
                    case 2:
                        sourceInfos.add(new SourceInfo(0, "Tuner"));
                        break;
                }
                break;
            case 7:
                switch(type){
                    case 1:
                        sourceInfos.add(new SourceInfo(1, "Tuner"));
                        break;
                    case 2:
                        sourceInfos.add(new SourceInfo(0, "Tuner"));
                        break;
                }
                break;
        }
    }
    
    /**
     * 初始化IP SourceInfo.
     * 
     * @param type 1-InSource,2-OutSource
     * 
     * @param sourceInfos SourceInfo
     * 
     */
    private void initIPSourceInfo(int type, List<SourceInfo> sourceInfos){
        // A negative board type adds no IP entry for either direction.
        P5000StatusInfoBean statusInfoBean = this.getStatusInfoBean();
        int externalBoardType = statusInfoBean.getExternalBoardType();
        if(externalBoardType >= 0){
            // The board type is treated as bit fields, traced here for 0x10101. The low byte
            // (0x10101 & 0xff = 1) selects the interface case. Bit 16 ((0x10101 & 0x10000) >> 16 =
            // 1) is the define flag.
            int externalBoardTypeFlag = externalBoardType & 0xff; // 輸出介面類型
            int externalBoardDefineTypeFlag = (externalBoardType & 0x10000)>>16; // 外接板卡類型
            // Interface 0 adds nothing. Interface 1 adds IP only to the output list (id 3).
            // Interface 2 adds IP only to the input list (id 2). Interface 3 adds IP to both
            // lists, but only when the define flag is 1. Other values add nothing.
            switch(externalBoardTypeFlag){
                case 0:
                    break;
                case 1:
                    switch(externalBoardDefineTypeFlag){
                        case 0:
                            switch(type){
                                case 2:
                                    sourceInfos.add(new SourceInfo(3, "IP"));
                                    break;
                            }
                            break;
                        case 1:
                            // Bits 8 to 15 give the port type, for example (0x10101 & 0xff00) >> 8
                            // = 1. Only port types 0 and 1 allow the output IP entry; with the
                            // define flag set, any other port type suppresses it.
                            int ipOutPortType = (externalBoardType & 0xff00)>>8; // 額外輸出口類型
                            if(ipOutPortType== 0 || ipOutPortType== 1){
                                switch(type){
                                    case 2:
                                        sourceInfos.add(new SourceInfo(3, "IP"));
                                        break;
                                }
                            }
                            break;
                    }
                    break;
                case 2:
                    switch(type){
                        case 1:
                            sourceInfos.add(new SourceInfo(2, "IP"));
                            break;
                    }
                    break;
                // With the define flag 0, interface 3 adds no IP entry in either direction,
                // because only case 1 is handled.
                case 3:
                    switch(externalBoardDefineTypeFlag){
                        case 1:
                            switch(type){
                                case 1:
                                    sourceInfos.add(new SourceInfo(2, "IP"));
                                    break;
                                case 2:
                                    sourceInfos.add(new SourceInfo(3, "IP"));
                                    break;
                            }
                            break;
                    }
                    break;
            }
        }
    }
}
