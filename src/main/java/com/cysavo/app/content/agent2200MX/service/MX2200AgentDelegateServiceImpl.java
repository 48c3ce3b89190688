/*
 * Implements the MX2200 delegate service contract with no behaviour. The constructor keeps no
 * reference to the delegate, and the bulk apply and get operations do nothing. Every service
 * getter returns null, checkInputStatus returns 0, and startAutoQueryTask reports false. No state
 * is kept between calls, so the order of calls has no effect on any result.
 */
package com.cysavo.app.content.agent2200MX.service;

import com.cysavo.app.content.agent2200MX.service.interfaces.MX2200AgentDelegateServiceIF;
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

import java.util.List;

public class MX2200AgentDelegateServiceImpl implements MX2200AgentDelegateServiceIF {

	/**
	 * The delegate argument is not stored, so no later method can reach the owning delegate.
	 */
	public MX2200AgentDelegateServiceImpl(AgentDelegateIF agentDelegate) {
	}

	@Override
	public void applyAllData() {
	}

	/**
	 * The model list is ignored, so this overload behaves the same as the no-argument
	 * applyAllData.
	 */
	@Override
	public void applyAllData(List<String> modelList) {
	}

	@Override
	public void getAllData() {
	}

	/**
	 * The model list is ignored here as well, as in the no-argument getAllData.
	 */
	@Override
	public void getAllData(List<String> modelList) {
	}

	/**
	 * Returns null, so code that obtains a service here must handle null before calling it. Each
	 * getter below follows the same rule.
	 */
	@Override
	public InputServiceIF getInputServiceIF() {
		return null;
	}

	@Override
	public OutputServiceIF getOutputServiceIF() {
		return null;
	}

	@Override
	public CoderServiceIF getCoderServiceIF() {
		return null;
	}

	@Override
	public CiServiceIF getCiServiceIF() {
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

	@Override
	public BissServiceIF getBissServiceIF() {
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

	/**
	 * Returns 0 whatever value autoErrorHandleStatus has.
	 */
	@Override
	public int checkInputStatus(int autoErrorHandleStatus) {
		return 0;
	}


	@Override
	public void stopAutoQueryTask() {

	}

	/**
	 * Returns false without starting anything, and stopAutoQueryTask above has nothing to stop.
	 */
	@Override
	public boolean startAutoQueryTask() {
		return false;
	}

}
