/*
 * Acts as the TM3000Plus device's service hub. The constructor stores the agent delegate and
 * builds the channel manager, the program holders, and the status, input, mux, output and system
 * services, each sharing that delegate. getAllData pulls device data through those services, and
 * applyAllData pushes selected beans back by class name. startAutoQueryTask, stopAutoQueryTask and
 * destroy manage a periodic status task on the delegate's scheduled thread pool.
 */
package com.cysavo.app.content.agent3000TMPlus.service;

import com.cysavo.app.content.agent3000TMPlus.TM3000PlusAgentDelegate;
import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusInputInfoBean;
import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusModulationOutInfoBean;
import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusMuxInfoBean;
import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusSystemInfoBean;
import com.cysavo.app.content.agent3000TMPlus.service.interfaces.TM3000PlusAgentDelegateServiceIF;
import com.cysavo.app.content.agent3000TMPlus.service.interfaces.TM3000PlusInputServiceIF;
import com.cysavo.app.content.agent3000TMPlus.service.interfaces.TM3000PlusMuxServiceIF;
import com.cysavo.app.content.agent3000TMPlus.service.interfaces.TM3000PlusOutputServiceIF;
import com.cysavo.app.content.agent3000TMPlus.service.interfaces.TM3000PlusStatusServiceIF;
import com.cysavo.app.content.agent3000TMPlus.service.interfaces.TM3000PlusSystemServiceIF;
import com.cysavo.app.content.agent3000TMPlus.task.TM3000PlusStatusTask;
import com.cysavo.app.content.agent3000TMPlus.tsDispose.TM3000PlusAgentChannelManager;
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

