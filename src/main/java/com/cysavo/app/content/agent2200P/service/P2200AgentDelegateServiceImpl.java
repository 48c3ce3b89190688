/*
 * Acts as the per-device service hub for one agent. The constructor builds the channel manager,
 * mux, system, trap and status services and two program beans once, and the getters hand out those
 * shared instances; the remaining service getters return null. getAllData, startAutoQueryTask and
 * stopAutoQueryTask branch on the device type read from the agent, which must be a
 * P2200AgentDelegate for their casts to succeed. Each polling job is held as a Runnable plus
 * ScheduledFuture pair, so a start followed by a stop returns the object to idle, and destroy
 * stops polling before dropping the bit-rate task.
 */
package com.cysavo.app.content.agent2200P.service;

import com.cysavo.app.content.agent2200P.P2200AgentDelegate;
import com.cysavo.app.content.agent2200P.contentmodel.P2200MuxInfoBean;
import com.cysavo.app.content.agent2200P.service.interfaces.P2200AgentDelegateServiceIF;
import com.cysavo.app.content.agent2200P.service.interfaces.P2200MuxServiceIF;
import com.cysavo.app.content.agent2200P.service.interfaces.P2200StatusServiceIF;
import com.cysavo.app.content.agent2200P.service.interfaces.P2200SystemServiceIF;
import com.cysavo.app.content.agent2200P.task.CheckDeviceStatusTask;
import com.cysavo.app.content.agent2200P.task.P2200CheckStatusTask;
import com.cysavo.app.content.agent2200P.tsDispose.P2200AgentChannelManager;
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
import com.cysavo.content.trap.service.TrapServiceImpl;
import com.cysavo.content.trap.service.interfaces.TrapServiceIF;

