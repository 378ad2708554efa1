/*
 * Pairs the followed-users presenter, which requests a page of users or changes the follow state
 * of one user, with a view that receives each reply as raw UIData.
 */
package com.melrivia.minelib.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.melrivia.qiaole.baseui.BasePresenter;
import com.melrivia.qiaole.baseui.BaseView;

/**
 * Contract for the followed-users tab; replies come back as UIData.
 */
public interface AttentionUserListContract {
    interface Presenter extends BasePresenter {
        void reqAttentionList(int pageIndex);

        void reqAttentionUser(int userId, int state);
    }

    interface View extends BaseView<AttentionUserListContract.Presenter> {
        void handleAttentionList(UIData uiData);

        void handleAttentionUser(UIData uiData);
    }
}
