/*
 * Dispatches friend-module responses and pushes to the matching handler, keyed on their command
 * id. taskProcess reads the inherited sharedRspParam and hands it to one method of the
 * IFriendServiceProcess held in the process field. For the online-status case it hands over only
 * that object's param. Some cases carry pushed data: invites, relationship changes, full sync,
 * friend info changes and follow notices. For these the case also calls ack on the same response,
 * after the handler or, for follow pushes, before it.
 */
package com.dravivan.sdklib.module.friend.service;

import com.dravivan.sdklib.yueyunsdk.common.service.BaseProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;

public class FriendProcess extends BaseProcess {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object; the second null check inside the lock stops two racing threads from each creating
     * one.
     */
    private static volatile FriendProcess instance;

    public static FriendProcess getInstance() {
        if (instance == null) {
            synchronized (FriendProcess.class) {
                if (instance == null) {
                    instance = new FriendProcess();
                }
            }
        }
        return instance;
    }

    /**
     * Obtained once in the constructor from FriendServiceProcess.getInstance(), the same call
     * getServiceProcess makes.
     */
    private final IFriendServiceProcess process;

    private FriendProcess() {
        process = FriendServiceProcess.getInstance();
    }

    @Override
    protected void taskProcess() {
        // There is no default branch, so a cid without a case, for example 0x0014 or 0x0017, is
        // dropped with neither handling nor ack.
        switch (sharedRspParam.getCid()) {
            case 0x0001:// 查找好友，用户ID/用户手机号
                process.handleSearchFriend(sharedRspParam);
                break;
            case 0x0002:// 添加好友，用户ID/用户手机号
                process.handleAddFriend(sharedRspParam);
                break;
            case 0x0003:// 同步好友邀请,推送好友邀请
                process.handleFriendInvite(sharedRspParam);
                // ack is called only after the handler returns, so a handler that throws leaves
                // the invite push unacknowledged.
                process.ack(sharedRspParam);
                break;
            case 0x0004:// 处理好友邀请结果,发送处理结果
                process.handleReplyInvite(sharedRspParam);
                break;
            case 0x0005:// 删除好友
                process.handleDelFriend(sharedRspParam);
                break;
            case 0x0006:// 通知好友关系(推送)
                process.handleFriendIncrementPush(sharedRspParam);
                process.ack(sharedRspParam);
                break;
            case 0x0007:// 关注人员状态上线通知
                // Unlike every other case, this one passes only getParam() instead of the whole
                // response, and calls no ack.
                process.handleFriendOnlineStatusPush(sharedRspParam.getParam());
                break;
            case 0x0008:// 通过USER_ID获取用户基本信息
                process.handleGetUserBasicInfo(sharedRspParam);
                break;
            case 0x0009:
                process.handleGetUserExtraInfo(sharedRspParam);
                break;
            case 0x000A:// 修改用户扩展信息
                process.handleModifyExtra(sharedRspParam);
                break;
            case 0x000B://修改登陆密码
                process.handleModifyPwd(sharedRspParam);
                break;
            case 0x000C://绑定手机号
                process.handleBindPhone(sharedRspParam);
                break;
            case 0x000d://修改用户昵称
                process.handleModifyNick(sharedRspParam);
                break;
            case 0x000e://获取手机验证码
                process.handleGetCode(sharedRspParam);
                break;
            case 0x000f://用户基本信息批量同步推送
                process.handleUserBasicInfoBatchAndPush(sharedRspParam);
                break;
            case 0x0010://Post 类型同步推送
                process.handleFriendPost(sharedRspParam);
                break;
            case 0x0011://全量同步的指令
                process.handleFullSync(sharedRspParam);
                process.ack(sharedRspParam);
                break;
            case 0x0012: //同意添加好友
                process.handleAddFriendPass(sharedRspParam);
                break;
            case 0x0013:// 上传新头像Post
                process.handleUploadNewHeadPost(sharedRspParam);
                break;
            case 0x0015: //添加修改好友备注
                process.handleAddFriendRemark(sharedRspParam);
                break;
            case 0x0016:
                process.handleFriendInfoChanged(sharedRspParam);
                process.ack(sharedRspParam);
                break;
            case 0x0018://修改其他人资料
                process.handleModifyOtherInfo(sharedRspParam);
                break;
            case 0x001d: //关注用户
                process.handleAttentionUser(sharedRspParam);
                break;
            case 0x001e: //获取关注列表
                process.handleAttentionList(sharedRspParam);
                break;
            case 0x001f: //接收关注推送
                // The order is reversed here: ack runs before the push is handled, so the
                // acknowledgement is already made even if handleBeAttentionPush throws.
                process.ack(sharedRspParam);
                process.handleBeAttentionPush(sharedRspParam);
                break;
            case 0x0020: //获取粉丝列表
                process.handleFansList(sharedRspParam);
                break;
            case 0x0021: //检测是否关注该用户
                process.handleIsAttentionUser(sharedRspParam);
                break;
        }
    }

    @Override
    protected BaseServiceProcess getServiceProcess() {
        return FriendServiceProcess.getInstance();
    }
}
