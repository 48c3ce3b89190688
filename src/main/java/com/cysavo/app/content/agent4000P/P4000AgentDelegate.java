/*
 * Collects data for one device agent and describes its input and output sources. initBean
 * registers nine info beans under their simple class names, and the typed getters read them back
 * by the same keys. initAgentDelegateService stores the service object that getData and
 * getAgentChannelManager cast and use. Each getData call logs the device IP, initialises the mux
 * in/out program infos, then has nine sub-services fetch data in a fixed order, starting with
 * status. The source-list builders choose their Tuner/DS3 and IP entries from the input type and
 * external board type held in the status bean.
 */
package com.cysavo.app.content.agent4000P;

import com.cysavo.app.content.agent4000P.contentmodel.P4000CiInfoBean;
import com.cysavo.app.content.agent4000P.contentmodel.P4000DecoderInfoBean;
import com.cysavo.app.content.agent4000P.contentmodel.P4000FilterInfoBean;
import com.cysavo.app.content.agent4000P.contentmodel.P4000InputInfoBean;
import com.cysavo.app.content.agent4000P.contentmodel.P4000IpInfoBean;
import com.cysavo.app.content.agent4000P.contentmodel.P4000MuxInfoBean;
import com.cysavo.app.content.agent4000P.contentmodel.P4000OutputInfoBean;
import com.cysavo.app.content.agent4000P.contentmodel.P4000StatusInfoBean;
import com.cysavo.app.content.agent4000P.contentmodel.P4000SystemInfoBean;
import com.cysavo.app.content.agent4000P.service.P4000AgentDelegateServiceImpl;
import com.cysavo.app.content.agent4000P.service.interfaces.P4000AgentDelegateServiceIF;
import com.cysavo.app.content.agent4000P.service.interfaces.P4000CiServiceIF;
import com.cysavo.app.content.agent4000P.service.interfaces.P4000DecoderServiceIF;
import com.cysavo.app.content.agent4000P.service.interfaces.P4000FilterServiceIF;
import com.cysavo.app.content.agent4000P.service.interfaces.P4000InputServiceIF;
import com.cysavo.app.content.agent4000P.service.interfaces.P4000IpServiceIF;
import com.cysavo.app.content.agent4000P.service.interfaces.P4000MuxServiceIF;
import com.cysavo.app.content.agent4000P.service.interfaces.P4000OutputServiceIF;
import com.cysavo.app.content.agent4000P.service.interfaces.P4000StatusServiceIF;
import com.cysavo.app.content.agent4000P.service.interfaces.P4000SystemServiceIF;
import com.cysavo.app.content.agent4000P.tsDispose.P4000AgentChannelManager;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.devices.bean.SourceInfo;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.service.BaseServiceIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;

import java.util.ArrayList;
import java.util.List;

/***
 * <p/>
 * 获取智能代理的数据
 *
 */
public class P4000AgentDelegate extends AgentDelegate {

    private static final long serialVersionUID = 1L;

    /***
     * 构造方法
     *
     * @param baseServiceIF
     */
    public P4000AgentDelegate(BaseServiceIF baseServiceIF) {
        super(baseServiceIF);
    }

    /***
     * 获取数据
     */
    protected void getData() {
        // get ip data
        StringBuilder logInfo = new StringBuilder();
        // The message reads "get <ip> data", using the IP that the base class returns from
        // getIp().
        logInfo.append("get ").append(getIp()).append(" data");

        // log info
        logInfo.trimToSize();
        LogManager.getInstance().getLog(getClass()).info(logInfo.toString());

        // get data
        P4000AgentDelegateServiceIF agentServiceIF = (P4000AgentDelegateServiceIF) agentDelegateServiceIF;
        // The cast relies on agentDelegateServiceIF holding the object created in
        // initAgentDelegateService; any other type would throw ClassCastException here and on the
        // casts below.
        P4000StatusServiceIF statusServiceIF = (P4000StatusServiceIF) agentServiceIF.getStatusServiceIF();
        P4000InputServiceIF inputServiceIF = (P4000InputServiceIF) agentServiceIF.getInputServiceIF();
        P4000CiServiceIF ciServiceIF = (P4000CiServiceIF) agentServiceIF.getCiServiceIF();
        P4000OutputServiceIF outputServiceIF = (P4000OutputServiceIF) agentServiceIF.getOutputServiceIF();
        P4000DecoderServiceIF decoderServiceIF = (P4000DecoderServiceIF) agentServiceIF.getDecoderServiceIF();
        P4000IpServiceIF ipServiceIF = (P4000IpServiceIF) agentServiceIF.getIpServiceIF();
        // No cast is needed because getFilterServiceIF is called on the P4000 service interface
        // and its result is assigned without one.
        P4000FilterServiceIF filterServiceIF = agentServiceIF.getFilterServiceIF();
        P4000MuxServiceIF muxServiceIF = (P4000MuxServiceIF) agentServiceIF.getMuxServiceIF();
        P4000SystemServiceIF systemServiceIF = (P4000SystemServiceIF) agentServiceIF.getSystemServiceIF();

        // init program infos
        muxServiceIF.initInProgramInfos();
        muxServiceIF.initOutProgramInfos();

        // get data
        statusServiceIF.getData();
        inputServiceIF.getData();
        ciServiceIF.getData();
        outputServiceIF.getData();
        decoderServiceIF.getData();
        ipServiceIF.getData();
        filterServiceIF.getData();
        muxServiceIF.getData();
        systemServiceIF.getData();
    }

