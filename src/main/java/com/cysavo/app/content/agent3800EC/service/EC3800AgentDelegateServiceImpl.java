/*
 * Holds the services of one 3800EC/1520EC delegate. The mux service, the channel manager and the
 * program-choice helper are each built once in the constructor, and the same objects are returned
 * on every call. Every other service getter returns null. getAllData reads inputs, then outputs,
 * then parameters. applyAllData applies only the model named after EC3800MuxInfoBean.
 * startAutoQueryTask and stopAutoQueryTask share checkStatusHandle, so at most one schedule is
 * held at a time.
 */
package com.cysavo.app.content.agent3800EC.service;

import com.cysavo.app.content.agent3800EC.contentmodel.EC3800MuxInfoBean;
import com.cysavo.app.content.agent3800EC.service.interfaces.EC3800AgentDelegateServiceIF;
import com.cysavo.app.content.agent3800EC.service.interfaces.EC3800MuxServiceIF;
import com.cysavo.app.content.agent3800EC.task.EC3800CheckStatusTask;
import com.cysavo.app.content.agent3800EC.tsDispose.EC3800AgentChannelManager;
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
import com.cysavo.content.device.content.ProgramChooseInfo;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;

import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Services of a 3800EC/1520EC device: only the mux service (the rest of the device is its web
 * page), the channel manager and the program choice.
 */
public class EC3800AgentDelegateServiceImpl implements EC3800AgentDelegateServiceIF {

	/**
	 * The delegate passed in, used for the bean lookup and the thread pool.
	 */
	private AgentDelegateIF agentIF;
	private EC3800MuxServiceIF muxServiceIF;
	private EC3800AgentChannelManager agentChannelManager;
	private ProgramChooseInfoIF programChooseInfoIF;

	private Runnable checkStatusRunnable;
	private ScheduledFuture<?> checkStatusHandle;

	public EC3800AgentDelegateServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
		// The channel manager and the mux service get the same delegate. The mux service reaches
		// the channel manager back through the delegate's getAgentChannelManager, not through this
		// object.
		agentChannelManager = new EC3800AgentChannelManager(agentIF);
		muxServiceIF = new EC3800MuxServiceImpl(agentIF);
		programChooseInfoIF = new ProgramChooseInfo();
	}

	@Override
	public EC3800AgentChannelManager getAgentChannelManager() {
		return agentChannelManager;
	}

	@Override
	public ProgramChooseInfoIF getProgramChooseInfoIF() {
		return programChooseInfoIF;
	}

	@Override
	public void getAllData() {
		// Same order as EC3800AgentDelegate.getData. getOutProgramInfos looks up old PIDs in the
		// input programs that initInProgramInfos has just loaded.
		muxServiceIF.initInProgramInfos();
		muxServiceIF.initOutProgramInfos();
		muxServiceIF.getData();
	}

	@Override
	public void getAllData(List<String> modelList) {
	}

	@Override
	public void applyAllData() {
	}

	@Override
	public void applyAllData(List<String> modelList) {
		for (String model : modelList) {
			// Models are matched by the simple class name, the key under which
			// EC3800AgentDelegate.initBean stores the bean. Any other name in the list is passed
			// over.
			if (model.equals(EC3800MuxInfoBean.class.getSimpleName())) {
				muxServiceIF.apply(agentIF.getBean(EC3800MuxInfoBean.class.getSimpleName()));
			}
		}
	}

	@Override
	public int checkInputStatus(int channel) {
		return 0;
	}

	/**
	 * Polls the remux output status every 5 s, after 1 s; a second call schedules nothing more.
	 */
	@Override
	public boolean startAutoQueryTask() {
		// The runnable is made once and kept after a stop, so a restart schedules the same task
		// object.
		if (checkStatusRunnable == null) {
			checkStatusRunnable = new EC3800CheckStatusTask(this);
		}
		if (checkStatusHandle == null) {
			// First run after 1 s, then every 5 s at a fixed rate on the shared scheduled pool.
			// The task gets this service, not the delegate.
			checkStatusHandle = agentIF.getBaseServiceIF().getThreadPoolManagerIF().getScheduledThreadPool()
					.scheduleAtFixedRate(checkStatusRunnable, 1, 5, TimeUnit.SECONDS);
		}
		// Returns true whether or not a task was already scheduled.
		return true;
	}

	@Override
	public void stopAutoQueryTask() {
		if (checkStatusHandle != null) {
			// cancel(true) also interrupts a poll that is running. Clearing the handle lets the
			// next start schedule again.
			checkStatusHandle.cancel(true);
			checkStatusHandle = null;
		}
	}

	@Override
	public MuxServiceIF getMuxServiceIF() {
		return muxServiceIF;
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
}
