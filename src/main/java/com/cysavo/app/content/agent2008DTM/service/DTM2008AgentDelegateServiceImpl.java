/*
 * Bundles one DTM2008 agent delegate with its per-feature services, all built once in the
 * constructor and handed out through getters. applyAllData routes each requested model name to the
 * service that owns that bean type. The class also owns the periodic status poll:
 * startAutoQueryTask schedules a DTM2008StatusTask on the base service's scheduled pool when
 * polling is enabled, and stopAutoQueryTask or destroy cancels it. The two polling fields are
 * shared state, so at most one schedule exists per instance.
 */
package com.cysavo.app.content.agent2008DTM.service;

import com.cysavo.app.content.agent2008DTM.DTM2008AgentDelegate;
import com.cysavo.app.content.agent2008DTM.contentmodel.DTM2008CiOutputInfoBean;
import com.cysavo.app.content.agent2008DTM.contentmodel.DTM2008InputInfoBean;
import com.cysavo.app.content.agent2008DTM.contentmodel.DTM2008ModulationOutInfoBean;
import com.cysavo.app.content.agent2008DTM.contentmodel.DTM2008MuxInfoBean;
import com.cysavo.app.content.agent2008DTM.contentmodel.DTM2008SystemInfoBean;
import com.cysavo.app.content.agent2008DTM.service.interfaces.DTM2008AgentDelegateServiceIF;
import com.cysavo.app.content.agent2008DTM.service.interfaces.DTM2008CiServiceIF;
import com.cysavo.app.content.agent2008DTM.service.interfaces.DTM2008InputServiceIF;
import com.cysavo.app.content.agent2008DTM.service.interfaces.DTM2008ModulationOutputIF;
import com.cysavo.app.content.agent2008DTM.service.interfaces.DTM2008MuxServiceIF;
import com.cysavo.app.content.agent2008DTM.service.interfaces.DTM2008StatusServiceIF;
import com.cysavo.app.content.agent2008DTM.service.interfaces.DTM2008SystemServiceIF;
import com.cysavo.app.content.agent2008DTM.task.DTM2008StatusTask;
import com.cysavo.app.content.agent2008DTM.tsDispose.DTM2008AgentChannelManager;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.service.BissServiceIF;
import com.cysavo.common.base.devices.agent.service.CoderServiceIF;
import com.cysavo.common.base.devices.agent.service.DecoderServiceIF;
import com.cysavo.common.base.devices.agent.service.IpServiceIF;
import com.cysavo.common.base.devices.agent.service.OutputServiceIF;
import com.cysavo.common.base.service.BaseServiceIF;
import com.cysavo.content.beans.params.StatusSettingInfo;
import com.cysavo.content.device.content.ProgramChooseInfo;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;

