package com.dravivan.sdklib.module.group.service;

import com.dravivan.sdklib.yueyunsdk.common.service.BaseProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;

/**
 * Routes group replies and pushes (mid 0x17) by cid to GroupServiceProcess. SdkManager builds
 * it through the private constructor; cids with no case are dropped.
 */
public class GroupProcess extends BaseProcess {

    private static volatile GroupProcess instance;

    private final GroupServiceProcess process;

    private GroupProcess() {
        process = GroupServiceProcess.getInstance();
    }

    public static GroupProcess getInstance() {
        if (instance == null) {
            synchronized (GroupProcess.class) {
                if (instance == null) {
                    instance = new GroupProcess();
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
        return GroupServiceProcess.getInstance();
    }
}
