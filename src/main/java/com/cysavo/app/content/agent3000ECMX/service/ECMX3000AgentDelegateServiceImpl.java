/*
 * Service facade for one ECMX3000 agent. The constructor builds a channel manager, a program
 * chooser and four sub-services: coder, mux, IP and system. All of them share the same agent
 * delegate. applyAllData picks sub-services by bean class name and gives each the bean stored
 * under that name in the agent. getAllData queries all four sub-services and then pauses. Getters
 * for service kinds this device lacks return null.
 */
package com.cysavo.app.content.agent3000ECMX.service;

import com.cysavo.app.content.agent5000EC.content.ProgramChoose;
import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000CoderInfoBean;
import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000IpInfoBean;
import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000MuxInfoBean;
import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000SystemInfoBean;
import com.cysavo.app.content.agent3000ECMX.service.interfaces.ECMX3000AgentDelegateServiceIF;
import com.cysavo.app.content.agent3000ECMX.service.interfaces.ECMX3000CoderServiceIF;
import com.cysavo.app.content.agent3000ECMX.service.interfaces.ECMX3000IpServiceIF;
import com.cysavo.app.content.agent3000ECMX.service.interfaces.ECMX3000MuxServiceIF;
import com.cysavo.app.content.agent3000ECMX.service.interfaces.ECMX3000SystemServiceIF;
import com.cysavo.app.content.agent3000ECMX.tsDispose.ECMX3000AgentChannelManager;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.service.BissServiceIF;
import com.cysavo.common.base.devices.agent.service.CiServiceIF;
import com.cysavo.common.base.devices.agent.service.CoderServiceIF;
import com.cysavo.common.base.devices.agent.service.DecoderServiceIF;
import com.cysavo.common.base.devices.agent.service.InputServiceIF;
import com.cysavo.common.base.devices.agent.service.IpServiceIF;
import com.cysavo.common.base.devices.agent.service.MuxServiceIF;
import com.cysavo.common.base.devices.agent.service.OutputServiceIF;
import com.cysavo.common.base.devices.agent.service.StatusServiceIF;
import com.cysavo.common.base.devices.agent.service.SystemServiceIF;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;

import java.util.List;

public class ECMX3000AgentDelegateServiceImpl implements ECMX3000AgentDelegateServiceIF {

    /**
     * Passed to every sub-service built in init, and used as the bean store that applyAllData
     * reads by simple class name.
     */
    private AgentDelegateIF agentIF = null;//代理的上层接口
    private ECMX3000CoderServiceIF coderServiceIF = null;//编码配置
    private ECMX3000MuxServiceIF muxServiceIF = null;//Mux配置
    private ECMX3000IpServiceIF ipServiceIF = null;//IP配置
    private ECMX3000SystemServiceIF systemServiceIF = null;//系统配置
    private ECMX3000AgentChannelManager agentChannelManager = null;

    private ProgramChooseInfoIF programChooseInfoIF = null;

    public ECMX3000AgentDelegateServiceImpl(AgentDelegateIF agentIF) {
        super();
        this.agentIF = agentIF;
        // init must run here so that the sub-service getters and getAllData find built instances
        // rather than null fields.
        init();
    }

    private void init() {
        agentChannelManager = new ECMX3000AgentChannelManager(agentIF);
        this.programChooseInfoIF = new ProgramChoose();
        coderServiceIF = new ECMX3000CoderServiceImpl(agentIF);
        muxServiceIF = new ECMX3000MuxServiceImpl(agentIF);
        ipServiceIF = new ECMX3000IpServiceImpl(agentIF);
        systemServiceIF = new ECMX3000SystemServiceImpl(agentIF);
    }

    /**
     * Empty: this form applies nothing, so applying beans requires the list form.
     */
    public void applyAllData() {
    }

    public void applyAllData(List<String> modelList) {
        // Each entry is compared with the simple names of the four bean types. Unmatched names are
        // skipped, and a name listed twice is applied twice. A null list, or a null entry, throws
        // NullPointerException because equals is called on the entry.
        for (String modelName : modelList) {
            if (modelName.equals(ECMX3000CoderInfoBean.class.getSimpleName())) {
                // One string serves both as the list key and as the lookup key for the agent's
                // bean, for example "ECMX3000CoderInfoBean".
                coderServiceIF.apply(agentIF.getBean(ECMX3000CoderInfoBean.class.getSimpleName()));
            } else if (modelName.equals(ECMX3000IpInfoBean.class.getSimpleName())) {
                ipServiceIF.apply(agentIF.getBean(ECMX3000IpInfoBean.class.getSimpleName()));
            } else if (modelName.equals(ECMX3000MuxInfoBean.class.getSimpleName())) {
                muxServiceIF.apply(agentIF.getBean(ECMX3000MuxInfoBean.class.getSimpleName()));
            } else if (modelName.equals(ECMX3000SystemInfoBean.class.getSimpleName())) {
                systemServiceIF.apply(agentIF.getBean(ECMX3000SystemInfoBean.class.getSimpleName()));
            }
        }
    }

    @Override
    public StatusServiceIF getStatusServiceIF() {
        // This device has no status, input, decoder, BISS, output or CI service; all six getters
        // return null, so callers must check before use.
        return null;
    }

    public InputServiceIF getInputServiceIF() {
        return null;
    }

    public DecoderServiceIF getDecoderServiceIF() {
        return null;
    }

    public BissServiceIF getBissServiceIF() {
        return null;
    }

    @Override
    public OutputServiceIF getOutputServiceIF() {
        return null;
    }

    public CiServiceIF getCiServiceIF() {
        return null;
    }

    public void getAllData() {
        // Mux program info is read in a set order: encode programs, then input programs, then
        // output programs. After that come the mux data itself and then the coder, IP and system
        // services.
        muxServiceIF.getEncodeProgramInfo();
        muxServiceIF.initInProgramInfos();
        muxServiceIF.initOutProgramInfos();
        muxServiceIF.getData();
        coderServiceIF.getData();
        ipServiceIF.getData();
        systemServiceIF.getData();
        try {
            // Blocks the calling thread for 1500 ms after all queries are issued. If the thread is
            // interrupted, the stack trace is printed and the method returns early with the
            // interrupt flag cleared.
            Thread.currentThread().sleep(1500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty: the list form reads nothing; only the no-argument form queries the sub-services.
     */
    public void getAllData(List<String> modelList) {
    }

    @Override
    public ECMX3000AgentChannelManager getAgentChannelManager() {
        return agentChannelManager;
    }

    @Override
    public ProgramChooseInfoIF getProgramChooseInfoIF() {
        return programChooseInfoIF;
    }

    @Override
    public boolean startAutoQueryTask() {
        // No periodic query is started; false is returned, and stopAutoQueryTask has nothing to
        // stop.
        return false;
    }

    @Override
    public void stopAutoQueryTask() {
    }

    @Override
    public CoderServiceIF getCoderServiceIF() {
        return coderServiceIF;
    }

    @Override
    public MuxServiceIF getMuxServiceIF() {
        return muxServiceIF;
    }

    @Override
    public IpServiceIF getIpServiceIF() {
        return ipServiceIF;
    }

    @Override
    public SystemServiceIF getSystemServiceIF() {
        return systemServiceIF;
    }

    public int checkInputStatus(int inId) {
        // Returns 0 for every input id, without consulting any service.
        return 0;
    }

}