import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class DTM2008AgentDelegateServiceImpl implements DTM2008AgentDelegateServiceIF{

	/**
	 * Passed to every service in init and used to look up beans by class simple name.
	 */
	private AgentDelegateIF agentIF;
	private DTM2008StatusServiceIF statusServiceIF;
	private DTM2008InputServiceIF inputServiceIF;
	private DTM2008CiServiceIF ciServiceIF;
	private DTM2008MuxServiceIF muxServiceIF;
	private DTM2008SystemServiceIF systemServiceIF;
	private DTM2008ModulationOutputIF modulationOutputIF;
	private DTM2008AgentChannelManager agentChannelManager = null;
	private ProgramChooseInfoIF programChooseInfoIF = null;
	/**
	 * Created lazily once and reused across restarts of polling until destroy clears it.
	 */
	private Runnable checkStatusRunnable = null;
	/**
	 * Non-null only while a poll is scheduled, which keeps startAutoQueryTask from scheduling
	 * twice.
	 */
	private ScheduledFuture<?> checkStatusFuture = null;
	
	public DTM2008AgentDelegateServiceImpl(AgentDelegateIF agentIF)
	{
		this.agentIF = agentIF;
		// init runs here, so every service getter returns a built instance from construction on.
		init();
	}
	
	public AgentDelegateIF getAgentIF()
	{
		return this.agentIF;
	}
	
	public void getAllData()
	{
		
	}
	
	public void getAllData(List<String> modelList)
	{
		
	}
	
	public void applyAllData()
	{
		
	}
	
	/**
	 * Names are matched against bean class simple names, and unmatched names are skipped. For
	 * example, "DTM2008MuxInfoBean" sends agentIF.getBean("DTM2008MuxInfoBean") to
	 * muxServiceIF.apply. A repeated name applies again, and a null list or element throws
	 * NullPointerException.
	 */
	public void applyAllData(List<String> modelList)
	{
		for( String modelName: modelList )
		{
			if( modelName.equals(DTM2008CiOutputInfoBean.class.getSimpleName()))
			{
				ciServiceIF.apply(agentIF.getBean(DTM2008CiOutputInfoBean.class.getSimpleName()));
			}
			else if( modelName.equals(DTM2008InputInfoBean.class.getSimpleName()))
			{
				inputServiceIF.apply(agentIF.getBean(DTM2008InputInfoBean.class.getSimpleName()));
			}
			else if( modelName.equals(DTM2008ModulationOutInfoBean.class.getSimpleName()))
			{
				modulationOutputIF.apply(agentIF.getBean(DTM2008ModulationOutInfoBean.class.getSimpleName()));
			}
			else if( modelName.equals(DTM2008MuxInfoBean.class.getSimpleName()))
			{
				muxServiceIF.apply(agentIF.getBean(DTM2008MuxInfoBean.class.getSimpleName()));
			}
			else if( modelName.equals(DTM2008SystemInfoBean.class.getSimpleName()))
			{
				systemServiceIF.apply(agentIF.getBean(DTM2008SystemInfoBean.class.getSimpleName()));
			}
		}
	}
	
	public int checkInputStatus(int channel)
	{
		return 0;
	}
	
	public DTM2008CiServiceIF getCiServiceIF()
	{
		return this.ciServiceIF;
	}
	
	public DTM2008InputServiceIF getInputServiceIF()
	{
		return this.inputServiceIF;
	}
	
	public DTM2008MuxServiceIF getMuxServiceIF()
	{
		return this.muxServiceIF;
	}
	
	public DTM2008StatusServiceIF getStatusServiceIF()
	{
		return this.statusServiceIF;
	}
	
	public DTM2008SystemServiceIF getSystemServiceIF()
	{
		return this.systemServiceIF;
	}
	
	/**
	 * These service kinds are not provided for this device, and callers receive null.
	 */
	public BissServiceIF getBissServiceIF()
	{
		return null;
	}
	
	public CoderServiceIF getCoderServiceIF()
	{
		return null;
	}
	
	public DecoderServiceIF getDecoderServiceIF()
	{
		return null;
	}
	
	public IpServiceIF getIpServiceIF()
	{
		return null;
	}
	
	public OutputServiceIF getOutputServiceIF()
	{
		return null;
	}
	
	public DTM2008ModulationOutputIF getModulationOutputIF()
	{
		return this.modulationOutputIF;
	}
	
	public BaseServiceIF getBaseServiceIF()
	{
		return this.agentIF.getBaseServiceIF();
	};
	
	public DTM2008AgentChannelManager getAgentChannelManager()
	{
		return this.agentChannelManager;
	}
	
	public ProgramChooseInfoIF getProgramChooseInfoIF()
	{
		return this.programChooseInfoIF;
	}
	
	/**
	 * Always returns true, even when polling is disabled and nothing is scheduled. The agent
	 * delegate must be a DTM2008AgentDelegate, and its status settings are read only when no poll
	 * is scheduled yet.
	 */
	public boolean startAutoQueryTask() {
		if(checkStatusRunnable == null)
		{
			checkStatusRunnable = new DTM2008StatusTask(this);
		}
		if(checkStatusFuture == null)
		{
			DTM2008AgentDelegate agent = (DTM2008AgentDelegate) agentIF;
			StatusSettingInfo statusSettingInfo = agent.getSystemInfoBean().getSystemInfo().getStatusSettingInfo();
			int pollingEnable = statusSettingInfo.getPollingEnable();
			switch(pollingEnable)
			{
			// With polling enabled (1), the first run comes after 1 second, then repeats every
			// pollingPeriod seconds. For example, a period of 10 gives runs at 1, 11 and 21
			// seconds. A period of zero or less makes scheduleAtFixedRate throw
			// IllegalArgumentException.
			case 1:
				int pollingPeriod = statusSettingInfo.getPollingPeriod();
				
				checkStatusFuture = agentIF.getBaseServiceIF().getThreadPoolManagerIF().getScheduledThreadPool().
							scheduleAtFixedRate(checkStatusRunnable, 1, pollingPeriod, TimeUnit.SECONDS);
				break;
				default:
					break;
			}
		}
		return true;
	}
	
	public void stopAutoQueryTask() {
		if(checkStatusFuture !=null)
		{
			// cancel(true) may interrupt a poll in progress. Clearing the field lets a later
			// startAutoQueryTask schedule again with freshly read settings.
			checkStatusFuture.cancel(true);
			checkStatusFuture = null;
		}
	}
	
	/**
	 * After destroy, a new start creates a fresh status task.
	 */
	public void destroy() {
		stopAutoQueryTask();
		if(checkStatusRunnable !=null)
		{
			checkStatusRunnable = null;
		}
	}
	
	/**
	 * Each service is built on the same agent delegate, so they all read and write the same beans.
	 */
	private void init()
	{
		agentChannelManager = new DTM2008AgentChannelManager(agentIF);
		programChooseInfoIF = new ProgramChooseInfo();
		statusServiceIF = new DTM2008StatusServiceImpl(agentIF);
		inputServiceIF = new DTM2008InputServiceImpl(agentIF);
		ciServiceIF = new DTM2008CiServiceImpl(agentIF);
		modulationOutputIF = new DTM2008ModulationOutputImpl(agentIF);
		muxServiceIF = new DTM2008MuxServiceImpl(agentIF);
		systemServiceIF = new DTM2008SystemServiceImpl(agentIF);
	}
	

}
