/*
 * Drives an MX3000-family device agent. initBean registers the status, mux and system beans, plus
 * IP and input beans when the device type is 2301. initInSources and initOutSources build the
 * selectable input and output channel lists, and getData pulls device state through the typed
 * services of the attached service object. initAgentDelegateService puts that object into the
 * inherited agentDelegateServiceIF field. getData and getAgentChannelManager cast that field, so
 * they rely on it holding an MX3000AgentDelegateServiceIF.
 */
package com.cysavo.app.content.agent3000MX;

import com.cysavo.app.content.agent3000MX.contentmodel.MX1400InputInfoBean;
import com.cysavo.app.content.agent3000MX.contentmodel.MX1400IpInfoBean;
import com.cysavo.app.content.agent3000MX.contentmodel.MX3000MuxInfoBean;
import com.cysavo.app.content.agent3000MX.contentmodel.MX3000StatusInfoBean;
import com.cysavo.app.content.agent3000MX.contentmodel.MX3000SystemInfoBean;
import com.cysavo.app.content.agent3000MX.service.MX3000AgentDelegateServiceImpl;
import com.cysavo.app.content.agent3000MX.service.interfaces.MX1400InputServiceIF;
import com.cysavo.app.content.agent3000MX.service.interfaces.MX1400IpServiceIF;
import com.cysavo.app.content.agent3000MX.service.interfaces.MX3000AgentDelegateServiceIF;
import com.cysavo.app.content.agent3000MX.service.interfaces.MX3000MuxServiceIF;
import com.cysavo.app.content.agent3000MX.service.interfaces.MX3000StatusServiceIF;
import com.cysavo.app.content.agent3000MX.service.interfaces.MX3000SystemServiceIF;
import com.cysavo.app.content.agent3000MX.tsDispose.MX3000AgentChannelManager;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.devices.bean.SourceInfo;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.service.BaseServiceIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.tsDispose.program.MuxInputInfo;

import java.util.ArrayList;
import java.util.List;

public class MX3000AgentDelegate extends AgentDelegate {

	private static final long serialVersionUID = 1L;

	public MX3000AgentDelegate(BaseServiceIF baseService) {
		super(baseService);
	}

