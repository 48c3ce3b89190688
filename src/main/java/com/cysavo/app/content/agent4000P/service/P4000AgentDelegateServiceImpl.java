/*
 * Acts as the central service object for one agent. The constructor builds a channel manager, the
 * program selection and compound program holders, and one service per function area, and all of
 * them share the same agent. applyAllData sends named beans from the agent through the matching
 * service, and getAllData has every service fetch its data after the mux service sets up its
 * program lists. startAutoQueryTask schedules a status poll and, in mux mode, a bit-rate check on
 * the shared scheduled pool. stopAutoQueryTask cancels both, and destroy also drops the task
 * objects.
 */
package com.cysavo.app.content.agent4000P.service;

import com.cysavo.app.content.agent4000P.P4000AgentDelegate;
import com.cysavo.app.content.agent4000P.contentmodel.P4000CiInfoBean;
import com.cysavo.app.content.agent4000P.contentmodel.P4000DecoderInfoBean;
import com.cysavo.app.content.agent4000P.contentmodel.P4000FilterInfoBean;
import com.cysavo.app.content.agent4000P.contentmodel.P4000InputInfoBean;
import com.cysavo.app.content.agent4000P.contentmodel.P4000IpInfoBean;
import com.cysavo.app.content.agent4000P.contentmodel.P4000MuxInfoBean;
import com.cysavo.app.content.agent4000P.contentmodel.P4000OutputInfoBean;
import com.cysavo.app.content.agent4000P.contentmodel.P4000SystemInfoBean;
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
import com.cysavo.app.content.agent4000P.task.P4000StatusTask;
import com.cysavo.app.content.agent4000P.task.P4000ValidBitRateTask;
import com.cysavo.app.content.agent4000P.tsDispose.P4000AgentChannelManager;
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
 * 功能：代理类service层
 */
public class P4000AgentDelegateServiceImpl implements P4000AgentDelegateServiceIF {

	/**设备对象*/
	private AgentDelegateIF agentIF;
	
	//状态信息对象接口
	private P4000StatusServiceIF statusServiceIF;
	
	//输入信息对象接口
	private P4000InputServiceIF inputServiceIF;
	
	//CI信息对象接口
	private P4000CiServiceIF ciServiceIF;
	
	//输出信息对象接口
	private P4000OutputServiceIF outputServiceIF;
	
	//解码信息对象接口
	private P4000DecoderServiceIF decoderServiceIF;
	
	//IP信息对象接口
	private P4000IpServiceIF ipServiceIF;
	
	//过滤信息对象接口
	private P4000FilterServiceIF filterServiceIF;
	
	//复用信息对象接口
	private P4000MuxServiceIF muxServiceIF;
	
	//系统信息对象接口
	private P4000SystemServiceIF systemServiceIF;
	
	//通道数据管理类
	private P4000AgentChannelManager agentChannelManager;
	
	/**节目选择信息*/
	private ProgramChooseInfoIF programChooseInfoIF;
	
	/**从原始流获取节目信息*/
	private CompoundProgramBeanIF compoundProgramBeanIF = null;
	
	/**状态查询任务*/
	private Runnable checkStatusRunnable = null;
	/**输入码率查询任务*/
	private Runnable checkInputBitRateRunnable = null;
	
	/**状态查询结果*/
	private ScheduledFuture<?> checkStatusFuture = null;
	/**输入码率查询结果*/
	private ScheduledFuture<?> checkInputBitRateFuture = null;
	
	/**
	 * 功能：构造函数
	 * */
	public P4000AgentDelegateServiceImpl(AgentDelegateIF agentIF) {
		// The agent must be set before init, because every object built there takes it.
		this.agentIF = agentIF;
		init();
	}
	
	/**
	 * 功能：初始化
	 * */
	private void init() {
		// The three holders built here are created once per instance and are returned by their
		// getters.
		agentChannelManager = new P4000AgentChannelManager(agentIF);
		programChooseInfoIF = new ProgramChooseInfo();
		
		//从原始流获取节目信息
		compoundProgramBeanIF = new CompoundProgramBean();
		
		// All nine services receive the same agent, so they work on one device's data.
		statusServiceIF = new P4000StatusServiceImpl(agentIF);
		inputServiceIF = new P4000InputServiceImpl(agentIF);
		ciServiceIF = new P4000CiServiceImpl(agentIF);
		outputServiceIF = new P4000OutputServiceImpl(agentIF);
		decoderServiceIF = new P4000DecoderServiceImpl(agentIF);
		ipServiceIF = new P4000IpServiceImpl(agentIF);
		filterServiceIF = new P4000FilterServiceImpl(agentIF);
		muxServiceIF = new P4000MuxServiceImpl(agentIF);
		systemServiceIF = new P4000SystemServiceImpl(agentIF);
	}
	
