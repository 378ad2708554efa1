/*
 * Creates one push service lazily with double-checked locking, and gives BaseService this module's
 * mid and an empty share object that holds the service's pending requests.
 */
package com.dravivan.sdklib.module.push.service;

import com.dravivan.sdklib.yueyunsdk.push.IPushService;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseService;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;

/**
 * Push service. The app sends it no request, so its id only keys its notifiers.
 */
final class PushService extends BaseService implements IPushService {

    /**
     * volatile, so the unlocked first check never sees a half-built instance.
     */
    private static volatile PushService instance;

    private final BaseServiceShare share = new BaseServiceShare() {
    };

    private PushService() {
    }

    public static PushService getInstance() {
        if (instance == null) {
            synchronized (PushService.class) {
                if (instance == null) {
                    instance = new PushService();
                }
            }
        }
        return instance;
    }

    @Override
    public BaseServiceShare getServiceShare() {
        return share;
    }

    @Override
    public int getServiceId() {
        // BaseService puts this mid, 0x1C, into every frame that this service sends.
        return 0x1C;
    }
}
