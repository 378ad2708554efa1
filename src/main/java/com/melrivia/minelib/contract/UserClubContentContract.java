package com.melrivia.minelib.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.melrivia.qiaole.baseui.BasePresenter;
import com.melrivia.qiaole.baseui.BaseView;

/**
 * Contract for the content of the clubs a user follows; replies come back as UIData.
 */
public interface UserClubContentContract {
    interface Presenter extends BasePresenter {
        void reqAtttentionClubContent(int userId, int codes);

        void reqContentPrise(String contentId, int type);
    }

    interface View extends BaseView<UserClubContentContract.Presenter> {
        void handleAttentionClubContent(UIData uiData);

        void handleContentPrise(UIData uiData);
    }
}
