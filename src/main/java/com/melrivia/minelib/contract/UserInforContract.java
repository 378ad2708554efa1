/*
 * Pairs the profile presenter's requests (basic and extra info, add or delete a friend, follow a
 * user) with the view callbacks that take each reply.
 */
package com.melrivia.minelib.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.melrivia.qiaole.baseui.BasePresenter;
import com.melrivia.qiaole.baseui.BaseView;

/**
 * Contract for a user's profile; replies come back as UIData, isFriend is answered locally.
 */
public interface UserInforContract {
    interface Presenter extends BasePresenter {
        void reqUserBasicInfor(int userId);

        boolean isFriend(int userId);

        void reqUserExtraInfo(int userId);

        void reqAddFriend(int userId);

        void reqAttentionUser(int attentionId, int attention);

        void reqDeleteFriend(int friendId);
    }

    /**
     * Each callback matches one presenter request by name, and handleDeleteFriendRsp answers
     * reqDeleteFriend; isFriend has no callback because it returns its answer directly.
     */
    interface View extends BaseView<UserInforContract.Presenter> {
        void handleUserExtraInfo(UIData uiData);

        void handleUserBasicInfo(UIData uiData);

        void handleAddFriend(UIData uiData);

        void handleDeleteFriendRsp(UIData uiData);

        void handleAttentionUser(UIData uiData);
    }
}
