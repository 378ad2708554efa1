/*
 * Turns the public group API into JSON requests and local reads. Reads go straight to GroupTable,
 * GroupMemberTable and GroupShutupUserTable. Each request goes through send, which puts the group
 * id under "g" and adds the given pairs before calling commonSend. send can also store a param,
 * which GroupServiceProcess later fetches by message id to build the reply's result. Setting a
 * logo or poster first uploads the file and sends the request only after the upload succeeds.
 */
package com.dravivan.sdklib.module.group.service;

import com.dravivan.sdklib.component.sdk.SdkProtocol;
import com.dravivan.sdklib.module.group.local.GroupTableManager;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.component.file.tcp.FTransObserver;
import com.dravivan.sdklib.yueyunsdk.component.file.tcp.FileTransferParam;
import com.dravivan.sdklib.yueyunsdk.group.IGroupService;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseService;
import com.dravivan.sdklib.yueyunsdk.group.constant.GroupDefine;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupUserEntity;
import com.dravivan.sdklib.yueyunsdk.im.entities.ChatBox;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YFileUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.List;

/**
 * Group service. Requests name the group as "g"; the cid is GroupDefine's: 1 create {a name,
 * c describe, b [invited ids]}, 2 invite {b}, 4 exit, 5 disband, 8 kick {a uid}, 9 my groups,
 * 0x0A rename {a}, 0x0B info, 0x0F members, 0x23 notice / description {a type, b text},
 * 0x24 logo / poster {a type, b file id}, 0x26 mute {a 1|2, b uid, 0 = all}, 0x27 pay {a type, b rmb},
 * 0x28 paid {a money, b sponsor}.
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

    /**
     * Returns the same singleton as GroupServiceProcess, so both sides share one
     * GroupServiceShare.
     */
    @Override
    public GroupServiceShare getServiceShare() {
        return GroupServiceShare.getInstance();
    }

    @Override
    public int getServiceId() {
        // Matches GroupServiceProcess.getServiceId and the mid GroupProcess is registered under.
        return GroupDefine.MID_GROUP;
    }

    /**
     * Sends {g groupId, then the key-value pairs}.
     */
    void send(int cid, String groupId, Object param, INotifyCallBack callBack, Object... pairs) {
        JSONObject json = new JSONObject();
        try {
            json.put("g", groupId);
            for (int i = 0; i < pairs.length; i += 2) {
                json.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException ignored) {
            // keys are plain strings
        }
        // The request is sent even if a put failed, carrying the pairs added before the failure.
        commonSend(cid, json.toString(), param, callBack);
    }

    @Override
    public GroupEntity queryGroup(String groupId) {
        // Reads with the logged-in user's id, so userShutup reflects whether this user is muted.
        return GroupTableManager.getGroupTable().query(groupId, SdkProtocol.getSelfId());
    }

    @Override
    public GroupEntity queryGroupDetail(String groupId) {
        // Same read as queryGroup, since the detail columns are already joined into it.
        return queryGroup(groupId);
    }

    @Override
    public void queryGroupsWithChat(List<ChatBox> chatBoxes) {
        // Appends to the caller's list without clearing it first.
        chatBoxes.addAll(GroupTableManager.getGroupTable().queryChatBoxes());
    }

    @Override
    public void queryAllMembers(List<? super GroupUserEntity> members, String groupId) {
        // userId 0 selects every member, ordered by role and then by insertion.
        members.addAll(GroupTableManager.getGroupMemberTable().query(groupId, 0));
    }

    @Override
    public GroupUserEntity queryMember(String groupId, int userId) {
        List<GroupUserEntity> list = GroupTableManager.getGroupMemberTable().query(groupId, userId);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public GroupEntity queryUserISShutup(String groupId, int userId) {
        // Null when the user has no member row for the group.
        if (queryMember(groupId, userId) == null) {
            return null;
        }
        GroupEntity group = new GroupEntity();
        group.setGroupId(groupId);
        // Only the member's own mute row counts here; unlike in queryGroup, a group-wide mute does
        // not set userShutup.
        group.setUserShutup(GroupTableManager.getGroupShutupUserTable().isShutup(groupId, userId) ? 1 : 0);
        return group;
    }

    @Override
    public boolean isGroupOwner(String groupId, int userId) {
        GroupEntity group = queryGroup(groupId);
        // Ownership is read from sponsorId; the result is false when the group is not stored.
        return group != null && group.getSponsorId() == userId;
    }

    @Override
    public void reqGetGroupMembers(String groupId, INotifyCallBack callBack) {
        send(GroupDefine.CID_GET_GROUP_MEMBERS_NEW, groupId, null, callBack);
    }

    @Override
    public void reqGetGroupInfo(String groupId, INotifyCallBack callBack) {
        send(GroupDefine.CID_GET_GROUP_INFO, groupId, null, callBack);
    }

    @Override
    public void reqCreateGroupNew(String groupName, String describe, INotifyCallBack callBack) {
        // A new group has no id yet, so "g" is empty, and no one is invited.
        send(GroupDefine.CID_CREATE_GROUP, "", null, callBack, "a", groupName, "c", describe, "b", new JSONArray());
    }

    @Override
    public void reqCreateGroup(int selfId, String selfName, String groupName, List<Integer> invites, int type,
                               INotifyCallBack callBack) {
        // Only groupName and invites go into the request; the description is sent empty.
        send(GroupDefine.CID_CREATE_GROUP, "", null, callBack, "a", groupName, "c", "", "b", new JSONArray(invites));
    }

    @Override
    public void reqInviteMembers(int selfId, String groupId, String groupName, List<Integer> userIds, INotifyCallBack callBack) {
        send(GroupDefine.CID_GROUP_INVITE, groupId, null, callBack, "b", new JSONArray(userIds));
    }

    @Override
    public void reqKickGroupMember(String groupId, int userId, INotifyCallBack callBack) {
        // The user id, as text, becomes the kick reply's result through getParam.
        send(GroupDefine.CID_KICK_OUT_GROUP, groupId, String.valueOf(userId), callBack, "a", userId);
    }

    @Override
    public void reqExitGroup(String groupId, INotifyCallBack callBack) {
        // The group id stored as param tells handleLeave which group's tables and chat to remove.
        send(GroupDefine.CID_EXIT_GROUP, groupId, groupId, callBack);
    }

    @Override
    public void reqDisbandGroup(String groupId, INotifyCallBack callBack) {
        send(GroupDefine.CID_DISBAND_GROUP, groupId, groupId, callBack);
    }

    @Override
    public void reqModifyGroupName(String groupId, String groupName, INotifyCallBack callBack) {
        send(GroupDefine.CID_MODIFY_GROUP_INFO, groupId, null, callBack, "a", groupName);
    }

    @Override
    public void reqGroupShutUp(int userId, String groupId, int state, INotifyCallBack callBack) {
        // state goes in "a" and the target in "b", where 0 means the whole group.
        send(GroupDefine.CMD_TG_PROH_GRP, groupId, null, callBack, "a", state, "b", userId);
    }

    @Override
    public void reqPubGroupAffice(int type, String groupId, String text, INotifyCallBack callBack) {
        send(GroupDefine.CMD_TG_ADD_NOTICE, groupId, null, callBack, "a", type, "b", text);
    }

    @Override
    public void setGroupLogoOrPoster(final String groupId, String localPath, final int type, final INotifyCallBack callBack) {
        // The upload takes a file of the user dir, so a picture from elsewhere is copied there first.
        final String name = new File(localPath).getName();
        // The file is copied only when its path differs from where getPathByName puts a file of
        // that name; a picture already in the user dir is uploaded in place.
        if (!new File(YFileHelper.getPathByName(name)).getAbsolutePath().equals(new File(localPath).getAbsolutePath())) {
            YFileUtils.copyFileByPath(localPath, YFileHelper.getPathByName(name));
        }
        final String fileId = YFileHelper.getFileIdByName(name);
        // fileId is derived from the file name, and the same id is sent as "b" once the upload
        // succeeds.
        YueyunClient.getFTransManager().upload(fileId, "1", 0, name, new FTransObserver() {
            @Override
            public void onSuccess(FileTransferParam param, int errorCode) {
                send(GroupDefine.CMD_TG_SET_IMG, groupId, null, callBack, "a", type, "b", fileId);
            }

            @Override
            public void onFailure(FileTransferParam param, int errorCode) {
                // A failed or cancelled upload never sends the request; instead the callback gets
                // the upload's error code under FUNC_ID_CMD_TG_SET_IMG.
                callbackUICustom(GroupDefine.FUNC_ID_CMD_TG_SET_IMG, errorCode, callBack, null);
            }

            @Override
            public void onCancel(FileTransferParam param, int errorCode) {
                onFailure(param, errorCode);
            }

            @Override
            public void onOtherEvent(FileTransferParam param, int eventCode) {
            }

            @Override
            public void onProgress(FileTransferParam param, long transferredSize, long totalSize) {
            }
        });
    }

    @Override
    public void reqSetGroupPay(int type, int rmb, int groupId, INotifyCallBack callBack) {
        // groupId arrives as an int and is turned into text for "g"; type goes in "a" and rmb in
        // "b".
        send(0x27, String.valueOf(groupId), null, callBack, "a", type, "b", rmb);
    }

    @Override
    public void reqGroupPayResult(int payMoney, int groupId, int sponsorId, INotifyCallBack callBack) {
        // payMoney goes in "a" and sponsorId in "b".
        send(0x28, String.valueOf(groupId), null, callBack, "a", payMoney, "b", sponsorId);
    }
}
