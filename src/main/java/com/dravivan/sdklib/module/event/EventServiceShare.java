/*
 * Holds the event module's shared state: a set of comment ids already praised and a pool of five
 * worker threads on which EventService runs its sends. One instance is built lazily by getInstance
 * and is shared by EventService and EventServiceProcess.
 */
package com.dravivan.sdklib.module.event;

import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

final class EventServiceShare extends BaseServiceShare {

    private Set<String> praiseSet;
    private ExecutorService fixedService;
    private static volatile EventServiceShare instance;

    private EventServiceShare() {
        praiseSet = new HashSet<>();
        fixedService = Executors.newFixedThreadPool(5, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                // Each thread name ends with the hash code of the runnable the pool passes when it
                // creates that thread.
                return new Thread(runnable, "ThreadPoolManager_fixedService_" + runnable.hashCode());
            }
        });
    }

    public boolean addCommentPraise(String commentId) {
        // Returns true only on the first add of an id; a repeat add returns false and leaves the
        // set unchanged.
        return praiseSet.add(commentId);
    }

    public boolean isContainsCommentPraise(String commentId) {
        return praiseSet.contains(commentId);
    }

    public void executeInFixedPool(Runnable runnable) {
        fixedService.execute(runnable);
    }

    public static EventServiceShare getInstance() {
        if (instance == null) {
            synchronized (EventServiceShare.class) {
                if (instance == null) {
                    instance = new EventServiceShare();
                }
            }
        }
        return instance;
    }
}
