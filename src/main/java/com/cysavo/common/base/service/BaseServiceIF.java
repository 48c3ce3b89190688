package com.cysavo.common.base.service;

import com.cysavo.common.base.devices.DevicesManagerIF;
import com.cysavo.common.base.record.RecordIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.base.threadpool.ThreadPoolManagerIF;
import com.cysavo.common.base.user.UserManagerIF;

/**
 *
 * 基础服务的接口
 *
 */
public interface BaseServiceIF {

	/**
	 * 获取设备管理接口
	 * @return 
	 */
	public DevicesManagerIF getDevicesManagerIF();
	
	/**
	 * 获取snmp管理接口
	 * @return
	 */
	public SnmpManagerIF getSnmpManagerIF();
	/**
	 * 线程池管理类
	 * @return {@link ThreadPoolManagerIF}
	 */
	public ThreadPoolManagerIF getThreadPoolManagerIF();
	
	/**
	 * 获取关于流量相关接口
	 * @return
	 */
	public RecordIF getRecordIF();
	
	/**
	 * 获取用户相关接口
	 * @return
	 */
	public UserManagerIF getUserIF();
}
