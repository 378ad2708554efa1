package com.melrivia.minelib.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubExamineEntity;
import com.dravivan.sdklib.yueyunsdk.im.entities.ChatBox;
import com.melrivia.qiaole.baseui.BasePresenter;
import com.melrivia.qiaole.baseui.BaseView;

import java.util.List;

/**
 * Contract for the message list: the chat boxes come from the local IM store, changes arrive as notifies.
 */
public interface MessageListContract {
    interface Presenter extends BasePresenter {
        void loadMessageList();

        ClubExamineEntity queryApplyId(String applyId);
    }

    interface View extends BaseView<MessageListContract.Presenter> {
        void handleMessageList(List<ChatBox> messageList);

        void handleUpdate();

        void handleUpdateListData();

        void handleUserNameChange(UserEntity user);

        void handleChatRevokeMsg(UIData uiData);
    }
}
