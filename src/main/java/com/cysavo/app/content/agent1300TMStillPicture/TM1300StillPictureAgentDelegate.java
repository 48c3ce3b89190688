/*
 * Polls one device and holds what it reports. getData casts the service object built by
 * initAgentDelegateService to the still-picture service interface, takes its status, input,
 * output, mux and system sub-services, and has each one fetch its data. The results live in five
 * info beans that initBean registers under their simple class names; the typed getters read them
 * back by the same keys. getData and getAgentChannelManager both cast agentDelegateServiceIF, so
 * they rely on initAgentDelegateService having set it first, while the SNMP manager comes from the
 * base service passed to the constructor.
 */
package com.cysavo.app.content.agent1300TMStillPicture;

import com.cysavo.app.content.agent1300TMStillPicture.contentmodel.TM1300StillPictureInputInfoBean;
import com.cysavo.app.content.agent1300TMStillPicture.contentmodel.TM1300StillPictureMuxInfoBean;
import com.cysavo.app.content.agent1300TMStillPicture.contentmodel.TM1300StillPictureOutputInfoBean;
import com.cysavo.app.content.agent1300TMStillPicture.contentmodel.TM1300StillPictureStatusInfoBean;
import com.cysavo.app.content.agent1300TMStillPicture.contentmodel.TM1300StillPictureSystemInfoBean;
import com.cysavo.app.content.agent1300TMStillPicture.service.TM1300StillPictureAgentDelegateServiceImpl;
import com.cysavo.app.content.agent1300TMStillPicture.service.interfaces.TM1300StillPictureAgentDelegateServiceIF;
import com.cysavo.app.content.agent1300TMStillPicture.service.interfaces.TM1300StillPictureInputServiceIF;
import com.cysavo.app.content.agent1300TMStillPicture.service.interfaces.TM1300StillPictureMuxServiceIF;
import com.cysavo.app.content.agent1300TMStillPicture.service.interfaces.TM1300StillPictureOutputServiceIF;
import com.cysavo.app.content.agent1300TMStillPicture.service.interfaces.TM1300StillPictureStatusServiceIF;
import com.cysavo.app.content.agent1300TMStillPicture.service.interfaces.TM1300StillPictureSystemServiceIF;
import com.cysavo.app.content.agent1300TMStillPicture.tsDispose.TM1300StillPictureAgentChannelManager;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.service.BaseServiceIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;

public class TM1300StillPictureAgentDelegate extends AgentDelegate {
	
	private static final long serialVersionUID = 1L;

	public TM1300StillPictureAgentDelegate(BaseServiceIF baseServiceIF) {
		super(baseServiceIF);
	}

