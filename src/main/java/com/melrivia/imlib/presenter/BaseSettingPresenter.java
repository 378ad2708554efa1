/*
 * Bridges the settings view and the group and friend services. The constructor hands itself to the
 * view and registers for the two group pushes, so recycle must be called when the screen closes in
 * order to unregister. Every request passes this presenter as its callback, so notifyCallBack
 * receives both request answers and pushes and routes each one by function id.
 */
package com.melrivia.imlib.presenter;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendDefine;
import com.dravivan.sdklib.yueyunsdk.group.constant.GroupDefine;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.melrivia.imlib.contract.BaseSettingContract;

/**
 * Sends the chat settings' requests; each answer goes to the view's handler for its function id,
 * an error to showError. Until recycle, the group module's changes of the chat's group go to the
 * view too: NOTIFY_ID_GROUP_INFO_UPDATE its info, NOTIFY_ID_MEMBER_CHANGE its members.
 */
public class BaseSettingPresenter implements BaseSettingContract.Presenter, INotifyCallBack<UIData> {

    private final BaseSettingContract.View view;
    private final String chatId;

    public BaseSettingPresenter(BaseSettingContract.View view, String chatId) {
        this.view = view;
        this.chatId = chatId;
        // Set before any request is made, so the view can call the presenter at once.
        view.setPresenter(this);
        YueyunClient.getGroupService().registNotifiers(this, GroupDefine.NOTIFY_ID_GROUP_INFO_UPDATE, GroupDefine.NOTIFY_ID_MEMBER_CHANGE);
    }

    @Override
    public void recycle() {
        YueyunClient.getGroupService().unRegistNotifiers(this, GroupDefine.NOTIFY_ID_GROUP_INFO_UPDATE, GroupDefine.NOTIFY_ID_MEMBER_CHANGE);
    }

    private boolean isThisGroup(UIData data) {
        // The push data must be a GroupEntity; its group id is compared with the chat id string.
        return chatId.equals(((GroupEntity) data.getData()).getGroupId());
    }

    @Override
    public void notifyCallBack(UIData data) {
        // Checked before the function id, so a failed answer or push of any kind goes to showError
        // and no handler runs.
        if (data.isRspError()) {
            view.showError(data.getErrorCode());
            return;
        }
        switch (data.getFuncId()) {
            case GroupDefine.FUNC_ID_CMD_TG_PROH_GRP:
                view.handleGroupShutup((GroupEntity) data.getData());
                break;
            case GroupDefine.FUNC_ID_DISBAND_GROUP:
                view.handleCloseGroup();
                break;
            case GroupDefine.FUNC_ID_EXIT_GROUP:
                view.handleExitGroup();
                break;
            case FriendDefine.FUNC_ID_DEL_FRIEND:
                view.handledelFriend();
                break;
            case GroupDefine.FUNC_ID_CHANGE_GROUP_INFO:
                // The answer to a name change goes to handleGroupUpdatePush, while a pushed info
                // update goes to handleUpdateGroupInfo, and only for this chat's group.
                view.handleGroupUpdatePush((GroupEntity) data.getData());
                break;
            case GroupDefine.FUNC_ID_CMD_TG_SET_IMG:
                view.handleUploadGroupLogo(data);
                break;
            case 0x17000027:
                view.handleSetGroupPay();
                break;
            case GroupDefine.NOTIFY_ID_GROUP_INFO_UPDATE:
                // Pushes about other groups are ignored.
                if (isThisGroup(data)) {
                    view.handleUpdateGroupInfo((GroupEntity) data.getData());
                }
                break;
            case GroupDefine.NOTIFY_ID_MEMBER_CHANGE:
                if (isThisGroup(data)) {
                    view.handleMemberChangePush();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void reqGroupShutUp(String groupId, int state) {
        YueyunClient.getGroupService().reqGroupShutUp(0, groupId, state, this);
    }

    @Override
    public void reqDisbandGroup(String groupId) {
        YueyunClient.getGroupService().reqDisbandGroup(groupId, this);
    }

    @Override
    public void reqExitGroup(String groupId) {
        YueyunClient.getGroupService().reqExitGroup(groupId, this);
    }

    @Override
    public void reqDelFriend(int friendId) {
        YueyunClient.getFriendService().reqDelFriend(friendId, this);
    }

    @Override
    public void reqModifyGroupInfo(int groupId, String groupName) {
        // The int group id is sent as a string.
        YueyunClient.getGroupService().reqModifyGroupName(String.valueOf(groupId), groupName, this);
    }

    @Override
    public void setGroupLogo(String groupId, String path) {
        YueyunClient.getGroupService().setGroupLogoOrPoster(groupId, path, 1, this);
    }

    @Override
    public void reqSetGroupPay(int type, int rmb, int groupId) {
        YueyunClient.getGroupService().reqSetGroupPay(type, rmb, groupId, this);
    }
}
