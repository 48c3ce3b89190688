/*
 * Builds and holds the services for one still-picture agent. The constructor creates the channel
 * manager, program chooser, compound program bean and the status, input, mux, output and system
 * services, each bound to the same agent, and the getters hand them out. applyAllData(List) sends
 * each named model to its service, passing the bean the agent stores under that name. Status
 * polling runs on a shared scheduled thread pool: startAutoQueryTask schedules it,
 * stopAutoQueryTask cancels it, and destroy also drops the task so the next start builds a new
 * one.
 */
package com.cysavo.app.content.agent1300TMStillPicture.service;

import com.cysavo.app.content.agent1300TMStillPicture.TM1300StillPictureAgentDelegate;
import com.cysavo.app.content.agent1300TMStillPicture.content.ProgramChoose;
import com.cysavo.app.content.agent1300TMStillPicture.contentmodel.TM1300StillPictureInputInfoBean;
import com.cysavo.app.content.agent1300TMStillPicture.contentmodel.TM1300StillPictureMuxInfoBean;
import com.cysavo.app.content.agent1300TMStillPicture.contentmodel.TM1300StillPictureOutputInfoBean;
import com.cysavo.app.content.agent1300TMStillPicture.contentmodel.TM1300StillPictureSystemInfoBean;
import com.cysavo.app.content.agent1300TMStillPicture.service.interfaces.TM1300StillPictureAgentDelegateServiceIF;
import com.cysavo.app.content.agent1300TMStillPicture.service.interfaces.TM1300StillPictureInputServiceIF;
import com.cysavo.app.content.agent1300TMStillPicture.service.interfaces.TM1300StillPictureMuxServiceIF;
import com.cysavo.app.content.agent1300TMStillPicture.service.interfaces.TM1300StillPictureOutputServiceIF;
import com.cysavo.app.content.agent1300TMStillPicture.service.interfaces.TM1300StillPictureStatusServiceIF;
import com.cysavo.app.content.agent1300TMStillPicture.service.interfaces.TM1300StillPictureSystemServiceIF;
import com.cysavo.app.content.agent1300TMStillPicture.task.TM1300StillPictureStatusTask;
import com.cysavo.app.content.agent1300TMStillPicture.tsDispose.TM1300StillPictureAgentChannelManager;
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
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;

