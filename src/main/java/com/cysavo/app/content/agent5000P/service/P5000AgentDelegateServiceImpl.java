/*
 * Serves as the P5000 device's service hub. The constructor builds one status, input, CI, output,
 * decoder, BISS, IP, mux and system service, plus a channel manager and two program beans, and all
 * of them share the same agent. The getAllData methods pull device data through these services in
 * a fixed order, with the mux service's in-program and out-program setup placed around the
 * input-to-decoder reads. The applyAllData methods push beans from the agent back through the
 * services. Two scheduled jobs, a status poll and an input bit-rate check, are started and
 * cancelled here and tracked in fields, so repeated starts do not schedule them twice.
 */
package com.cysavo.app.content.agent5000P.service;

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
import com.cysavo.app.content.agent5000P.service.interfaces.P5000MuxServiceIF;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000OutputServiceIF;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000StatusServiceIF;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000SystemServiceIF;
import com.cysavo.app.content.agent5000P.task.P5000StatusTask;
import com.cysavo.app.content.agent5000P.task.P5000ValidBitRateTask;
import com.cysavo.app.content.agent5000P.tsDispose.P5000AgentChannelManager;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.service.BissServiceIF;
import com.cysavo.common.base.devices.agent.service.CiServiceIF;
import com.cysavo.common.base.devices.agent.service.CoderServiceIF;
import com.cysavo.common.base.devices.agent.service.ContentBaseServiceIF;
import com.cysavo.common.base.devices.agent.service.DecoderServiceIF;
import com.cysavo.common.base.devices.agent.service.InputServiceIF;
import com.cysavo.common.base.devices.agent.service.IpServiceIF;
import com.cysavo.common.base.devices.agent.service.MuxServiceIF;
import com.cysavo.common.base.devices.agent.service.OutputServiceIF;
import com.cysavo.common.base.devices.agent.service.StatusServiceIF;
import com.cysavo.common.base.devices.agent.service.SystemServiceIF;
import com.cysavo.common.base.service.BaseServiceIF;
import com.cysavo.content.beans.params.StatusSettingInfo;
import com.cysavo.content.device.content.CompoundProgramBean;
import com.cysavo.content.device.content.ProgramChooseInfo;
import com.cysavo.content.device.content.interfaces.CompoundProgramBeanIF;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 设备服务接口实现类
 *
 */
public class P5000AgentDelegateServiceImpl implements P5000AgentDelegateServiceIF {
    /**
     * 设备模型
     */
    private AgentDelegateIF agentIF;

    /**
     * 状态信息
     */
    private P5000StatusServiceIF statusServiceIF;

    /**
     * 输入信息
     */
    private P5000InputServiceIF inputServiceIF;

    /**
     * Ci信息
     */
    private P5000CiServiceIF ciServiceIF;
    /**
     * 输出信息
     */
    private P5000OutputServiceIF outputServiceIF;
    /**
     * 解码信息
     */
    private P5000DecoderServiceIF decoderServiceIF;
    /**
     * Bbis信息
     */
    private P5000BissServiceIF bissServiceIF;
    /**
     * Ip信息
     */
    private P5000IpServiceIF ipServiceIF;
    /**
     * Mux信息
     */
    private P5000MuxServiceIF muxServiceIF;
    /**
     * 系统信息
     */
    private P5000SystemServiceIF systemServiceIF;

    /**
     * 设备本地线路
     */
    private P5000AgentChannelManager agentChannelManager = null;

    /**
     * Created once in init and returned by getProgramChooseInfoIF. Only init assigns it, so every
     * caller shares this one instance for the object's lifetime.
     */
    private ProgramChooseInfoIF programChooseInfoIF = null;
    
    /**
     * Like programChooseInfoIF, it is assigned only in init and shared by every caller of
     * getCompoundProgramBeanIF.
     */
    private CompoundProgramBeanIF compoundProgramBeanIF = null;

    /**
     * Task objects are created lazily by startAutoQueryTask and kept across stop and start cycles.
     * Only destroy clears them, so the first start after destroy builds fresh tasks.
     */
    private Runnable checkStatusRunnable = null;
    private Runnable checkInputBitRateRunnable = null;

    /**
     * Handle of the scheduled status poll. Null means not scheduled: startAutoQueryTask only
     * schedules while it is null, and stopAutoQueryTask skips it.
     */
    private ScheduledFuture<?> checkStatusFuture = null;
    
