package com.cysavo.app.content.agent3000V;

import com.cysavo.app.content.agent3000V.contentmodel.V3000StatusInfoBean;
import com.cysavo.app.content.agent3000V.contentmodel.V3000SystemInfoBean;
import com.cysavo.app.content.agent3000V.contentmodel.V3000TranscoderInfoBean;
import com.cysavo.app.content.agent3000V.service.V3000AgentDelegateServiceImpl;
import com.cysavo.app.content.agent3000V.service.interfaces.V3000AgentDelegateServiceIF;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.service.BaseServiceIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;

/**
 * Delegate for the 3000V transcoder (device type 3000).
 */
public class V3000AgentDelegate extends AgentDelegate {

	private static final long serialVersionUID = 1L;

	public V3000AgentDelegate(BaseServiceIF baseService) {
		super(baseService);
	}

	@Override
	protected void getData() {
		// The log line reads "get <ip> data"; trimToSize only shrinks the buffer before toString.
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("get ");
		stringBuilder.append(getIp());
		stringBuilder.append(" data");
		stringBuilder.trimToSize();
		LogManager.getInstance().getLog(this.getClass()).info(stringBuilder.toString());

		// The cast relies on initAgentDelegateService having set a V3000AgentDelegateServiceImpl;
		// any other service type throws ClassCastException.
		V3000AgentDelegateServiceIF agentServiceIF = (V3000AgentDelegateServiceIF) agentDelegateServiceIF;
		// The transcoder data comes first: the status read matches its states against the
		// converter list, and the system read stores the version flag in the transcoder bean.
		agentServiceIF.getTranscoderServiceIF().getData();
		agentServiceIF.getStatusServiceIF().getData();
		agentServiceIF.getSystemServiceIF().getData();
	}

	@Override
	protected void initAgentDelegateService() {
		// Each delegate gets its own service instance, bound to this delegate.
		agentDelegateServiceIF = new V3000AgentDelegateServiceImpl(this);
	}

	@Override
	protected void initBean() {
		// Beans are keyed by simple class name, so each getter below must look up the same key.
		addBean(V3000StatusInfoBean.class.getSimpleName(), new V3000StatusInfoBean());
		addBean(V3000TranscoderInfoBean.class.getSimpleName(), new V3000TranscoderInfoBean());
		addBean(V3000SystemInfoBean.class.getSimpleName(), new V3000SystemInfoBean());
	}

	/**
	 * The transcoder has no mux inputs to list.
	 */
	@Override
	protected void initInSources() {
	}

	/**
	 * The transcoder has no mux outputs to list.
	 */
	@Override
	protected void initOutSources() {
	}

	/**
	 * Looks up the bean stored under this class's simple name, so the key and the lookup stay in
	 * step if the class is renamed.
	 */
	public V3000StatusInfoBean getStatusInfoBean() {
		return (V3000StatusInfoBean) getBean(V3000StatusInfoBean.class.getSimpleName());
	}

	public V3000TranscoderInfoBean getTranscoderInfoBean() {
		return (V3000TranscoderInfoBean) getBean(V3000TranscoderInfoBean.class.getSimpleName());
	}

	public V3000SystemInfoBean getSystemInfoBean() {
		return (V3000SystemInfoBean) getBean(V3000SystemInfoBean.class.getSimpleName());
	}

	/**
	 * 获取SNMP服务
	 */
	public SnmpManagerIF getSnmpManagerIF() {
		return getBaseServiceIF().getSnmpManagerIF();
	}
}
