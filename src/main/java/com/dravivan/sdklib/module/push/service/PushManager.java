/*
 * Gives callers the push service as IPushService, returning its single, lazily created instance.
 */
package com.dravivan.sdklib.module.push.service;

import com.dravivan.sdklib.yueyunsdk.push.IPushService;

public class PushManager {

    /**
     * 获取服务接口
     *
     * @return 服务接口
     */
    public static IPushService getService() {
        return PushService.getInstance();
    }

}
