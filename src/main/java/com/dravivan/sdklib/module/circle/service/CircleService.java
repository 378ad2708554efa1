/*
 * Builds one CircleService lazily, using double-checked locking on a volatile field, and exposes
 * it as ICircleService. Each instance owns an empty anonymous BaseServiceShare subclass as its
 * share, and its service id is 0x1B.
 */
package com.dravivan.sdklib.module.circle.service;

import com.dravivan.sdklib.yueyunsdk.circle.ICircleService;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseService;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;

/**
 * Circle service. The app sends it no request, so its id only keys its notifiers.
 */
final class CircleService extends BaseService implements ICircleService {

    private static volatile CircleService instance;

    private final BaseServiceShare share = new BaseServiceShare() {
    };

    private CircleService() {
    }

    public static CircleService getInstance() {
        if (instance == null) {
            synchronized (CircleService.class) {
                // Checked again under the class lock so concurrent first callers create one
                // instance only.
                if (instance == null) {
                    instance = new CircleService();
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
        return 0x1B;
    }
}
