/*
 * Creates the share lazily with double-checked locking and gives it a pool of five threads, which
 * executeInFixedPool feeds. The instance initializer builds the pool, so it exists as soon as
 * getInstance first returns.
 */
package com.dravivan.sdklib.module.property;

import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Process-wide singleton shared by PropertyService and PropertyServiceProcess, with one fixed
 * pool of worker threads.
 */
final class PropertyServiceShare extends BaseServiceShare {

    /**
     * volatile, so the unlocked first check in getInstance never sees a half-built instance.
     */
    private volatile static PropertyServiceShare instance;

    private ExecutorService fixedService;

    {
        fixedService = Executors.newFixedThreadPool(5, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                // The name ends in the runnable's hash code, which only helps tell threads apart
                // in thread dumps.
                return new Thread(r, "ThreadPoolManager_"
                        + "fixedService_" + r.hashCode());
            }
        });
    }

    private PropertyServiceShare() {
    }

    /**
     * When all five threads are busy, a task waits in the pool's unbounded queue rather than being
     * rejected.
     */
    public void executeInFixedPool(Runnable task) {
        fixedService.execute(task);
    }

    public static PropertyServiceShare getInstance() {
        if (instance == null) {
            synchronized (PropertyServiceShare.class) {
                if (instance == null) {
                    instance = new PropertyServiceShare();
                }
            }
        }
        return instance;
    }
}
