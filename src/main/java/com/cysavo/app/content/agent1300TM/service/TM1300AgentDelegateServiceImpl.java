/*
 * Wraps a TM1300 agent so that each device function is reached through one object. The constructor
 * builds one status, input, mux, output and system service on the shared agent, and the getters
 * hand those services out. getAllData resets the mux program lists, then has each service fetch
 * its data in a fixed order. applyAllData(List) passes each named model bean from the agent to its
 * service. The periodic status task follows the agent's polling settings. stopAutoQueryTask and
 * destroy cancel it, and only a task started by startAutoQueryTask can be cancelled.
 */
package com.cysavo.app.content.agent1300TM.service;

import com.cysavo.app.content.agent1300TM.TM1300AgentDelegate;
import com.cysavo.app.content.agent1300TM.contentmodel.TM1300InputInfoBean;
import com.cysavo.app.content.agent1300TM.contentmodel.TM1300MuxInfoBean;
import com.cysavo.app.content.agent1300TM.contentmodel.TM1300OutputInfoBean;
import com.cysavo.app.content.agent1300TM.contentmodel.TM1300SystemInfoBean;
import com.cysavo.app.content.agent1300TM.service.interfaces.TM1300AgentDelegateServiceIF;
import com.cysavo.app.content.agent1300TM.service.interfaces.TM1300InputServiceIF;
import com.cysavo.app.content.agent1300TM.service.interfaces.TM1300MuxServiceIF;
import com.cysavo.app.content.agent1300TM.service.interfaces.TM1300OutputServiceIF;
import com.cysavo.app.content.agent1300TM.service.interfaces.TM1300StatusServiceIF;
import com.cysavo.app.content.agent1300TM.service.interfaces.TM1300SystemServiceIF;
import com.cysavo.app.content.agent1300TM.task.TM1300StatusTask;
import com.cysavo.app.content.agent1300TM.tsDispose.TM1300AgentChannelManager;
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
 * @group 1300通用服务功能实现类，其实是所有具体功能方法的入口
 */
public class TM1300AgentDelegateServiceImpl implements TM1300AgentDelegateServiceIF {
	// 代理类
	private AgentDelegateIF agentIF;

	// 状态服务接口
	private TM1300StatusServiceIF statusServiceIF;

	private TM1300InputServiceIF inputServiceIF;

	private TM1300MuxServiceIF muxServiceIF;

	private TM1300OutputServiceIF outputServiceIF;

	private TM1300SystemServiceIF systemServiceIF;

	private TM1300AgentChannelManager agentChannelManager;

	private ProgramChooseInfoIF programChooseInfoIF;

	private CompoundProgramBean compoundProgramBeanIF;
	
	// 设备自动查询任务
	private Runnable checkStatusRunnable = null;
	private ScheduledFuture<?> checkStatusFuture = null;

	public TM1300AgentDelegateServiceImpl(TM1300AgentDelegate agentIF) {
		// agentIF must be set before init runs, because the channel manager and every service are
		// built from it.
		this.agentIF = agentIF;
		init();
	}

	private void init() {
		agentChannelManager=new TM1300AgentChannelManager(agentIF);
		programChooseInfoIF=new ProgramChooseInfo();
		compoundProgramBeanIF=new CompoundProgramBean();
		
		// All five services share the same agent instance, so their data goes through one device
		// connection and one bean store.
		statusServiceIF = new TM1300StatusServiceImpl(agentIF);
		inputServiceIF = new TM1300InputServiceImpl(agentIF);
		muxServiceIF = new TM1300MuxServiceImpl(agentIF);
		outputServiceIF = new TM1300OutputServiceImpl(agentIF);
		systemServiceIF = new TM1300SystemServiceImpl(agentIF);
	}

