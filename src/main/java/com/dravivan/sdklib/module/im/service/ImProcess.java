package com.dravivan.sdklib.module.im.service;

import com.dravivan.sdklib.yueyunsdk.common.service.BaseProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;

/**
 * Routes im replies and pushes (mid 0x15) by cid to ImServiceProcess. SdkManager builds
 * it through the private constructor; cids with no case are dropped.
 */
public class ImProcess extends BaseProcess {

    private static volatile ImProcess instance;

    private final ImServiceProcess process;

    private ImProcess() {
        process = ImServiceProcess.getInstance();
    }

    public static ImProcess getInstance() {
        if (instance == null) {
            synchronized (ImProcess.class) {
                if (instance == null) {
                    instance = new ImProcess();
                }
            }
        }
        return instance;
    }

    @Override
    protected void taskProcess() {
        switch (sharedRspParam.getCid()) {
            default:
                // No cid is handled yet, so every reply is dropped.
                break;
        }
    }

    @Override
    protected BaseServiceProcess getServiceProcess() {
        return ImServiceProcess.getInstance();
    }
}
