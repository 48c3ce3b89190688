/*
 * Polls a device agent and records its state in beans keyed by class name.
 * initAgentDelegateService creates the service object that getData casts back to reach one
 * sub-service per area. getData resets the mux program info and then fetches each area in a fixed
 * sequence. The typed getters read the beans that initBean registered. The input and output source
 * lists are built from the status bean's input type and external board type, so they reflect
 * whatever values that bean holds when the lists are built.
 */
package com.cysavo.app.content.agent4100PM;

import com.cysavo.app.content.agent4100PM.contentmodel.PM4100BackupInfoBean;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100CiInfoBean;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100FilterInfoBean;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100InputInfoBean;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100IpInfoBean;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100ModulationInfoBean;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100MuxInfoBean;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100OutputInfoBean;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100StatusInfoBean;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100SystemInfoBean;
import com.cysavo.app.content.agent4100PM.service.PM4100AgentDelegateServiceImpl;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100AgentDelegateServiceIF;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100BackupServiceIF;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100CiServiceIF;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100FilterServiceIF;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100InputServiceIF;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100IpServiceIF;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100ModulationServiceIF;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100MuxServiceIF;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100OutputServiceIF;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100StatusServiceIF;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100SystemServiceIF;
import com.cysavo.app.content.agent4100PM.tsDispose.PM4100AgentChannelManager;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.devices.bean.SourceInfo;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.service.BaseServiceIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;

import java.util.ArrayList;
import java.util.List;

public class PM4100AgentDelegate extends AgentDelegate {

    private static final long serialVersionUID = 1L;

    public PM4100AgentDelegate(BaseServiceIF baseServiceIF) {
        super(baseServiceIF);
    }

    @Override
    protected void getData() {
        // Builds the log line "get <ip> data" from the agent's current address.
        StringBuilder tokenStringBuilder = new StringBuilder();

        tokenStringBuilder.append("get ");
        tokenStringBuilder.append(getIp());
        tokenStringBuilder.append(" data");
        tokenStringBuilder.trimToSize();

        LogManager.getInstance().getLog(this.getClass())
                .info(tokenStringBuilder.toString());

        // The cast relies on agentDelegateServiceIF holding the PM4100AgentDelegateServiceImpl
        // created in initAgentDelegateService; any other implementation fails here with a
        // ClassCastException.
        PM4100AgentDelegateServiceIF agentServiceIF = (PM4100AgentDelegateServiceIF) agentDelegateServiceIF;

        PM4100StatusServiceIF statusServiceIF = (PM4100StatusServiceIF) agentServiceIF
                .getStatusServiceIF();

        PM4100InputServiceIF inputServiceIF = (PM4100InputServiceIF) agentServiceIF
                .getInputServiceIF();

        PM4100CiServiceIF ciServiceIF = (PM4100CiServiceIF) agentServiceIF
                .getCiServiceIF();

        PM4100OutputServiceIF outputServiceIF = (PM4100OutputServiceIF) agentServiceIF
                .getOutputServiceIF();

        PM4100IpServiceIF ipServiceIF = (PM4100IpServiceIF) agentServiceIF
                .getIpServiceIF();

        PM4100ModulationServiceIF modulationServiceIF = agentServiceIF
                .getModulationServiceIF();

        PM4100BackupServiceIF backupServiceIF = agentServiceIF
                .getBackupServiceIF();

        PM4100FilterServiceIF filterServiceIF = agentServiceIF
                .getFilterServiceIF();

        PM4100MuxServiceIF muxServiceIF = (PM4100MuxServiceIF) agentServiceIF
                .getMuxServiceIF();

        PM4100SystemServiceIF systemServiceIF = (PM4100SystemServiceIF) agentServiceIF
                .getSystemServiceIF();

        // Both mux init calls run before any sub-service fetches data, so whatever they set up is
        // in place for the whole polling pass.
        muxServiceIF.initInProgramInfos();
        muxServiceIF.initOutProgramInfos();

        // The fetches run one after another on this thread, status first and system last; an
        // exception thrown by one skips every fetch after it for this cycle.
        statusServiceIF.getData();

        inputServiceIF.getData();

        ciServiceIF.getData();

        outputServiceIF.getData();

        ipServiceIF.getData();

        modulationServiceIF.getData();

        backupServiceIF.getData();

        filterServiceIF.getData();

        muxServiceIF.getData();

        systemServiceIF.getData();
    }

    @Override
    protected void initAgentDelegateService() {
        // Binds the delegate service to this agent; getData and getAgentChannelManager both cast
        // this field to PM4100AgentDelegateServiceIF.
        agentDelegateServiceIF = new PM4100AgentDelegateServiceImpl(this);
    }

    @Override
    protected void initBean() {
        // Every bean is stored under its class's simple name, and each typed getter below looks it
        // up with the same key, so two bean classes sharing a simple name would overwrite each
        // other.
        addBean(PM4100StatusInfoBean.class.getSimpleName(),
                new PM4100StatusInfoBean());

        addBean(PM4100InputInfoBean.class.getSimpleName(),
                new PM4100InputInfoBean());

        addBean(PM4100CiInfoBean.class.getSimpleName(),
                new PM4100CiInfoBean());

        addBean(PM4100OutputInfoBean.class.getSimpleName(),
                new PM4100OutputInfoBean());

        addBean(PM4100IpInfoBean.class.getSimpleName(),
                new PM4100IpInfoBean());

        addBean(PM4100ModulationInfoBean.class.getSimpleName(),
                new PM4100ModulationInfoBean());

        addBean(PM4100BackupInfoBean.class.getSimpleName(),
                new PM4100BackupInfoBean());

        addBean(PM4100FilterInfoBean.class.getSimpleName(),
                new PM4100FilterInfoBean());

        addBean(PM4100MuxInfoBean.class.getSimpleName(), new PM4100MuxInfoBean());

        addBean(PM4100SystemInfoBean.class.getSimpleName(),
                new PM4100SystemInfoBean());
    }

