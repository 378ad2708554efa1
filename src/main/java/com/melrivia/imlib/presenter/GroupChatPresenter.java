/*
 * Specializes the chat presenter for group chats. It adds a group pay request and handles three
 * kinds of group callback itself: group info, the pay reply, and kick or disband. Every other
 * callback goes to the base presenter. The int chat id is turned into a string whenever it is
 * compared with group ids from the SDK.
 */
package com.melrivia.imlib.presenter;

import android.app.Activity;
import android.media.AudioManager;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.group.constant.GroupDefine;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.property.entities.PayEntity;
import com.melrivia.imlib.IMPlayerWrapper;
import com.melrivia.imlib.R;
import com.melrivia.imlib.contract.IGroupChatView;
import com.melrivia.qiaole.util.toast.ToastUtil;

/**
 * Group chat: also follows the group (info reply and changes) and closes when the user is no
 * longer in it.
 */
public class GroupChatPresenter extends BaseChatPresenter<IGroupChatView> {

    /**
     * 2, or 100 for a temporary chat room.
     */
    private final int chatBoxChatType;

    public GroupChatPresenter(Activity activity, String condition, int chatId, int chatType, int selfId,
                              IMPlayerWrapper playerWrapper, AudioManager audioManager, int chatBoxChatType) {
        super(activity, condition, chatId, chatType, selfId, playerWrapper, audioManager);
        this.chatBoxChatType = chatBoxChatType;
    }

    /**
     * Pays the group's price to speak: the property module makes the Alipay order (type 2, group
     * pay), which goes to the view to be paid.
     */
    @Override
    public void reqGroupPay() {
        // The group service is queried by the string form of the int chat id. If no group comes
        // back, or its price is 0, nothing is requested.
        GroupEntity group = YueyunClient.getGroupService().queryGroupDetail(String.valueOf(chatId));
        if (group != null && group.getPayMoney() != 0) {
            // This presenter is passed as the callback, so the order reply comes back through
            // notifyCallBack below.
            YueyunClient.getPropertySercice().reqAlipayBuy(group.getPayMoney(), 0, PayEntity.PAY_TYPE_GROUP, "", chatId, this);
        }
    }

    @Override
    public void notifyCallBack(UIData uiData) {
        // Callbacks that arrive after detachView are dropped, so getView() is non-null in every
        // branch below.
        if (!isViewAttached()) {
            return;
        }
        switch (uiData.getFuncId()) {
            case GroupDefine.FUNC_ID_GET_GROUP_INFO:
            case GroupDefine.NOTIFY_ID_GROUP_INFO_UPDATE:
                GroupEntity group = (GroupEntity) uiData.getData();
                // Info notifies can concern any group, so only a successful reply for this chat's
                // own group id changes the title.
                if (uiData.isRspSuccess() && group != null && String.valueOf(chatId).equals(group.getGroupId())) {
                    getView().updateChatTitle(group);
                }
                break;
            case 0x22000020:
                // The reply data is handed to the view as a PayEntity to pay; a failed reply, or
                // one without data, only shows a toast.
                if (uiData.isRspSuccess() && uiData.getData() != null) {
                    getView().alipayBuy((PayEntity) uiData.getData());
                } else {
                    ToastUtil.showMessage("支付失败");
                }
                break;
            case GroupDefine.NOTIFY_ID_KICK_OR_DISBAND:
                // The screen closes only when the notified group id equals this chat's id as a
                // string.
                if (String.valueOf(chatId).equals(uiData.getData())) {
                    ToastUtil.showMessage(R.string.group_not_exist);
                    getView().closeActivity();
                }
                break;
            default:
                // Any other id, including message traffic, is left to the base chat presenter.
                super.notifyCallBack(uiData);
        }
    }
}
