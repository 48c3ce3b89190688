package com.cysavo.app.content.agent1300EC;

import com.cysavo.app.content.agent1300EC.service.EC1300AgentDelegateServiceImpl;
import com.cysavo.app.content.agent3000ECMX.ECMX3000AgentDelegate;
import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000CoderInfoBean;
import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000IpInfoBean;
import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000SystemInfoBean;
import com.cysavo.common.base.devices.agent.service.AgentDelegateServiceIF;
import com.cysavo.common.base.devices.bean.SourceInfo;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.service.BaseServiceIF;

import java.util.ArrayList;
import java.util.List;

/**
 * Delegate for the 1300EC encoder (device type 5552): one encoder whose program goes to the ASI
 * output and, with the IP board (external board type 1), to the IP output. It is the 3000ECMX
 * delegate (same encoder, IP and system beans and outputs, so the 3000ECMX system service serves
 * it) without the multiplexer: it has no mux bean and no channel manager.
 */
public class EC1300AgentDelegate extends ECMX3000AgentDelegate {

	private static final long serialVersionUID = 1L;

	public EC1300AgentDelegate(BaseServiceIF baseService) {
		super(baseService);
	}

	@Override
	protected void getData() {
		// Logs one line of the form "get <ip> data" before the reads.
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("get ");
		stringBuilder.append(getIp());
		stringBuilder.append(" data");
		stringBuilder.trimToSize();
		LogManager.getInstance().getLog(this.getClass()).info(stringBuilder.toString());

		AgentDelegateServiceIF agentServiceIF = agentDelegateServiceIF;
		// The IP output's program is made from the encoder settings, so the encoder is read first.
		agentServiceIF.getCoderServiceIF().getData();
		// The system read comes last, after both outputs.
		agentServiceIF.getIpServiceIF().getData();
		agentServiceIF.getSystemServiceIF().getData();
	}

	@Override
	protected void initAgentDelegateService() {
		// The 1300EC service implementation is used in place of the inherited one.
		agentDelegateServiceIF = new EC1300AgentDelegateServiceImpl(this);
	}

	@Override
	protected void initBean() {
		// Beans are keyed by their simple class name, so lookups must use the same key. No mux
		// bean is added.
		addBean(ECMX3000CoderInfoBean.class.getSimpleName(), new ECMX3000CoderInfoBean());
		addBean(ECMX3000IpInfoBean.class.getSimpleName(), new ECMX3000IpInfoBean());
		addBean(ECMX3000SystemInfoBean.class.getSimpleName(), new ECMX3000SystemInfoBean());
	}

	@Override
	protected void initInSources() {
		List<SourceInfo> inputSourceInfos = new ArrayList<SourceInfo>();
		// A single input source, index 0, for the encoder.
		inputSourceInfos.add(new SourceInfo(0, "Encoder"));
		setInSources(inputSourceInfos);
	}
}