    @Override
    protected void initInSources() {
        // Input order is Tuner (id 1) when the input type has one, then ASI (id 0), then IP (id 2)
        // when the board flag is 2. For example, input type 2 with board type 0x0102 gives flag 2
        // and the list [Tuner 1, ASI 0, IP 2].
        List<SourceInfo> inputSourceInfos = new ArrayList<>();

        initTunerSourceInfo(1, inputSourceInfos);

        inputSourceInfos.add(new SourceInfo(0, "ASI"));

        initIPSourceInfo(1, inputSourceInfos);

        setInSources(inputSourceInfos);
    }

    @Override
    protected void initOutSources() {
        // Output order is ASI (id 1), IP (id 2) only when the board flag is 1, then RF (id 3). A
        // board type of 1 gives [ASI, IP, RF], and a board type of 2 gives [ASI, RF].
        List<SourceInfo> outputSourceInfos = new ArrayList<>();

        outputSourceInfos.add(new SourceInfo(1, "ASI"));

        initIPSourceInfo(2, outputSourceInfos);

        outputSourceInfos.add(new SourceInfo(3, "RF"));

        setOutSources(outputSourceInfos);
    }

    @Override
    public SnmpManagerIF getSnmpManagerIF() {
        // Does not keep its own SNMP manager; it returns the one held by the base service passed
        // to the constructor.
        BaseServiceIF baseServiceIF = getBaseServiceIF();

        return baseServiceIF.getSnmpManagerIF();
    }

    public PM4100StatusInfoBean getStatusInfoBean() {
        // Each typed getter casts whatever is stored under its key, so it depends on initBean
        // having registered an instance of that exact class.
        return (PM4100StatusInfoBean) getBean(PM4100StatusInfoBean.class
                .getSimpleName());
    }

    public PM4100InputInfoBean getInputInfoBean() {
        return (PM4100InputInfoBean) getBean(PM4100InputInfoBean.class
                .getSimpleName());
    }

    public PM4100CiInfoBean getCiInfoBean() {
        return (PM4100CiInfoBean) getBean(PM4100CiInfoBean.class
                .getSimpleName());
    }


    public PM4100OutputInfoBean getOutputInfoBean() {
        return (PM4100OutputInfoBean) getBean(PM4100OutputInfoBean.class
                .getSimpleName());
    }

    public PM4100IpInfoBean getIpInfoBean() {
        return (PM4100IpInfoBean) getBean(PM4100IpInfoBean.class
                .getSimpleName());
    }

    public PM4100ModulationInfoBean getModulationInfoBean() {
        return (PM4100ModulationInfoBean) getBean(PM4100ModulationInfoBean.class
                .getSimpleName());
    }

    public PM4100BackupInfoBean getBackupInfoBean() {
        return (PM4100BackupInfoBean) getBean(PM4100BackupInfoBean.class
                .getSimpleName());
    }

    public PM4100MuxInfoBean getMuxInfoBean() {
        return (PM4100MuxInfoBean) getBean(PM4100MuxInfoBean.class
                .getSimpleName());
    }

    public PM4100FilterInfoBean getFilterInfoBean() {
        return (PM4100FilterInfoBean) getBean(PM4100FilterInfoBean.class
                .getSimpleName());
    }

    public PM4100SystemInfoBean getSystemInfoBean() {
        return (PM4100SystemInfoBean) getBean(PM4100SystemInfoBean.class
                .getSimpleName());
    }


    public PM4100AgentChannelManager getAgentChannelManager() {
        // Goes through the same cast as getData and returns the channel manager held by the
        // delegate service.
        PM4100AgentDelegateServiceIF agentServiceIF = (PM4100AgentDelegateServiceIF) agentDelegateServiceIF;

        return agentServiceIF.getAgentChannelManager();
    }

    private void initTunerSourceInfo(int type, List<SourceInfo> sourceInfos) {
        PM4100StatusInfoBean statusInfoBean = getStatusInfoBean();

        // The input type is read from the status bean each time this runs, so the tuner entry
        // follows the bean's current value.
        int inputType = statusInfoBean.getInputType();

        // only these input types provide a tuner source
        switch (inputType) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 65541:
                // The type argument selects the id: 1 adds Tuner with id 1 and 2 adds Tuner with
                // id 0; any other value, or an input type outside the listed cases, adds nothing.
                // initInSources only passes 1.
                switch (type) {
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

    private void initIPSourceInfo(int type, List<SourceInfo> sourceInfos) {
        PM4100StatusInfoBean statusInfoBean = getStatusInfoBean();

        int externalBoardType = statusInfoBean.getExternalBoardType();

        // A negative board type adds no IP entry at all, whatever its low byte holds.
        if (externalBoardType >= 0) {
            // the board type is kept in the low byte
            int externalBoardTypeFlag = (externalBoardType & 0xff);

            // The low byte decides the direction: flag 1 adds IP only to outputs (type 2), and
            // flag 2 adds IP only to inputs (type 1). For example, board type 0x0101 masks to 1
            // and adds IP only for outputs. IP always gets id 2.
            switch (externalBoardTypeFlag) {
                case 1:
                    switch (type) {
                        case 2:
                            sourceInfos.add(new SourceInfo(2, "IP"));
                            break;
                    }
                    break;
                case 2:
                    switch (type) {
                        case 1:
                            sourceInfos.add(new SourceInfo(2, "IP"));
                            break;
                    }
                    break;
            }
        }
    }

}
