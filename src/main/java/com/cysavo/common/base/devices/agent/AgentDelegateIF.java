package com.cysavo.common.base.devices.agent;

import com.cysavo.common.base.devices.agent.service.AgentDelegateServiceIF;
import com.cysavo.common.base.devices.bean.AgentContentBean;
import com.cysavo.common.base.service.BaseServiceIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;

import java.util.Map;

/**
 * 设备代理接口：一个被管理设备的数据(bean)和服务入口。
 * Every implementation extends {@link com.cysavo.common.base.devices.agent.impl.AgentDelegate};
 * callers cast to it for id, ip, type and status.
 */
public interface AgentDelegateIF {

	/**
	 * 初始化：告警设置、服务、bean，然后从设备读取数据
	 */
	void initAgentDelegate();

	/**
	 * 替换全部bean
	 */
	void addBeans(Map<String, AgentContentBean> agentContentBeans);

	/**
	 * @return bean集合，键为bean类的简单类名
	 */
	Map<String, AgentContentBean> getBeans();

	/**
	 * The name follows the key convention of getBeans: the simple name of the bean's class.
	 */
	void addBean(String name, AgentContentBean bean);

	/**
	 * @return 指定名字的bean，没有时为null
	 */
	Object getBean(String name);

	/**
	 * @return 后台service接口
	 */
	BaseServiceIF getBaseServiceIF();

	/**
	 * @return 该设备的service，initAgentDelegate之前为null
	 */
	AgentDelegateServiceIF getAgentDelegateService();

	/**
	 * 获取SNMP服务
	 */
	default SnmpManagerIF getSnmpManagerIF() {
		// Throws NullPointerException if getBaseServiceIF returns null.
		return getBaseServiceIF().getSnmpManagerIF();
	}
}
