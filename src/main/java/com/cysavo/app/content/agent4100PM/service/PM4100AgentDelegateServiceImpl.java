/*
 * Manages one PM4100 device agent by building one service object per content area, plus a channel
 * manager and program holders, all sharing the agent passed to the constructor. applyAllData
 * routes each named content-model bean from the agent to the matching service's apply, and
 * getAllData makes every service read its area from the device in a fixed order.
 * startAutoQueryTask and stopAutoQueryTask schedule and cancel two periodic tasks on the agent's
 * shared scheduled thread pool. The futures are kept in fields, so repeated start calls never
 * schedule a task twice. The agent must be a PM4100AgentDelegate, because startAutoQueryTask casts
 * it to read the system and mux beans.
 */
package com.cysavo.app.content.agent4100PM.service;

import com.cysavo.app.content.agent4100PM.PM4100AgentDelegate;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100BackupInfoBean;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100CiInfoBean;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100FilterInfoBean;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100InputInfoBean;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100IpInfoBean;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100ModulationInfoBean;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100MuxInfoBean;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100OutputInfoBean;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100SystemInfoBean;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100AgentDelegateServiceIF;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100BackupServiceIF;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100CiServiceIF;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100FilterServiceIF;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100InputServiceIF;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100IpServiceIF;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100ModulationServiceIF;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100MuxServiceIF;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100OutputServiceIF;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100StatusServiceIF;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100SystemServiceIF;
import com.cysavo.app.content.agent4100PM.task.PM4100StatusTask;
import com.cysavo.app.content.agent4100PM.task.PM4100ValidBitRateTask;
import com.cysavo.app.content.agent4100PM.tsDispose.PM4100AgentChannelManager;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.service.BissServiceIF;
import com.cysavo.common.base.devices.agent.service.CoderServiceIF;
import com.cysavo.common.base.devices.agent.service.DecoderServiceIF;
import com.cysavo.common.base.service.BaseServiceIF;
import com.cysavo.content.beans.params.StatusSettingInfo;
import com.cysavo.content.device.content.CompoundProgramBean;
import com.cysavo.content.device.content.ProgramChooseInfo;
import com.cysavo.content.device.content.interfaces.CompoundProgramBeanIF;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;

