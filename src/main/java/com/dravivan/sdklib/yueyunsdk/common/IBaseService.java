package com.dravivan.sdklib.yueyunsdk.common;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;

/**
 * Listener registry shared by every module service. Notify ids are (mid << 24) | cid, or
 * (mid << 24) | (code << 8) for local events.
 */
public interface IBaseService {

    void registNotifier(int notifyId, INotifyCallBack callBack);

    void unRegistNotifier(int notifyId, INotifyCallBack callBack);

    void registNotifiers(INotifyCallBack callBack, int... notifyIds);

    void unRegistNotifiers(INotifyCallBack callBack, int... notifyIds);

    /**
     * The notifier is called on the thread that sends the notification, not on the main thread.
     */
    void registSyncNotifier(int notifyId, INotifyCallBack callBack);

    /**
     * Drops the callbacks of this service's requests that are still waiting for their answers.
     */
    void clearCallbacks();
}
