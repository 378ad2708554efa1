/*
 * Builds one ContentService lazily, using double-checked locking on a volatile field, and exposes
 * it as IContentService. Each instance owns an empty anonymous BaseServiceShare subclass as its
 * share, and its service id is 0x19.
 */
package com.dravivan.sdklib.module.content.service;

import com.dravivan.sdklib.yueyunsdk.content.IContentService;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseService;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;

/**
 * Content service. The app sends it no request, so its id only keys its notifiers.
 */
final class ContentService extends BaseService implements IContentService {

    private static volatile ContentService instance;

    private final BaseServiceShare share = new BaseServiceShare() {
    };

    private ContentService() {
    }

    public static ContentService getInstance() {
        if (instance == null) {
            synchronized (ContentService.class) {
                // Checked again under the class lock so concurrent first callers create one
                // instance only.
                if (instance == null) {
                    instance = new ContentService();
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
        return 0x19;
    }
}
