/*
 * Declares access to six executors: cached, fixed, single-thread and scheduled pools, plus
 * separate fixed pools for fetching device data and for device scans.
 */
package com.cysavo.common.base.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public interface ThreadPoolManagerIF {

    public ExecutorService getCachedThreadPool();
    
    public ExecutorService getFixedThreadPool();

    public ExecutorService getSingleThreadPool();
    
    public ScheduledExecutorService getScheduledThreadPool();

    //针对设备获取数据的自定义线程池
    public ExecutorService getDeviceGetDataFixedThreadPool();

    //针对设备扫描的自定义线程池
    public ExecutorService getDeviceScanFixedThreadPool();
}
