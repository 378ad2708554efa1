package com.dravivan.sdklib.module.auth.service;

import com.dravivan.sdklib.yueyunsdk.auth.IAuthService;

public class AuthManager {

    /**
     * 获取服务接口
     */
    public static IAuthService getService() {
        return AuthService.getInstance();
    }

    /**
     * The same service with the SDK-internal members (heartbeat).
     */
    public static AuthService getServiceInner() {
        return AuthService.getInstance();
    }
}
