/*
 * Builds one EntService lazily, using double-checked locking on a volatile field, and exposes it
 * as the entold IEntService. Each instance owns an empty anonymous BaseServiceShare subclass as
 * its share, and its service id is 0x1D.
 */
package com.dravivan.sdklib.module.entold.service;

import com.dravivan.sdklib.yueyunsdk.entold.IEntService;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseService;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;

/**
 * Old enterprise service. The app sends it no request, so its id only keys its notifiers.
 */
final class EntService extends BaseService implements IEntService {

    private static volatile EntService instance;

    private final BaseServiceShare share = new BaseServiceShare() {
    };

    private EntService() {
    }

    public static EntService getInstance() {
        if (instance == null) {
            synchronized (EntService.class) {
                // Checked again under the class lock so concurrent first callers create one
                // instance only.
                if (instance == null) {
                    instance = new EntService();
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
        return 0x1D;
    }
}
