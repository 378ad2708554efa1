/*
 * Hands callers the friend service interface, whose instance comes from FriendService's static
 * accessor.
 */
package com.dravivan.sdklib.module.friend.service;

import com.dravivan.sdklib.yueyunsdk.friend.IFriendService;

public class FriendManager {

    /**
     * 获取服务接口
     *
     * @return 服务接口
     */
    public static IFriendService getService() {
        return FriendService.getFriendService();
    }

}
