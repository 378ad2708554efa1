package com.dravivan.sdklib.yueyunsdk.thpart.service;

import com.dravivan.sdklib.yueyunsdk.thpart.IThPartService;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseService;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;

/**
 * Third-party contacts service. The app sends it no request, so its id only keys its notifiers.
 */
final class ThPartService extends BaseService implements IThPartService {

    private static volatile ThPartService instance;

    private final BaseServiceShare share = new BaseServiceShare() {
    };

    private ThPartService() {
    }

    public static ThPartService getInstance() {
        if (instance == null) {
            synchronized (ThPartService.class) {
                if (instance == null) {
                    instance = new ThPartService();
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
        return 0x1F;
    }
}
