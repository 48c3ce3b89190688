/*
 * Keeps six thread pools in static fields, created when the class loads, so every instance hands
 * out the same pools through the interface getters. The fixed pools cap their worker counts at
 * 100, 100 and 20, while their task queues, as built by Executors, have no bound. The cached pool
 * grows as needed, the single pool runs tasks one at a time in submission order, and the scheduled
 * pool keeps 50 core threads.
 */
package com.cysavo.common.base.threadpool.impl;

import com.cysavo.common.base.threadpool.ThreadPoolManagerIF;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ThreadPoolManagerImpl implements ThreadPoolManagerIF {
	
	private static final int FIXED_THREADPOOL_SIZE = 100;
	private static final int DEVICE_SCAN_THREADPOOL_SIZE = 100;
	private static final int DEVICE_GETDATA_THREADPOOL_SIZE = 20;
	private static final int SCHEDULED_THREADPOOL_SIZE = 50;
	/**
	 * Idle threads in the cached pool are reclaimed after 60 seconds, as Executors defines it.
	 */
	private static final ExecutorService cachedThreadPool = Executors.newCachedThreadPool();//适合处理小任务线程的线程池;
	private static final ExecutorService deviceGetDataFixedThreadPool = Executors//固定线程池
			.newFixedThreadPool(DEVICE_GETDATA_THREADPOOL_SIZE);
	private static final ExecutorService deviceScanFixedThreadPool = Executors//固定线程池
			.newFixedThreadPool(DEVICE_SCAN_THREADPOOL_SIZE);
	private static final ExecutorService fixedThreadPool = Executors//固定线程池
			.newFixedThreadPool(FIXED_THREADPOOL_SIZE);
	private static final ExecutorService singleThreadPool = Executors.newSingleThreadExecutor();//使用单个工作线程优先的线程池
	private static final ScheduledExecutorService scheduledThreadPool = Executors
			.newScheduledThreadPool(SCHEDULED_THREADPOOL_SIZE);//定时线程池
	
	
	
	@Override
	public ExecutorService getCachedThreadPool() {
		return cachedThreadPool;
	}
	
	@Override
	public ExecutorService getFixedThreadPool() {
		return fixedThreadPool;
	}
	
	@Override
	public ScheduledExecutorService getScheduledThreadPool() {
		return scheduledThreadPool;
	}
	
	@Override
	public ExecutorService getSingleThreadPool() {
		return singleThreadPool;
	}

	@Override
	public ExecutorService getDeviceGetDataFixedThreadPool() {
		return deviceGetDataFixedThreadPool;
	}
	
	@Override
	public ExecutorService getDeviceScanFixedThreadPool() {
		return deviceScanFixedThreadPool;
	}
}