public class TM3000PlusAgentDelegateServiceImpl implements
		TM3000PlusAgentDelegateServiceIF {

	/**
	 * Every sub-service is built over this same delegate. getAllData and startAutoQueryTask cast
	 * it to TM3000PlusAgentDelegate, so it must be that type.
	 */
	private AgentDelegateIF agentIF;
	
	private TM3000PlusAgentChannelManager agentChannelManager;
	
	private ProgramChooseInfoIF programChooseInfoIF;
	
	private CompoundProgramBean compoundProgramBeanIF;
	
	private TM3000PlusStatusServiceIF statusServiceIF;
	
	private TM3000PlusInputServiceIF inputServiceIF;

	private TM3000PlusMuxServiceIF muxServiceIF;
	
	private TM3000PlusSystemServiceIF systemServiceIF;

	private TM3000PlusOutputServiceIF outputServiceIF;
	
	// 状态检测定时线程对象
	private Runnable checkStatusRunnable = null;
	/**
	 * Non-null only while a polling schedule is active; startAutoQueryTask checks it so it never
	 * schedules twice.
	 */
	private ScheduledFuture<?> checkStatusFuture = null;
	
	public TM3000PlusAgentDelegateServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
		init();
	}

	public void applyAllData() {
	}
	
	/**
	 * Each name is compared with a bean class's simple name. A match fetches that bean from the
	 * delegate and applies it through the owning service; for example, "TM3000PlusMuxInfoBean"
	 * goes to muxServiceIF.apply. Unmatched names are skipped, and a name listed twice is applied
	 * twice.
	 */
	public void applyAllData(List<String> modelList) {
		for(String modelName:modelList) {
			if(modelName.equals(TM3000PlusInputInfoBean.class.getSimpleName())) {
				inputServiceIF.apply(agentIF.getBean(TM3000PlusInputInfoBean.class.getSimpleName()));
				continue;
			}
			if(modelName.equals(TM3000PlusMuxInfoBean.class.getSimpleName())) {
				muxServiceIF.apply(agentIF.getBean(TM3000PlusMuxInfoBean.class.getSimpleName()));				
				continue;
			}
			if(modelName.equals(TM3000PlusModulationOutInfoBean.class.getSimpleName())) {
				outputServiceIF.apply(agentIF.getBean(TM3000PlusModulationOutInfoBean.class.getSimpleName()));				
				continue;
			}
			if(modelName.equals(TM3000PlusSystemInfoBean.class.getSimpleName())) {
				systemServiceIF.apply(agentIF.getBean(TM3000PlusSystemInfoBean.class.getSimpleName()));
				continue;
			}
		}
	}
	
	public int checkInputStatus(int channel) {
		return 0;
	}

	public void getAllData() {
		// The cast throws ClassCastException if the delegate is another type.
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate)this.agentIF;
		int deviceType = agent.getDeviceType();
		// Only device types 1201 and 1211 load the input and output program lists and the mux
		// data, and this happens before the status, input, output and system reads. Every other
		// type skips the mux step.
		switch (deviceType){
			case 1201:
			case 1211:
				muxServiceIF.initInProgramInfos();
				muxServiceIF.initOutProgramInfos();
				muxServiceIF.getData();
				break;
			default:
				break;
		}
		statusServiceIF.getData();
		inputServiceIF.getData();
		outputServiceIF.getData();
		systemServiceIF.getData();
	}
	
	public void getAllData(List<String> modelList) {
	}

	/**
	 * The BISS, CI, coder, decoder and IP getters all return null, so callers must check before
	 * use.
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

	public InputServiceIF getInputServiceIF() {
		return inputServiceIF;
	}

	public IpServiceIF getIpServiceIF() {
		return null;
	}

	public MuxServiceIF getMuxServiceIF() {
		return muxServiceIF;
	}

	public OutputServiceIF getOutputServiceIF() {
		return outputServiceIF;
	}

	public StatusServiceIF getStatusServiceIF() {
		return statusServiceIF;
	}

	public SystemServiceIF getSystemServiceIF() {
		return systemServiceIF;
	}

	public BaseServiceIF getBaseServiceIF() {
		return agentIF.getBaseServiceIF();
	}
	
	public TM3000PlusAgentChannelManager getAgentChannelManager() {
		return this.agentChannelManager;
	}
	
	public CompoundProgramBeanIF getCompoundProgramBeanIF() {
		return this.compoundProgramBeanIF;
	}
	
	public ProgramChooseInfoIF getProgramChooseInfoIF() {
		return this.programChooseInfoIF;
	}
	
	/**
	 * The task object is created once and reused. Scheduling happens only when no schedule is
	 * active and polling is enabled. The result is true even when polling is off and nothing runs.
	 */
	public boolean startAutoQueryTask() {
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate)this.agentIF;
		if(null == checkStatusRunnable) {
			checkStatusRunnable = new TM3000PlusStatusTask(this);
		}	
		if (null == checkStatusFuture) {
			StatusSettingInfo statusSettingInfo = agent.getSystemInfoBean().getSystemInfo().getStatusSettingInfo();
			int pollingEnable = statusSettingInfo.getPollingEnable();
			switch(pollingEnable) {
			case 1:// enable
				// The first run is after 1 second, then one every pollingPeriod seconds; a period
				// of 10 gives runs at 1, 11 and 21 s. scheduleAtFixedRate throws
				// IllegalArgumentException for a period of zero or less.
				int pollingPeriod = statusSettingInfo.getPollingPeriod();
				// 启动主定时
				checkStatusFuture = agentIF.getBaseServiceIF().getThreadPoolManagerIF().getScheduledThreadPool()
						.scheduleAtFixedRate(checkStatusRunnable, 1, pollingPeriod, TimeUnit.SECONDS);
				break;
			default:
				break;
			}
		}
		return true;
	}
	
	public void stopAutoQueryTask() {
		if (null != checkStatusFuture) {
			// cancel(true) may interrupt a run in progress; clearing the future lets a later
			// startAutoQueryTask schedule again.
			checkStatusFuture.cancel(true);
			checkStatusFuture = null;
		}
	}
	
	public void destroy() {
		// Also dropping the runnable means a later start builds a fresh TM3000PlusStatusTask.
		stopAutoQueryTask();
		if (null != checkStatusRunnable) {
			checkStatusRunnable = null;
		}
	}
	
	private void init() {
		agentChannelManager = new TM3000PlusAgentChannelManager(agentIF);
		
		programChooseInfoIF = new ProgramChooseInfo();
		
		compoundProgramBeanIF = new CompoundProgramBean();
		
		// status
		statusServiceIF = new TM3000PlusStatusServiceImpl(agentIF);
		
		// input
		inputServiceIF = new TM3000PlusInputServiceImpl(agentIF);
		
		// mux
		muxServiceIF = new TM3000PlusMuxServiceImpl(agentIF);
		
		outputServiceIF = new TM3000PlusOutputServiceImpl(agentIF);
		
		// system
		systemServiceIF = new TM3000PlusSystemServiceImpl(agentIF);
	}

}
