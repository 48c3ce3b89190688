/*
 * Bundles the 5000EC services behind the 3000ECMX agent service interface: the constructor builds
 * one coder, mux, IP, output and system service for the same agent, plus a 3000ECMX channel
 * manager and a 5000EC programme choice, and the getters hand these out. applyAllData(List) sends
 * the named beans through the matching service, while getAllData() reads every service from the
 * device in a fixed order. Interface members with no 5000EC counterpart return null, 0 or false.
 */
package com.cysavo.app.content.agent5000EC.service;

import com.cysavo.app.content.agent1300EC.service.EC1300SystemServiceImpl;
import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000CoderInfoBean;
import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000IpInfoBean;
import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000MuxInfoBean;
import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000SystemInfoBean;
import com.cysavo.app.content.agent3000ECMX.service.interfaces.ECMX3000AgentDelegateServiceIF;
import com.cysavo.app.content.agent3000ECMX.tsDispose.ECMX3000AgentChannelManager;
import com.cysavo.app.content.agent5000EC.content.ProgramChoose;
import com.cysavo.app.content.agent5000EC.contentmodel.EC5000OutputInfoBean;
import com.cysavo.app.content.agent5000EC.service.interfaces.EC5000CoderServiceIF;
import com.cysavo.app.content.agent5000EC.service.interfaces.EC5000IpServiceIF;
import com.cysavo.app.content.agent5000EC.service.interfaces.EC5000MuxServiceIF;
import com.cysavo.app.content.agent5000EC.service.interfaces.EC5000OutputServiceIF;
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
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;

import java.util.List;

/**
 * Services of the 5000EC: coder, mux, IP, output and system, with the 3000ECMX channel manager
 * and the 5000EC programme choice. It has no status, input, decoder, BISS or CI service and no
 * polling task.
 */
public class EC5000AgentDelegateServiceImpl implements ECMX3000AgentDelegateServiceIF {

	private AgentDelegateIF agentIF = null;
	private EC5000CoderServiceIF coderServiceIF = null;
	private EC5000MuxServiceIF muxServiceIF = null;
	private EC5000IpServiceIF ipServiceIF = null;
	private EC5000OutputServiceIF outputServiceIF = null;
	private SystemServiceIF systemServiceIF = null;
	private ECMX3000AgentChannelManager agentChannelManager = null;
	private ProgramChooseInfoIF programChooseInfoIF = null;

	/**
	 * Each service gets the same agent delegate; the system service is the 1300EC implementation
	 * rather than a 5000EC one.
	 */
	public EC5000AgentDelegateServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
		agentChannelManager = new ECMX3000AgentChannelManager(agentIF);
		programChooseInfoIF = new ProgramChoose();
		coderServiceIF = new EC5000CoderServiceImpl(agentIF);
		muxServiceIF = new EC5000MuxServiceImpl(agentIF);
		ipServiceIF = new EC5000IpServiceImpl(agentIF);
		outputServiceIF = new EC5000OutputServiceImpl(agentIF);
		systemServiceIF = new EC1300SystemServiceImpl(agentIF);
	}

	public void applyAllData() {
	}

	/**
	 * Applies the beans named in the list (bean class simple names); unknown names are skipped.
	 */
	public void applyAllData(List<String> modelList) {
		// Names are compared with equals on the list entry, so a null entry throws, and a name
		// given twice is applied twice. The coder entry is matched by the 3000ECMX coder bean
		// name, so the bean stored under that name must be an EC5000CoderInfoBean for the coder
		// service to send anything.
		for (String modelName : modelList) {
			if (modelName.equals(ECMX3000CoderInfoBean.class.getSimpleName())) {
				coderServiceIF.apply(agentIF.getBean(modelName));
			} else if (modelName.equals(ECMX3000MuxInfoBean.class.getSimpleName())) {
				muxServiceIF.apply(agentIF.getBean(modelName));
			} else if (modelName.equals(ECMX3000IpInfoBean.class.getSimpleName())) {
				ipServiceIF.apply(agentIF.getBean(modelName));
			} else if (modelName.equals(EC5000OutputInfoBean.class.getSimpleName())) {
				outputServiceIF.apply(agentIF.getBean(modelName));
			} else if (modelName.equals(ECMX3000SystemInfoBean.class.getSimpleName())) {
				systemServiceIF.apply(agentIF.getBean(modelName));
			}
		}
	}

	public void getAllData() {
		// The coder is read first, then the mux, IP, output and system services, one after another
		// on the calling thread.
		coderServiceIF.getData();
		// The cast holds because the constructor always stores an EC5000MuxServiceImpl; the three
		// preparation calls run before the mux getData.
		EC5000MuxServiceImpl mux = (EC5000MuxServiceImpl) muxServiceIF;
		mux.getEncodeProgramInfo();
		mux.initInProgramInfos();
		mux.initOutProgramInfos();
		mux.getData();
		ipServiceIF.getData();
		outputServiceIF.getData();
		systemServiceIF.getData();
	}

	public void getAllData(List<String> modelList) {
	}

	/**
	 * Reports 0 for any input id.
	 */
	public int checkInputStatus(int inId) {
		return 0;
	}

	/**
	 * No polling task exists, so this reports false and the stop method has nothing to do.
	 */
	public boolean startAutoQueryTask() {
		return false;
	}

	public void stopAutoQueryTask() {
	}

	public ECMX3000AgentChannelManager getAgentChannelManager() {
		return agentChannelManager;
	}

	public ProgramChooseInfoIF getProgramChooseInfoIF() {
		return programChooseInfoIF;
	}

	public CoderServiceIF getCoderServiceIF() {
		return coderServiceIF;
	}

	public MuxServiceIF getMuxServiceIF() {
		return muxServiceIF;
	}

	public IpServiceIF getIpServiceIF() {
		return ipServiceIF;
	}

	public OutputServiceIF getOutputServiceIF() {
		return outputServiceIF;
	}

	public SystemServiceIF getSystemServiceIF() {
		return systemServiceIF;
	}

	/**
	 * Callers of this and the following getters must expect null.
	 */
	public StatusServiceIF getStatusServiceIF() {
		return null;
	}

	public InputServiceIF getInputServiceIF() {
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
