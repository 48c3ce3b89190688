/*
 * Gathers one device's services behind a single object: one getter per kind of service, bulk reads
 * and writes of its beans (all of them, or those named by simple class name), and the start and
 * stop of a periodic status query.
 */
package com.cysavo.common.base.devices.agent.service;

import java.util.List;

/**
 * 设备代理的服务集合；设备没有的服务返回null
 */
public interface AgentDelegateServiceIF {

	DecoderServiceIF getDecoderServiceIF();

	InputServiceIF getInputServiceIF();

	CiServiceIF getCiServiceIF();

	MuxServiceIF getMuxServiceIF();

	BissServiceIF getBissServiceIF();

	IpServiceIF getIpServiceIF();

	StatusServiceIF getStatusServiceIF();

	OutputServiceIF getOutputServiceIF();

	SystemServiceIF getSystemServiceIF();

	CoderServiceIF getCoderServiceIF();

	/**
	 * 读取全部数据
	 */
	void getAllData();

	/**
	 * 读取指定bean(类的简单名)的数据
	 */
	void getAllData(List<String> modelList);

	/**
	 * 下发全部数据
	 */
	void applyAllData();

	/**
	 * 下发指定bean(类的简单名)的数据
	 */
	void applyAllData(List<String> modelList);

	int checkInputStatus(int autoErrorHandleStatus);

	/**
	 * 启动状态自动查询任务
	 */
	boolean startAutoQueryTask();

	void stopAutoQueryTask();
}
