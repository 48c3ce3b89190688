/*
 * Agent delegate that ties a 3000ECMX device to its four beans and its agent service. initBean
 * stores the coder, mux, IP and system beans under their simple class names, and the typed getters
 * read them back by those keys. getData then asks the service's coder, mux, IP and system
 * sub-services for data in a fixed sequence. Input sources are built from the mux bean's inputs
 * and output sources from the IP bean's board type, so both follow whatever those beans hold when
 * they are called.
 */
package com.cysavo.app.content.agent3000ECMX;

import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000CoderInfoBean;
import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000IpInfoBean;
import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000MuxInfoBean;
import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000SystemInfoBean;
import com.cysavo.app.content.agent3000ECMX.service.ECMX3000AgentDelegateServiceImpl;
import com.cysavo.app.content.agent3000ECMX.service.interfaces.ECMX3000AgentDelegateServiceIF;
import com.cysavo.app.content.agent3000ECMX.service.interfaces.ECMX3000MuxServiceIF;
import com.cysavo.app.content.agent3000ECMX.tsDispose.ECMX3000AgentChannelManager;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.devices.bean.SourceInfo;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.service.BaseServiceIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.tsDispose.program.MuxInputInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Delegate for the 3000ECMX encoder-multiplexer (device type 5551): an encoder (mux input 0)
 * and an ASI input (mux input 1) into one mux output, with an optional IP output board.
 */
public class ECMX3000AgentDelegate extends AgentDelegate {

	private static final long serialVersionUID = 1L;

	public ECMX3000AgentDelegate(BaseServiceIF baseService) {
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

		// Both casts rely on the service created in initAgentDelegateService; any other type there
		// makes them throw ClassCastException.
		ECMX3000AgentDelegateServiceIF agentServiceIF = (ECMX3000AgentDelegateServiceIF) agentDelegateServiceIF;
		ECMX3000MuxServiceIF muxServiceIF = (ECMX3000MuxServiceIF) agentServiceIF.getMuxServiceIF();
		// Order matters: the encoder input's program is built from the encoder settings, the
		// output programs are resolved against the input programs, and the IP output copies the
		// programs of mux output 1111.
		agentServiceIF.getCoderServiceIF().getData();
		muxServiceIF.getEncodeProgramInfo();
		muxServiceIF.initInProgramInfos();
		muxServiceIF.initOutProgramInfos();
		muxServiceIF.getData();
		agentServiceIF.getIpServiceIF().getData();
		agentServiceIF.getSystemServiceIF().getData();
	}

	@Override
	protected void initAgentDelegateService() {
		// getData and getAgentChannelManager cast this field to ECMX3000AgentDelegateServiceIF, so
		// the object created here decides whether they work.
		agentDelegateServiceIF = new ECMX3000AgentDelegateServiceImpl(this);
	}

	@Override
	protected void initBean() {
		// Each key is the bean's simple class name, the same key its typed getter below looks up.
		addBean(ECMX3000CoderInfoBean.class.getSimpleName(), new ECMX3000CoderInfoBean());
		addBean(ECMX3000MuxInfoBean.class.getSimpleName(), new ECMX3000MuxInfoBean());
		addBean(ECMX3000IpInfoBean.class.getSimpleName(), new ECMX3000IpInfoBean());
		addBean(ECMX3000SystemInfoBean.class.getSimpleName(), new ECMX3000SystemInfoBean());
	}

	@Override
	protected void initInSources() {
		// One input source per mux input (encoder, ASI), with its channel label.
		List<SourceInfo> inputSourceInfos = new ArrayList<SourceInfo>();
		// This needs the mux bean from initBean; an empty input list produces an empty source
		// list.
		List<MuxInputInfo> muxInputInfos = getMuxInfoBean().getMuxInputInfos();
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
		// The ASI output is always source 0. With board type 1 the list is [0 ASI, 1 IP]; with any
		// other type it is [0 ASI] alone.
		outputSourceInfos.add(new SourceInfo(0, "ASI"));
		// The IP output exists only with the IP board (external board type 1).
		if (getIpInfoBean().getExternalBoardType() == 1) {
			outputSourceInfos.add(new SourceInfo(1, "IP"));
		}
		setOutSources(outputSourceInfos);
	}

	/**
	 * Each getter casts the result of the lookup under the key initBean used for that bean type.
	 */
	public ECMX3000CoderInfoBean getCoderInfoBean() {
		return (ECMX3000CoderInfoBean) getBean(ECMX3000CoderInfoBean.class.getSimpleName());
	}

	public ECMX3000MuxInfoBean getMuxInfoBean() {
		return (ECMX3000MuxInfoBean) getBean(ECMX3000MuxInfoBean.class.getSimpleName());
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
		// This is taken from the base service, not from the agent service.
		return getBaseServiceIF().getSnmpManagerIF();
	}

	/**
	 * The manager is read through the agent service on every call; the delegate keeps no reference
	 * of its own.
	 */
	public ECMX3000AgentChannelManager getAgentChannelManager() {
		ECMX3000AgentDelegateServiceIF agentServiceIF = (ECMX3000AgentDelegateServiceIF) agentDelegateServiceIF;
		return agentServiceIF.getAgentChannelManager();
	}
}