import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TM1300StillPictureAgentDelegateServiceImpl implements TM1300StillPictureAgentDelegateServiceIF
{
	/**
	 * Supplies the beans that applyAllData applies and the base service with the thread pool, and
	 * is the constructor argument of every helper service.
	 */
	private AgentDelegateIF agentIF;
	/**
	 * Created on the first startAutoQueryTask and reused across stop and start until destroy
	 * clears it.
	 */
	private Runnable checkStatusRunnable = null;
	/**
	 * Non-null only while a polling schedule is active; startAutoQueryTask schedules only when it
	 * is null, which prevents a second schedule.
	 */
	private ScheduledFuture<?> checkStatusFuture = null;

	private TM1300StillPictureSystemServiceIF systemServiceIF;
	private TM1300StillPictureStatusServiceIF statusServiceIF;
	private TM1300StillPictureInputServiceIF inputServiceIF;
	private TM1300StillPictureOutputServiceIF outputServiceIF;
	private TM1300StillPictureAgentChannelManager agentChannelManager;
	private CompoundProgramBean compoundProgramBeanIF;
	private ProgramChooseInfoIF programChooseInfoIF;
	private TM1300StillPictureMuxServiceIF muxServiceIF;

	public TM1300StillPictureAgentDelegateServiceImpl(AgentDelegateIF agentIF)
	{
		this.agentIF = agentIF;
		init();
	}

	public void applyAllData()
	{
	}

	public void applyAllData(List<String> modelList)
	{
		// Each name is matched against a bean class's simple name, which is also the key for
		// fetching that bean from the agent. Names matching none are skipped, a repeated name is
		// applied again, and services run in list order. A null list or null entry throws
		// NullPointerException.
		for(String modelName : modelList)
		{
			if(modelName.equals(TM1300StillPictureInputInfoBean.class.getSimpleName()))
			{
				inputServiceIF.apply(this.agentIF.getBean(TM1300StillPictureInputInfoBean.class.getSimpleName()));
			}
			else if(modelName.equals(TM1300StillPictureMuxInfoBean.class.getSimpleName()))
			{
				muxServiceIF.apply(this.agentIF.getBean(TM1300StillPictureMuxInfoBean.class.getSimpleName()));
			}
			else if(modelName.equals(TM1300StillPictureOutputInfoBean.class.getSimpleName()))
			{
				outputServiceIF.apply(this.agentIF.getBean(TM1300StillPictureOutputInfoBean.class.getSimpleName()));
			}
			else if(modelName.equals(TM1300StillPictureSystemInfoBean.class.getSimpleName()))
			{
				systemServiceIF.apply(this.agentIF.getBean(TM1300StillPictureSystemInfoBean.class.getSimpleName()));
			}
		}
	}

	public int checkInputStatus(int channel)
	{
		return 0;
	}

	public void getAllData()
	{
	}

	public void getAllData(List<String> modelList)
	{
	}
	
	@Override
	public InputServiceIF getInputServiceIF()
	{
		return inputServiceIF;
	}

	@Override
	public MuxServiceIF getMuxServiceIF()
	{
		return muxServiceIF;
	}

	@Override
	public OutputServiceIF getOutputServiceIF()
	{
		return outputServiceIF;
	}
	
	@Override
	public StatusServiceIF getStatusServiceIF()
	{
		return statusServiceIF;
	}

	@Override
	public SystemServiceIF getSystemServiceIF()
	{
		return systemServiceIF;
	}
	
	public BissServiceIF getBissServiceIF()
	{
		// The Biss, CI, coder, decoder and IP getters all return null for this device, so callers
		// that use the result need a null check.
		return null;
	}

	public CiServiceIF getCiServiceIF()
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

	@Override
	public BaseServiceIF getBaseServiceIF()
	{
		// The base service is not held here; each call asks the agent for it.
		return agentIF.getBaseServiceIF();
	}
	
	@Override
	public TM1300StillPictureAgentChannelManager getAgentChannelManager()
	{
		return agentChannelManager;
	}

	@Override
	public CompoundProgramBean getCompoundProgramBeanIF()
	{
		return compoundProgramBeanIF;
	}

	@Override
	public ProgramChooseInfoIF getProgramChooseInfoIF()
	{
		return programChooseInfoIF;
	}

	@Override
	public boolean startAutoQueryTask()
	{
		// The cast throws ClassCastException unless the agent is a
		// TM1300StillPictureAgentDelegate; the cast is needed to reach the status settings in its
		// system info bean.
		TM1300StillPictureAgentDelegate agent = (TM1300StillPictureAgentDelegate)agentIF;
		if (checkStatusRunnable == null)
		{
			checkStatusRunnable = new TM1300StillPictureStatusTask(this);
		}
		
		// If polling is already scheduled nothing changes, so new polling settings take effect
		// only after stopAutoQueryTask and another start.
		if (checkStatusFuture == null)
		{
			StatusSettingInfo statusSettingInfo = agent.getSystemInfoBean().getSystemInfo().getStatusSettingInfo();
			int pollingEnable = statusSettingInfo.getPollingEnable();
			// Only the value 1 schedules polling; 0 or any other value leaves the future null, so
			// a later call can still schedule once polling is enabled.
			switch (pollingEnable)
			{
				// Enable
				case 1:
				{
					int pollingPeriod = statusSettingInfo.getPollingPeriod();
					// The first run comes after 1 second, then every pollingPeriod seconds at a
					// fixed rate; with a period of 5 that is at 1, 6 and 11 seconds. A period of
					// zero or less makes scheduleAtFixedRate throw IllegalArgumentException.
					checkStatusFuture = agentIF.getBaseServiceIF().getThreadPoolManagerIF().getScheduledThreadPool().scheduleAtFixedRate(checkStatusRunnable, 1L, pollingPeriod, TimeUnit.SECONDS);
					break;
				}
				case 0:
				{
					break;
				}
				
			}
			
		}
		// True is returned whether or not polling was scheduled.
		return true;
	}

	@Override
	public void stopAutoQueryTask()
	{
		if (checkStatusFuture != null)
		{
			// cancel(true) also interrupts a run in progress; clearing the field lets
			// startAutoQueryTask schedule again.
			checkStatusFuture.cancel(true);
			checkStatusFuture = null;
		}
	}

	public void destroy()
	{
		// Cancelling first stops the pool from running the task; dropping the runnable afterwards
		// makes the next startAutoQueryTask build a fresh TM1300StillPictureStatusTask.
		stopAutoQueryTask();
		if (checkStatusRunnable != null)
		{
			checkStatusRunnable = null;
		}
	}
	
	private void init()
	{
		// Runs once from the constructor, so these fields are set before any getter or
		// applyAllData call; every helper receives the same agent.
		this.agentChannelManager = new TM1300StillPictureAgentChannelManager(agentIF);
		this.programChooseInfoIF = new ProgramChoose(agentIF);
		this.compoundProgramBeanIF = new CompoundProgramBean();
		
		this.statusServiceIF = new TM1300StillPictureStatusServiceImpl(agentIF);
		this.inputServiceIF = new TM1300StillPictureInputServiceImpl(agentIF);
		this.muxServiceIF = new TM1300StillPictureMuxServiceImpl(agentIF);
		this.outputServiceIF = new TM1300StillPictureOutputServiceImpl(agentIF);
		this.systemServiceIF = new TM1300StillPictureSystemServiceImpl(agentIF);
	}

}
