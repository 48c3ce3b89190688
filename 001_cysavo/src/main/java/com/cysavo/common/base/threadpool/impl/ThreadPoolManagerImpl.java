/*
 * Creates six executors once, when the class loads, and hands them out through getters, so every
 * instance and every caller share the same pools. The fixed pools cap concurrent tasks at 100, 50
 * and 20 threads and queue the rest. The single pool runs tasks one at a time in submission order,
 * and the cached pool grows as tasks arrive.
 */
package com.cysavo.common.base.threadpool.impl;

import com.cysavo.common.base.threadpool.ThreadPoolManagerIF;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ThreadPoolManagerImpl implements ThreadPoolManagerIF {

    private static final int FIXED_THREADPOOL_SIZE = 100;
    private static final int DEVICE_SCAN_THREADPOOL_SIZE = 50;
    private static final int DEVICE_GETDATA_THREADPOOL_SIZE = 20;
    private static final int SCHEDULED_THREADPOOL_SIZE = 50;

    /**
     * Because the getters return these executors themselves, shutting one down from any caller
     * stops it for all callers.
     */
    private static final ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    private static final ExecutorService deviceGetDataFixedThreadPool = Executors
            .newFixedThreadPool(DEVICE_GETDATA_THREADPOOL_SIZE);

    private static final ExecutorService deviceScanFixedThreadPool = Executors
            .newFixedThreadPool(DEVICE_SCAN_THREADPOOL_SIZE);

    private static final ExecutorService fixedThreadPool = Executors
            .newFixedThreadPool(FIXED_THREADPOOL_SIZE);

    private static final ExecutorService singleThreadPool = Executors
            .newSingleThreadExecutor();

    /**
     * Delayed and periodic tasks share these 50 threads.
     */
    private static final ScheduledExecutorService scheduledThreadPool = Executors
            .newScheduledThreadPool(SCHEDULED_THREADPOOL_SIZE);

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
