package com.dravivan.sdklib.yueyunsdk.common;

import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;

/**
 * A module's entry for the frames of its mid, registered in ServerManager.business. Frames are
 * handed in one at a time on the dispatch thread.
 */
public abstract class TaskProcess {

    protected RspParam sharedRspParam;

    protected abstract void taskProcess();

    public void process(RspParam rsp) {
        sharedRspParam = rsp;
        taskProcess();
    }

    /**
     * Called after each login success, in the modules' sort order.
     */
    public void syncModuleData() {
    }

    /**
     * Called when the connection status changes.
     */
    public void onStatusChanged() {
    }
}