	public void applyAllData() {
	}

	public void applyAllData(List<String> beanNames) {
		// Each name is compared with the simple class names of eight bean types. A match fetches
		// the agent's bean under that same name and passes it to the service for that type. Names
		// that match none are ignored, a name listed twice is applied twice, and a null list or
		// null entry throws NullPointerException.
		for (String beanName : beanNames) {
			if(beanName.equals(P4000InputInfoBean.class.getSimpleName())) {
				inputServiceIF.apply(
						agentIF.getBean(P4000InputInfoBean.class.getSimpleName()));
				
			} else if (beanName.equals(P4000CiInfoBean.class.getSimpleName())) {
				ciServiceIF.apply(
						agentIF.getBean(P4000CiInfoBean.class.getSimpleName()));
				
			} else if (beanName.equals(P4000OutputInfoBean.class.getSimpleName())) {
				outputServiceIF.apply(
						agentIF.getBean(P4000OutputInfoBean.class.getSimpleName()));
				
			} else if (beanName.equals(P4000DecoderInfoBean.class.getSimpleName())) {
				decoderServiceIF.apply(
						agentIF.getBean(P4000DecoderInfoBean.class.getSimpleName()));
				
			} else if (beanName.equals(P4000IpInfoBean.class.getSimpleName())) {
				ipServiceIF.apply(
						agentIF.getBean(P4000IpInfoBean.class.getSimpleName()));
				
			} else if (beanName.equals(P4000FilterInfoBean.class.getSimpleName())) {
				filterServiceIF.apply(
						agentIF.getBean(P4000FilterInfoBean.class.getSimpleName()));
				
			} else if (beanName.equals(P4000MuxInfoBean.class.getSimpleName())) {
				muxServiceIF.apply(
						agentIF.getBean(P4000MuxInfoBean.class.getSimpleName()));
				
			} else if (beanName.equals(P4000SystemInfoBean.class.getSimpleName())) {
				systemServiceIF.apply(
						agentIF.getBean(P4000SystemInfoBean.class.getSimpleName()));
				
			}
		}
	}

	public int checkInputStatus(int inputIndex) {
		return 0;
	}