    /**
     * Handle of the bit-rate check. It follows the same rule as checkStatusFuture, where null
     * means the job is not running.
     */
    private ScheduledFuture<?> checkInputBitRateFuture = null;

    /**
     * The agent must be stored before init runs, because every sub-service and the channel manager
     * are built from it. A null agent is passed on to them unchecked.
     */
    public P5000AgentDelegateServiceImpl(AgentDelegateIF agentIF) {
        this.agentIF = agentIF;
        this.init();
    }

    /**
     * Pushes only the input bean to the device. The cast requires the constructor's agent to be a
     * P5000AgentDelegate, otherwise a ClassCastException is thrown. Other modules are applied
     * through applyAllData(List).
     */
    public void applyAllData() {
        P5000AgentDelegate agent = (P5000AgentDelegate)this.agentIF;
        inputServiceIF.apply(agent.getInputInfoBean());
    }

    /**
     * Delegates to the status service with the input number unchanged. The returned int is
     * whatever checkInputLockStatus reports.
     */
    public int checkInputStatus(int inputTempNo) {
        return statusServiceIF.checkInputLockStatus(inputTempNo);
    }

    /**
     * Reads every module in one fixed sequence and ignores any selection. The status service is
     * not queried in this variant.
     */
    public void getAllData() {
        // In-program setup comes first, ahead of the input, CI, output and decoder reads.
        // getAllData(List) follows the same order.
        muxServiceIF.initInProgramInfos();
        inputServiceIF.getData();
        ciServiceIF.getData();
        outputServiceIF.getData();
        decoderServiceIF.getData();
        // Out-program setup sits after the decoder read and before the BISS, IP, mux and system
        // reads. Keep it in this position if steps are added, so both getAllData variants stay in
        // step.
        muxServiceIF.initOutProgramInfos();
        bissServiceIF.getData();
        ipServiceIF.getData();
        muxServiceIF.getData();
        systemServiceIF.getData();
        // Blocks the calling thread for 1.5 seconds after all reads. An interrupt ends the wait
        // early and is only printed, so the method still returns normally.
        try {
			Thread.currentThread().sleep(1500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
    }

    /**
     * Reads only the modules named in modelList, matched against bean simple names such as
     * P5000MuxInfoBean. The map is filled first so the reads below run in one fixed order,
     * whatever the list order. Names that match nothing are skipped, and duplicates overwrite the
     * same key, so each module is read at most once. A null list, or a null entry, throws a
     * NullPointerException.
     */
    public void getAllData(List<String> modelList) {
        Map<String, ContentBaseServiceIF> serviceIFs = new HashMap<>();
        ContentBaseServiceIF contentBaseServiceIF = null;
        for (String str : modelList) {
            if (str.equals(P5000InputInfoBean.class.getSimpleName())) {
                serviceIFs.put(P5000InputInfoBean.class.getSimpleName(), inputServiceIF);
                continue;
            }
            if (str.equals(P5000CiInfoBean.class.getSimpleName())) {
                serviceIFs.put(P5000CiInfoBean.class.getSimpleName(), ciServiceIF);
                continue;
            }
            if (str.equals(P5000DecoderInfoBean.class.getSimpleName())) {
                serviceIFs.put(P5000DecoderInfoBean.class.getSimpleName(), decoderServiceIF);
                continue;
            }
            if (str.equals(P5000BissInfoBean.class.getSimpleName())) {
                serviceIFs.put(P5000BissInfoBean.class.getSimpleName(), bissServiceIF);
                continue;
            }
            if (str.equals(P5000OutputInfoBean.class.getSimpleName())) {
                serviceIFs.put(P5000OutputInfoBean.class.getSimpleName(), outputServiceIF);
                continue;
            }
            if (str.equals(P5000SystemInfoBean.class.getSimpleName())) {
                serviceIFs.put(P5000SystemInfoBean.class.getSimpleName(), systemServiceIF);
                continue;
            }
            if (str.equals(P5000MuxInfoBean.class.getSimpleName())) {
                serviceIFs.put(P5000MuxInfoBean.class.getSimpleName(), muxServiceIF);
                continue;
            }
            if (str.equals(P5000IpInfoBean.class.getSimpleName())) {
                serviceIFs.put(P5000IpInfoBean.class.getSimpleName(), ipServiceIF);
            }
        }

        // 初始化输入流节目信息
        contentBaseServiceIF = serviceIFs.get(P5000MuxInfoBean.class.getSimpleName());
        // Mux drives three steps in this sequence: initInProgramInfos here, initOutProgramInfos
        // after the decoder read, and getData near the end. For example, the list
        // [P5000MuxInfoBean, P5000InputInfoBean] runs initInProgramInfos, input getData,
        // initOutProgramInfos, then mux getData.
        if (contentBaseServiceIF != null && contentBaseServiceIF instanceof P5000MuxServiceIF) {
            P5000MuxServiceIF muxOutputServiceIF = (P5000MuxServiceIF) contentBaseServiceIF;
            muxOutputServiceIF.initInProgramInfos();
        }

        // -- 查询部分-----
        // 状态信息：
        contentBaseServiceIF = serviceIFs.get(P5000StatusInfoBean.class.getSimpleName());
        if (contentBaseServiceIF != null && contentBaseServiceIF instanceof P5000StatusServiceIF) {
            P5000StatusServiceIF statusServiceIF = (P5000StatusServiceIF) contentBaseServiceIF;
            statusServiceIF.getData();
        }

        // 输入信息：
        contentBaseServiceIF = serviceIFs.get(P5000InputInfoBean.class.getSimpleName());
        if (contentBaseServiceIF != null && contentBaseServiceIF instanceof P5000InputServiceIF) {
            P5000InputServiceIF inputServiceIF = (P5000InputServiceIF) contentBaseServiceIF;
            inputServiceIF.getData();
        }

        // Ci信息
        contentBaseServiceIF = serviceIFs.get(P5000CiInfoBean.class.getSimpleName());
        if (contentBaseServiceIF != null && contentBaseServiceIF instanceof P5000CiServiceIF) {
            P5000CiServiceIF ciServiceIF = (P5000CiServiceIF) contentBaseServiceIF;
            ciServiceIF.getData();
        }

        // 输出信息
        contentBaseServiceIF = serviceIFs.get(P5000OutputInfoBean.class.getSimpleName());
        if (contentBaseServiceIF != null && contentBaseServiceIF instanceof P5000OutputServiceIF) {
            P5000OutputServiceIF outputServiceIF = (P5000OutputServiceIF) contentBaseServiceIF;
            outputServiceIF.getData();
        }

        // 解码信息
        contentBaseServiceIF = serviceIFs.get(P5000DecoderInfoBean.class.getSimpleName());
        if (contentBaseServiceIF != null && contentBaseServiceIF instanceof P5000DecoderServiceIF) {
            P5000DecoderServiceIF decoderServiceIF = (P5000DecoderServiceIF) contentBaseServiceIF;
            decoderServiceIF.getData();
        }

        // 初始化输出流节目信息
        contentBaseServiceIF = serviceIFs.get(P5000MuxInfoBean.class.getSimpleName());
        // Same position as in getAllData(): after the decoder read and before the BISS read. It
        // only runs when mux was requested.
        if (contentBaseServiceIF != null && contentBaseServiceIF instanceof P5000MuxServiceIF) {
            P5000MuxServiceIF muxOutputServiceIF = (P5000MuxServiceIF) contentBaseServiceIF;
            muxOutputServiceIF.initOutProgramInfos();
        }

        // Bbis信息信息：
        contentBaseServiceIF = serviceIFs.get(P5000BissInfoBean.class.getSimpleName());
        if (contentBaseServiceIF != null && contentBaseServiceIF instanceof P5000BissServiceIF) {
            P5000BissServiceIF bissServiceIF = (P5000BissServiceIF) contentBaseServiceIF;
            bissServiceIF.getData();
        }

        // Ip信息信息：
        contentBaseServiceIF = serviceIFs.get(P5000IpInfoBean.class.getSimpleName());
        if (contentBaseServiceIF != null && contentBaseServiceIF instanceof P5000IpServiceIF) {
            P5000IpServiceIF ipServiceIF = (P5000IpServiceIF) contentBaseServiceIF;
            ipServiceIF.getData();
        }

        // Mux信息信息：
        contentBaseServiceIF = serviceIFs.get(P5000MuxInfoBean.class.getSimpleName());
        if (contentBaseServiceIF != null && contentBaseServiceIF instanceof P5000MuxServiceIF) {
            P5000MuxServiceIF muxServiceIF = (P5000MuxServiceIF) contentBaseServiceIF;
            muxServiceIF.getData();
        }

        // 系统信息信息：
        contentBaseServiceIF = serviceIFs.get(P5000SystemInfoBean.class.getSimpleName());
        if (contentBaseServiceIF != null && contentBaseServiceIF instanceof P5000SystemServiceIF) {
            P5000SystemServiceIF systemServiceIF = (P5000SystemServiceIF) contentBaseServiceIF;
            systemServiceIF.getData();
        }
    }

    /**
     * Applies beans in the caller's list order, fetching each from the agent under the same simple
     * name it was matched on. Each entry has its own try, so an exception from one module is
     * printed and the loop moves on to the next entry. A null entry fails inside the try and is
     * handled the same way. A repeated name applies that module again, and unknown names do
     * nothing.
     */
    public void applyAllData(List<String> modelList) {
        for (String modelName : modelList) {
            try {
                if (modelName.equals(P5000InputInfoBean.class.getSimpleName())) {
                    inputServiceIF.apply(agentIF.getBean(P5000InputInfoBean.class.getSimpleName()));
                    continue;
                }
                if (modelName.equals(P5000CiInfoBean.class.getSimpleName())) {
                    ciServiceIF.apply(agentIF.getBean(P5000CiInfoBean.class.getSimpleName()));
                    continue;
                }
                if (modelName.equals(P5000OutputInfoBean.class.getSimpleName())) {
                    outputServiceIF.apply(agentIF.getBean(P5000OutputInfoBean.class.getSimpleName()));
                    continue;
                }
                if (modelName.equals(P5000DecoderInfoBean.class.getSimpleName())) {
                    decoderServiceIF.apply(agentIF.getBean(P5000DecoderInfoBean.class.getSimpleName()));
                    continue;
                }
                if (modelName.equals(P5000BissInfoBean.class.getSimpleName())) {
                    bissServiceIF.apply(agentIF.getBean(P5000BissInfoBean.class.getSimpleName()));
                    continue;
                }
                if (modelName.equals(P5000IpInfoBean.class.getSimpleName())) {
                    ipServiceIF.apply(agentIF.getBean(P5000IpInfoBean.class.getSimpleName()));
                    continue;
                }
                if (modelName.equals(P5000MuxInfoBean.class.getSimpleName())) {
                    muxServiceIF.apply(agentIF.getBean(P5000MuxInfoBean.class.getSimpleName()));
                    continue;
                }
                if (modelName.equals(P5000SystemInfoBean.class.getSimpleName())) {
                    systemServiceIF.apply(agentIF.getBean(P5000SystemInfoBean.class.getSimpleName()));
                    continue;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * 业务配置类
     */
    @Override
    public ProgramChooseInfoIF getProgramChooseInfoIF() {
        // Returns the instance built in init; it is never null after construction.
        return programChooseInfoIF;
    }
    
    /**
     * 业务配置类（赛连）
     */
    @Override
    public CompoundProgramBeanIF getCompoundProgramBeanIF() {
        return compoundProgramBeanIF;
    }

    /**
     * 线路类
     */
    @Override
    public P5000AgentChannelManager getAgentChannelManager() {
        return agentChannelManager;
    }

    /**
     * 状态信息
     */
    @Override
    public StatusServiceIF getStatusServiceIF() {
        // Returns the P5000 status service created in init through the common interface type. The
        // other service getters below work the same way.
        return statusServiceIF;
    }

    /**
     * 输入信息
     */
    @Override
    public InputServiceIF getInputServiceIF() {
        return inputServiceIF;
    }

    /**
     * Ci信息
     */
    @Override
    public CiServiceIF getCiServiceIF() {
        return ciServiceIF;
    }

    /**
     * 输出信息
     */
    @Override
    public OutputServiceIF getOutputServiceIF() {
        return outputServiceIF;
    }

    /**
     * 解码信息
     */
    @Override
    public DecoderServiceIF getDecoderServiceIF() {
        return decoderServiceIF;
    }

    /**
     * Bbis信息
     */
    @Override
    public BissServiceIF getBissServiceIF() {
        return bissServiceIF;
    }

    /**
     * Ip信息
     */
    @Override
    public IpServiceIF getIpServiceIF() {
        return ipServiceIF;
    }

    /**
     * Mux信息
     */
    @Override
    public MuxServiceIF getMuxServiceIF() {
        return muxServiceIF;
    }

    /**
     * 系统信息
     */
    @Override
    public SystemServiceIF getSystemServiceIF() {
        return systemServiceIF;
    }

    /**
     * 编码信息
     */
	public CoderServiceIF getCoderServiceIF() {
		// No coder service exists for this device, so callers must handle a null result.
		return null;
	}
	
    /**
     * 获取基础服务信息
     */
	@Override
	public BaseServiceIF getBaseServiceIF() {
		// Fetched from the agent on each call rather than stored here.
		return agentIF.getBaseServiceIF();
	}

    @Override
    public boolean startAutoQueryTask() {
        // Casts the agent to read the system and mux beans. Polling settings are read only while
        // no status job is scheduled, so a settings change takes effect only after stop and start.
        P5000AgentDelegate agent = (P5000AgentDelegate) this.agentIF;
        if (null == checkStatusRunnable) {
            checkStatusRunnable = new P5000StatusTask(this);
        }

        // 启动状态自动轮询定时任务
        if (null == checkStatusFuture) {
            StatusSettingInfo statusSettingInfo = agent.getSystemInfoBean().getSystemInfo().getStatusSettingInfo();
            int pollingEnable = statusSettingInfo.getPollingEnable();
            // Only pollingEnable 1 schedules the poll. Any other value leaves the future null, so
            // a later call reads the settings again. With pollingPeriod 10 the task runs at about
            // 1, 11 and 21 seconds. A period of zero or less makes scheduleAtFixedRate throw
            // IllegalArgumentException.
            switch (pollingEnable) {
                case 1:
                    int pollingPeriod = statusSettingInfo.getPollingPeriod();
                    checkStatusFuture = agentIF.getBaseServiceIF().getThreadPoolManagerIF().getScheduledThreadPool()
                            .scheduleAtFixedRate(checkStatusRunnable, 1, pollingPeriod, TimeUnit.SECONDS);
                    break;

                default:
                    break;
            }
        }
        
        // 获取任务
        P5000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
        int functionSelection = muxInfoBean.getFunctionSelection();
        // The bit-rate check runs only when functionSelection is 1, after a 1 second delay and
        // then every 5 seconds. A non-null future prevents a second schedule on repeated calls.
        switch (functionSelection) {
        case 1:
            if (null ==  checkInputBitRateRunnable) {
                checkInputBitRateRunnable = new P5000ValidBitRateTask(this);
            }
            
            if (null == checkInputBitRateFuture) {
                checkInputBitRateFuture = agentIF.getBaseServiceIF().getThreadPoolManagerIF().getScheduledThreadPool().scheduleAtFixedRate(checkInputBitRateRunnable, 1, 5, TimeUnit.SECONDS);
            }
            break;

        default:
            break;
        }
        
        // Returns true on every path, including when neither job was scheduled.
        return true;
    }

    @Override
    public void stopAutoQueryTask() {
        // cancel(true) may interrupt a task in the middle of a run. Nulling the handle afterwards
        // lets startAutoQueryTask schedule the job again.
        if (null != checkStatusFuture) {
            checkStatusFuture.cancel(true);
            checkStatusFuture = null;
        }
        if (null != checkInputBitRateFuture) {
            checkInputBitRateFuture.cancel(true);
            checkInputBitRateFuture = null;
        }
    }

    /**
     * Stops both jobs first, then drops the task objects. A later startAutoQueryTask therefore
     * creates new task instances bound to this service.
     */
    public void destroy() {
    	//关闭所有定时任务
    	this.stopAutoQueryTask();
    	//清除所有线程
        if (null != this.checkStatusRunnable) {
        	this.checkStatusRunnable = null;			
		}
        
        if (null != this.checkInputBitRateRunnable) {
        	this.checkInputBitRateRunnable = null;
        }
    }
    
    

    /**
     * Called once, from the constructor. Every service and the channel manager receive the same
     * agent, while the two program beans are created without it.
     */
    private void init() {
        agentChannelManager = new P5000AgentChannelManager(agentIF);
        programChooseInfoIF = new ProgramChooseInfo();
        compoundProgramBeanIF = new CompoundProgramBean();
        this.statusServiceIF = new P5000StatusServiceImpl(agentIF);
        this.inputServiceIF = new P5000InputServiceImpl(agentIF);
        this.ciServiceIF = new P5000CiServiceImpl(agentIF);
        this.outputServiceIF = new P5000OutputServiceImpl(agentIF);
        this.decoderServiceIF = new P5000DecoderServiceImpl(agentIF);
        this.bissServiceIF = new P5000BissServiceImpl(agentIF);
        this.ipServiceIF = new P5000IpServiceImpl(agentIF);
        this.muxServiceIF = new P5000MuxServiceImpl(agentIF);
        this.systemServiceIF = new P5000SystemServiceImpl(agentIF);
    }
}
