package com.dravivan.sdklib.module.org.service;

import com.dravivan.sdklib.component.database.DatabaseManager;
import com.dravivan.sdklib.yueyunsdk.org.IOrgService;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseService;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

/**
 * Org service. The app sends it no request, so its id only keys its notifiers.
 */
final class OrgService extends BaseService implements IOrgService {

    private static volatile OrgService instance;

    private final BaseServiceShare share = new BaseServiceShare() {
    };

    private OrgService() {
    }

    public static OrgService getInstance() {
        if (instance == null) {
            synchronized (OrgService.class) {
                if (instance == null) {
                    instance = new OrgService();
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
        return 0x16;
    }

    /**
     * Org content is cached only in the share-file table. Without an open database there is
     * nothing to delete.
     */
    @Override
    public void deleteSubActical() {
        try {
            DatabaseManager.getInstance().getDatabase().execSQL("delete from ShareFileTable");
        } catch (Exception e) {
            YLog.e(e);
        }
    }
}
