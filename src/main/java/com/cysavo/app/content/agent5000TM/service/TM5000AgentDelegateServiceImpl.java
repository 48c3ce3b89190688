/*
 * Provides the TM5000 agent's set of services. The constructor builds a channel manager, a mux
 * service and the program beans once, and the getters hand out those instances, while every other
 * service getter returns null. Bulk apply and fetch go only through the mux service. A periodic
 * status task is scheduled on the agent's shared pool when the mux function selection is remux,
 * and stopAutoQueryTask or destroy cancels it. MuxInfoHandle stops the task around a full mux
 * refresh and then starts it again.
 */
package com.cysavo.app.content.agent5000TM.service;

import com.cysavo.app.content.agent5000TM.TM5000AgentDelegate;
import com.cysavo.app.content.agent5000TM.content.TM5000Parameter;
import com.cysavo.app.content.agent5000TM.contentmodel.TM5000MuxInfoBean;
import com.cysavo.app.content.agent5000TM.service.interfaces.TM5000AgentDelegateServiceIF;
import com.cysavo.app.content.agent5000TM.service.interfaces.TM5000MuxServiceIF;
import com.cysavo.app.content.agent5000TM.task.TM5000StatusTask;
import com.cysavo.app.content.agent5000TM.tsDispose.TM5000AgentChannelManager;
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
import com.cysavo.content.device.content.CompoundProgramBean;
import com.cysavo.content.device.content.ProgramChooseInfo;
import com.cysavo.content.device.content.interfaces.CompoundProgramBeanIF;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;

import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The type Agent delegate service.
 */
public class TM5000AgentDelegateServiceImpl implements TM5000AgentDelegateServiceIF {

    private AgentDelegateIF agentIF;

    private TM5000MuxServiceIF muxServiceIF;//Mux service

    private TM5000AgentChannelManager agentChannelManager;//channel管理

    private CompoundProgramBeanIF compoundProgramBeanIF = null;
    private ProgramChooseInfoIF programChooseInfoIF = null;
    /**
     * Created on the first start and kept across stop and start, so the same task object is
     * scheduled again; only destroy clears it.
     */
    private Runnable checkValidBitRateRunnable = null;//Query status task
    /**
     * Non-null only while a schedule is active. Start checks it so it does not schedule a second
     * copy, and stop nulls it so a later start can schedule again.
     */
    private ScheduledFuture<?> checkValidBitRateFuture = null;//Query status future

    /**
     * Instantiates a new Agent delegate service.
     *
     * @param agentIF the agent if
     */
    public TM5000AgentDelegateServiceImpl(AgentDelegateIF agentIF) {
        // The agent must be set before init, which passes it to the channel manager and the mux
        // service.
        this.agentIF = agentIF;
        init();
    }

    /**
     * Get agent channel manager
     *
     * @return agent channel manager
     */
    @Override
    public TM5000AgentChannelManager getAgentChannelManager() {
        return agentChannelManager;
    }

    public void applyAllData() {

    }

    /**
     * Applies the stored mux bean once for each list entry equal to the TM5000MuxInfoBean simple
     * name, so a duplicate entry applies it twice. Other names are ignored, and an empty list does
     * nothing.
     */
    public void applyAllData(List<String> modelList) {
        for (String modelName : modelList) {
            if (modelName.equals(TM5000MuxInfoBean.class.getSimpleName())) {
                muxServiceIF.apply(agentIF.getBean(TM5000MuxInfoBean.class.getSimpleName()));
            }
        }
    }

    /**
     * Reports 0 for every channel.
     */
    public int checkInputStatus(int channel) {
        return 0;
    }

    /**
     * Requests the mux data, then blocks the calling thread for 1500 ms; sleep is static, so this
     * is Thread.sleep. An interrupt is printed and swallowed, which leaves the thread's interrupt
     * flag cleared.
     */
    public void getAllData() {
        muxServiceIF.getData();
        try {
            Thread.currentThread().sleep(1500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void getAllData(List<String> modelList) {

    }

    @Override
    public CompoundProgramBeanIF getCompoundProgramBeanIF() {
        return compoundProgramBeanIF;
    }

    @Override
    public ProgramChooseInfoIF getProgramChooseInfoIF() {
        return programChooseInfoIF;
    }

    public BissServiceIF getBissServiceIF() {//没有使用
        return null;
    }

    public CiServiceIF getCiServiceIF() {//没有使用
        return null;
    }

    public CoderServiceIF getCoderServiceIF() {//没有使用
        return null;
    }

    public DecoderServiceIF getDecoderServiceIF() {//没有使用
        return null;
    }

    @Override
    public InputServiceIF getInputServiceIF() {//没有使用
        return null;
    }

    public IpServiceIF getIpServiceIF() {//没有使用
        return null;
    }

    @Override
    public MuxServiceIF getMuxServiceIF() {
        return muxServiceIF;
    }

    @Override
    public OutputServiceIF getOutputServiceIF() {//保留
        return null;
    }

    @Override
    public StatusServiceIF getStatusServiceIF() {//没有使用
        return null;
    }

    @Override
    public SystemServiceIF getSystemServiceIF() {//没有使用
        return null;
    }

    /**
     * When the function selection is remux: schedule the status query task.
     *
     * @return boolean
     */
    @Override
    public boolean startAutoQueryTask() {
        // The cast requires the agent to be a TM5000AgentDelegate; any other type throws
        // ClassCastException.
        TM5000AgentDelegate agentDelegate = (TM5000AgentDelegate) agentIF;
        TM5000MuxInfoBean muxInfoBean = agentDelegate.getMuxInfoBean();
        int functionSelection = muxInfoBean.getFunctionSelection();
        // Only remux schedules anything. Off and any other selection leave the task unscheduled,
        // yet the method still returns true.
        switch (functionSelection) {
            case TM5000Parameter.FUNCTION_SELECTION_IS_REMUX:
                if (null == checkValidBitRateRunnable) {
                    checkValidBitRateRunnable = new TM5000StatusTask(this);
                }

                if (null == checkValidBitRateFuture) {
                    // The first run comes after 1 second and later runs every 5 seconds at a fixed
                    // rate, on the agent's shared scheduled pool.
                    checkValidBitRateFuture = agentIF.getBaseServiceIF().getThreadPoolManagerIF().getScheduledThreadPool().scheduleAtFixedRate(checkValidBitRateRunnable, 1, 5, TimeUnit.SECONDS);
                }
                break;
            case TM5000Parameter.FUNCTION_SELECTION_IS_OFF:
                break;
        }
        return true;
    }

    /**
     * Stop automatic query task.
     */
    @Override
    public void stopAutoQueryTask() {
        //Stop querying status Task
        if (checkValidBitRateFuture != null) {
            // cancel(true) also interrupts a run in progress, and clearing the future lets the
            // next start schedule afresh; the runnable is kept.
            checkValidBitRateFuture.cancel(true);
            checkValidBitRateFuture = null;
        }
    }

    /**
     * Stops the schedule, then drops the task so that a later start builds a new one.
     */
    public void destroy() {
        stopAutoQueryTask();
        if (null != checkValidBitRateRunnable) {
            checkValidBitRateRunnable = null;
        }
    }

    private void init() {
        agentChannelManager = new TM5000AgentChannelManager(agentIF);
        muxServiceIF = new TM5000MuxServiceImpl(agentIF);
        compoundProgramBeanIF = new CompoundProgramBean();
        programChooseInfoIF = new ProgramChooseInfo();
    }
}
