/*
 * Builds one TM3000 service for each of status, input, output, mux and system, plus a channel
 * manager and program beans, all sharing the agent given to the constructor. Bulk reads call
 * getData on four of these services. Bulk writes take a list of model names and pass each matching
 * bean from the agent to its service's apply. Status polling runs a TM3000StatusTask on the base
 * service's scheduled thread pool: startAutoQueryTask starts it, and stopAutoQueryTask or destroy
 * cancels it.
 */
package com.cysavo.app.content.agent3000TM.service;

import com.cysavo.app.content.agent3000TM.TM3000AgentDelegate;
import com.cysavo.app.content.agent3000TM.contentmodel.TM3000InputInfoBean;
import com.cysavo.app.content.agent3000TM.contentmodel.TM3000MuxInfoBean;
import com.cysavo.app.content.agent3000TM.contentmodel.TM3000OutputInfoBean;
import com.cysavo.app.content.agent3000TM.contentmodel.TM3000SystemInfoBean;
import com.cysavo.app.content.agent3000TM.service.interfaces.TM3000AgentDelegateServiceIF;
import com.cysavo.app.content.agent3000TM.service.interfaces.TM3000InputServiceIF;
import com.cysavo.app.content.agent3000TM.service.interfaces.TM3000MuxServiceIF;
import com.cysavo.app.content.agent3000TM.service.interfaces.TM3000OutputServiceIF;
import com.cysavo.app.content.agent3000TM.service.interfaces.TM3000StatusServiceIF;
import com.cysavo.app.content.agent3000TM.service.interfaces.TM3000SystemServiceIF;
import com.cysavo.app.content.agent3000TM.task.TM3000StatusTask;
import com.cysavo.app.content.agent3000TM.tsDispose.TM3000AgentChannelManager;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.service.BissServiceIF;
import com.cysavo.common.base.devices.agent.service.CiServiceIF;
import com.cysavo.common.base.devices.agent.service.CoderServiceIF;
import com.cysavo.common.base.devices.agent.service.DecoderServiceIF;
import com.cysavo.common.base.devices.agent.service.InputServiceIF;
import com.cysavo.common.base.devices.agent.service.IpServiceIF;
import com.cysavo.common.base.devices.agent.service.MuxServiceIF;
import com.cysavo.common.base.devices.agent.service.StatusServiceIF;
import com.cysavo.common.base.devices.agent.service.SystemServiceIF;
import com.cysavo.common.base.service.BaseServiceIF;
import com.cysavo.content.beans.params.StatusSettingInfo;
import com.cysavo.content.device.content.CompoundProgramBean;
import com.cysavo.content.device.content.ProgramChooseInfo;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;

