/*
 * Groups the UDI4000MX services behind the generic delegate-service interface. The constructor
 * builds the input, IP and output services on one shared agent; getAllData reads each in turn, and
 * applyAllData routes beans by their class's simple name. startAutoQueryTask and stopAutoQueryTask
 * manage one repeating status poll on the agent's scheduled pool, which UDI4000MXHandleTools stops
 * around each user call. The accessors for the other service kinds return null.
 */
package com.cysavo.app.content.agentUDI4000MX.service;

import com.cysavo.app.content.agentUDI4000MX.contentmodel.UDI4000MXAsiInputInfoBean;
import com.cysavo.app.content.agentUDI4000MX.contentmodel.UDI4000MXIpInfoBean;
import com.cysavo.app.content.agentUDI4000MX.contentmodel.UDI4000MXOutputInfoBean;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.service.AgentDelegateServiceIF;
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

import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Services of a UDI4000MX: input (ASI and files), IP input and output. The IP input status is
 * polled every 5 s.
 */
public class UDI4000MXAgentDelegateServiceImpl implements AgentDelegateServiceIF {

	private AgentDelegateIF agentIF;
	private UDI4000MXInputServiceImpl inputServiceIF;
	private UDI4000MXIpServiceImpl ipServiceIF;
	private UDI4000MXOutputServiceImpl outputServiceIF;

	/**
	 * Non-null exactly while a poll is scheduled. This makes start idempotent and gives stop the
	 * task to cancel.
	 */
	private ScheduledFuture<?> statusHandle;

	public UDI4000MXAgentDelegateServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
		inputServiceIF = new UDI4000MXInputServiceImpl(agentIF);
		ipServiceIF = new UDI4000MXIpServiceImpl(agentIF);
		outputServiceIF = new UDI4000MXOutputServiceImpl(agentIF);
	}

	@Override
	public void getAllData() {
		// Read in the order input, IP, output, each through the shared agent.
		inputServiceIF.getData();
		ipServiceIF.getData();
		outputServiceIF.getData();
	}

	@Override
	public void getAllData(List<String> modelList) {
	}

	@Override
	public void applyAllData() {
	}

	@Override
	public void applyAllData(List<String> modelList) {
		// The list must not be null. Names that match none of the three bean classes are ignored.
		for (String model : modelList) {
			if (model.equals(UDI4000MXAsiInputInfoBean.class.getSimpleName())) {
				inputServiceIF.apply(agentIF.getBean(model));
			} else if (model.equals(UDI4000MXIpInfoBean.class.getSimpleName())) {
				ipServiceIF.apply(agentIF.getBean(model));
			} else if (model.equals(UDI4000MXOutputInfoBean.class.getSimpleName())) {
				outputServiceIF.apply(agentIF.getBean(model));
			}
		}
	}

	@Override
	public int checkInputStatus(int channel) {
		return 0;
	}

	@Override
	public boolean startAutoQueryTask() {
		// A second start while polling is scheduled does nothing, so at most one poll exists at a
		// time.
		if (statusHandle == null) {
			statusHandle = agentIF.getBaseServiceIF().getThreadPoolManagerIF().getScheduledThreadPool()
					.scheduleAtFixedRate(new Runnable() {
						public void run() {
							ipServiceIF.getStatus();
							inputServiceIF.getAsiInputStatus();
							outputServiceIF.getStatus();
						}
					}, 1, 5, TimeUnit.SECONDS);
		}
		// Also true when polling was already running.
		return true;
	}

	@Override
	public void stopAutoQueryTask() {
		if (statusHandle != null) {
			// cancel(true) also interrupts a poll that is running at that moment. Clearing the
			// handle lets the next start schedule a new one.
			statusHandle.cancel(true);
			statusHandle = null;
		}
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
	public OutputServiceIF getOutputServiceIF() {
		return outputServiceIF;
	}

	@Override
	public MuxServiceIF getMuxServiceIF() {
		// null here and in each accessor below: these service kinds are not provided, so callers
		// must check for null.
		return null;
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
	public StatusServiceIF getStatusServiceIF() {
		return null;
	}

	@Override
	public SystemServiceIF getSystemServiceIF() {
		return null;
	}
}
