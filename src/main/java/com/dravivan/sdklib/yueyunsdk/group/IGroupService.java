package com.dravivan.sdklib.yueyunsdk.group;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.common.IBaseService;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupUserEntity;
import com.dravivan.sdklib.yueyunsdk.im.entities.ChatBox;

import java.util.List;

/**
 * Group module service. Replies that carry a group store it and give it as data (GroupEntity);
 * changes made by others come as 0x17000100 (joined a group), 0x17000200 (members) and 0x17000300
 * (info), with the GroupEntity, and 0x17000400 (left, kicked or disbanded) with the group id.
 */
public interface IGroupService extends IBaseService {

    /**
     * The stored group, or null when the user is not in it.
     */
    GroupEntity queryGroup(String groupId);

    GroupEntity queryGroupDetail(String groupId);

    /**
     * One chat box per group, titled with its name.
     */
    void queryGroupsWithChat(List<ChatBox> chatBoxes);

    void queryAllMembers(List<? super GroupUserEntity> members, String groupId);

    GroupUserEntity queryMember(String groupId, int userId);

    /**
     * Null when the user is not a member; else userShutup tells whether the user is muted alone.
     */
    GroupEntity queryUserISShutup(String groupId, int userId);

    boolean isGroupOwner(String groupId, int userId);

    /**
     * Data: the members, List of GroupUserEntity.
     */
    void reqGetGroupMembers(String groupId, INotifyCallBack callBack);

    void reqGetGroupInfo(String groupId, INotifyCallBack callBack);

    void reqCreateGroupNew(String groupName, String describe, INotifyCallBack callBack);

    void reqCreateGroup(int selfId, String selfName, String groupName, List<Integer> invites, int type,
                        INotifyCallBack callBack);

    void reqInviteMembers(int selfId, String groupId, String groupName, List<Integer> userIds, INotifyCallBack callBack);

    /**
     * Data: the kicked user's id as a String.
     */
    void reqKickGroupMember(String groupId, int userId, INotifyCallBack callBack);

    void reqExitGroup(String groupId, INotifyCallBack callBack);

    void reqDisbandGroup(String groupId, INotifyCallBack callBack);

    void reqModifyGroupName(String groupId, String groupName, INotifyCallBack callBack);

    /**
     * state 1 mutes, 2 unmutes; userId 0 means the whole group.
     */
    void reqGroupShutUp(int userId, String groupId, int state, INotifyCallBack callBack);

    /**
     * type 1 the notice, 2 the description.
     */
    void reqPubGroupAffice(int type, String groupId, String text, INotifyCallBack callBack);

    /**
     * Uploads the picture, then sets it: type 1 the logo, 2 the poster.
     */
    void setGroupLogoOrPoster(String groupId, String localPath, int type, INotifyCallBack callBack);

    /**
     * type 1 asks members to pay rmb to speak, 0 ends it.
     */
    void reqSetGroupPay(int type, int rmb, int groupId, INotifyCallBack callBack);

    void reqGroupPayResult(int payMoney, int groupId, int sponsorId, INotifyCallBack callBack);
}
