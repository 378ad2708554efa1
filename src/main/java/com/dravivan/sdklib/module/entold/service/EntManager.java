/*
 * Static entry point returning this package's EntService singleton typed as the entold
 * IEntService.
 */
package com.dravivan.sdklib.module.entold.service;

import com.dravivan.sdklib.yueyunsdk.entold.IEntService;

public class EntManager {

    /**
     * 获取服务接口
     *
     * @return 服务接口
     */
    public static IEntService getService() {
        return EntService.getInstance();
    }

}