import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class P2200AgentDelegateServiceImpl implements P2200AgentDelegateServiceIF {

    /**
     * Owning agent; every service built in init receives this same reference, and several methods
     * downcast it to P2200AgentDelegate to read the device type and mux bean.
     */
    private AgentDelegateIF agentIF;
    private P2200MuxServiceIF muxServiceIF;
    private P2200SystemServiceIF systemServiceIF;
    private P2200AgentChannelManager agentChannelManager;
    private CompoundProgramBeanIF compoundProgramBeanIF = null;
    private ProgramChooseInfoIF programChooseInfoIF = null;
    private TrapServiceIF trapServiceIF = null;

    /**
     * Bit-rate polling task and its handle; a null handle means no schedule is running, which is
     * how startAutoQueryTask avoids scheduling the task twice.
     */
    private Runnable checkBitRateRunnable = null;
    private ScheduledFuture<?> checkBitRateHandle = null;

    /**
     * Device-status polling task and handle, used only for device type 6200.
     */
    private Runnable checkDeviceStatusRunnable = null;
    private ScheduledFuture<?> checkDeviceStatusHandle = null;
    private P2200StatusServiceIF statusServiceIF;

    /**
     * The agent is stored before init so each service is constructed with the agent reference.
     */
    public P2200AgentDelegateServiceImpl(AgentDelegateIF agentIF) {
        this.agentIF = agentIF;
        init();
    }

    @Override
    public void applyAllData() {

    }

    /**
     * Applies only the mux model. Each name in the list equal to P2200MuxInfoBean's simple name
     * pushes the agent's bean of that name to the mux service, and other names are ignored. A name
     * that appears twice applies the bean twice, and a null list or null element throws
     * NullPointerException.
     */
    @Override
    public void applyAllData(List<String> modelList) {
        for (String modelName : modelList) {
            if (modelName.equals(P2200MuxInfoBean.class.getSimpleName())) {
                muxServiceIF.apply(agentIF.getBean(P2200MuxInfoBean.class.getSimpleName()));
            }
        }
    }

    @Override
    public int checkInputStatus(int channel) {
        return 0;
    }

    @Override
    public void getAllData() {
        // The cast throws ClassCastException if the agent is not a P2200AgentDelegate.
        P2200AgentDelegate p2200AgentDelegate = ((P2200AgentDelegate) agentIF);
        int deviceType = p2200AgentDelegate.getDeviceType();
        // First switch picks the mux reads. The listed types read only the mux data, 71 reads only
        // the main trap info, and any type not listed reads nothing.
        switch (deviceType) {
            case 2210:
                muxServiceIF.getMainTrapInfo();
                // falls through: 2210 also loads the mux data
            case 20:
            case 23:
            case 29:
            case 41:
            case 42:
            case 45:
            case 49:
            case 50:
            case 43:
            case 21:
            case 17:
                muxServiceIF.getData();
                break;
            case 71:
                muxServiceIF.getMainTrapInfo();
                break;
        }
        // Second switch adds a trap-service read for eight of the types only; 2210, 43, 21, 17 and
        // 71 get no trap read.
        switch (deviceType) {
            case 20:
            case 23:
            case 29:
            case 41:
            case 42:
            case 45:
            case 49:
            case 50:
                trapServiceIF.getData();
                break;
        }
        // Blocks the calling thread for 1.5 seconds after issuing the reads; an interruption is
        // printed and not rethrown.
        try {
			Thread.currentThread().sleep(1500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

    }

    @Override
    public void getAllData(List<String> modelList) {

    }

    /**
     * Returns null because no BISS service is built here, so callers must null-check this and the
     * other null-returning getters.
     */
    @Override
    public BissServiceIF getBissServiceIF() {
        return null;
    }

    @Override
    public CiServiceIF getCiServiceIF() {
        return null;
    }

    @Override
    public CoderServiceIF getCoderServiceIF() {
        return null;
    }

    @Override
    public DecoderServiceIF getDecoderServiceIF() {
        return null;
    }

    @Override
    public InputServiceIF getInputServiceIF() {
        return null;
    }

    @Override
    public IpServiceIF getIpServiceIF() {
        return null;
    }

    @Override
    public MuxServiceIF getMuxServiceIF() {
        return muxServiceIF;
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

    /**
     * Chooses the polling job from the device type and returns false on every path, so the result
     * carries no success information.
     */
    @Override
    public boolean startAutoQueryTask() {
        P2200AgentDelegate p2200AgentDelegate = (P2200AgentDelegate) agentIF;
        int deviceType = p2200AgentDelegate.getDeviceType();
        switch (deviceType) {
            case 20:
            case 23:
            case 29:
            case 41:
            case 42:
            case 45:
            case 49:
            case 50:
            case 43:
            case 21:
            case 17:
            case 2210:
                // For the mux device types, bit-rate polling starts only when the mux bean's
                // function selection is 1; 0 or any other value leaves polling off. The agent's
                // mux bean must be non-null here.
                P2200MuxInfoBean muxInfoBean = p2200AgentDelegate.getMuxInfoBean();
                int functionSelection = muxInfoBean.getFunctionSelection();
                switch (functionSelection) {
                case 0:
                    break;
                case 1:
                    // Both null checks make repeat calls idempotent: a second start reuses the
                    // existing task and adds no second schedule.
                    if (checkBitRateRunnable == null) {
                        checkBitRateRunnable = new P2200CheckStatusTask(this);// 初始化任务
                    }
                    if (checkBitRateHandle == null) {
                        // First run after 1 second, then every 5 seconds on the scheduled pool
                        // from the agent's base services, until stopAutoQueryTask cancels it.
                        checkBitRateHandle = agentIF.getBaseServiceIF().getThreadPoolManagerIF().getScheduledThreadPool().scheduleAtFixedRate(checkBitRateRunnable, 1, 5, TimeUnit.SECONDS);
                    }
                    break;
                default:
                    break;
                }
                break;
            // Type 6200 polls device status instead, first after 1 second and then every 10
            // seconds; a type matching no case schedules nothing.
            case 6200:
                if (checkDeviceStatusRunnable == null) {
                    checkDeviceStatusRunnable = new CheckDeviceStatusTask(((P2200AgentDelegate) agentIF));// 初始化任务
                }
                if (checkDeviceStatusHandle == null) {
                    checkDeviceStatusHandle = agentIF.getBaseServiceIF().getThreadPoolManagerIF().getScheduledThreadPool().scheduleAtFixedRate(checkDeviceStatusRunnable, 1, 10, TimeUnit.SECONDS);//10秒查询一次设备的状态信息
                }
                break;
        }
        return false;
    }

    /**
     * Cancelling with true interrupts a run in progress, and clearing the handle afterwards lets a
     * later start schedule again.
     */
    @Override
    public void stopAutoQueryTask() {
        P2200AgentDelegate p2200AgentDelegate = (P2200AgentDelegate) agentIF;
        int deviceType = p2200AgentDelegate.getDeviceType();
        switch (deviceType) {
            case 6200:
                if (checkDeviceStatusHandle != null) {
                    checkDeviceStatusHandle.cancel(true);
                    checkDeviceStatusHandle = null;
                }
                if (checkDeviceStatusRunnable != null) {
                    checkDeviceStatusRunnable = null;
                }
                break;
            // Every type except 6200 cancels only the bit-rate handle and keeps its runnable, so a
            // restart reuses the same P2200CheckStatusTask instance.
            default:
                if (checkBitRateHandle != null) {
                    checkBitRateHandle.cancel(true);
                    checkBitRateHandle = null;
                }
                break;
        }
    }

    @Override
    public ProgramChooseInfoIF getProgramChooseInfoIF() {
        return programChooseInfoIF;
    }

    @Override
    public CompoundProgramBeanIF getCompoundProgramBeanIF() {
        return compoundProgramBeanIF;
    }

    @Override
    public P2200AgentChannelManager getAgentChannelManager() {
        return agentChannelManager;
    }

    @Override
    public TrapServiceIF getTrapServiceIF() {
        return trapServiceIF;
    }

    /**
     * Stops polling first, then drops the bit-rate task so a start after destroy builds a new one.
     */
    @Override
    public void destroy() {
        stopAutoQueryTask();
        if (checkBitRateRunnable != null) {
            checkBitRateRunnable = null;
        }
    }

    /**
     * Runs once per instance; the getters return these same objects on every call, so any state
     * they hold is shared by all callers.
     */
    private void init() {
        agentChannelManager = new P2200AgentChannelManager(agentIF);
        muxServiceIF = new P2200MuxServiceImpl(agentIF);
        systemServiceIF = new P2200SystemServiceImpl(agentIF);
        compoundProgramBeanIF = new CompoundProgramBean();
        programChooseInfoIF = new ProgramChooseInfo();
        trapServiceIF = new TrapServiceImpl(agentIF);
        statusServiceIF = new P2200StatusServiceImpl(agentIF);
    }

}