	public void getAllData() {
		// The mux program lists are set up before any of the fetches below run.
		muxServiceIF.initInProgramInfos();
		muxServiceIF.initOutProgramInfos();
		
		inputServiceIF.getData();
		ciServiceIF.getData();
		outputServiceIF.getData();
		decoderServiceIF.getData();
		ipServiceIF.getData();
		filterServiceIF.getData();
		muxServiceIF.getData();
		systemServiceIF.getData();
		
		// The calling thread then pauses for 1.5 seconds; if it is interrupted, the stack trace is
		// printed and the method returns without rethrowing.
		try {
			//停顿1.5s
			Thread.currentThread().sleep(1500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public void getAllData(List<String> beanNames) {
	}

	@Override
	public P4000AgentChannelManager getAgentChannelManager() {
		return this.agentChannelManager;
	}


	@Override
	public ProgramChooseInfoIF getProgramChooseInfoIF() {
		return this.programChooseInfoIF;
	}
	
	@Override
	public CompoundProgramBeanIF getCompoundProgramBeanIF() {
		return this.compoundProgramBeanIF;
	}

	@Override
	public BissServiceIF getBissServiceIF() {
		// No Biss or coder service exists for this agent, so both getters return null.
		return null;
	}

	@Override
	public CiServiceIF getCiServiceIF() {
		return this.ciServiceIF;
	}

	public CoderServiceIF getCoderServiceIF() {
		return null;
	}

	@Override
	public DecoderServiceIF getDecoderServiceIF() {
		return this.decoderServiceIF;
	}

	@Override
	public InputServiceIF getInputServiceIF() {
		return this.inputServiceIF;
	}

	@Override
	public IpServiceIF getIpServiceIF() {
		return this.ipServiceIF;
	}

	@Override
	public MuxServiceIF getMuxServiceIF() {
		return this.muxServiceIF;
	}

	@Override
	public OutputServiceIF getOutputServiceIF() {
		return this.outputServiceIF;
	}

	@Override
	public StatusServiceIF getStatusServiceIF() {
		return this.statusServiceIF;
	}

	@Override
	public P4000FilterServiceIF getFilterServiceIF() {
		return this.filterServiceIF;
	}

	@Override
	public SystemServiceIF getSystemServiceIF() {
		return this.systemServiceIF;
	}

	@Override
	public BaseServiceIF getBaseServiceIF() {
		// The base service comes from the agent, not from a field.
		return agentIF.getBaseServiceIF();
	}


	/**
	 * Repeated calls schedule nothing new while a future is still held, because each task is
	 * scheduled only when its future is null. The agent must be a P4000AgentDelegate, or the cast
	 * throws ClassCastException. Always returns true.
	 */
	@Override
	public boolean startAutoQueryTask() {
		//状态查询
		P4000AgentDelegate agent = (P4000AgentDelegate)agentIF;
		if(checkStatusRunnable == null) {
			// The runnable is created once and kept across a stop, so a restart reuses it.
			checkStatusRunnable = new P4000StatusTask(this);
		}
		
		if(checkStatusFuture == null) {
			// The polling settings are read only while no status task is scheduled, so a new
			// period takes effect after a stop and a start.
			StatusSettingInfo statusSettingInfo = agent.getSystemInfoBean().getSystemInfo().getStatusSettingInfo();
			//轮询状态
			int pollingEnable = statusSettingInfo.getPollingEnable();
			// Only the value 1 turns polling on; any other value leaves the status task
			// unscheduled.
			switch(pollingEnable) {
			//开启
			case 1:
				//轮询间隔
				int pollingPeriod = statusSettingInfo.getPollingPeriod();
				// The first run comes after 1 second, then one every pollingPeriod seconds. With a
				// period of 10, for example, runs start at 1 s, 11 s and 21 s. A period of 0 or
				// less makes scheduleAtFixedRate throw IllegalArgumentException.
				checkStatusFuture = agentIF.getBaseServiceIF().getThreadPoolManagerIF().getScheduledThreadPool().scheduleAtFixedRate(
						checkStatusRunnable, 1, pollingPeriod, TimeUnit.SECONDS);
				break;

			default:
				break;
			}
			
		}
		
		//码率检测
		P4000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		int functionSelection = muxInfoBean.getFunctionSelection();
		// The bit-rate check runs only with function selection 2, the same value StatusInfoHandle
		// treats as the mux case.
		switch(functionSelection) {
		//复用操作
		case 2:
			if(checkInputBitRateRunnable == null) {
				checkInputBitRateRunnable = new P4000ValidBitRateTask(this);
			}
			
			if(checkInputBitRateFuture == null) {
				// This schedule is fixed: the first run comes after 1 second, then one every 5
				// seconds.
				checkInputBitRateFuture = agentIF.getBaseServiceIF().getThreadPoolManagerIF().getScheduledThreadPool().scheduleAtFixedRate(
						checkInputBitRateRunnable, 1, 5, TimeUnit.SECONDS);
			}
			break;
			
		default:
			break;
		}
		return true;
	}
	
	@Override
	public void stopAutoQueryTask() {
		if(checkStatusFuture != null) {
			// cancel(true) also interrupts a run in progress, and setting the future to null lets
			// startAutoQueryTask schedule it again.
			checkStatusFuture.cancel(true);
			checkStatusFuture = null;
		}
		if(checkInputBitRateFuture != null) {
			checkInputBitRateFuture.cancel(true);
			checkInputBitRateFuture = null;
		}
	}

	public void destroy() {
		// Stopping first cancels both schedules; the runnables are then dropped, so a later start
		// would build new tasks.
		stopAutoQueryTask();
		if(checkStatusRunnable != null) {
			checkStatusRunnable = null;
		}
		if(checkInputBitRateRunnable != null) {
			checkInputBitRateRunnable = null;
		}
	}
	
}
