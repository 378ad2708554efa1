package com.dravivan.sdklib.module.im.service;

import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;

/**
 * Handles im replies and pushes for ImProcess.
 */
final class ImServiceProcess extends BaseServiceProcess {

    private static volatile ImServiceProcess instance;

    private ImServiceProcess() {
    }

    public static ImServiceProcess getInstance() {
        if (instance == null) {
            synchronized (ImServiceProcess.class) {
                if (instance == null) {
                    instance = new ImServiceProcess();
                }
            }
        }
        return instance;
    }

    @Override
    public ImServiceShare getServiceShare() {
        return ImServiceShare.getInstance();
    }

    @Override
    public int getServiceId() {
        return 0x15;
    }

    @Override
    protected void syncModuleData() {
    }

    @Override
    public void onStatusChanged() {
    }
}
