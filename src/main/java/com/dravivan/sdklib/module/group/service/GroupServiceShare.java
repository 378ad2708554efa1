/*
 * Lazily creates the shared instance under a double-checked lock and builds its five-thread pool
 * as part of construction.
 */
package com.dravivan.sdklib.module.group.service;

import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Process-wide singleton shared by GroupService and GroupServiceProcess, with one fixed pool of
 * worker threads.
 */
final class GroupServiceShare extends BaseServiceShare {

    private volatile static GroupServiceShare instance;

    private ExecutorService fixedService;

    {
        // The pool is built in an instance initializer, so it exists as soon as getInstance first
        // creates the singleton.
        fixedService = Executors.newFixedThreadPool(5, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                // Thread names end with the Runnable's hash code, so they are not guaranteed to be
                // unique.
                return new Thread(r, "ThreadPoolManager_"
                        + "fixedService_" + r.hashCode());
            }
        });
    }

    private GroupServiceShare() {
    }

    public void executeInFixedPool(Runnable task) {
        // When all five threads are busy, further tasks wait in the pool's queue.
        fixedService.execute(task);
    }

    public static GroupServiceShare getInstance() {
        if (instance == null) {
            synchronized (GroupServiceShare.class) {
                if (instance == null) {
                    instance = new GroupServiceShare();
                }
            }
        }
        return instance;
    }
}
