/*
 * Delegate service for the AL3000 agent that supports only trap data. The constructor stores the
 * agent and creates a TrapServiceImpl for it right away; getTrapServiceIF returns that service and
 * getAllData calls it. The apply methods, the list-based getAllData and stopAutoQueryTask do
 * nothing, checkInputStatus returns 0, startAutoQueryTask returns false, and every other module
 * getter returns null, so callers get null for those modules.
 */
package com.cysavo.app.content.agent3000AL.service;

import com.cysavo.app.content.agent3000AL.service.interfaces.AL3000AgentDelegateServiceIF;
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
import com.cysavo.content.trap.service.TrapServiceImpl;
import com.cysavo.content.trap.service.interfaces.TrapServiceIF;

import java.util.List;

///////////////////////////////////////////////////////////////////////
//agent delegate service

public class AL3000AgentDelegateServiceImpl implements AL3000AgentDelegateServiceIF {

	private AgentDelegateIF agentIF = null;

	private TrapServiceIF trapServiceIF;

	/**
	 * The agent is stored before init runs because init hands it to TrapServiceImpl; the trap
	 * service therefore exists before any getter is called.
	 */
	public AL3000AgentDelegateServiceImpl(AgentDelegateIF argAgentDelegateIF) {
		this.agentIF = argAgentDelegateIF;
		init();

	}

	@Override
	public void applyAllData() {

	}

	@Override
	public void applyAllData(List<String> name) {

	}

	@Override
	public int checkInputStatus(int type) {

		// Returns 0 for every type.
		return 0;
	}

	@Override
	public void getAllData() {

		trapServiceIF.getData();

		// 获取trap信息后等待1.5s
		try {
			// Blocks the calling thread for 1500 ms after the trap request; on interrupt the stack
			// trace is printed and the method returns early.
			Thread.currentThread().sleep(1500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void getAllData(List<String> name) {

	}

	@Override
	public boolean startAutoQueryTask() {
		// False reports that no auto-query task was started.
		return false;
	}

	@Override
	public void stopAutoQueryTask() {

	}

	@Override
	public DecoderServiceIF getDecoderServiceIF() {
		// Returns null, like the other module getters below; only the trap service is provided.
		return null;
	}

	@Override
	public InputServiceIF getInputServiceIF() {
		return null;
	}

	@Override
	public CiServiceIF getCiServiceIF() {
		return null;
	}

	@Override
	public MuxServiceIF getMuxServiceIF() {
		return null;
	}

	@Override
	public BissServiceIF getBissServiceIF() {
		return null;
	}

	@Override
	public IpServiceIF getIpServiceIF() {
		return null;
	}

	@Override
	public StatusServiceIF getStatusServiceIF() {
		return null;
	}

	@Override
	public OutputServiceIF getOutputServiceIF() {
		return null;
	}

	@Override
	public SystemServiceIF getSystemServiceIF() {
		return null;
	}

	@Override
	public CoderServiceIF getCoderServiceIF() {
		return null;
	}

	@Override
	public TrapServiceIF getTrapServiceIF() {
		return trapServiceIF;
	}

	private void init() {

		trapServiceIF = new TrapServiceImpl(agentIF);

	}

}
