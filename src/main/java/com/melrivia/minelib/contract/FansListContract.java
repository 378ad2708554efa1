/*
 * Pairs the fans-list presenter, which requests a page of fans or changes the follow state of one
 * user, with a view that receives each raw reply.
 */
package com.melrivia.minelib.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.melrivia.qiaole.baseui.BasePresenter;
import com.melrivia.qiaole.baseui.BaseView;

/**
 * Contract for the fans list; replies come back as UIData.
 */
public interface FansListContract {
    interface Presenter extends BasePresenter {
        void reqFansList(int pageIndex);

        void reqAttentionUser(int userId, int state);
    }

    interface View extends BaseView<FansListContract.Presenter> {
        void handleFansList(UIData uiData);

        void handleAttentionUser(UIData uiData);
    }
}
