package com.melrivia.imlib.presenter;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.melrivia.imlib.contract.BaseSettingContract;

/**
 * Sends the chat settings' requests; each answer goes to the view's handler for its function id,
 * an error to showError. Until recycle, the group module's changes of the chat's group go to the
 * view too: 0x17000300 its info, 0x17000200 its members.
 */
public class BaseSettingPresenter implements BaseSettingContract.Presenter, INotifyCallBack<UIData> {

    private final BaseSettingContract.View view;
    private final String chatId;

    public BaseSettingPresenter(BaseSettingContract.View view, String chatId) {
        this.view = view;
        this.chatId = chatId;
        view.setPresenter(this);
        YueyunClient.getGroupService().registNotifiers(this, 0x17000300, 0x17000200);
    }

    @Override
    public void recycle() {
        YueyunClient.getGroupService().unRegistNotifiers(this, 0x17000300, 0x17000200);
    }

    private boolean isThisGroup(UIData data) {
        return chatId.equals(((GroupEntity) data.getData()).getGroupId());
    }

    @Override
    public void notifyCallBack(UIData data) {
        if (data.isRspError()) {
            view.showError(data.getErrorCode());
            return;
        }
        switch (data.getFuncId()) {
            case 0x17000026:
                view.handleGroupShutup((GroupEntity) data.getData());
                break;
            case 0x17000005:
                view.handleCloseGroup();
                break;
            case 0x17000004:
                view.handleExitGroup();
                break;
            case 0x13000005:
                view.handledelFriend();
                break;
            case 0x1700000A:
                view.handleGroupUpdatePush((GroupEntity) data.getData());
                break;
            case 0x17000024:
                view.handleUploadGroupLogo(data);
                break;
            case 0x17000027:
                view.handleSetGroupPay();
                break;
            case 0x17000300:
                if (isThisGroup(data)) {
                    view.handleUpdateGroupInfo((GroupEntity) data.getData());
                }
                break;
            case 0x17000200:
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