	/**
	 * Logs "get <ip> data" to standard output, then runs one refresh of every sub-service.
	 */
	@Override
	protected void getData() {
		String deviceIp = this.getIp();
		StringBuilder sb = new StringBuilder();
		sb.append("get ");
		sb.append(deviceIp);
		sb.append(" data");
		sb.trimToSize();
		System.out.println(sb.toString());
		try {
			// This cast throws ClassCastException if agentDelegateServiceIF is not a
			// TM1300StillPictureAgentDelegateServiceIF, and the catch below turns that into a
			// printed stack trace.
			TM1300StillPictureAgentDelegateServiceIF stillPictureAgentService = (TM1300StillPictureAgentDelegateServiceIF) agentDelegateServiceIF;
			TM1300StillPictureStatusServiceIF systemStatusService = (TM1300StillPictureStatusServiceIF)stillPictureAgentService.getStatusServiceIF();
			TM1300StillPictureInputServiceIF inputService = (TM1300StillPictureInputServiceIF)stillPictureAgentService.getInputServiceIF();
			TM1300StillPictureOutputServiceIF outputService = (TM1300StillPictureOutputServiceIF)stillPictureAgentService.getOutputServiceIF();
			TM1300StillPictureMuxServiceIF muxService = (TM1300StillPictureMuxServiceIF)stillPictureAgentService.getMuxServiceIF();
			TM1300StillPictureSystemServiceIF sysService = (TM1300StillPictureSystemServiceIF)stillPictureAgentService.getSystemServiceIF();
			// The mux service's two program-info setup calls run before any sub-service reads
			// data, so they come ahead of muxService.getData.
			muxService.initInProgramInfos();
			muxService.initOutProgramInfos();
			// Sub-services read in a fixed order: status, input, output, mux, system. All share
			// one try block, so one that throws skips the rest for this poll.
			systemStatusService.getData();
			inputService.getData();
			outputService.getData();
			muxService.getData();
			sysService.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initAgentDelegateService() {
		// Creates the service object that getData and getAgentChannelManager later cast back to
		// TM1300StillPictureAgentDelegateServiceIF, and gives it this delegate.
		agentDelegateServiceIF = new TM1300StillPictureAgentDelegateServiceImpl(this);
		
	}

	@Override
	protected void initBean() {
		// Each bean is keyed by its simple class name, and each typed getter below builds the same
		// key from the same class.
		this.addBean(TM1300StillPictureStatusInfoBean.class.getSimpleName(), new TM1300StillPictureStatusInfoBean());
		this.addBean(TM1300StillPictureSystemInfoBean.class.getSimpleName(), new TM1300StillPictureSystemInfoBean());
		this.addBean(TM1300StillPictureInputInfoBean.class.getSimpleName(), new TM1300StillPictureInputInfoBean());
		this.addBean(TM1300StillPictureOutputInfoBean.class.getSimpleName(), new TM1300StillPictureOutputInfoBean());
		this.addBean(TM1300StillPictureMuxInfoBean.class.getSimpleName(), new TM1300StillPictureMuxInfoBean());
	}

	/**
	 * No input or output sources are set up for this device, so both hooks are left empty.
	 */
	@Override
	protected void initInSources() {
	}

	@Override
	protected void initOutSources() {
	}
	
	/**
	 * Hands out the SNMP manager held by the base service that was given to the constructor.
	 */
	public SnmpManagerIF getSnmpManagerIF() {
		BaseServiceIF baseServiceIF = this.getBaseServiceIF();
		return baseServiceIF.getSnmpManagerIF();
	}
	
	public TM1300StillPictureStatusInfoBean getStatusInfoBean() {
		return (TM1300StillPictureStatusInfoBean) this.getBean(TM1300StillPictureStatusInfoBean.class.getSimpleName());
	}
	
	public TM1300StillPictureSystemInfoBean getSystemInfoBean() {
		return (TM1300StillPictureSystemInfoBean) this.getBean(TM1300StillPictureSystemInfoBean.class.getSimpleName());
	}
	
	public TM1300StillPictureInputInfoBean getInputInfoBean() {
		return (TM1300StillPictureInputInfoBean) this.getBean(TM1300StillPictureInputInfoBean.class.getSimpleName());
	}

	public TM1300StillPictureOutputInfoBean getOutputInfoBean() {
		return (TM1300StillPictureOutputInfoBean) this.getBean(TM1300StillPictureOutputInfoBean.class.getSimpleName());
	}
	
	public TM1300StillPictureMuxInfoBean getMuxInfoBean() {
		return (TM1300StillPictureMuxInfoBean) this.getBean(TM1300StillPictureMuxInfoBean.class.getSimpleName());
	}
	
	/**
	 * Delegates to the service object, so initAgentDelegateService must already have run.
	 */
	public TM1300StillPictureAgentChannelManager getAgentChannelManager() {
		TM1300StillPictureAgentDelegateServiceIF stillPictureAgentService = (TM1300StillPictureAgentDelegateServiceIF) agentDelegateServiceIF;
		return stillPictureAgentService.getAgentChannelManager();
	}
}
