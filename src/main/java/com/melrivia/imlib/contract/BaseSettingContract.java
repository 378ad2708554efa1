/*
 * Pairs the settings screen with its presenter. Each Presenter request is answered through a
 * matching View handler, such as reqExitGroup by handleExitGroup, and a failed one through
 * showError with its code.
 */
package com.melrivia.imlib.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;

/**
 * The chat settings screen and its presenter.
 */
public interface BaseSettingContract {

    /**
     * handleMemberChangePush and handleUpdateGroupInfo come from pushes about the chat's group,
     * not from a request.
     */
    interface View {
        void setPresenter(Presenter presenter);

        void showError(int errorCode);

        void handledelFriend();

        void handleCloseGroup();

        void handleExitGroup();

        void handleMemberChangePush();

        void handleGroupUpdatePush(GroupEntity entity);

        void handleGroupShutup(GroupEntity groupEntity);

        void handleUpdateGroupInfo(GroupEntity entity);

        void handleUploadGroupLogo(UIData uiData);

        void handleSetGroupPay();
    }

    interface Presenter {
        /**
         * state 1 mutes the whole group, 2 lets it speak.
         */
        void reqGroupShutUp(String groupId, int state);

        void reqDisbandGroup(String groupId);

        void reqExitGroup(String groupId);

        void reqDelFriend(int friendId);

        void reqModifyGroupInfo(int groupId, String groupName);

        void setGroupLogo(String groupId, String path);

        void reqSetGroupPay(int type, int rmb, int groupId);

        /**
         * Ends the presenter's push listening; call it when the screen closes.
         */
        void recycle();
    }
}
