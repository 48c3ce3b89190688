/*
 * Holds one agent delegate and the three device services (encoder, IP, system), each created once
 * in the constructor with that same delegate. getAllData reads them in the order encoder, IP,
 * system. applyAllData(List) sends each named bean to its service by matching the bean class's
 * simple name. The getters return these same instances, which is how EC1300UiFactory finds the
 * services its panes use.
 */
package com.cysavo.app.content.agent1300EC.service;

import com.cysavo.app.content.agent1300EC.service.interfaces.EC1300CoderServiceIF;
import com.cysavo.app.content.agent1300EC.service.interfaces.EC1300IpServiceIF;
import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000CoderInfoBean;
import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000IpInfoBean;
import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000SystemInfoBean;
import com.cysavo.app.content.agent3000ECMX.service.interfaces.ECMX3000SystemServiceIF;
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

/**
 * Services of the 1300EC: encoder, IP output and system. It has no status, input, mux, output,
 * decoder, BISS or CI service, so those getters return null, and no polling task.
 */
public class EC1300AgentDelegateServiceImpl implements AgentDelegateServiceIF {

	/**
	 * Source of the beans fetched by name in applyAllData, and the delegate passed to every
	 * service.
	 */
	private AgentDelegateIF agentIF = null;
	private EC1300CoderServiceIF coderServiceIF = null;
	private EC1300IpServiceIF ipServiceIF = null;
	private ECMX3000SystemServiceIF systemServiceIF = null;

	/**
	 * The three services are created here, so once constructed the encoder, IP and system getters
	 * never return null.
	 */
	public EC1300AgentDelegateServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
		coderServiceIF = new EC1300CoderServiceImpl(agentIF);
		ipServiceIF = new EC1300IpServiceImpl(agentIF);
		systemServiceIF = new EC1300SystemServiceImpl(agentIF);
	}

	public void applyAllData() {
	}

	/**
	 * Applies the beans named in the list (bean class simple names); unknown names are skipped.
	 */
	public void applyAllData(List<String> modelList) {
		// modelList must not be null. The apply calls follow the list order, and a name listed
		// twice applies that bean twice; for example ["ECMX3000IpInfoBean", "Other"] calls only
		// ipServiceIF.apply.
		for (String modelName : modelList) {
			if (modelName.equals(ECMX3000CoderInfoBean.class.getSimpleName())) {
				coderServiceIF.apply(agentIF.getBean(modelName));
			} else if (modelName.equals(ECMX3000IpInfoBean.class.getSimpleName())) {
				ipServiceIF.apply(agentIF.getBean(modelName));
			} else if (modelName.equals(ECMX3000SystemInfoBean.class.getSimpleName())) {
				systemServiceIF.apply(agentIF.getBean(modelName));
			}
		}
	}

	/**
	 * The encoder is read first, and its read also writes the encoder program into the IP bean's
	 * output program, but only if the IP bean already holds output infos at that moment.
	 */
	public void getAllData() {
		coderServiceIF.getData();
		ipServiceIF.getData();
		systemServiceIF.getData();
	}

	public void getAllData(List<String> modelList) {
	}

	/**
	 * Reports 0 for every input id.
	 */
	public int checkInputStatus(int inId) {
		return 0;
	}

	public boolean startAutoQueryTask() {
		return false;
	}

	public void stopAutoQueryTask() {
	}

	public CoderServiceIF getCoderServiceIF() {
		return coderServiceIF;
	}

	public IpServiceIF getIpServiceIF() {
		return ipServiceIF;
	}

	public SystemServiceIF getSystemServiceIF() {
		return systemServiceIF;
	}

	/**
	 * Services the device lacks return null, so any caller must check before use; EC1300UiFactory
	 * asks only for the encoder, IP and system services.
	 */
	public StatusServiceIF getStatusServiceIF() {
		return null;
	}

	public InputServiceIF getInputServiceIF() {
		return null;
	}

	public MuxServiceIF getMuxServiceIF() {
		return null;
	}

	public OutputServiceIF getOutputServiceIF() {
		return null;
	}

	public DecoderServiceIF getDecoderServiceIF() {
		return null;
	}

	public BissServiceIF getBissServiceIF() {
		return null;
	}

	public CiServiceIF getCiServiceIF() {
		return null;
	}
}
