/*
 * Holds a fixed pool of five threads for im work; executeInFixedPool queues a task and returns at
 * once. The pool is created together with the single instance, and ImService and ImServiceProcess
 * both reach it through getInstance.
 */
package com.dravivan.sdklib.module.im.service;

import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Process-wide singleton shared by ImService and ImServiceProcess, with one fixed pool of
 * worker threads.
 */
final class ImServiceShare extends BaseServiceShare {

    private volatile static ImServiceShare instance;

    private ExecutorService fixedService;

    {
        // The instance initializer runs as part of the private constructor, so each instance
        // builds exactly one pool. Each thread's name ends with the hash code of the runnable it
        // was created for.
        fixedService = Executors.newFixedThreadPool(5, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "ThreadPoolManager_"
                        + "fixedService_" + r.hashCode());
            }
        });
    }

    private ImServiceShare() {
    }

    public void executeInFixedPool(Runnable task) {
        // When all five threads are busy, the task waits in the pool's unbounded queue.
        fixedService.execute(task);
    }

    public static ImServiceShare getInstance() {
        if (instance == null) {
            synchronized (ImServiceShare.class) {
                if (instance == null) {
                    instance = new ImServiceShare();
                }
            }
        }
        return instance;
    }
}
