package com.dravivan.sdklib.yueyunsdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {

    private static volatile ThreadPoolManager ins;
    private final ExecutorService fixedPool = Executors.newFixedThreadPool(5);

    private ThreadPoolManager() {
    }

    public static ThreadPoolManager getIns() {
        if (ins == null) {
            synchronized (ThreadPoolManager.class) {
                if (ins == null) {
                    ins = new ThreadPoolManager();
                }
            }
        }
        return ins;
    }

    public void executeInFixedPool(Runnable runnable) {
        fixedPool.execute(runnable);
    }
}
