/*
 * Holds state that the live-room service and its reply handler share: a five-thread pool that runs
 * the request tasks, and a set of comment-praise serials. One lazily created instance serves both
 * QlLiveService and QlLiveServiceProcess.
 */
package com.dravivan.sdklib.module.qlLiveContent.service;

import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

final class QlLiveServiceShare extends BaseServiceShare {

    /**
     * With a fixed pool of five, at most five requests build and send at once. Further tasks wait
     * in the pool's unbounded queue.
     */
    private ExecutorService mFixedService = Executors.newFixedThreadPool(5,
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, "ThreadPoolManager_fixedService_"
                            + r.hashCode());
                }
            });

    private Set<String> praiseSet = new HashSet<String>();

    private static volatile QlLiveServiceShare instance;

    private QlLiveServiceShare() {
    }

    /**
     * Returns false if the serial is already in the set, so a caller can test and record a serial
     * in one call.
     */
    public boolean addCommentPraise(String fillSerial){
        return praiseSet.add(fillSerial);
    }

    public boolean isContainsCommentPraise(String fillSerial){
       return praiseSet.contains(fillSerial);
    }

    public void executeInFixedPool(Runnable runnable) {
        mFixedService.execute(runnable);
    }

    public static QlLiveServiceShare getInstance() {
        if (instance == null) {
            synchronized (QlLiveServiceShare.class) {
                if (instance == null) {
                    instance = new QlLiveServiceShare();
                }
            }
        }
        return instance;
    }

}
