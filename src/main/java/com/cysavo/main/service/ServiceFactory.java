/*
 * Builds one application-wide set of services eagerly, when the class loads, and hands them out
 * through getters. The base service is created first and passed to the resource, alarm and
 * topology services, so all three share that single instance. The topology service also receives
 * the device tree model singleton. The user manager stands alone.
 */
package com.cysavo.main.service;

import com.cysavo.alarm.service.AlarmServiceIF;
import com.cysavo.alarm.service.impl.AlarmServiceImpl;
import com.cysavo.common.base.service.BaseServiceIF;
import com.cysavo.common.base.service.impl.BaseServiceImpl;
import com.cysavo.common.base.user.UserManagerIF;
import com.cysavo.common.base.user.impl.UserManagerImpl;
import com.cysavo.main.ui.model.DeviceTreeModel;
import com.cysavo.resource.ResourceManagerIF;
import com.cysavo.resource.impl.ResourceManagerImpl;
import com.cysavo.topology.service.TopologyServiceIF;
import com.cysavo.topology.service.impl.TopologyServiceImpl;

public class ServiceFactory {
	/**
	 * Created during class initialization, so every getInstance call returns the same object
	 * without any locking.
	 */
	private static final ServiceFactory serviceFactory = new ServiceFactory();
	/**
	 * Instance field initializers run in textual order, so this field must stay above the services
	 * that take it. Declared below them, it would still be null when they are built.
	 */
	private BaseServiceIF baseServiceIF = new BaseServiceImpl();
	private ResourceManagerIF resourceManagerIF = new ResourceManagerImpl(baseServiceIF);
	private AlarmServiceIF alarmServiceIF = new AlarmServiceImpl(baseServiceIF);
	private TopologyServiceIF topologyServiceIF = new TopologyServiceImpl(baseServiceIF,DeviceTreeModel.getInstance());
	private UserManagerIF userManagerIF = new UserManagerImpl();
	private ServiceFactory(){}
	public static ServiceFactory getInstance(){
		return serviceFactory;
	}
	public BaseServiceIF getBaseServiceIF() {
		return baseServiceIF;
	}
	public ResourceManagerIF getResourceManagerIF() {
		return resourceManagerIF;
	}
	public AlarmServiceIF getAlarmServiceIF() {
		return alarmServiceIF;
	}
	public TopologyServiceIF getTopologyServiceIF() {
		return topologyServiceIF;
	}
	public UserManagerIF getUserManagerIF() {
		return userManagerIF;
	}
	
}
