/*
 * Process-wide holder for club-service state, created lazily on the first getInstance call. It
 * holds a mutable set of strings, returned by reference, and a pool of five worker threads that
 * runs the tasks passed to executeInFixedPool.
 */
package com.dravivan.sdklib.module.club.service;

import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

final class ClubServiceShare extends BaseServiceShare {

    /**
     * Declared volatile so that the double-checked locking in getInstance hands other threads a
     * fully constructed instance.
     */
    private volatile static ClubServiceShare instance;

    private ClubServiceShare() {

    }

    private Set<String> praiseSet = new HashSet<>();

    private ExecutorService fixedService;

    {
        // At most five tasks run at once, and any extra tasks wait in the pool's queue; each
        // thread is named after the hash code of the runnable it is created for.
        fixedService = Executors.newFixedThreadPool(5, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "ThreadPoolManager_"
                        + "fixedService_" + r.hashCode());
            }
        });
    }

    public Set<String> getPraiseSet() {
        return praiseSet;
    }

    public void executeInFixedPool(Runnable task) {
        fixedService.execute(task);
    }

    public static ClubServiceShare getInstance() {
        if (instance == null) {
            synchronized (ClubServiceShare.class) {
                if (instance == null) {
                    instance = new ClubServiceShare();
                }
            }
        }
        return instance;
    }
}
