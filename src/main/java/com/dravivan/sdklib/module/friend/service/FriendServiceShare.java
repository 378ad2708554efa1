package com.dravivan.sdklib.module.friend.service;

import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Process-wide friend state shared by FriendService and FriendServiceProcess: the user ids with a
 * request in flight, the ids the server does not know, the online users and one fixed pool.
 */
final class FriendServiceShare extends BaseServiceShare {

    private volatile static FriendServiceShare instance;

    private final Set<Integer> replyInviteReqs = Collections.synchronizedSet(new HashSet<Integer>());
    private final Set<Integer> userBasicReqs = Collections.synchronizedSet(new HashSet<Integer>());
    private final Set<Integer> userExtraReqs = Collections.synchronizedSet(new HashSet<Integer>());
    private final Set<Integer> userNotExistList = Collections.synchronizedSet(new HashSet<Integer>());
    /** The three sets below hold user ids as decimal strings. */
    private final Set<String> userBasicInfoNotExistList = Collections.synchronizedSet(new HashSet<String>());
    private final Set<String> userExtraInfoNotExistList = Collections.synchronizedSet(new HashSet<String>());
    private final Set<String> onlines = Collections.synchronizedSet(new HashSet<String>());

    private ExecutorService fixedService;

    {
        fixedService = Executors.newFixedThreadPool(5, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "ThreadPoolManager_"
                        + "fixedService_" + r.hashCode());
            }
        });
    }

    private FriendServiceShare() {
    }

    public static FriendServiceShare getInstance() {
        if (instance == null) {
            synchronized (FriendServiceShare.class) {
                if (instance == null) {
                    instance = new FriendServiceShare();
                }
            }
        }
        return instance;
    }

    public void executeInFixedPool(Runnable task) {
        fixedService.execute(task);
    }

    /**
     * The add* methods return false while a request for that user is already in flight; the reply
     * handler removes the id again.
     */
    public boolean insertReplyInviteReq(int userId) {
        return replyInviteReqs.add(userId);
    }

    public void removeReplyInviteReq(int userId) {
        replyInviteReqs.remove(userId);
    }

    public boolean addUserBasicReq(int userId) {
        return userBasicReqs.add(userId);
    }

    public void removeUserBasicReq(int userId) {
        userBasicReqs.remove(userId);
    }

    public boolean addUserExtraReq(int userId) {
        return userExtraReqs.add(userId);
    }

    public void removeUserExtraReq(int userId) {
        userExtraReqs.remove(userId);
    }

    public Set<Integer> getUserNotExistList() {
        return userNotExistList;
    }

    public Set<String> getUserBasicInfoNotExistList() {
        return userBasicInfoNotExistList;
    }

    public Set<String> getUserExtraInfoNotExistList() {
        return userExtraInfoNotExistList;
    }

    public Set<String> getOnlines() {
        return onlines;
    }
}
