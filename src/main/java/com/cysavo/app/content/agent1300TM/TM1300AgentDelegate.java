/*
 * Polls one device of this agent type and exposes its state as five beans, each registered in
 * initBean under its class's simple name and read back by the typed getters further down. getData
 * logs the device address, initialises the mux input and output program lists, then has the
 * status, input, mux, output and system services refresh their data in that order. The input
 * source list is built from the mux bean's input entries, so it reflects whatever that bean holds
 * when initInSources runs. The output sources are fixed. The service object is created in
 * initAgentDelegateService and later cast back to its device-specific interface.
 */
package com.cysavo.app.content.agent1300TM;

import com.cysavo.app.content.agent1300TM.contentmodel.TM1300InputInfoBean;
import com.cysavo.app.content.agent1300TM.contentmodel.TM1300MuxInfoBean;
import com.cysavo.app.content.agent1300TM.contentmodel.TM1300OutputInfoBean;
import com.cysavo.app.content.agent1300TM.contentmodel.TM1300StatusInfoBean;
import com.cysavo.app.content.agent1300TM.contentmodel.TM1300SystemInfoBean;
import com.cysavo.app.content.agent1300TM.service.TM1300AgentDelegateServiceImpl;
import com.cysavo.app.content.agent1300TM.service.interfaces.TM1300AgentDelegateServiceIF;
import com.cysavo.app.content.agent1300TM.service.interfaces.TM1300InputServiceIF;
import com.cysavo.app.content.agent1300TM.service.interfaces.TM1300MuxServiceIF;
import com.cysavo.app.content.agent1300TM.service.interfaces.TM1300OutputServiceIF;
import com.cysavo.app.content.agent1300TM.service.interfaces.TM1300StatusServiceIF;
import com.cysavo.app.content.agent1300TM.service.interfaces.TM1300SystemServiceIF;
import com.cysavo.app.content.agent1300TM.tsDispose.TM1300AgentChannelManager;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.devices.bean.SourceInfo;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.service.BaseServiceIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.tsDispose.program.MuxInputInfo;

import java.util.ArrayList;
import java.util.List;

public class TM1300AgentDelegate extends AgentDelegate {

	private static final long serialVersionUID = 1L;

	public TM1300AgentDelegate(BaseServiceIF baseServiceIF) {
		super(baseServiceIF);
	}

	@Override
	protected void getData() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("get ").append(getIp()).append(" data");
		stringBuilder.trimToSize();
		LogManager.getInstance().getLog(getClass()).info(stringBuilder.toString());

		// The cast assumes agentDelegateServiceIF still holds the object created in
		// initAgentDelegateService; any other type stored there makes this throw
		// ClassCastException before any polling happens.
		TM1300AgentDelegateServiceIF agentServiceIF = (TM1300AgentDelegateServiceIF) agentDelegateServiceIF;
		TM1300StatusServiceIF statusServiceIF = (TM1300StatusServiceIF) agentServiceIF
				.getStatusServiceIF();
		TM1300InputServiceIF 	inputServiceIF = (TM1300InputServiceIF) agentServiceIF
				.getInputServiceIF();
		TM1300OutputServiceIF	outputServiceIF = (TM1300OutputServiceIF) agentServiceIF
				.getOutputServiceIF();
		TM1300MuxServiceIF muxServiceIF = (TM1300MuxServiceIF) agentServiceIF
				.getMuxServiceIF();
		TM1300SystemServiceIF 	systemServiceIF = (TM1300SystemServiceIF) agentServiceIF
				.getSystemServiceIF();
		
		
		//先初始化通道信息，再获取table数值
		muxServiceIF.initInProgramInfos();
		muxServiceIF.initOutProgramInfos();
		// The refreshes run one after another on the calling thread, so an exception thrown by one
		// of them skips every refresh after it.
		statusServiceIF.getData();
		inputServiceIF.getData();
		muxServiceIF.getData();
		outputServiceIF.getData();
		systemServiceIF.getData();

	}

	@Override
	protected void initAgentDelegateService() {
		// The service gets a reference to this delegate, which gives it a path back to the beans
		// and the SNMP manager exposed by the getters below.
		agentDelegateServiceIF = new TM1300AgentDelegateServiceImpl(this);
	}

	@Override
	protected void initBean() {
		// The key is the bean class's simple name, which is the same key each getter uses. If a
		// key is renamed here without the matching getter, that getter no longer finds its bean.
		addBean(TM1300StatusInfoBean.class.getSimpleName(), new TM1300StatusInfoBean());
		addBean(TM1300InputInfoBean.class.getSimpleName(), new TM1300InputInfoBean());
		addBean(TM1300MuxInfoBean.class.getSimpleName(), new TM1300MuxInfoBean());
		addBean(TM1300OutputInfoBean.class.getSimpleName(), new TM1300OutputInfoBean());
		addBean(TM1300SystemInfoBean.class.getSimpleName(), new TM1300SystemInfoBean());
	}

	@Override
	protected void initInSources() {
		List<SourceInfo> inputSourceInfos = new ArrayList<SourceInfo>();
		// This needs initBean to have run already, because the mux bean is looked up from the bean
		// registry rather than created here.
		TM1300MuxInfoBean muxInfoBean = getMuxInfoBean();
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		// One source is added per mux input entry, using its channel number and channel label. An
		// empty mux input list leaves the input sources empty.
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
		// The output sources are constant: id 0 is ASI and id 1 is RF, whatever the device
		// reports.
		outputSourceInfos.add(new SourceInfo(0, "ASI"));
		outputSourceInfos.add(new SourceInfo(1, "RF"));

		setOutSources(outputSourceInfos);
	}

	public TM1300StatusInfoBean getStatusInfoBean() {
		return (TM1300StatusInfoBean) getBean(TM1300StatusInfoBean.class.getSimpleName());
	}

	public TM1300InputInfoBean getInputInfoBean() {
		return (TM1300InputInfoBean) getBean(TM1300InputInfoBean.class.getSimpleName());
	}

	public TM1300MuxInfoBean getMuxInfoBean() {
		return (TM1300MuxInfoBean) getBean(TM1300MuxInfoBean.class.getSimpleName());
	}

	public TM1300OutputInfoBean getOutputInfoBean() {
		return (TM1300OutputInfoBean) getBean(TM1300OutputInfoBean.class.getSimpleName());
	}

	public TM1300SystemInfoBean getSystemInfoBean() {
		return (TM1300SystemInfoBean) getBean(TM1300SystemInfoBean.class.getSimpleName());
	}

	public SnmpManagerIF getSnmpManagerIF() {
		// The SNMP manager is not stored on this delegate. Each call fetches it through the base
		// service.
		BaseServiceIF baseServiceIF = getBaseServiceIF();
		return baseServiceIF.getSnmpManagerIF();
	}
	
	public TM1300AgentChannelManager getAgentChannelManager(){
		TM1300AgentDelegateServiceIF agentServiceIF = (TM1300AgentDelegateServiceIF) agentDelegateServiceIF;
		// This uses the same cast as getData, so it depends on the same service object being in
		// place.
		return agentServiceIF.getAgentChannelManager();
	}

}
