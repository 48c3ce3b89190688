package com.cysavo.app.content.agent1300EC;

import com.cysavo.app.content.agent1300EC.service.EC1300AgentDelegateServiceImpl;
import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000CoderInfoBean;
import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000IpInfoBean;
import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000SystemInfoBean;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.devices.agent.service.AgentDelegateServiceIF;
import com.cysavo.common.base.devices.bean.SourceInfo;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.service.BaseServiceIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;

import java.util.ArrayList;
import java.util.List;

/**
 * Delegate for the 1300EC encoder (device type 5552): one encoder whose program goes to the ASI
 * output and, with the IP board (external board type 1), to the IP output. It has no multiplexer;
 * its beans are the 3000ECMX encoder, IP and system beans, which hold the same data.
 */
public class EC1300AgentDelegate extends AgentDelegate {

	private static final long serialVersionUID = 1L;

	public EC1300AgentDelegate(BaseServiceIF baseService) {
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

		AgentDelegateServiceIF agentServiceIF = agentDelegateServiceIF;
		// The IP output's program is made from the encoder settings, so the encoder is read first.
		agentServiceIF.getCoderServiceIF().getData();
		agentServiceIF.getIpServiceIF().getData();
		agentServiceIF.getSystemServiceIF().getData();
	}

	@Override
	protected void initAgentDelegateService() {
		agentDelegateServiceIF = new EC1300AgentDelegateServiceImpl(this);
	}

	@Override
	protected void initBean() {
		addBean(ECMX3000CoderInfoBean.class.getSimpleName(), new ECMX3000CoderInfoBean());
		addBean(ECMX3000IpInfoBean.class.getSimpleName(), new ECMX3000IpInfoBean());
		addBean(ECMX3000SystemInfoBean.class.getSimpleName(), new ECMX3000SystemInfoBean());
	}

	@Override
	protected void initInSources() {
		List<SourceInfo> inputSourceInfos = new ArrayList<SourceInfo>();
		inputSourceInfos.add(new SourceInfo(0, "Encoder"));
		setInSources(inputSourceInfos);
	}

	@Override
	protected void initOutSources() {
		List<SourceInfo> outputSourceInfos = new ArrayList<SourceInfo>();
		outputSourceInfos.add(new SourceInfo(0, "ASI"));
		// The IP output exists only with the IP board (external board type 1).
		if (getIpInfoBean().getExternalBoardType() == 1) {
			outputSourceInfos.add(new SourceInfo(1, "IP"));
		}
		setOutSources(outputSourceInfos);
	}

	public ECMX3000CoderInfoBean getCoderInfoBean() {
		return (ECMX3000CoderInfoBean) getBean(ECMX3000CoderInfoBean.class.getSimpleName());
	}

	public ECMX3000IpInfoBean getIpInfoBean() {
		return (ECMX3000IpInfoBean) getBean(ECMX3000IpInfoBean.class.getSimpleName());
	}

	public ECMX3000SystemInfoBean getSystemInfoBean() {
		return (ECMX3000SystemInfoBean) getBean(ECMX3000SystemInfoBean.class.getSimpleName());
	}

	/**
	 * 获取SNMP服务
	 */
	public SnmpManagerIF getSnmpManagerIF() {
		return getBaseServiceIF().getSnmpManagerIF();
	}
}