	@Override
	public boolean startAutoQueryTask() {
		// The cast always succeeds because the constructor only accepts a TM1300AgentDelegate. It
		// is needed to reach getSystemInfoBean for the polling settings.
		TM1300AgentDelegate agent = (TM1300AgentDelegate) agentIF;
		// The runnable is created once and reused across stop and start cycles until destroy
		// clears it.
		if(checkStatusRunnable == null){
			checkStatusRunnable = new TM1300StatusTask(this);
		}
		
		// This guard means a second call while a task is scheduled does not schedule another, so
		// at most one status task runs.
		if(checkStatusFuture==null){
			StatusSettingInfo statusSettingInfo= agent.getSystemInfoBean().getSystemInfo().getStatusSettingInfo();
			int pollingEnable=statusSettingInfo.getPollingEnable();
			// Only pollingEnable equal to 1 schedules the task. Any other value leaves
			// checkStatusFuture null, yet the method still returns true.
			switch(pollingEnable){
			case 1:
				int pollingPeriod=statusSettingInfo.getPollingPeriod();
				int delay=1;
				// The first run comes after 1 second, then one run every pollingPeriod seconds.
				// For example, a period of 5 runs at 1s, 6s and 11s. A period of zero or less
				// makes scheduleAtFixedRate throw IllegalArgumentException.
				checkStatusFuture=agentIF.getBaseServiceIF().getThreadPoolManagerIF().getScheduledThreadPool().scheduleAtFixedRate(checkStatusRunnable, delay, pollingPeriod,TimeUnit.SECONDS);
				break;
			}
		}
		
		return true;
	}

	@Override
	public void stopAutoQueryTask() {
		if(checkStatusFuture != null){
			// cancel(true) interrupts a status run that is in progress. Clearing the future lets a
			// later startAutoQueryTask schedule again.
			checkStatusFuture.cancel(true);
			checkStatusFuture = null;
		}
	}

	public void destroy() {
		stopAutoQueryTask();
		
		// With the runnable cleared, the next startAutoQueryTask builds a fresh TM1300StatusTask.
		if(checkStatusRunnable != null){
			checkStatusRunnable = null;
		}
	}

	public void applyAllData() {

	}

	public void applyAllData(List<String> modelList) {
		// Each name is matched against the simple class names of the four beans, and other names
		// are ignored. The list order sets the order of the apply calls, and a name listed twice
		// is applied twice. A null list or null element throws NullPointerException.
		for (String modelName : modelList) {
			if (modelName.equals(TM1300InputInfoBean.class.getSimpleName())) {
				inputServiceIF.apply(agentIF
						.getBean(TM1300InputInfoBean.class.getSimpleName()));
			} else if (modelName.equals(TM1300MuxInfoBean.class
					.getSimpleName())) {
				muxServiceIF.apply(agentIF
						.getBean(TM1300MuxInfoBean.class.getSimpleName()));
			} else if (modelName.equals(TM1300OutputInfoBean.class
					.getSimpleName())) {
				outputServiceIF.apply(agentIF
						.getBean(TM1300OutputInfoBean.class.getSimpleName()));
			} else if (modelName.equals(TM1300SystemInfoBean.class
					.getSimpleName())) {
				systemServiceIF.apply(agentIF
						.getBean(TM1300SystemInfoBean.class.getSimpleName()));
			}
		}
	}
	
	

	public int checkInputStatus(int channel) {
		return 0;
	}

	public void getAllData() {
		// The mux input and output program infos are initialised before any service fetches data.
		muxServiceIF.initInProgramInfos();
		muxServiceIF.initOutProgramInfos();
		
		// Fetch order is status, input, mux, output, then system.
		statusServiceIF.getData();
		inputServiceIF.getData();
		muxServiceIF.getData();
		outputServiceIF.getData();
		systemServiceIF.getData();
		try {
            // This blocks the calling thread for 1.5 seconds after all fetches. An interrupt is
            // only printed, and the thread's interrupt flag stays cleared.
            Thread.currentThread().sleep(1500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
	}

	public void getAllData(List<String> modelList) {

	}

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

	public IpServiceIF getIpServiceIF() {
		return null;
	}

	@Override
	public MuxServiceIF getMuxServiceIF() {
		return muxServiceIF;
	}

	@Override
	public OutputServiceIF getOutputServiceIF() {
		return outputServiceIF;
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
		// The base service is not stored here. It is asked from the agent on every call.
		return agentIF.getBaseServiceIF();
	}

	@Override
	public TM1300AgentChannelManager getAgentChannelManager() {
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
	
	
}
