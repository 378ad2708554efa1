/*
 * Runs a periodic heartbeat on a single daemon scheduler. init starts the scheduler once, and each
 * tick asks the auth service to send a heartbeat, but only while the protocol is initialised and
 * the stored login status is true. release stops the scheduler so a later init can start a new
 * one.
 */
package com.dravivan.sdklib.component.sdk;

import com.dravivan.sdklib.module.auth.service.AuthManager;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Sends a heartbeat every INTERVAL_MS while logged in (which also reconnects a dropped
 * connection). Started and released by CoreService.
 */
public class HeartbeatManager {

    /**
     * Read only when init schedules the task, so a change affects the next init, not a timer that
     * is already running.
     */
    public static long INTERVAL_MS = 60000;

    private static volatile HeartbeatManager instance;
    private ScheduledExecutorService timer;

    private HeartbeatManager() {
    }

    public static HeartbeatManager getInstance() {
        if (instance == null) {
            synchronized (HeartbeatManager.class) {
                if (instance == null) {
                    instance = new HeartbeatManager();
                }
            }
        }
        return instance;
    }

    public synchronized void init() {
        // A second init while the timer runs is ignored, so at most one heartbeat timer exists.
        if (timer != null) {
            return;
        }
        timer = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "HeartbeatManager");
                thread.setDaemon(true);
                return thread;
            }
        });
        // With a fixed delay, each tick is timed from the end of the previous one, and the first
        // tick comes one interval after init.
        timer.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                try {
                    if (SdkProtocol.isProtocolInited() && SdkProtocol.isLoginStatus(SdkManager.getContext())) {
                        AuthManager.getServiceInner().reqSendHeartbeat();
                    }
                } catch (Exception e) {
                    YLog.e(e);
                }
            }
        }, INTERVAL_MS, INTERVAL_MS, TimeUnit.MILLISECONDS);
    }

    public synchronized void release() {
        if (timer != null) {
            // shutdownNow interrupts a tick in progress, and clearing the field lets init build a
            // new executor.
            timer.shutdownNow();
            timer = null;
        }
    }
}
