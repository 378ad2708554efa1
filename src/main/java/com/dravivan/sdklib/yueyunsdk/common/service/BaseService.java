/*
 * Subclasses supply their mid and share object. Every commonSend overload leads into one private
 * send, which takes a new message id, stores the param and callback in the share, then hands the
 * frame to SdkProtocol. Answers come back through the share, not through this class. Notifier
 * registration calls static BaseServiceShare methods, so it is keyed by notify id alone and not by
 * service.
 */
package com.dravivan.sdklib.yueyunsdk.common.service;

import com.dravivan.sdklib.component.sdk.SdkProtocol;
import com.dravivan.sdklib.modulebus.net.Frame;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.common.IBaseService;

/**
 * Base of the module services: sends requests and keeps their param and callback under the
 * request's message id until the reply (or error -2 after SdkProtocol.REQUEST_TIMEOUT_MS).
 */
public abstract class BaseService implements IBaseService {

    /**
     * Holds this service's pending requests; clearCallbacks empties it.
     */
    public abstract BaseServiceShare getServiceShare();

    /**
     * The module's mid.
     */
    public abstract int getServiceId();

    protected void commonSend(int cid, String body, INotifyCallBack callBack) {
        // Sends with fiid and tiid 0 and no param.
        send(getServiceId(), cid, 0, 0, body, null, callBack);
    }

    protected void commonSend(int cid, String body, Object param, INotifyCallBack callBack) {
        send(getServiceId(), cid, 0, 0, body, param, callBack);
    }

    protected void commonSend(int cid, int fiid, int tiid, String body, INotifyCallBack callBack) {
        send(getServiceId(), cid, fiid, tiid, body, null, callBack);
    }

    protected void commonSend(int cid, int fiid, int tiid, String body, Object param, INotifyCallBack callBack) {
        send(getServiceId(), cid, fiid, tiid, body, param, callBack);
    }

    /**
     * Sends under another mid; a reply whose mid has no registered process still reaches the
     * callback, with the JSON body as data.
     */
    protected void commonSend(int mid, int cid, String body, INotifyCallBack callBack) {
        // Uses the same share as the other overloads, so clearCallbacks also drops these requests.
        send(mid, cid, 0, 0, body, null, callBack);
    }

    private void send(int mid, int cid, int fiid, int tiid, String body, Object param, INotifyCallBack callBack) {
        long msgId = SdkProtocol.newMsgId();
        // The callback is stored before the frame goes out; in the reverse order a fast reply
        // could arrive and find nothing waiting.
        getServiceShare().putRequest(msgId, param, callBack);
        // A request always carries error code 0; the share goes along so that the reply can be
        // answered through it.
        SdkProtocol.getInstance().sendRequest(new Frame(Frame.REQUEST, mid, cid, msgId, fiid, tiid, 0, body),
                getServiceShare());
    }

    protected void runOnUIThreadObj(final INotifyCallBack callBack, final Object data) {
        // A null callback skips posting, so callers may pass null.
        if (callBack != null) {
            BaseServiceShare.runOnMain(new Runnable() {
                @Override
                public void run() {
                    callBack.notifyCallBack(data);
                }
            });
        }
    }

    protected void callbackUICustom(int funcId, int errorCode, INotifyCallBack callBack, Object data) {
        // For example, a timed-out request to mid 0x1C with cid 2 yields funcId 0x1C000002 and
        // error -2.
        runOnUIThreadObj(callBack, new UIData(funcId, errorCode, data));
    }

    protected void notifyUI(int notifyId, Object data) {
        // Reaches every notifier registered for this id, whichever service registered it.
        BaseServiceShare.notifyAll(notifyId, data);
    }

    @Override
    public void registNotifier(int notifyId, INotifyCallBack callBack) {
        // false marks an ordinary notifier, which is called on the main thread.
        BaseServiceShare.regist(false, notifyId, callBack);
    }

    @Override
    public void unRegistNotifier(int notifyId, INotifyCallBack callBack) {
        BaseServiceShare.unRegist(notifyId, callBack);
    }

    @Override
    public void registNotifiers(INotifyCallBack callBack, int... notifyIds) {
        // Registers the same callback under each id; an empty list registers nothing.
        for (int notifyId : notifyIds) {
            BaseServiceShare.regist(false, notifyId, callBack);
        }
    }

    @Override
    public void unRegistNotifiers(INotifyCallBack callBack, int... notifyIds) {
        for (int notifyId : notifyIds) {
            BaseServiceShare.unRegist(notifyId, callBack);
        }
    }

    @Override
    public void registSyncNotifier(int notifyId, INotifyCallBack callBack) {
        // true marks a sync notifier.
        BaseServiceShare.regist(true, notifyId, callBack);
    }

    @Override
    public void clearCallbacks() {
        // Drops only this service's pending requests; the notifiers stay registered.
        getServiceShare().clearRequests();
    }
}
