/*
 * Serves as the TM2400 device's service facade: the constructor builds a channel manager, a mux
 * service, a compound program bean and a program-choice helper, and the getters hand them out.
 * Only mux data is fetched and applied; the other device service getters return null and several
 * interface methods do nothing. A periodic status task runs on the base service's scheduled pool
 * when the mux function selection is 1 or 2. startAutoQueryTask, stopAutoQueryTask and destroy
 * share its runnable and handle, so repeated starts don't schedule it twice.
 */
package com.cysavo.app.content.agent2400TM.service;

import com.cysavo.app.content.agent2400TM.TM2400AgentDelegate;
import com.cysavo.app.content.agent2400TM.contentmodel.TM2400MuxInfoBean;
import com.cysavo.app.content.agent2400TM.service.interfaces.TM2400AgentDelegateServiceIF;
import com.cysavo.app.content.agent2400TM.service.interfaces.TM2400MuxServiceIF;
import com.cysavo.app.content.agent2400TM.task.TM2400CheckStatusTask;
import com.cysavo.app.content.agent2400TM.tsDispose.TM2400AgentChannelManager;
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
import com.cysavo.content.device.content.CompoundProgramBean;
import com.cysavo.content.device.content.ProgramChooseInfo;
import com.cysavo.content.device.content.interfaces.CompoundProgramBeanIF;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;

import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 
 * 功能:TM2400agent代理服务接口实现类
 *
 */
public class TM2400AgentDelegateServiceImpl implements TM2400AgentDelegateServiceIF {
	/**
	 * Device agent given to the constructor; the other services are built from it, and it supplies
	 * the base service and the mux bean.
	 */
	private AgentDelegateIF agentIF;
	private TM2400MuxServiceIF muxServiceIF;

	private TM2400AgentChannelManager agentChannelManager;

	private CompoundProgramBeanIF compoundProgramBeanIF = null;
	private ProgramChooseInfoIF programChooseInfoIF = null;

	/**
	 * Created on the first qualifying start and dropped by destroy.
	 */
	private Runnable checkBitRateRunnable = null;
	/**
	 * Non-null only while the task is scheduled; this is what keeps startAutoQueryTask from
	 * scheduling it twice.
	 */
	private ScheduledFuture<?> checkBitRateHandle = null;

	public TM2400AgentDelegateServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
		// init runs in the constructor, so the mux service and helpers are set before any getter
		// can be called.
		init();
	}

	@Override
	public TM2400AgentChannelManager getAgentChannelManager() {
		return agentChannelManager;
	}

	@Override
	public void applyAllData() {

	}

	@Override
	public void applyAllData(List<String> modelList) {
		// Names are compared with the simple class name of TM2400MuxInfoBean; any other name is
		// ignored, and a repeated name applies the bean again.
		for (String model : modelList) {
			if (model.equals(TM2400MuxInfoBean.class.getSimpleName())) {
				muxServiceIF.apply(this.agentIF.getBean(TM2400MuxInfoBean.class.getSimpleName()));
			}
		}
	}

	@Override
	public int checkInputStatus(int channel) {
		return 0;
	}

	@Override
	public void getAllData() {
		muxServiceIF.getData();
		try {
			Thread.currentThread();
			// Blocks the calling thread for 1.5 seconds after requesting mux data.
			Thread.sleep(1500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void getAllData(List<String> modelList) {
	}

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
		return this.muxServiceIF;
	}

	@Override
	public OutputServiceIF getOutputServiceIF() {
		return null;
	}

	@Override
	public StatusServiceIF getStatusServiceIF() {
		return null;
	}

	@Override
	public SystemServiceIF getSystemServiceIF() {
		return null;
	}

	@Override
	public BaseServiceIF getBaseServiceIF() {
		return agentIF.getBaseServiceIF();
	}

	@Override
	public boolean startAutoQueryTask() {
		// The cast assumes the agent is a TM2400AgentDelegate; any other agent type throws
		// ClassCastException here.
		TM2400AgentDelegate agentDelegate = (TM2400AgentDelegate) agentIF;
		TM2400MuxInfoBean muxInfoBean = agentDelegate.getMuxInfoBean();
		int functionSelection = muxInfoBean.getFunctionSelection();
		switch (functionSelection) {
		case 1:
		case 2:
			if (checkBitRateRunnable == null) {
				checkBitRateRunnable = new TM2400CheckStatusTask(this);
			}
			if (checkBitRateHandle == null) {
				// First run after 1 second, then every 5 seconds measured from each start time.
				checkBitRateHandle = agentIF.getBaseServiceIF().getThreadPoolManagerIF().getScheduledThreadPool()
						.scheduleAtFixedRate(checkBitRateRunnable, 1, 5, TimeUnit.SECONDS);
			}
			break;
		default:
			break;
		}
		
		// Returns true even when the function selection is not 1 or 2 and nothing is scheduled.
		return true;
	}

	@Override
	public void stopAutoQueryTask() {
		if (checkBitRateHandle != null) {
			// cancel(true) may interrupt a run in progress; clearing the handle lets a later start
			// schedule again.
			checkBitRateHandle.cancel(true);
			checkBitRateHandle = null;
		}
	}

	@Override
	public void destroy() {
		stopAutoQueryTask();
		if (this.checkBitRateRunnable != null) {
			// Dropping the runnable means a start after destroy builds a fresh task.
			checkBitRateRunnable = null;
		}
	}
	
	@Override
	public CompoundProgramBeanIF getCompoundProgramBeanIF() {
		return compoundProgramBeanIF;
	}

	@Override
	public ProgramChooseInfoIF getProgramChooseInfoIF() {
		return programChooseInfoIF;
	}

	private void init() {
		this.agentChannelManager = new TM2400AgentChannelManager(agentIF);

		this.muxServiceIF = new TM2400MuxServiceImpl(agentIF);

		compoundProgramBeanIF = new CompoundProgramBean();
		programChooseInfoIF = new ProgramChooseInfo();
	}
}
