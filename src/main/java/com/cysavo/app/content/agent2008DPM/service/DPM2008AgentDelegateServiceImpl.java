/*
 * Builds and holds one DPM2008 agent's service objects, all created from the same AgentDelegateIF,
 * and exposes them through the delegate-service interface. Services it has no implementation for
 * come back as null. Construction creates the channel manager and six services, then fills the
 * input program model for mux inputs 0 to 3. Bulk get and apply calls fan out to the feature
 * services. startAutoQueryTask and stopAutoQueryTask manage one periodic status task on the base
 * service's scheduled pool, tracked by a runnable and a future that destroy clears.
 */
package com.cysavo.app.content.agent2008DPM.service;

import com.cysavo.app.content.agent2008DPM.DPM2008AgentDelegate;
import com.cysavo.app.content.agent3000TMPlus.content.ProgramHandle4Get;
import com.cysavo.app.content.agent2008DPM.contentmodel.DPM2008CiOutputInfoBean;
import com.cysavo.app.content.agent2008DPM.contentmodel.DPM2008DecoderOutputInfoBean;
import com.cysavo.app.content.agent2008DPM.contentmodel.DPM2008InputInfoBean;
import com.cysavo.app.content.agent2008DPM.contentmodel.DPM2008RfOutputInfoBean;
import com.cysavo.app.content.agent2008DPM.contentmodel.DPM2008SystemInfoBean;
import com.cysavo.app.content.agent2008DPM.service.interfaces.DPM2008AgentDelegateServiceIF;
import com.cysavo.app.content.agent2008DPM.service.interfaces.DPM2008CiServiceIF;
import com.cysavo.app.content.agent2008DPM.service.interfaces.DPM2008DecoderServiceIF;
import com.cysavo.app.content.agent2008DPM.service.interfaces.DPM2008InputServiceIF;
import com.cysavo.app.content.agent2008DPM.service.interfaces.DPM2008ModulationOutputIF;
import com.cysavo.app.content.agent2008DPM.service.interfaces.DPM2008StatusServiceIF;
import com.cysavo.app.content.agent2008DPM.service.interfaces.DPM2008SystemServiceIF;
import com.cysavo.app.content.agent2008DPM.task.DPM2008StatusTask;
import com.cysavo.app.content.agent2008DPM.tsDispose.DPM2008AgentChannelManager;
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
import com.cysavo.common.base.service.BaseServiceIF;
import com.cysavo.content.beans.params.StatusSettingInfo;
import com.cysavo.content.device.service.tools.PServiceDispose;
import com.cysavo.tsDispose.SIModel;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.descriptor.Descriptor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class DPM2008AgentDelegateServiceImpl implements
        DPM2008AgentDelegateServiceIF {

    /**
     * Shared by every service and by the channel manager built in init. getBaseServiceIF and the
     * auto-query code also read it.
     */
    private AgentDelegateIF agentIF = null;
    private DPM2008StatusServiceIF statusServiceIF = null;
    private DPM2008InputServiceIF inputServiceIF = null;
    private DPM2008CiServiceIF ciServiceIF = null;
    private DPM2008DecoderServiceIF decoderServiceIF = null;
    private DPM2008ModulationOutputIF modulationOutputIF = null;
    private DPM2008SystemServiceIF systemServiceIF = null;
    private DPM2008AgentChannelManager agentChannelManager = null;

    /**
     * Created on the first start and kept across stop, so a restart reuses the same task object.
     * Only destroy drops it.
     */
    private Runnable checkStatusRunnable = null;
    /**
     * Non-null only while a periodic schedule is active. It keeps startAutoQueryTask from
     * scheduling twice.
     */
    private ScheduledFuture<?> checkStatusFuture = null;

    /**
     * Rebuilt by initInProgramInfo and handed out as this same list by getMuxInputInfos.
     */
    private List<MuxInputInfo> muxInputInfos = null;

    /**
     * The agent must be set before init runs, because every service and the channel manager are
     * constructed from it.
     */
    public DPM2008AgentDelegateServiceImpl(AgentDelegateIF agentIF) {
        this.agentIF = agentIF;

        init();
    }

    public void applyAllData() {
    }

    /**
     * Each name is compared with a bean class's simple name. The bean stored in the agent under
     * that name is then applied through the matching service. Unknown names are skipped, and a
     * repeated name applies that bean again. For example, "DPM2008SystemInfoBean" reaches
     * systemServiceIF.apply.
     */
    public void applyAllData(List<String> beanClassNames) {
        for (String beanClassName : beanClassNames) {
            if (beanClassName.equals(DPM2008CiOutputInfoBean.class
                    .getSimpleName())) {
                ciServiceIF.apply(agentIF
                        .getBean(DPM2008CiOutputInfoBean.class.getSimpleName()));
            } else if (beanClassName.equals(DPM2008DecoderOutputInfoBean.class
                    .getSimpleName())) {
                decoderServiceIF.apply(agentIF
                        .getBean(DPM2008DecoderOutputInfoBean.class
                                .getSimpleName()));
            } else if (beanClassName.equals(DPM2008InputInfoBean.class
                    .getSimpleName())) {
                inputServiceIF.apply(agentIF.getBean(DPM2008InputInfoBean.class
                        .getSimpleName()));
            } else if (beanClassName.equals(DPM2008RfOutputInfoBean.class
                    .getSimpleName())) {
                modulationOutputIF.apply(agentIF
                        .getBean(DPM2008RfOutputInfoBean.class.getSimpleName()));
            } else if (beanClassName.equals(DPM2008SystemInfoBean.class
                    .getSimpleName())) {
                systemServiceIF.apply(agentIF.getBean(DPM2008SystemInfoBean.class
                        .getSimpleName()));
            }
        }
    }

    public int checkInputStatus(int inputPort) {
        return 0;
    }

    /**
     * Reads are issued in a fixed order: input, CI, decoder, modulation output, then system.
     */
    public void getAllData() {
        inputServiceIF.getData();
        ciServiceIF.getData();
        decoderServiceIF.getData();
        modulationOutputIF.getData();
        systemServiceIF.getData();
    }

    public void getAllData(List<String> beanClassNames) {
    }

    /**
     * No BISS, coder, IP, mux or generic output service exists here, so those getters return null
     * and callers must check for it.
     */
    @Override
    public BissServiceIF getBissServiceIF() {
        return null;
    }

    @Override
    public CiServiceIF getCiServiceIF() {
        return ciServiceIF;
    }

    public CoderServiceIF getCoderServiceIF() {
        return null;
    }

    @Override
    public DecoderServiceIF getDecoderServiceIF() {
        return decoderServiceIF;
    }

    @Override
    public InputServiceIF getInputServiceIF() {
        return inputServiceIF;
    }

    @Override
    public IpServiceIF getIpServiceIF() {
        return null;
    }

    @Override
    public MuxServiceIF getMuxServiceIF() {
        return null;
    }

    @Override
    public OutputServiceIF getOutputServiceIF() {
        return null;
    }

    @Override
    public StatusServiceIF getStatusServiceIF() {
        return statusServiceIF;
    }

    @Override
    public SystemServiceIF getSystemServiceIF() {
        return systemServiceIF;
    }

    @Override
    public DPM2008ModulationOutputIF getModulationOutputIF() {
        return modulationOutputIF;
    }

    @Override
    public BaseServiceIF getBaseServiceIF() {
        return agentIF.getBaseServiceIF();
    }

    @Override
    public DPM2008AgentChannelManager getAgentChannelManager() {
        return agentChannelManager;
    }

    @Override
    public List<MuxInputInfo> getMuxInputInfos() {
        return muxInputInfos;
    }

    @Override
    public boolean startAutoQueryTask() {
        if (checkStatusRunnable == null) {
            checkStatusRunnable = new DPM2008StatusTask(this);
        }

        // A running schedule is left alone, so repeated calls do not add more tasks.
        if (checkStatusFuture == null) {
            // Polling settings come from the agent's system bean. The agent must therefore be a
            // DPM2008AgentDelegate, and the getter chain must reach a StatusSettingInfo, or this
            // cast or a call fails.
            DPM2008AgentDelegate agent = (DPM2008AgentDelegate) agentIF;
            StatusSettingInfo statusSettingInfo = agent.getSystemInfoBean()
                    .getSystemInfo().getStatusSettingInfo();
            int pollingEnable = statusSettingInfo.getPollingEnable();

            // Only a polling-enable value of 1 schedules the task. Any other value leaves
            // checkStatusFuture null, yet the method still returns true.
            switch (pollingEnable) {
            case 1:
                // The period is in seconds. With a period of 5 the task runs at 1 s, 6 s, 11 s and
                // so on. A period of 0 or less makes scheduleAtFixedRate throw
                // IllegalArgumentException.
                int pollingPeriod = statusSettingInfo.getPollingPeriod();

                // first run after 1 second, then schedule task periodically
                checkStatusFuture = agentIF
                        .getBaseServiceIF()
                        .getThreadPoolManagerIF()
                        .getScheduledThreadPool()
                        .scheduleAtFixedRate(checkStatusRunnable, 1,
                                pollingPeriod, TimeUnit.SECONDS);
                break;
            default:
                break;
            }
        }

        return true;
    }

    @Override
    public void stopAutoQueryTask() {
        if (checkStatusFuture != null) {
            // cancel(true) may interrupt a run in progress. Clearing the future lets a later
            // startAutoQueryTask schedule again.
            checkStatusFuture.cancel(true);
            checkStatusFuture = null;
        }
    }

    /**
     * Stops the schedule first, then drops the task so the next start builds a fresh
     * DPM2008StatusTask.
     */
    public void destroy() {
        stopAutoQueryTask();
        if (checkStatusRunnable != null)
            checkStatusRunnable = null;
    }

    private void init() {
        // The channel manager must exist before initInProgramInfo, which clears its SI inputs and
        // builds models from it.
        agentChannelManager = new DPM2008AgentChannelManager(agentIF);

        statusServiceIF = new DPM2008StatusServiceImpl(agentIF);
        inputServiceIF = new DPM2008InputServiceImpl(agentIF);
        ciServiceIF = new DPM2008CiServiceImpl(agentIF);
        decoderServiceIF = new DPM2008DecoderServiceImpl(agentIF);
        modulationOutputIF = new DPM2008ModulationOutputServiceImpl(agentIF);
        systemServiceIF = new DPM2008SystemServiceImpl(agentIF);

        initInProgramInfo();
    }

    private void initInProgramInfo() {
        // Both the manager's SI inputs and the list are emptied before refilling, so a repeated
        // call keeps nothing from an earlier fill.
        agentChannelManager.clearSiIns();

        // 清空muxInputInfos
        int muxInputIndex = -1;
        if (muxInputInfos == null)
            muxInputInfos = new ArrayList<MuxInputInfo>();
        else
            muxInputInfos.clear();

        // 初始化muxInputInfos
        muxInputIndex++;
        // The index starts at -1 and is raised before each call, so the four calls fill inputs 0,
        // 1, 2 and 3.
        fillProgramInfos(muxInputIndex, muxInputInfos);

        muxInputIndex++;
        fillProgramInfos(muxInputIndex, muxInputInfos);

        muxInputIndex++;
        fillProgramInfos(muxInputIndex, muxInputInfos);

        muxInputIndex++;
        fillProgramInfos(muxInputIndex, muxInputInfos);
    }

    private void fillProgramInfos(int muxInputIndex,
            List<MuxInputInfo> muxInputInfos) {

        // Looks up the entry for this index in the list. When the lookup gives null, a new
        // MuxInputInfo for the index is appended, so each index gets an entry.
        MuxInputInfo muxInputInfo = PServiceDispose.getInstance()
                .getMuxInputInfoBy(muxInputInfos, muxInputIndex);

        // 如果找不到muxInputInfo, 就添加一个新的muxInputInfo
        if (muxInputInfo == null) {
            muxInputInfo = new MuxInputInfo(muxInputIndex);
            muxInputInfos.add(muxInputInfo);
        }

        List<ProgramInfo> inProgramInfos = muxInputInfo.getInputProgramInfos();
        List<Descriptor> descriptors2CAT = muxInputInfo.getDescriptors2CAT();

        // A fresh SI model for this input comes from the channel builder. It then fills the
        // entry's program list and CAT descriptor list, as returned by its getters.
        SIModel siModel = agentChannelManager.getAgentChannelBuilder()
                .initSiInModel(muxInputIndex);
        ProgramHandle4Get.getInstance().fillProgramInfos(muxInputIndex,
                siModel, inProgramInfos, 1);

        ProgramHandle4Get.getInstance().fillDescriptors2CAT(muxInputIndex,
                descriptors2CAT, siModel, 1);

    }

}
