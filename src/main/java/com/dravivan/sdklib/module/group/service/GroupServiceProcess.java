package com.dravivan.sdklib.module.group.service;

import com.dravivan.sdklib.component.sdk.SdkProtocol;
import com.dravivan.sdklib.module.friend.local.FriendTableManager;
import com.dravivan.sdklib.module.group.local.GroupTableManager;
import com.dravivan.sdklib.module.im.service.ImManager;
import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.RspHandle;
import com.dravivan.sdklib.yueyunsdk.group.constant.GroupDefine;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupUserEntity;
import com.dravivan.sdklib.yueyunsdk.im.entities.ChatBox;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles group replies and pushes for GroupProcess. A group comes as it is seen by the receiver:
 * {a id, b name, c logo, d sponsor, e type, f notice, g description, h poster, i showNotice,
 * j paid, k payMoney, l groupShutup, r own role, m [{a uid, b role, c muted, n nick}]}; my groups
 * is {a [group...]}; the push cid 6 gives a changed group, or {a id, x 1} when the user is no
 * longer in it.
 */
final class GroupServiceProcess extends BaseServiceProcess {

    private static volatile GroupServiceProcess instance;

    private GroupServiceProcess() {
    }

    public static GroupServiceProcess getInstance() {
        if (instance == null) {
            synchronized (GroupServiceProcess.class) {
                if (instance == null) {
                    instance = new GroupServiceProcess();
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
        return GroupDefine.MID_GROUP;
    }

    /**
     * Runs after login (sort 2): loads the user's groups.
     */
    @Override
    protected void syncModuleData() {
        GroupService.getInstance().send(GroupDefine.CID_GET_MY_GROUPS, "", null, null);
    }

    @Override
    public void onStatusChanged() {
    }

    /**
     * Stores a group with its members; returns the stored group.
     */
    private static GroupEntity save(JSONObject json, List<GroupUserEntity> members) throws JSONException {
        String groupId = json.getString("a");
        GroupEntity group = new GroupEntity();
        group.setGroupId(groupId);
        group.setGroupName(json.optString("b"));
        group.setGroupLogo(json.optString("c"));
        group.setSponsorId(json.optInt("d"));
        group.setType(json.optInt("e"));
        group.setGroupAffiche(json.optString("f"));
        group.setGroupDescribe(json.optString("g"));
        group.setGroupPoster(json.optString("h"));
        group.setShowNotice(json.optInt("i"));
        group.setPayType(json.optInt("j"));
        group.setPayMoney(json.optInt("k"));
        group.setGroupShutup(json.optInt("l"));
        group.setGroupRole(json.optInt("r"));
        GroupTableManager.getGroupTable().save(group);
        JSONArray array = json.optJSONArray("m");
        List<Integer> shutup = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            GroupUserEntity member = new GroupUserEntity();
            member.setGroupId(Integer.parseInt(groupId));
            member.setUserId(item.getInt("a"));
            member.setUserRole(item.optInt("b"));
            member.setUserName(item.optString("n"));
            if (item.optInt("c") == 1) {
                shutup.add(member.getUserId());
            }
            FriendTableManager.getUserBasicInfoTable().insertUser(member.getUserId());
            FriendTableManager.getUserBasicInfoTable().updateUserNick(member.getUserId(), member.getUserName());
            members.add(member);
        }
        GroupTableManager.getGroupMemberTable().replace(groupId, members, shutup);
        return GroupTableManager.getGroupTable().query(groupId, SdkProtocol.getSelfId());
    }

    /**
     * The user is no longer in the group: its chat goes too (the message list opens only known groups).
     */
    private static void removed(String groupId) {
        GroupTableManager.getGroupTable().delete(groupId);
        ImManager.getService().delChatBoxById(groupId, 2);
    }

    /**
     * A reply that carries the group: data is the group, the members (CID_GET_GROUP_MEMBERS_NEW) or the
     * kicked id (CID_KICK_OUT_GROUP). Open screens hear of the change through NOTIFY_ID_GROUP_INFO_UPDATE.
     */
    void handleGroup(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                try {
                    List<GroupUserEntity> members = new ArrayList<>();
                    GroupEntity group = save(new JSONObject(rsp.getParam()), members);
                    notifyUI(GroupDefine.NOTIFY_ID_GROUP_INFO_UPDATE, group);
                    return rsp.getCid() == GroupDefine.CID_GET_GROUP_MEMBERS_NEW ? members : rsp.getCid() == GroupDefine.CID_KICK_OUT_GROUP ? getParam(rsp.getMsgId()) : group;
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    /**
     * Exit or disband: the group is gone for the user.
     */
    void handleLeave(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                String groupId = (String) getParam(rsp.getMsgId());
                removed(groupId);
                notifyUI((getServiceId() << 24) | rsp.getCid(), groupId);
                return groupId;
            }
        });
    }

    void handleMyGroups(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                try {
                    JSONArray array = new JSONObject(rsp.getParam()).getJSONArray("a");
                    GroupTableManager.getGroupTable().deleteAll();
                    for (int i = 0; i < array.length(); i++) {
                        save(array.getJSONObject(i), new ArrayList<GroupUserEntity>());
                    }
                    // the chats of groups left meanwhile go too
                    List<ChatBox> chats = new ArrayList<>();
                    ImManager.getService().queryChatBoxWithoutStatus(chats, 1);
                    for (ChatBox chat : chats) {
                        if (chat.getChatType() == 2 && GroupTableManager.getGroupTable().query(chat.getChatId(), 0) == null) {
                            ImManager.getService().delChatBoxById(chat.getChatId(), 2);
                        }
                    }
                    notifyUI(GroupDefine.FUNC_ID_MY_GROUPS, null);
                    return null;
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    /**
     * Another member changed the group: NOTIFY_ID_GROUP_INFO_UPDATE and NOTIFY_ID_MEMBER_CHANGE, after
     * NOTIFY_ID_INVITE for a group the user just joined; NOTIFY_ID_KICK_OR_DISBAND (data the id) when
     * the user is no longer in it.
     */
    void handleGroupPush(RspParam rsp) throws JSONException {
        ack(rsp);
        JSONObject json = new JSONObject(rsp.getParam());
        String groupId = json.getString("a");
        if (json.optInt("x") == 1) {
            removed(groupId);
            notifyUI(GroupDefine.NOTIFY_ID_KICK_OR_DISBAND, groupId);
            return;
        }
        boolean joined = GroupTableManager.getGroupTable().query(groupId, 0) == null;
        GroupEntity group = save(json, new ArrayList<GroupUserEntity>());
        if (joined) {
            notifyUI(GroupDefine.NOTIFY_ID_INVITE, group);
        }
        notifyUI(GroupDefine.NOTIFY_ID_GROUP_INFO_UPDATE, group);
        notifyUI(GroupDefine.NOTIFY_ID_MEMBER_CHANGE, group);
    }
}