    /***
     * 初始化设备的Service
     */
    protected void initAgentDelegateService() {
        // getData and getAgentChannelManager both cast this field to P4000AgentDelegateServiceIF,
        // so it must be set before either of them runs.
        agentDelegateServiceIF = new P4000AgentDelegateServiceImpl(this);
    }

    /***
     * 初始化数据Bean的方法
     */
    protected void initBean() {
        // Each bean's key is its simple class name, and each typed getter below looks it up with
        // the same expression; a bean added under any other key could not be found by its getter.
        addBean(P4000StatusInfoBean.class.getSimpleName(), new P4000StatusInfoBean());
        addBean(P4000InputInfoBean.class.getSimpleName(), new P4000InputInfoBean());
        addBean(P4000CiInfoBean.class.getSimpleName(), new P4000CiInfoBean());
        addBean(P4000OutputInfoBean.class.getSimpleName(), new P4000OutputInfoBean());
        addBean(P4000DecoderInfoBean.class.getSimpleName(), new P4000DecoderInfoBean());
        addBean(P4000IpInfoBean.class.getSimpleName(), new P4000IpInfoBean());
        addBean(P4000FilterInfoBean.class.getSimpleName(), new P4000FilterInfoBean());
        addBean(P4000MuxInfoBean.class.getSimpleName(), new P4000MuxInfoBean());
        addBean(P4000SystemInfoBean.class.getSimpleName(), new P4000SystemInfoBean());
    }

    /***
     * 初始化输入源
     */
    protected void initInSources() {
        // Inputs are listed in this order: Tuner or DS3 with id 1 (only for known input types),
        // ASI with id 0 (always), then IP with id 2 (only for board kind 2).
        List<SourceInfo> inputSourceInfos = new ArrayList<SourceInfo>();

        // tuner or ds3
        this.initTunerOrDS3SourceInfo(1, inputSourceInfos);

        // asi
        inputSourceInfos.add(new SourceInfo(0, "ASI"));

        // ip
        this.initIPSourceInfo(1, inputSourceInfos);

        // set source infos
        this.setInSources(inputSourceInfos);
    }

    /***
     * 初始化输出源
     */
    protected void initOutSources() {
        // Outputs are listed in this order: ASI-1 and ASI-2, then an optional IP entry, then SDI
        // and CVBS.
        List<SourceInfo> outputSourceInfos = new ArrayList<SourceInfo>();

        // asi-1, asi-2
        outputSourceInfos.add(new SourceInfo(1, "ASI-1"));
        outputSourceInfos.add(new SourceInfo(2, "ASI-2"));

        // ip
        this.initIPSourceInfo(2, outputSourceInfos);

        // sdi, cvbs
        outputSourceInfos.add(new SourceInfo(4, "SDI"));
        outputSourceInfos.add(new SourceInfo(5, "CVBS"));

        // set output source infos
        this.setOutSources(outputSourceInfos);
    }

    /***
     * 获取状态信息
     */
    public P4000StatusInfoBean getStatusInfoBean() {
        // This cast and the casts in the getters below assume initBean registered an instance of
        // the matching class under that key.
        return (P4000StatusInfoBean) getBean(P4000StatusInfoBean.class.getSimpleName());
    }

    /***
     * 获取输入信息
     */
    public P4000InputInfoBean getInputInfoBean() {
        return (P4000InputInfoBean) getBean(P4000InputInfoBean.class.getSimpleName());
    }

    /***
     * 获取CI卡信息
     */
    public P4000CiInfoBean getCiInfoBean() {
        return (P4000CiInfoBean) getBean(P4000CiInfoBean.class.getSimpleName());
    }

    /***
     * 获取输出信息
     */
    public P4000OutputInfoBean getOutputInfoBean() {
        return (P4000OutputInfoBean) getBean(P4000OutputInfoBean.class.getSimpleName());
    }

    /***
     * 获取解码信息
     */
    public P4000DecoderInfoBean getDecoderInfoBean() {
        return (P4000DecoderInfoBean) getBean(P4000DecoderInfoBean.class.getSimpleName());
    }

