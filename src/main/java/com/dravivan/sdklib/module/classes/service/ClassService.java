/*
 * Builds one ClassService lazily, using double-checked locking on a volatile field, and exposes it
 * as IClassService. Each instance owns an empty anonymous BaseServiceShare subclass as its share,
 * and its service id is 0x1A.
 */
package com.dravivan.sdklib.module.classes.service;

import com.dravivan.sdklib.yueyunsdk.classes.IClassService;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseService;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;

/**
 * Class service. The app sends it no request, so its id only keys its notifiers.
 */
final class ClassService extends BaseService implements IClassService {

    private static volatile ClassService instance;

    private final BaseServiceShare share = new BaseServiceShare() {
    };

    private ClassService() {
    }

    public static ClassService getInstance() {
        if (instance == null) {
            synchronized (ClassService.class) {
                // Checked again under the class lock so concurrent first callers create one
                // instance only.
                if (instance == null) {
                    instance = new ClassService();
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
        return 0x1A;
    }
}
