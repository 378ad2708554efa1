/*
 * Keeps a map from mid to TaskProcess and runs every frame, login sync and status change on one
 * daemon worker thread, so modules see them one at a time and in submission order. dispatch queues
 * a frame. handle then answers the request's share directly when no process is registered, holds
 * back pushes while the SDK is not logged in, and otherwise calls the process. onLoginSuccess
 * syncs the modules, replays the held-back pushes through handle, then calls the notify end
 * callback. The waiting list is locked, because clearLoginSuccessNotifyQueue can reach it from
 * other threads.
 */
package com.dravivan.sdklib.modulebus.net;

import com.dravivan.sdklib.component.sdk.SdkManager;
import com.dravivan.sdklib.component.sdk.SdkProtocol;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.common.TaskProcess;
import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Routes the server's replies and pushes to the module process registered for their mid, one at a
 * time on its own worker thread. Pushes that come before login success wait for it.
 */
public class BusinessMgmt {

    /**
     * volatile for the double-checked locking in getBusiness.
     */
    private static volatile BusinessMgmt business;

    /**
     * A concurrent map, because regiest can run on any thread while the worker reads the map; a
     * second regiest for the same mid replaces the first process.
     */
    private final Map<Integer, TaskProcess> processes = new ConcurrentHashMap<>();
    /**
     * Pushes that arrive before login, in arrival order; they are guarded by the list's own
     * monitor.
     */
    private final List<RspParam> loginSuccessNotifyQueue = new ArrayList<>();
    /**
     * Read once into a local in onLoginSuccess, so a concurrent setNotifyEndCallBack cannot swap
     * it between the null check and the call.
     */
    private volatile Runnable notifyEndCallBack;
    private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "BusinessMgmt");
            // Daemon, so this thread does not keep the JVM alive.
            thread.setDaemon(true);
            return thread;
        }
    });

    private BusinessMgmt() {
    }

    public static BusinessMgmt getBusiness() {
        if (business == null) {
            synchronized (BusinessMgmt.class) {
                if (business == null) {
                    business = new BusinessMgmt();
                }
            }
        }
        return business;
    }

    public void regiest(int mid, TaskProcess process) {
        processes.put(mid, process);
    }

    /**
     * share is the module share of the request a reply answers (null for pushes or unknown ids).
     */
    public void dispatch(final RspParam rsp, final boolean isReply, final BaseServiceShare share) {
        // Returns at once; handle runs later on the worker, after everything queued before it.
        worker.execute(new Runnable() {
            @Override
            public void run() {
                handle(rsp, isReply, share);
            }
        });
    }

    private void handle(RspParam rsp, boolean isReply, BaseServiceShare share) {
        // For example, mid 0x16 and cid 3 give 0x16000003.
        int funcId = (rsp.getMid() << 24) | rsp.getCid();
        TaskProcess process = processes.get(rsp.getMid());
        // With no process to decode the body, a reply's raw JSON goes straight to the waiting
        // callback, and a push, which has no share, is dropped.
        if (process == null) {
            // e.g. the get-code reply (mid 0x10): its callback gets the JSON body
            if (share != null) {
                share.answer(rsp.getMsgId(), new UIData(funcId, rsp.getErrorCode(), rsp.getParam()));
            }
            return;
        }
        // Replies always go through; a push that arrives while logged out waits here and is
        // replayed by onLoginSuccess with a null share.
        if (!isReply && !SdkProtocol.isLoginStatus(SdkManager.getContext())) {
            synchronized (loginSuccessNotifyQueue) {
                loginSuccessNotifyQueue.add(rsp);
            }
            return;
        }
        try {
            process.process(rsp);
        } catch (Exception e) {
            YLog.e(e);
            // Only a reply that carries its share gets error -3 with no data, so its caller's
            // callback still fires when the module throws.
            if (share != null) {
                share.answer(rsp.getMsgId(), new UIData(funcId, -3, null));
            }
        }
    }

    /**
     * Syncs the modules (friend, group and im first), hands on the pushes that waited for login,
     * then runs the notify end callback.
     */
    public void onLoginSuccess() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // The LinkedHashSet keeps the sorted mids first, in their order, and drops
                // duplicates; for example, sorted 0, 5, 3 with registered 3 and 7 gives 5, 3, 7.
                Set<Integer> mids = new LinkedHashSet<>();
                for (int mid : SdkManager.getInstance().getSortedProcessMids()) {
                    if (mid != 0) {
                        mids.add(mid);
                    }
                }
                mids.addAll(processes.keySet());
                for (int mid : mids) {
                    TaskProcess process = processes.get(mid);
                    // A failing sync is logged and the loop goes on, so it does not stop the other
                    // modules.
                    try {
                        if (process != null) {
                            process.syncModuleData();
                        }
                    } catch (Exception e) {
                        YLog.e(e);
                    }
                }
                List<RspParam> queue;
                // Copying and clearing under one lock means a push added meanwhile is neither lost
                // nor replayed twice.
                synchronized (loginSuccessNotifyQueue) {
                    queue = new ArrayList<>(loginSuccessNotifyQueue);
                    loginSuccessNotifyQueue.clear();
                }
                for (RspParam rsp : queue) {
                    // handle checks the login status again, so if it has dropped by now the push
                    // waits once more.
                    handle(rsp, false, null);
                }
                Runnable callBack = notifyEndCallBack;
                if (callBack != null) {
                    callBack.run();
                }
            }
        });
    }

    public void onStatusChanged() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // Each process is told in turn; one that throws does not skip the rest.
                for (TaskProcess process : processes.values()) {
                    try {
                        process.onStatusChanged();
                    } catch (Exception e) {
                        YLog.e(e);
                    }
                }
            }
        });
    }

    /**
     * Pushes dropped here are never replayed; this may run on any thread.
     */
    public void clearLoginSuccessNotifyQueue() {
        synchronized (loginSuccessNotifyQueue) {
            loginSuccessNotifyQueue.clear();
        }
    }

    /**
     * Takes effect at the next login success run; null turns the callback off.
     */
    public void setNotifyEndCallBack(Runnable callBack) {
        notifyEndCallBack = callBack;
    }
}
