/*
 * Owns the per-device services of an MX3000 agent and routes bulk operations to them. The
 * constructor's init builds the channel manager, program holders and five services, all sharing
 * the one agent delegate. applyAllData dispatches beans to services by class name, getAllData
 * reads every service in a fixed order, and startAutoQueryTask schedules periodic status checks
 * that stopAutoQueryTask and destroy cancel. Getters for service kinds this device lacks return
 * null.
 */
package com.cysavo.app.content.agent3000MX.service;

import com.cysavo.app.content.agent3000MX.MX3000AgentDelegate;
import com.cysavo.app.content.agent3000MX.contentmodel.MX1400InputInfoBean;
import com.cysavo.app.content.agent3000MX.contentmodel.MX1400IpInfoBean;
import com.cysavo.app.content.agent3000MX.contentmodel.MX3000MuxInfoBean;
import com.cysavo.app.content.agent3000MX.contentmodel.MX3000SystemInfoBean;
import com.cysavo.app.content.agent3000MX.service.interfaces.MX1400InputServiceIF;
import com.cysavo.app.content.agent3000MX.service.interfaces.MX1400IpServiceIF;
import com.cysavo.app.content.agent3000MX.service.interfaces.MX3000AgentDelegateServiceIF;
import com.cysavo.app.content.agent3000MX.service.interfaces.MX3000MuxServiceIF;
import com.cysavo.app.content.agent3000MX.service.interfaces.MX3000StatusServiceIF;
import com.cysavo.app.content.agent3000MX.service.interfaces.MX3000SystemServiceIF;
import com.cysavo.app.content.agent3000MX.task.MX3000StatusTask;
import com.cysavo.app.content.agent3000MX.tsDispose.MX3000AgentChannelManager;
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
import com.cysavo.content.device.content.CompoundProgramBean;
import com.cysavo.content.device.content.ProgramChooseInfo;
import com.cysavo.content.device.content.interfaces.CompoundProgramBeanIF;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;

import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * This class is the implement of mx3000 agent delegate service.
 * 
 * @see MX3000AgentDelegateServiceIF
 */
public class MX3000AgentDelegateServiceImpl implements MX3000AgentDelegateServiceIF {

  /**
   * AgentDelegateIF.
   */
  private AgentDelegateIF agentIF = null;

  /**
   * Status service.
   */
  private MX3000StatusServiceIF statusServiceIF = null;

  /**
   * Mux service.
   */
  private MX3000MuxServiceIF muxServiceIF = null;

  /**
   * System service.
   */
  private MX3000SystemServiceIF systemServiceIF = null;

  /**
   * Input service.
   */
  private MX1400InputServiceIF inputServiceIF = null;

  /**
   * IP service.
   */
  private MX1400IpServiceIF ipServiceIF = null;

  /**
   * Channel manager.
   */
  private MX3000AgentChannelManager agentChannelManager = null;

  /**
   * Program choose info.
   */
  private ProgramChooseInfoIF programChooseInfoIF = null;

  /**
   * Compound program bean.
   */
  private CompoundProgramBeanIF compoundProgramBeanIF = null;
  
  /**
   * Check status runnable.
   */
  private Runnable checkStatusRunnable = null;
  
  /**
   * Check input bitrate runnable.
   */
  private Runnable checkInputBitRateRunnable = null;
  
  /**
   * Scheduled status check.
   */
  private ScheduledFuture<?> checkStatusFuture = null;
  
  /**
   * Scheduled input bitrate check.
   */
  private ScheduledFuture<?> checkInputBitRateFuture = null;

  /**
   * Construction method.
   * 
   * @param agentIF
   *          AgentDelegateIF.
   */
  public MX3000AgentDelegateServiceImpl(AgentDelegateIF agentIF) {
    this.agentIF = agentIF;
    // init runs here, so the five service getters return the objects built for this agent from
    // construction on.
    this.init();
  }

  @Override
  public MX3000AgentChannelManager getAgentChannelManager() {
    return agentChannelManager;
  }

  @Override
  public CompoundProgramBeanIF getCompoundProgramBeanIF() {
    return compoundProgramBeanIF;
  }

  @Override
  public ProgramChooseInfoIF getProgramChooseInfoIF() {
    return programChooseInfoIF;
  }

  public void applyAllData() {
  }

  /**
   * Each name is compared with the simple class names of four bean types. On a match the agent's
   * bean under that name goes to the matching service, and continue skips the remaining
   * comparisons. Unknown names are ignored, and a repeated name applies its bean again.
   */
  public void applyAllData(List<String> names) {
    String className = null;
    for (String name : names) {
      className = MX1400InputInfoBean.class.getSimpleName();
      if (name.equals(className)) {
        inputServiceIF.apply(agentIF.getBean(className));
        continue;
      }
      className = MX1400IpInfoBean.class.getSimpleName();
      if (name.equals(className)) {
        ipServiceIF.apply(agentIF.getBean(className));
        continue;
      }
      className = MX3000MuxInfoBean.class.getSimpleName();
      if (name.equals(className)) {
        muxServiceIF.apply(agentIF.getBean(className));
        continue;
      }
      className = MX3000SystemInfoBean.class.getSimpleName();
      if (name.equals(className)) {
        systemServiceIF.apply(agentIF.getBean(className));
      }
    }
  }

