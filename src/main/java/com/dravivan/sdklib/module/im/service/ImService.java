package com.dravivan.sdklib.module.im.service;

import com.dravivan.sdklib.yueyunsdk.im.IImService;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseService;

/**
 * Im service. Its requests are sent on the shared fixed pool and answered through
 * ImServiceProcess.
 */
final class ImService extends BaseService implements IImService {

    private static volatile ImService instance;

    private ImService() {
    }

    public static ImService getInstance() {
        if (instance == null) {
            synchronized (ImService.class) {
                if (instance == null) {
                    instance = new ImService();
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
        // Matches ImServiceProcess.getServiceId and the mid ImProcess is registered under.
        return 0x15;
    }
}
