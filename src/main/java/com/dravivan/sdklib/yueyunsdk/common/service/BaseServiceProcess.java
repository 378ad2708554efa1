package com.dravivan.sdklib.yueyunsdk.common.service;

import com.dravivan.sdklib.component.sdk.SdkProtocol;
import com.dravivan.sdklib.modulebus.net.Frame;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

/**
 * Base of the module service processes, which handle replies and pushes.
 */
public abstract class BaseServiceProcess {

    public abstract BaseServiceShare getServiceShare();

    public abstract int getServiceId();

    protected abstract void syncModuleData();

    public abstract void onStatusChanged();

    /**
     * On error code 0 the handle parses the reply; then the request's callback (if any) gets
     * UIData((mid << 24) | cid, errorCode, result), or -3 if parsing threw.
     */
    protected void commonHandle(RspParam rsp, RspHandle handle) {
        int funcId = (rsp.getMid() << 24) | rsp.getCid();
        int errorCode = rsp.getErrorCode();
        Object result = null;
        if (errorCode == 0) {
            try {
                result = handle.onSuccess();
            } catch (Exception e) {
                YLog.e(e);
                errorCode = -3;
            }
        }
        getServiceShare().answer(rsp.getMsgId(), new UIData(funcId, errorCode, result));
    }

    protected Object getParam(long msgId) {
        return getServiceShare().getParam(msgId);
    }

    protected void notifyUI(int notifyId) {
        BaseServiceShare.notifyAll(notifyId, null);
    }

    protected void notifyUI(int notifyId, Object data) {
        BaseServiceShare.notifyAll(notifyId, data);
    }

    protected void notifyUIObj(int notifyId, Object data) {
        BaseServiceShare.notifyAll(notifyId, data);
    }

    /**
     * Acknowledges a server push: the same mid, cid and message id, kind ACK.
     */
    public void ack(RspParam rsp) {
        SdkProtocol.getInstance().sendFrame(new Frame(Frame.ACK, rsp.getMid(), rsp.getCid(), rsp.getMsgId(),
                rsp.getTiid(), rsp.getFiid(), 0, ""));
    }
}