  /**
   * Always reports 0 whatever uniqueNo is.
   */
  public int checkInputStatus(int uniqueNo) {
    return 0;
  }

  public void getAllData() {
    try {
      // Reads in order: system, input, status, mux input then output programs, then IP.
      this.systemServiceIF.getData();
      this.inputServiceIF.getData();
      this.statusServiceIF.getData();
      this.muxServiceIF.initInProgramInfos();
      this.muxServiceIF.initOutProgramInfos();
      this.ipServiceIF.getData();
      try {
        // Pauses the calling thread 1.5 s after the reads; an interrupt is printed and the method
        // returns normally.
        Thread.currentThread().sleep(1500);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void getAllData(List<String> names) {
  }

  /**
   * These service kinds have no MX3000 implementation, so callers get null and must check for it.
   */
  public BissServiceIF getBissServiceIF() {
    return null;
  }

  public CiServiceIF getCiServiceIF() {
    return null;
  }

  public CoderServiceIF getCoderServiceIF() {
    return null;
  }

  public DecoderServiceIF getDecoderServiceIF() {
    return null;
  }

  @Override
  public InputServiceIF getInputServiceIF() {
    return inputServiceIF;
  }

  @Override
  public IpServiceIF getIpServiceIF() {
    return ipServiceIF;
  }

  @Override
  public MuxServiceIF getMuxServiceIF() {
    return muxServiceIF;
  }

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
  public BaseServiceIF getBaseServiceIF() {
    // The base service belongs to the agent, not to this object.
    return this.agentIF.getBaseServiceIF();
  }
  
  @Override
  public boolean startAutoQueryTask() {
    // The status task is built once and reused when querying is restarted.
    if (null == checkStatusRunnable) {
      checkStatusRunnable = new MX3000StatusTask(this);
    }
    // A start while a schedule exists does nothing, so the check never runs twice over.
    if (null == checkStatusFuture) {
      MX3000AgentDelegate agent = (MX3000AgentDelegate)this.agentIF;
      StatusSettingInfo statusSettingInfo = agent.getSystemInfoBean().getSystemInfo().getStatusSettingInfo();
      int pollingEnable = statusSettingInfo.getPollingEnable();
      // Only pollingEnable 1 schedules anything; any other value leaves the future null so a later
      // call can still start it. True is returned either way.
      switch (pollingEnable) {
      case 1:
        // polling enabled: check status every pollingPeriod seconds
        int pollingPeriod = statusSettingInfo.getPollingPeriod();
        // The first check runs after 1 s, then every pollingPeriod seconds, e.g. period 10 gives
        // runs at 1, 11, 21 s. A period of 0 or less makes scheduleAtFixedRate throw
        // IllegalArgumentException.
        checkStatusFuture = agentIF.getBaseServiceIF().getThreadPoolManagerIF().getScheduledThreadPool()
                                   .scheduleAtFixedRate(checkStatusRunnable, 1, pollingPeriod, TimeUnit.SECONDS);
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
      // cancel(true) also interrupts a check in progress; clearing the field lets
      // startAutoQueryTask schedule again.
      checkStatusFuture.cancel(true);
      checkStatusFuture = null;
    }
    if (null != checkInputBitRateFuture) {
      checkInputBitRateFuture.cancel(true);
      checkInputBitRateFuture = null;
    }
  }

  public void destroy() {
    // Schedules are cancelled before the runnables are dropped, so the next start builds a fresh
    // MX3000StatusTask.
    this.stopAutoQueryTask();
    if (checkStatusRunnable != null) {
      checkStatusRunnable = null;
    }
    if (checkInputBitRateRunnable != null) {
      checkInputBitRateRunnable = null;
    }
  }

  /**
   * Initialize.
   */
  private void init() {
    // Every object built here shares this agent delegate, so services read and write the same
    // device and beans.
    this.agentChannelManager = new MX3000AgentChannelManager(this.agentIF);
    this.programChooseInfoIF = new ProgramChooseInfo();
    this.compoundProgramBeanIF = new CompoundProgramBean();
    statusServiceIF = new MX3000StatusServiceImpl(this.agentIF);
    muxServiceIF = new MX3000MuxServiceImpl(this.agentIF);
    systemServiceIF = new MX3000SystemServiceImpl(this.agentIF);
    inputServiceIF = new MX1400InputServiceImpl(this.agentIF);
    ipServiceIF = new MX1400IpServiceImpl(this.agentIF);
  }
}
