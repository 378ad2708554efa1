package com.dravivan.sdklib.yueyunsdk.common.service;

import com.dravivan.sdklib.yueyunsdk.common.TaskProcess;

/**
 * A module's TaskProcess: routes frames by cid to its service process.
 */
public abstract class BaseProcess extends TaskProcess {

    protected abstract BaseServiceProcess getServiceProcess();

    @Override
    public void syncModuleData() {
        getServiceProcess().syncModuleData();
    }

    @Override
    public void onStatusChanged() {
        getServiceProcess().onStatusChanged();
    }
}