    /***
     * 获取IP信息
     */
    public P4000IpInfoBean getIpInfoBean() {
        return (P4000IpInfoBean) getBean(P4000IpInfoBean.class.getSimpleName());
    }

    /***
     * 获取过滤信息
     */
    public P4000FilterInfoBean getFilterInfoBean() {
        return (P4000FilterInfoBean) getBean(P4000FilterInfoBean.class.getSimpleName());
    }

    /***
     * 获取复用信息
     */
    public P4000MuxInfoBean getMuxInfoBean() {
        return (P4000MuxInfoBean) getBean(P4000MuxInfoBean.class.getSimpleName());
    }

    /***
     * 获取系统信息
     */
    public P4000SystemInfoBean getSystemInfoBean() {
        return (P4000SystemInfoBean) getBean(P4000SystemInfoBean.class
                .getSimpleName());
    }

    /***
     * 获取SNMP管理接口
     *
     * @return SNMP管理接口
     */
    public SnmpManagerIF getSnmpManagerIF() {
        BaseServiceIF baseServiceIF = this.getBaseServiceIF();
        return baseServiceIF.getSnmpManagerIF();
    }

    /***
     * 获取通道管理器
     *
     * @return 通道管理器
     */
    public P4000AgentChannelManager getAgentChannelManager() {
        P4000AgentDelegateServiceIF agentServiceIF = (P4000AgentDelegateServiceIF) agentDelegateServiceIF;
        // The channel manager comes from the service object, so initAgentDelegateService must have
        // run before this is called.
        return agentServiceIF.getAgentChannelManager();
    }

    /***
     * 初始化Tuner/DS3配置
     *
     * @param type         类型 (1: 输入源, 2: 输出源)
     * @param sourceInfos
     */
    private void initTunerOrDS3SourceInfo(int type, List<SourceInfo> sourceInfos) {
        // init tuner or ds3 request
        P4000StatusInfoBean statusInfoBean = this.getStatusInfoBean();
        // Each group of input-type codes below maps to one source name; a code that matches no
        // case adds no entry.
        int inputType = statusInfoBean.getInputType();

        // 判断
        switch (inputType) {
            // These six codes all produce a "Tuner" entry.
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 65541:
                // Type 1 (input) gives id 1 and type 2 (output) gives id 0; the shown code passes
                // only type 1.
                switch (type) {
                    case 1:
                        sourceInfos.add(new SourceInfo(1, "Tuner"));
                        break;
                    case 2:
                        sourceInfos.add(new SourceInfo(0, "Tuner"));
                        break;
                }
                break;
            // Code 4 gives a "DS3" entry, with ids chosen by type in the same way as the Tuner
            // case.
            case 4:    // DS3
                switch (type) {
                    case 1:
                        sourceInfos.add(new SourceInfo(1, "DS3"));
                        break;
                    case 2:
                        sourceInfos.add(new SourceInfo(0, "DS3"));
                        break;
                }
                break;
        }
    }

    /***
     * 初始化IP配置
     *
     * @param type         类型 (1: 输入源, 2: 输出源)
     * @param sourceInfos
     */
    private void initIPSourceInfo(int type, List<SourceInfo> sourceInfos) {
        P4000StatusInfoBean statusInfoBean = this.getStatusInfoBean();
        int externalBoardType = statusInfoBean.getExternalBoardType();
        // A negative board type skips all IP entries.
        if (externalBoardType >= 0) {
            // The low byte selects the board kind, and bit 16 becomes a separate 0/1 flag; for
            // example, 0x10005 gives kind 5 and flag 1, while 0x00005 gives kind 5 and flag 0.
            int externalBoardTypeFlag = externalBoardType & 0xFF;
            int defineTypeFlag = (externalBoardType & 0x10000) >> 16;

            // 判断IP类型
            switch (externalBoardTypeFlag) {
                // Board kind 1 adds IP only to outputs, with id 3; an input call adds nothing.
                case 1:
                    switch (type) {
                        case 2: // IP
                            sourceInfos.add(new SourceInfo(3, "IP"));
                            break;
                    }
                    break;
                // Board kind 2 adds IP only to inputs, with id 2; an output call adds nothing.
                case 2:
                    switch (type) {
                        case 1: // IP
                            sourceInfos.add(new SourceInfo(2, "IP"));
                            break;
                    }
                    break;
                case 5:
                    // Board kind 5 adds an output IP with id 3 only when bit 16 is set; for
                    // example, 0x00005 adds nothing for either type.
                    if (defineTypeFlag == 1) {
                        switch (type) {
                            case 2: // IP
                                sourceInfos.add(new SourceInfo(3, "IP"));
                                break;
                        }
                    }
                    break;
            }
        }
    }
}
