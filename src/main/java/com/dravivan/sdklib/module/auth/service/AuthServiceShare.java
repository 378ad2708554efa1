package com.dravivan.sdklib.module.auth.service;

import android.text.TextUtils;

import com.dravivan.sdklib.component.sdk.SdkProtocol;
import com.dravivan.sdklib.module.auth.local.AuthTableManager;
import com.dravivan.sdklib.yueyunsdk.auth.entities.LoginRecord;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.auth.entities.VersionInfo;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;

import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Module-wide state of auth: the self info, the upgrade info of the last 261 reply, and the pool
 * the requests run on.
 */
final class AuthServiceShare extends BaseServiceShare {

    private ExecutorService fixedService = Executors.newFixedThreadPool(5, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "ThreadPoolManager_fixedService_" + r.hashCode());
        }
    });

    private volatile UserEntity selfInfo;
    private volatile VersionInfo versionInfo;
    private static volatile AuthServiceShare instance;

    private AuthServiceShare() {
    }

    public static AuthServiceShare getInstance() {
        if (instance == null) {
            synchronized (AuthServiceShare.class) {
                if (instance == null) {
                    instance = new AuthServiceShare();
                }
            }
        }
        return instance;
    }

    public void executeInFixedPool(Runnable runnable) {
        fixedService.execute(runnable);
    }

    /**
     * Never null. Until a login reply arrives it is rebuilt from the login record of the current
     * self id (so it survives a restart), else it only holds the self id.
     */
    public UserEntity getSelfInfo() {
        int selfId = SdkProtocol.getSelfId();
        UserEntity info = selfInfo;
        if (info == null || info.getUserId() != selfId) {
            LoginRecord record = AuthTableManager.getLoginRecordTable().queryLast();
            info = record != null && record.getIid() == selfId ? parseSelfInfo(record.getInfo()) : null;
            if (info == null) {
                info = new UserEntity();
                info.setUserId(selfId);
            }
            selfInfo = info;
        }
        return info;
    }

    public void setSelfInfo(UserEntity info) {
        selfInfo = info;
    }

    public VersionInfo getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(VersionInfo info) {
        versionInfo = info;
    }

    /**
     * Login reply body: i iid, n nick, h head flag, p phone, a sex, b birthday, c signature.
     */
    public static UserEntity parseSelfInfo(String body) {
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(body);
            UserEntity entity = new UserEntity();
            entity.setUserId(json.optInt("i"));
            entity.setUserName(json.optString("n"));
            entity.setHeadFlag(json.optInt("h"));
            entity.setCellPhone(json.optString("p"));
            entity.setSexFlag(json.optInt("a"));
            entity.setBirthday(json.optString("b"));
            entity.setSignature(json.optString("c"));
            return entity;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
