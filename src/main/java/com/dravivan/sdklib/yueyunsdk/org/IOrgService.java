package com.dravivan.sdklib.yueyunsdk.org;

import com.dravivan.sdklib.yueyunsdk.common.IBaseService;

/**
 * Org module service.
 */
public interface IOrgService extends IBaseService {

    /**
     * Deletes the locally cached org content (part of clearing the app's cache).
     */
    void deleteSubActical();
}
