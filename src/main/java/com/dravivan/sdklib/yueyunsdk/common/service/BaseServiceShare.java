package com.dravivan.sdklib.yueyunsdk.common.service;

import android.os.Handler;
import android.os.Looper;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * State a module's service and service process share: the param and callback of each request
 * waiting for its reply, by message id. The notifier registry (by notify id) is common to all
 * modules.
 */
public abstract class BaseServiceShare {

    private final Map<Long, Object> params = new ConcurrentHashMap<>();
    private final Map<Long, INotifyCallBack> callbacks = new ConcurrentHashMap<>();

    private static final Map<Integer, List<INotifyCallBack>> notifiers = new ConcurrentHashMap<>();
    private static final Map<Integer, List<INotifyCallBack>> syncNotifiers = new ConcurrentHashMap<>();

    public void putRequest(long msgId, Object param, INotifyCallBack callBack) {
        if (param != null) {
            params.put(msgId, param);
        }
        if (callBack != null) {
            callbacks.put(msgId, callBack);
        }
    }

    public Object getParam(long msgId) {
        return params.get(msgId);
    }

    /**
     * Gives the request's callback its answer on the main thread and forgets the request, so a
     * callback is answered once.
     */
    public void answer(long msgId, final UIData data) {
        params.remove(msgId);
        final INotifyCallBack callBack = callbacks.remove(msgId);
        if (callBack != null) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callBack.notifyCallBack(data);
                }
            });
        }
    }

    public void clearRequests() {
        params.clear();
        callbacks.clear();
    }

    static void regist(boolean sync, int notifyId, INotifyCallBack callBack) {
        if (callBack == null) {
            return;
        }
        Map<Integer, List<INotifyCallBack>> map = sync ? syncNotifiers : notifiers;
        map.putIfAbsent(notifyId, new CopyOnWriteArrayList<INotifyCallBack>());
        ((CopyOnWriteArrayList<INotifyCallBack>) map.get(notifyId)).addIfAbsent(callBack);
    }

    static void unRegist(int notifyId, INotifyCallBack callBack) {
        List<INotifyCallBack> list = notifiers.get(notifyId);
        if (list != null) {
            list.remove(callBack);
        }
        list = syncNotifiers.get(notifyId);
        if (list != null) {
            list.remove(callBack);
        }
    }

    /**
     * Sync notifiers are called at once on this thread, the others on the main thread.
     */
    static void notifyAll(final int notifyId, final Object data) {
        List<INotifyCallBack> list = syncNotifiers.get(notifyId);
        if (list != null) {
            for (INotifyCallBack callBack : list) {
                try {
                    callBack.notifyCallBack(new UIData(notifyId, 0, data));
                } catch (Exception e) {
                    YLog.e(e);
                }
            }
        }
        list = notifiers.get(notifyId);
        if (list != null) {
            for (final INotifyCallBack callBack : list) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callBack.notifyCallBack(new UIData(notifyId, 0, data));
                    }
                });
            }
        }
    }

    static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
