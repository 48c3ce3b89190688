/*
 * Holds one instance each of the device, SNMP, thread-pool, record and user managers, created when
 * the fields are initialised, and hands them out through the getters. The setters for the device,
 * SNMP, thread-pool and user managers replace the instance that later getter calls return. The
 * record manager has no setter, so it stays the one created with this object. Creating this object
 * also constructs an SnmpManagerImpl, which opens a listening UDP transport.
 */
package com.cysavo.common.base.service.impl;

import com.cysavo.common.base.devices.DevicesManagerIF;
import com.cysavo.common.base.devices.impl.DevicesManagerImpl;
import com.cysavo.common.base.record.RecordIF;
import com.cysavo.common.base.record.impl.RecordImpl;
import com.cysavo.common.base.service.BaseServiceIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.base.snmp.impl.SnmpManagerImpl;
import com.cysavo.common.base.threadpool.ThreadPoolManagerIF;
import com.cysavo.common.base.threadpool.impl.ThreadPoolManagerImpl;
import com.cysavo.common.base.user.UserManagerIF;
import com.cysavo.common.base.user.impl.UserManagerImpl;

/**
 * 基础服务实现
 *
 */
public class BaseServiceImpl implements BaseServiceIF {

	private DevicesManagerIF devicesManagerIF = new DevicesManagerImpl();
	/**
	 * Built eagerly, so each BaseServiceImpl opens its own SNMP UDP transport even if the SNMP
	 * getter is never called.
	 */
	private SnmpManagerIF snmpManagerIF = new SnmpManagerImpl();
	private ThreadPoolManagerIF threadPoolManagerIF = new ThreadPoolManagerImpl();
	/**
	 * No setter exists for this field, so getRecordIF returns this same instance for the object's
	 * whole life.
	 */
	private RecordIF recordIF = new RecordImpl();
	private UserManagerIF userManagerIF = new UserManagerImpl();
	
	@Override
	public DevicesManagerIF getDevicesManagerIF() {
		return devicesManagerIF;
	}

	@Override
	public SnmpManagerIF getSnmpManagerIF() {
		return snmpManagerIF;
	}
	
	@Override
	public ThreadPoolManagerIF getThreadPoolManagerIF() {
		return threadPoolManagerIF;
	}
	
	
	@Override
	public UserManagerIF getUserIF() {
		return userManagerIF;
	}
	
	/**
	 * Only affects callers that call the getter afterwards; a reference fetched earlier keeps
	 * pointing at the old manager.
	 */
	public void setDevicesManagerIF(DevicesManagerIF devicesManagerIF) {
		this.devicesManagerIF = devicesManagerIF;
	}

	public void setSnmpManagerIF(SnmpManagerIF snmpManagerIF) {
		this.snmpManagerIF = snmpManagerIF;
	}

	public void setThreadPoolManagerIF(ThreadPoolManagerIF threadPoolManagerIF) {
		this.threadPoolManagerIF = threadPoolManagerIF;
	}

	@Override
	public RecordIF getRecordIF() {
		return recordIF;
	}
	
	public void setUserIF(UserManagerIF userIF) {
		this.userManagerIF = userIF;
	}
}
