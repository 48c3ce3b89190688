/*
 * Builds the V3000 status, transcoder and system services around one agent delegate and exposes
 * them through the generic delegate-service interface. The constructor creates all three services.
 * getAllData reads through the transcoder, status and system services in that order and then
 * pauses. applyAllData pushes the system info bean to the device when its name is listed. Getters
 * for the other service kinds return null here, so only the status, system and transcoder getters
 * yield a service.
 */
package com.cysavo.app.content.agent3000V.service;

import com.cysavo.app.content.agent3000V.V3000AgentDelegate;
import com.cysavo.app.content.agent3000V.contentmodel.V3000SystemInfoBean;
import com.cysavo.app.content.agent3000V.service.interfaces.V3000AgentDelegateServiceIF;
import com.cysavo.app.content.agent3000V.service.interfaces.V3000StatusServiceIF;
import com.cysavo.app.content.agent3000V.service.interfaces.V3000SystemServiceIF;
import com.cysavo.app.content.agent3000V.service.interfaces.V3000TranscoderServiceIF;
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

public class V3000AgentDelegateServiceImpl implements
		V3000AgentDelegateServiceIF {

	private V3000AgentDelegate agentIF = null;
	
	private V3000StatusServiceIF statusServiceIF = null;
	private V3000TranscoderServiceIF transcoderServiceIF = null;
	private V3000SystemServiceIF systemServiceIF = null;
	
	public V3000AgentDelegateServiceImpl(V3000AgentDelegate agentIF) {
		this.agentIF = agentIF;
		
		// init runs inside the constructor, so the three service fields are set before any getter
		// or getAllData call can reach them.
		init();
	}
	
	public void applyAllData() {

	}

	public void applyAllData(List<String> modelList) {
		for(String modelName : modelList) {
			// Models are matched by simple class name, so only the exact string
			// "V3000SystemInfoBean" triggers an apply. Other names are ignored, and an empty list
			// applies nothing.
			if (modelName.equals(V3000SystemInfoBean.class
					.getSimpleName())) {
				// The bean is looked up on the delegate under the same class-name key and passed
				// to the system service's apply.
				systemServiceIF
						.apply(agentIF
								.getBean(V3000SystemInfoBean.class
										.getSimpleName()));
			} 
		}
		
	}

	public int checkInputStatus(int inputFlag) {
		return 0;
		
	}

	public void getAllData() {
		// Transcoder data is read first because the status read matches converters against the
		// delegate's transcoder info bean, the same order refreshStatusInfo uses.
		transcoderServiceIF.getData();
		statusServiceIF.getData();
		systemServiceIF.getData();
		
		try {
			Thread.currentThread();
			// Blocks the calling thread for 1500 ms after all three reads. An interrupt ends the
			// pause early and is only printed.
			Thread.sleep(1500l);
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

	@Override
	public CoderServiceIF getCoderServiceIF() {

		return null;
	}

	public DecoderServiceIF getDecoderServiceIF() {

		return null;
	}

	public InputServiceIF getInputServiceIF() {

		return null;
	}

	@Override
	public IpServiceIF getIpServiceIF() {

		return null;
	}

	@Override
	public MuxServiceIF getMuxServiceIF() {
		
		return null;
	}

	@Override
	public OutputServiceIF getOutputServiceIF() {
		
		return null;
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
	public V3000TranscoderServiceIF getTranscoderServiceIF() {
		return transcoderServiceIF;
		
	}

	@Override
	public boolean startAutoQueryTask() {
		return false;
		
	}

	@Override
	public void stopAutoQueryTask() {
		
	}

	private void init() {
		// All three services share the one delegate, so they read and write the same beans, IP and
		// SNMP manager.
		statusServiceIF = new V3000StatusServiceImpl(agentIF);
		transcoderServiceIF = new V3000TranscoderServiceImpl(agentIF);
		systemServiceIF = new V3000SystemServiceImpl(agentIF);
		
	}
}