import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class PM4100AgentDelegateServiceImpl implements PM4100AgentDelegateServiceIF {

	/**
	 * The same agent is passed to every service built in init, and it also supplies the content
	 * beans and the base service that owns the thread pool.
	 */
	private AgentDelegateIF agentIF;

	// service
	private PM4100StatusServiceIF statusServiceIF;
	private PM4100InputServiceIF inputServiceIF;
	private PM4100CiServiceIF ciServiceIF;
	private PM4100OutputServiceIF outputServiceIF;
	private PM4100IpServiceIF ipServiceIF;
	private PM4100ModulationServiceIF modulationServiceIF;
	private PM4100BackupServiceIF backupServiceIF;
	private PM4100MuxServiceIF muxServiceIF;
	private PM4100FilterServiceIF filterServiceIF;
	private PM4100SystemServiceIF systemServiceIF;

	/**
	 * Created once in init with the same agent as the services, and returned unchanged by
	 * getAgentChannelManager.
	 */
	private PM4100AgentChannelManager agentChannelManager;

	/**
	 * 保存多通道信息
	 */
	private CompoundProgramBeanIF compoundProgramBeanIF = null;
	
	/**
	 * Created empty in init and returned as-is by its getter; nothing in this class fills it.
	 */
	private ProgramChooseInfoIF programChooseInfoIF;

	/** 设备状态轮询任务   **/
	private Runnable checkStatusRunnable = null;
	
	/**
	 * Created lazily by startAutoQueryTask, only when the mux function selection is 2. It survives
	 * stopAutoQueryTask, so a restart reuses the same instance, and only destroy clears it.
	 */
	private Runnable checkInputBitRateRunnable = null;
	/** 获取设备状态的定时任务 **/
	private ScheduledFuture<?> checkStatusFuture = null;
	
	/**
	 * A null value means the bit-rate task is not scheduled. stopAutoQueryTask resets it to null
	 * so that a later start can schedule the task again.
	 */
	private ScheduledFuture<?> checkInputBitRateFuture = null;
	
	
	/**
	 * init runs inside the constructor, so the service getters return their services as soon as
	 * the object exists.
	 */
	public PM4100AgentDelegateServiceImpl(AgentDelegateIF agentIF) {

		this.agentIF = agentIF;
		init();
	}

	/**
	 * 获取通道管理器
	 */
	@Override
	public PM4100AgentChannelManager getAgentChannelManager() {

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
	 * Names are matched against the simple class names of nine bean types, and the bean is fetched
	 * from the agent under that same name. For example, "PM4100MuxInfoBean" leads to
	 * muxServiceIF.apply(agentIF.getBean("PM4100MuxInfoBean")). Unknown names are skipped, and the
	 * order of the list sets the order of the apply calls.
	 */
	public void applyAllData(List<String> contentModel) {

		for (String modelName : contentModel) {
			if (modelName.equals(PM4100BackupInfoBean.class.getSimpleName())) {
				this.backupServiceIF.apply(agentIF.getBean(PM4100BackupInfoBean.class.getSimpleName()));
			} else if (modelName.equals(PM4100CiInfoBean.class.getSimpleName())) {
				this.ciServiceIF.apply(agentIF.getBean(PM4100CiInfoBean.class.getSimpleName()));
			} else if (modelName.equals(PM4100FilterInfoBean.class.getSimpleName())) {
				this.filterServiceIF.apply(agentIF.getBean(PM4100FilterInfoBean.class.getSimpleName()));
			} else if (modelName.equals(PM4100InputInfoBean.class.getSimpleName())) {
				this.inputServiceIF.apply(agentIF.getBean(PM4100InputInfoBean.class.getSimpleName()));
			} else if (modelName.equals(PM4100IpInfoBean.class.getSimpleName())) {
				this.ipServiceIF.apply(agentIF.getBean(PM4100IpInfoBean.class.getSimpleName()));
			} else if (modelName.equals(PM4100ModulationInfoBean.class.getSimpleName())) {
				this.modulationServiceIF.apply(agentIF.getBean(PM4100ModulationInfoBean.class.getSimpleName()));
			} else if (modelName.equals(PM4100MuxInfoBean.class.getSimpleName())) {
				this.muxServiceIF.apply(agentIF.getBean(PM4100MuxInfoBean.class.getSimpleName()));
			} else if (modelName.equals(PM4100OutputInfoBean.class.getSimpleName())) {
				this.outputServiceIF.apply(agentIF.getBean(PM4100OutputInfoBean.class.getSimpleName()));
			} else if (modelName.equals(PM4100SystemInfoBean.class.getSimpleName())) {
				this.systemServiceIF.apply(agentIF.getBean(PM4100SystemInfoBean.class.getSimpleName()));
			}
		}
	}
	
	public int checkInputStatus(int index) {
		return 0;
	}

	public void getAllData() {
		// The mux in- and out-program lists are initialised before any area is read from the
		// device.
		this.muxServiceIF.initInProgramInfos();
		this.muxServiceIF.initOutProgramInfos();
		this.inputServiceIF.getData();
		this.ciServiceIF.getData();
		this.outputServiceIF.getData();
		this.ipServiceIF.getData();
		this.modulationServiceIF.getData();
		this.backupServiceIF.getData();
		this.filterServiceIF.getData();
		this.muxServiceIF.getData();
		this.systemServiceIF.getData();
		// Blocks the calling thread for 1500 ms after all reads. An interrupt is only printed, and
		// the method then returns normally.
		try {
			Thread.currentThread().sleep(1500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public void getAllData(List<String> contentModel) {

	}

	@Override
	public PM4100CiServiceIF getCiServiceIF() {
		return ciServiceIF;
	}

	@Override
	public PM4100InputServiceIF getInputServiceIF() {
		return inputServiceIF;
	}

	@Override
	public PM4100IpServiceIF getIpServiceIF() {
		return ipServiceIF;
	}

	@Override
	public PM4100MuxServiceIF getMuxServiceIF() {
		return muxServiceIF;
	}

	@Override
	public PM4100OutputServiceIF getOutputServiceIF() {
		return outputServiceIF;
	}

	@Override
	public PM4100StatusServiceIF getStatusServiceIF() {
		return statusServiceIF;
	}

	@Override
	public PM4100SystemServiceIF getSystemServiceIF() {
		return systemServiceIF;
	}

	@Override
	public BissServiceIF getBissServiceIF() {
		return null;
	}

	public CoderServiceIF getCoderServiceIF() {
		return null;
	}

	@Override
	public DecoderServiceIF getDecoderServiceIF() {
		return null;
	}

	@Override
	public PM4100FilterServiceIF getFilterServiceIF() {
		return this.filterServiceIF;
	}

	@Override
	public PM4100ModulationServiceIF getModulationServiceIF() {
		return modulationServiceIF;
	}

	@Override
	public PM4100BackupServiceIF getBackupServiceIF() {
		return backupServiceIF;
	}

	@Override
	public BaseServiceIF getBaseServiceIF() {
		// Not held here; each call asks the agent.
		return agentIF.getBaseServiceIF();
	}

	@Override
	public boolean startAutoQueryTask() {
		
		// Throws ClassCastException if the agent given to the constructor is not a
		// PM4100AgentDelegate.
		PM4100AgentDelegate agent = (PM4100AgentDelegate)agentIF;
		if (this.checkStatusRunnable == null) {
			this.checkStatusRunnable = new PM4100StatusTask(this);
		}
		
		// Polling is scheduled only while no future is stored, which keeps repeated calls from
		// adding a second status task.
		if (this.checkStatusFuture == null) {
			
			StatusSettingInfo statusSettingInfo = agent.getSystemInfoBean().getSystemInfo().getStatusSettingInfo();
			// Polling starts only when this setting is 1. Any other value leaves the future null,
			// so the next call reads the setting again.
			int enable = statusSettingInfo.getPollingEnable();
			
			switch (enable) {
			case 1:
				
				int pollingPeriod = statusSettingInfo.getPollingPeriod();
				// The first run comes after 1 second and later runs follow every pollingPeriod
				// seconds. For example, a period of 10 gives runs at 1, 11 and 21 seconds.
				// scheduleAtFixedRate rejects a period of zero or less with
				// IllegalArgumentException.
				this.checkStatusFuture = agentIF.getBaseServiceIF().getThreadPoolManagerIF().getScheduledThreadPool().scheduleAtFixedRate(checkStatusRunnable, 1, pollingPeriod, TimeUnit.SECONDS);
				break;

			default:
				break;
			}
			
		}
		
		
		PM4100MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		
		int functionSelection = muxInfoBean.getFunctionSelection();
		// Only the value 2 starts the bit-rate task; every other value schedules nothing here.
		switch (functionSelection) {
		case 2:
			
			if (this.checkInputBitRateRunnable == null) {
				this.checkInputBitRateRunnable = new PM4100ValidBitRateTask(this);
			}
			
			if (this.checkInputBitRateFuture == null) {
				// Uses a fixed 1-second initial delay and then runs every 5 seconds, whatever the
				// polling setting is.
				this.checkInputBitRateFuture = agentIF.getBaseServiceIF().getThreadPoolManagerIF().getScheduledThreadPool().scheduleAtFixedRate(checkInputBitRateRunnable, 1, 5, TimeUnit.SECONDS);
			}
			break;
		
		default:
			break;
		}
		// Returns true even when neither task was scheduled.
		return true;
	}

	@Override
	public void stopAutoQueryTask() {
		
		if (this.checkStatusFuture != null) {
			// cancel(true) also interrupts a run in progress. Nulling the future lets
			// startAutoQueryTask schedule a fresh one.
			this.checkStatusFuture.cancel(true);
			this.checkStatusFuture = null;
		}
		
		if (this.checkInputBitRateFuture != null) {
			this.checkInputBitRateFuture.cancel(true);
			this.checkInputBitRateFuture = null;
		}
	}
	
	/**
	 * Stops both tasks first, then drops the runnables, so a later start builds new task objects.
	 */
	public void destroy() {
		stopAutoQueryTask();
		
		if (this.checkStatusRunnable != null) {
			this.checkStatusRunnable = null;
		}
		
		if (this.checkInputBitRateRunnable != null) {
			this.checkInputBitRateRunnable = null;
		}
	}
	
	/**
	 * 初始化参数
	 */
	private void init() {

		// Every service gets the same agent. These are the services that getAllData reads through
		// and that applyAllData dispatches to.
		this.agentChannelManager = new PM4100AgentChannelManager(agentIF);
		this.programChooseInfoIF = new ProgramChooseInfo();
		this.compoundProgramBeanIF = new CompoundProgramBean();
		this.statusServiceIF = new PM4100StatusServiceImpl(agentIF);
		this.inputServiceIF = new PM4100InputServiceImpl(agentIF);
		this.ciServiceIF = new PM4100CiServiceImpl(agentIF);
		this.outputServiceIF = new PM4100OutputServiceImpl(agentIF);
		this.ipServiceIF = new PM4100IpServiceImpl(agentIF);
		this.modulationServiceIF = new PM4100ModulationServiceImpl(agentIF);
		this.backupServiceIF = new PM4100BackupServiceImpl(agentIF);
		this.muxServiceIF = new PM4100MuxServiceImpl(agentIF);
		this.filterServiceIF = new PM4100FilterServiceImpl(agentIF);
		this.systemServiceIF = new PM4100SystemServiceImpl(agentIF);
	}
}