import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TM3000AgentDelegateServiceImpl implements TM3000AgentDelegateServiceIF {

	/**
	 * Shared by every sub-service; also the source of the model beans and of the base service that
	 * supplies the thread pool.
	 */
	private AgentDelegateIF agentIF;

	/**
	 * Created on first start and reused if polling is stopped and started again; only destroy
	 * clears it.
	 */
	private Runnable checkStatusRunnable = null;

	/**
	 * Non-null while polling is scheduled; startAutoQueryTask checks it so that polling is not
	 * scheduled twice.
	 */
	private ScheduledFuture<?> checkStatusFuture = null;

	private TM3000SystemServiceIF systemServiceIF;

	private TM3000StatusServiceIF statusServiceIF;

	private TM3000InputServiceIF inputServiceIF;

	private TM3000OutputServiceIF outputServiceIF;

	private TM3000AgentChannelManager agentChannelManager;

	private CompoundProgramBean compoundProgramBeanIF;

	private ProgramChooseInfoIF programChooseInfoIF;

	private TM3000MuxServiceIF muxServiceIF;

	/**
	 * init runs before the constructor returns, so the getters return the services and helpers it
	 * built; the polling fields stay null until startAutoQueryTask.
	 */
	public TM3000AgentDelegateServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
		init();
	}

	@Override
	public void applyAllData() {

	}

	@Override
	public void applyAllData(List<String> modelList) {
		// Each name is compared with a bean class's simple name, so "TM3000MuxInfoBean" sends the
		// agent's bean under that key to muxServiceIF.apply. Unknown names are skipped, a repeated
		// name applies again, and a null list throws NullPointerException.
		for (String modelName : modelList) {
			if (modelName.equals(TM3000InputInfoBean.class.getSimpleName())) {
				this.inputServiceIF.apply(this.agentIF.getBean(TM3000InputInfoBean.class.getSimpleName()));
			} else if (modelName.equals(TM3000MuxInfoBean.class.getSimpleName())) {
				this.muxServiceIF.apply(this.agentIF.getBean(TM3000MuxInfoBean.class.getSimpleName()));
			} else if (modelName.equals(TM3000OutputInfoBean.class.getSimpleName())) {
				this.outputServiceIF.apply(this.agentIF.getBean(TM3000OutputInfoBean.class.getSimpleName()));
			} else if (modelName.equals(TM3000SystemInfoBean.class.getSimpleName())) {
				this.systemServiceIF.apply(this.agentIF.getBean(TM3000SystemInfoBean.class.getSimpleName()));
			}
		}
	}

	@Override
	public int checkInputStatus(int channel) {
		return 0;
	}

	@Override
	public void getAllData() {
		// Reads in the order system, input, output, mux; the status service is not queried here.
		this.systemServiceIF.getData();
		this.inputServiceIF.getData();
		this.outputServiceIF.getData();
		this.muxServiceIF.getData();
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
		return this.inputServiceIF;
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
	public TM3000OutputServiceIF getOutputServiceIF() {
		return this.outputServiceIF;
	}

	@Override
	public StatusServiceIF getStatusServiceIF() {
		return this.statusServiceIF;
	}

	@Override
	public SystemServiceIF getSystemServiceIF() {
		return this.systemServiceIF;
	}

	@Override
	public BaseServiceIF getBaseServiceIF() {
		return this.agentIF.getBaseServiceIF();
	}

	@Override
	public TM3000AgentChannelManager getAgentChannelManager() {
		return this.agentChannelManager;
	}

	@Override
	public CompoundProgramBean getCompoundProgramBeanIF() {
		return this.compoundProgramBeanIF;
	}

	@Override
	public ProgramChooseInfoIF getProgramChooseInfoIF() {
		return this.programChooseInfoIF;
	}

	@Override
	public boolean startAutoQueryTask() {
		// The cast assumes the agent is a TM3000AgentDelegate and throws ClassCastException
		// otherwise; the cast is needed to read the polling settings from its system info bean.
		TM3000AgentDelegate agent = (TM3000AgentDelegate) this.agentIF;
		// 创建状态查询的runnable
		if (this.checkStatusRunnable == null) {
			this.checkStatusRunnable = new TM3000StatusTask(this);
		}
		if (this.checkStatusFuture == null) {
			// 轮循查询
			StatusSettingInfo statusSettingInfo = agent.getSystemInfoBean().getSystemInfo().getStatusSettingInfo();
			int pollingEnable = statusSettingInfo.getPollingEnable();
			// Only a value of 1 turns polling on. Any other value leaves polling off, and the
			// method still returns true.
			switch (pollingEnable) {
			case 1: // 需要 轮询
				int pollingPeriod = statusSettingInfo.getPollingPeriod();
				// The first run comes after 1 second, then one every pollingPeriod seconds. For
				// example, a period of 5 runs at 1s, 6s, 11s and so on. A period of zero or less
				// makes scheduleAtFixedRate throw IllegalArgumentException.
				this.checkStatusFuture = this.agentIF.getBaseServiceIF().getThreadPoolManagerIF().getScheduledThreadPool().scheduleAtFixedRate(this.checkStatusRunnable, 1, pollingPeriod, TimeUnit.SECONDS);
				break;
			default:
				break;
			}
		}
		return true;
	}

	@Override
	public void stopAutoQueryTask() {
		if (this.checkStatusFuture != null) {
			// cancel(true) may interrupt a run in progress. Clearing the handle afterwards lets a
			// later startAutoQueryTask schedule again.
			this.checkStatusFuture.cancel(true);
			this.checkStatusFuture = null;
		}
	}

	@Override
	public void destroy() {
		// Cancel the schedule first so that no pending run is left holding the task once it is
		// dropped.
		this.stopAutoQueryTask();
		if(this.checkStatusRunnable != null){
			this.checkStatusRunnable = null;
		}
	}

	private void init() {
		// Every component gets the same agent, so they all work on the same device state.
		this.agentChannelManager = new TM3000AgentChannelManager(this.agentIF);
		this.programChooseInfoIF = new ProgramChooseInfo();
		this.compoundProgramBeanIF = new CompoundProgramBean();
		this.statusServiceIF = new TM3000StatusServiceImpl(this.agentIF);
		this.inputServiceIF = new TM3000InputServiceImpl(this.agentIF);
		this.outputServiceIF = new TM3000OutputServiceImpl(this.agentIF);
		this.muxServiceIF = new TM3000MuxServiceImpl(this.agentIF);
		this.systemServiceIF = new TM3000SystemServiceImpl(this.agentIF);
	}

}
