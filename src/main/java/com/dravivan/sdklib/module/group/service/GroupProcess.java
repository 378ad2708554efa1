/*
 * Sorts incoming group messages into four handlers by cid: replies that carry a group, exit and
 * disband replies, the change push, and the my-groups list. The message is read from the inherited
 * sharedRspParam field. Both the process field and getServiceProcess resolve to the same
 * GroupServiceProcess singleton.
 */
package com.dravivan.sdklib.module.group.service;

import com.dravivan.sdklib.yueyunsdk.common.service.BaseProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;
import com.dravivan.sdklib.yueyunsdk.group.constant.GroupDefine;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

/**
 * Routes group replies and pushes (mid 0x17) by cid to GroupServiceProcess. SdkManager builds
 * it through the private constructor; cids with no case are dropped.
 */
public class GroupProcess extends BaseProcess {

    /**
     * volatile pairs with the double-checked lock in getInstance, so a partly built instance is
     * never seen.
     */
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
            case GroupDefine.CID_CREATE_GROUP:
            case GroupDefine.CID_GROUP_INVITE:
            case GroupDefine.CID_KICK_OUT_GROUP:
            case GroupDefine.CID_MODIFY_GROUP_INFO:
            case GroupDefine.CID_GET_GROUP_INFO:
            case GroupDefine.CID_GET_GROUP_MEMBERS_NEW:
            case GroupDefine.CMD_TG_ADD_NOTICE:
            case GroupDefine.CMD_TG_SET_IMG:
            case GroupDefine.CMD_TG_PROH_GRP:
            // 0x27 and 0x28 are the pay setting and pay result requests; their replies are also
            // parsed as a group.
            case 0x27:
            case 0x28:
                process.handleGroup(sharedRspParam);
                break;
            case GroupDefine.CID_EXIT_GROUP:
            case GroupDefine.CID_DISBAND_GROUP:
                process.handleLeave(sharedRspParam);
                break;
            case GroupDefine.CID_BROADCAST_GROUP_INFO_CHANGE:
                // handleGroupPush throws JSONException on a malformed payload. That exception, and
                // any other, is logged and goes no further.
                try {
                    process.handleGroupPush(sharedRspParam);
                } catch (Exception e) {
                    YLog.e(e);
                }
                break;
            case GroupDefine.CID_GET_MY_GROUPS:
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
