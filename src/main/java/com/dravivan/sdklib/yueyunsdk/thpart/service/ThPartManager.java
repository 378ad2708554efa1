package com.dravivan.sdklib.yueyunsdk.thpart.service;

import com.dravivan.sdklib.yueyunsdk.thpart.IThPartService;

public class ThPartManager {

    /**
     * 获取服务接口
     *
     * @return 服务接口
     */
    public static IThPartService getService() {
        return ThPartService.getInstance();
    }

}
