/*
 * Pairs a presenter that answers a friend invite or requests a content detail with a view that
 * reloads its list, learns which friend was answered, and receives the detail reply.
 */
package com.melrivia.minelib.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.melrivia.qiaole.baseui.BasePresenter;
import com.melrivia.qiaole.baseui.BaseView;

/**
 * Contract for the notification list (friend invites and property notifications).
 */
public interface MessageNotifyContract {
    interface Presenter extends BasePresenter {
        void reqReplyFriendInvite(boolean isAgree, int userId, String extend, String operateId);

        void reqContentDetail(String id);
    }

    interface View extends BaseView<MessageNotifyContract.Presenter> {
        void reloadData();

        void handleReplyFriendInvite(int friendId);

        void handleContentDetail(UIData uiData);
    }
}
