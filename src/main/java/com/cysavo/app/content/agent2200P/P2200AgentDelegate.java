/*
 * Delegate for P2200-family devices: it installs its service implementation, registers three state
 * beans under their class simple names, and on each poll picks by device type which services to
 * query. getData logs the poll, then asks the mux or status service for data and, for some types,
 * also the trap service. The bean getters look beans up by the same simple-name keys used at
 * registration. The channel manager is reached through the delegate service, and the SNMP manager
 * through the base service.
 */
package com.cysavo.app.content.agent2200P;

import com.cysavo.app.content.agent2200P.contentmodel.DeviceStatusBean;
import com.cysavo.app.content.agent2200P.contentmodel.P2200MuxInfoBean;
import com.cysavo.app.content.agent2200P.service.P2200AgentDelegateServiceImpl;
import com.cysavo.app.content.agent2200P.service.interfaces.P2200AgentDelegateServiceIF;
import com.cysavo.app.content.agent2200P.service.interfaces.P2200MuxServiceIF;
import com.cysavo.app.content.agent2200P.service.interfaces.P2200StatusServiceIF;
import com.cysavo.app.content.agent2200P.tsDispose.P2200AgentChannelManager;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.service.BaseServiceIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.content.trap.beans.TrapInfoBean;
import com.cysavo.content.trap.service.interfaces.TrapServiceIF;

/**
 * 设备代理类,负责agent的调用流程
 */

public class P2200AgentDelegate extends AgentDelegate {
	private final static long serialVersionUID = 1L;

	public P2200AgentDelegate(BaseServiceIF baseServiceIF) {
		super(baseServiceIF);
	}

	protected void initAgentDelegateService() {
		// getData and getAgentChannelManager cast agentDelegateServiceIF to
		// P2200AgentDelegateServiceIF, which holds for the implementation set here.
		agentDelegateServiceIF = new P2200AgentDelegateServiceImpl(this);
	}

	protected void initInSources() {

	}

	protected void initOutSources() {

	}

	protected void initBean() {
		//复用器状态Bean
		addBean(P2200MuxInfoBean.class.getSimpleName(), new P2200MuxInfoBean());
		addBean(TrapInfoBean.class.getSimpleName(), new TrapInfoBean());
		addBean(DeviceStatusBean.class.getSimpleName(), new DeviceStatusBean());
	}

	protected void getData() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("get ").append(getIp()).append(" data");
		stringBuilder.trimToSize();
		LogManager.getInstance().getLog(getClass()).info(stringBuilder.toString());

		P2200AgentDelegateServiceIF agentServiceIF = ((P2200AgentDelegateServiceIF) agentDelegateServiceIF);

		P2200MuxServiceIF muxServiceIF = (P2200MuxServiceIF) agentServiceIF.getMuxServiceIF();
		P2200StatusServiceIF statusServiceIF = (P2200StatusServiceIF) agentServiceIF.getStatusServiceIF();

		int deviceType = getDeviceType();

		// 按设备类型取数据
		switch (deviceType) {
		case 6200:
			statusServiceIF.getData();
			break;
		// Type 2210 has no break: it fetches main trap info, then falls through to the mux getData
		// shared by the cases below.
		case 2210:
			muxServiceIF.getMainTrapInfo();
		case 17:
		case 20:
		case 21:
		case 23:
		case 29:
		case 41:
		case 42:
		case 43:
		case 45:
		case 49:
		case 50:
			muxServiceIF.getData();
			break;
		// Type 71 only fetches main trap info; device types not listed in this switch fetch
		// nothing here.
		case 71:
			muxServiceIF.getMainTrapInfo();
			break;
		}
		// 支持告警的设备类型
		switch (deviceType) {
		// Trap data is fetched only for these types, so types 17, 21, 43, 71, 2210 and 6200 are
		// polled without it.
		case 20:
		case 23:
		case 29:
		case 41:
		case 42:
		case 45:
		case 49:
		case 50:
			TrapServiceIF trapServiceIF = agentServiceIF.getTrapServiceIF();
			trapServiceIF.getData();
			break;

		}
	}

	public P2200MuxInfoBean getMuxInfoBean() {
		// Looked up by class simple name, the same key initBean registers the bean under.
		return (P2200MuxInfoBean) this.getBean(P2200MuxInfoBean.class.getSimpleName());
	}

	public TrapInfoBean getTrapInfoBean() {
		return (TrapInfoBean) this.getBean(TrapInfoBean.class.getSimpleName());
	}

	public DeviceStatusBean getDeviceStatusBean() {
		return (DeviceStatusBean) this.getBean(DeviceStatusBean.class.getSimpleName());
	}

	public P2200AgentChannelManager getAgentChannelManager() {
		P2200AgentDelegateServiceIF agentServiceIF = ((P2200AgentDelegateServiceIF) agentDelegateServiceIF);
		return agentServiceIF.getAgentChannelManager();
	}

	public SnmpManagerIF getSnmpManagerIF() {
		return this.getBaseServiceIF().getSnmpManagerIF();
	}

}