	@Override
	protected void getData() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("get ");
		stringBuilder.append(getIp());
		stringBuilder.append(" data");
		stringBuilder.trimToSize();
		LogManager.getInstance().getLog(this.getClass()).info(stringBuilder.toString());
		// Each service is cast to its MX3000 or MX1400 interface. The input and IP services are
		// fetched and queried for every device type, not only type 2301.
		MX3000AgentDelegateServiceIF agentServiceIF = (MX3000AgentDelegateServiceIF) agentDelegateServiceIF;
		MX3000StatusServiceIF statusServiceIF = (MX3000StatusServiceIF) agentServiceIF.getStatusServiceIF();
		MX1400InputServiceIF inputServiceIF = (MX1400InputServiceIF) agentServiceIF.getInputServiceIF();
		MX3000MuxServiceIF muxServiceIF = (MX3000MuxServiceIF) agentServiceIF.getMuxServiceIF();
		MX1400IpServiceIF ipServiceIF = (MX1400IpServiceIF) agentServiceIF.getIpServiceIF();
		MX3000SystemServiceIF systemServiceIF = (MX3000SystemServiceIF) agentServiceIF.getSystemServiceIF();
		// Runs in a fixed sequence: the system, IP and input reads come before the mux input
		// program infos are built. The status read sits between the input and output program-info
		// steps.
		systemServiceIF.getData();
		ipServiceIF.getData();
		inputServiceIF.getData();
		muxServiceIF.initInProgramInfos();
		statusServiceIF.getData();
		muxServiceIF.initOutProgramInfos();
	}

	@Override
	protected void initAgentDelegateService() {
		agentDelegateServiceIF = new MX3000AgentDelegateServiceImpl(this);
	}

	@Override
	protected void initBean() {
		// Each bean is stored under its class's simple name, which the typed getters below use as
		// the lookup key.
		addBean(MX3000StatusInfoBean.class.getSimpleName(), new MX3000StatusInfoBean());
		addBean(MX3000MuxInfoBean.class.getSimpleName(), new MX3000MuxInfoBean());
		addBean(MX3000SystemInfoBean.class.getSimpleName(), new MX3000SystemInfoBean());
		switch (getDeviceType()) {
		// MX1400 device: also has IP and input beans
		case 2301:
			addBean(MX1400IpInfoBean.class.getSimpleName(), new MX1400IpInfoBean());
			addBean(MX1400InputInfoBean.class.getSimpleName(), new MX1400InputInfoBean());
			break;
		// Any other device type gets only the three common beans, so the IP and input bean keys
		// are never added.
		default:
			break;
		}
	}

	@Override
	protected void initInSources() {
		List<SourceInfo> inputSourceInfos = new ArrayList<SourceInfo>();
		// Reads the mux bean registered in initBean, so initBean must have run first. Each mux
		// input becomes one SourceInfo pairing its channel number with the label from its
		// parameter info. An empty input list yields an empty source list.
		MX3000MuxInfoBean muxInfoBean = getMuxInfoBean();
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		for (MuxInputInfo muxInputInfo : muxInputInfos) {
			int channel = muxInputInfo.getChannel();
			String channelStr = muxInputInfo.getMuxInChnParameterInfo().getChannelStr();
			inputSourceInfos.add(new SourceInfo(channel, channelStr));
		}
		setInSources(inputSourceInfos);
	}

	@Override
	protected void initOutSources() {
		List<SourceInfo> outputSourceInfos = new ArrayList<SourceInfo>();
		int deviceType = getDeviceType();
		// Channel 0 is always ASI. For device type 2301 the list becomes [0 ASI, 1 IP], and for
		// any other type it is just [0 ASI].
		outputSourceInfos.add(new SourceInfo(0, "ASI"));
		switch (deviceType) {
		// MX1400 device: also has an IP output
		case 2301:
			outputSourceInfos.add(new SourceInfo(1, "IP"));
			break;
		default:
			break;
		}
		setOutSources(outputSourceInfos);
	}

	public MX3000StatusInfoBean getStatusInfoBean() {
		return (MX3000StatusInfoBean) getBean(MX3000StatusInfoBean.class.getSimpleName());
	}

	public MX3000MuxInfoBean getMuxInfoBean() {
		return (MX3000MuxInfoBean) getBean(MX3000MuxInfoBean.class.getSimpleName());
	}

	public MX3000SystemInfoBean getSystemInfoBean() {
		return (MX3000SystemInfoBean) getBean(MX3000SystemInfoBean.class.getSimpleName());
	}

	/**
	 * Only device type 2301 registers this bean, as does the input bean below.
	 */
	public MX1400IpInfoBean getIpInfoBean() {
		return (MX1400IpInfoBean) getBean(MX1400IpInfoBean.class.getSimpleName());
	}
	
	public MX1400InputInfoBean getInputInfoBean() {
		return (MX1400InputInfoBean) getBean(MX1400InputInfoBean.class.getSimpleName());
	}
	
	/**
	 * 获取SNMP服务
	 */
	public SnmpManagerIF getSnmpManagerIF() {
		// Forwards to the base service supplied at construction.
		BaseServiceIF baseServiceIF = this.getBaseServiceIF();
		return baseServiceIF.getSnmpManagerIF();
	}
	
	public MX3000AgentChannelManager getAgentChannelManager() {
		// The channel manager comes from the delegate service rather than being held in this
		// class.
		MX3000AgentDelegateServiceIF agentServiceIF = (MX3000AgentDelegateServiceIF) agentDelegateServiceIF;
		return agentServiceIF.getAgentChannelManager();
	}
}
