/*
 * Provides one process-wide executor for background work. getInstance builds the single manager
 * lazily under the class lock and creates its ThreadPoolExecutor in the same step; execute then
 * hands each task to that executor. All pool settings are fixed in the constructor. Every caller
 * shares the same pool, so a long task occupies one of its core threads while later tasks wait in
 * the queue.
 */
package com.melrenia.zhbraceletsdk.service;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池管理
 */
public class ThreadPoolManager {

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile ThreadPoolManager instance;

    private final int corePoolSize;
    private final int maxPoolSize;
    private final TimeUnit keepAliveUnit;

    private final BlockingQueue<Runnable> workQueue;
    private final ThreadFactory threadFactory;
    private final RejectedExecutionHandler rejectedHandler;

    private ThreadPoolExecutor executor;

    private ThreadPoolManager() {
        // Core size is the CPU count plus one. Because the work queue is unbounded, the pool never
        // grows past this core size, and maxPoolSize and AbortPolicy have no effect in practice.
        corePoolSize = Runtime.getRuntime().availableProcessors() + 1;
        maxPoolSize = Math.max(corePoolSize, 10);
        keepAliveUnit = TimeUnit.SECONDS;

        // Created without a capacity, so its capacity is Integer.MAX_VALUE.
        workQueue = new LinkedBlockingDeque<>();
        // The default factory makes non-daemon threads of normal priority.
        threadFactory = Executors.defaultThreadFactory();
        rejectedHandler = new ThreadPoolExecutor.AbortPolicy();
    }

    public static ThreadPoolManager getInstance() {

        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                    // init runs inside the lock before any other thread can see the instance, so
                    // the executor exists before first use.
                    instance.init();
                }
            }
        }
        return instance;
    }

    /**
     * If construction throws, executor stays null and every execute call will throw
     * NullPointerException.
     */
    private void init() {

        try {
            // The keep-alive of 2 seconds applies only to threads above the core size. Core
            // threads are never timed out here, because allowCoreThreadTimeOut is never set.
            executor = new ThreadPoolExecutor(
                    corePoolSize,
                    maxPoolSize,
                    2,
                    keepAliveUnit,
                    workQueue,
                    threadFactory,
                    rejectedHandler
            );

        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * Tasks queue without limit once all core threads are busy.
     */
    public void execute(Runnable runnable) {
        // The task runs later on a pool thread; execute returns without waiting for it.
        executor.execute(runnable);
    }

}
