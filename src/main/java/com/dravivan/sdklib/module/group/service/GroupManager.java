/*
 * Hands out the package-private GroupService singleton, typed as IGroupService, for outside
 * callers.
 */
package com.dravivan.sdklib.module.group.service;

import com.dravivan.sdklib.yueyunsdk.group.IGroupService;

public class GroupManager {

    /**
     * 获取服务接口
     *
     * @return 服务接口
     */
    public static IGroupService getService() {
        return GroupService.getInstance();
    }

}
