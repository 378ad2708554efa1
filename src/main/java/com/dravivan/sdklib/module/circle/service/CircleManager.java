/*
 * Static entry point that hands out the circle service singleton typed as ICircleService.
 */
package com.dravivan.sdklib.module.circle.service;

import com.dravivan.sdklib.yueyunsdk.circle.ICircleService;

public class CircleManager {

    /**
     * 获取服务接口
     *
     * @return 服务接口
     */
    public static ICircleService getService() {
        return CircleService.getInstance();
    }

}
