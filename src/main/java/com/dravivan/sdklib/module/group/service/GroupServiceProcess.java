package com.dravivan.sdklib.module.group.service;

import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;

/**
 * Handles group replies and pushes for GroupProcess.
 */
final class GroupServiceProcess extends BaseServiceProcess {

    private static volatile GroupServiceProcess instance;

    private GroupServiceProcess() {
    }

    public static GroupServiceProcess getInstance() {
        if (instance == null) {
            synchronized (GroupServiceProcess.class) {
                if (instance == null) {
                    instance = new GroupServiceProcess();
                }
            }
        }
        return instance;
    }

    @Override
    public GroupServiceShare getServiceShare() {
        return GroupServiceShare.getInstance();
    }

    @Override
    public int getServiceId() {
        return 0x17;
    }

    @Override
    protected void syncModuleData() {
    }

    @Override
    public void onStatusChanged() {
    }
}
