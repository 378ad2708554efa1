/*
 * Holds the state shared by the content service's sender and handler singletons. It keeps a fixed
 * pool of five worker threads that runs every request, and an in-memory set of praised comment
 * keys. Both parts are created once, in the private constructor of the lazily built instance.
 */
package com.dravivan.sdklib.module.qlcontent.service;

import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

final class QLContentServiceShare extends BaseServiceShare{

    private static volatile QLContentServiceShare instance;

    private ExecutorService fixedService;

    private Set<String> praiseSet;

    private QLContentServiceShare()
    {
        // The pool keeps at most five threads. Each is named after the hash code of the runnable
        // that first caused its creation.
        fixedService = Executors.newFixedThreadPool(5, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "ThreadPoolManager_fixedService_" + r.hashCode());
            }
        });
        // Only in memory, so it starts empty on every process start.
        praiseSet = new HashSet<>();
    }

    public boolean addCommentPraise(String comment){
        // HashSet.add returns false for a duplicate, which lets callers tell a first praise from a
        // repeat.
        return praiseSet.add(comment);
    }

    public boolean isContainsCommentPraise(String comment){
        return praiseSet.contains(comment);
    }

    public void executeInFixedPool(Runnable runnable)
    {
        fixedService.execute(runnable);
    }

    public static QLContentServiceShare getInstance()
    {
        if (instance == null)
        {
            synchronized (QLContentServiceShare.class)
            {
                if(instance == null)
                {
                    instance = new QLContentServiceShare();
                }
            }
        }
        return instance;
    }
}
