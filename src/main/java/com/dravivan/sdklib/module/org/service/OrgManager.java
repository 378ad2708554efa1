/*
 * Gives callers the org service as IOrgService, returning its single, lazily created instance.
 */
package com.dravivan.sdklib.module.org.service;

import com.dravivan.sdklib.yueyunsdk.org.IOrgService;

public class OrgManager {

    /**
     * 获取服务接口
     *
     * @return 服务接口
     */
    public static IOrgService getService() {
        return OrgService.getInstance();
    }

}
