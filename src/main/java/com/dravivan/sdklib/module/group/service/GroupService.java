package com.dravivan.sdklib.module.group.service;

import com.dravivan.sdklib.yueyunsdk.group.IGroupService;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseService;

/**
 * Group service. Its requests are sent on the shared fixed pool and answered through
 * GroupServiceProcess.
 */
final class GroupService extends BaseService implements IGroupService {

    private static volatile GroupService instance;

    private GroupService() {
    }

    public static GroupService getInstance() {
        if (instance == null) {
            synchronized (GroupService.class) {
                if (instance == null) {
                    instance = new GroupService();
                }
            }
        }
        return instance;
    }

    @Override
    public GroupServiceShare getServiceShare() {
        return GroupServiceShare.getInstance();
    }

    @Override
    public int getServiceId() {
        // Matches GroupServiceProcess.getServiceId and the mid GroupProcess is registered under.
        return 0x17;
    }
}
