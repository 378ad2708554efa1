package com.dravivan.sdklib.module.group.service;

import com.dravivan.sdklib.yueyunsdk.common.service.BaseProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

/**
 * Routes group replies and pushes (mid 0x17) by cid to GroupServiceProcess. SdkManager builds
 * it through the private constructor; cids with no case are dropped.
 */
public class GroupProcess extends BaseProcess {

    private static volatile GroupProcess instance;

    private final GroupServiceProcess process;

    private GroupProcess() {
        process = GroupServiceProcess.getInstance();
    }

    public static GroupProcess getInstance() {
        if (instance == null) {
            synchronized (GroupProcess.class) {
                if (instance == null) {
                    instance = new GroupProcess();
                }
            }
        }
        return instance;
    }

    @Override
    protected void taskProcess() {
        switch (sharedRspParam.getCid()) {
            case 1:
            case 2:
            case 8:
            case 0x0A:
            case 0x0B:
            case 0x0F:
            case 0x23:
            case 0x24:
            case 0x26:
            case 0x27:
            case 0x28:
                process.handleGroup(sharedRspParam);
                break;
            case 4:
            case 5:
                process.handleLeave(sharedRspParam);
                break;
            case 6:
                try {
                    process.handleGroupPush(sharedRspParam);
                } catch (Exception e) {
                    YLog.e(e);
                }
                break;
            case 9:
                process.handleMyGroups(sharedRspParam);
                break;
            default:
                break;
        }
    }

    @Override
    protected BaseServiceProcess getServiceProcess() {
        return GroupServiceProcess.getInstance();
    }
}
