/*
 * Hands callers the im API as IImService, backed by the single ImService instance.
 */
package com.dravivan.sdklib.module.im.service;

import com.dravivan.sdklib.yueyunsdk.im.IImService;

public class ImManager {

    /**
     * 获取服务接口
     *
     * @return 服务接口
     */
    public static IImService getService() {
        return ImService.getInstance();
    }

}
