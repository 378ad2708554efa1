/*
 * Hands callers the single ArticalService through the IArticalService interface, so that class can
 * stay package-private.
 */
package com.dravivan.sdklib.module.artical.service;

import com.dravivan.sdklib.yueyunsdk.artical.IArticalService;

public class ArticalManager {

    /**
     * 获取服务接口
     *
     * @return 服务接口
     */
    public static IArticalService getService() {
        return ArticalService.getInstance();
    }

}
