/*
 * Pairs the followed-clubs presenter, which requests a page of clubs or changes the follow state
 * of one club, with a view that receives each reply as raw UIData.
 */
package com.melrivia.minelib.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.melrivia.qiaole.baseui.BasePresenter;
import com.melrivia.qiaole.baseui.BaseView;

/**
 * Contract for the followed-clubs tab; replies come back as UIData.
 */
public interface AttentionClubListContract {
    interface Presenter extends BasePresenter {
        void reqAttentionClubList(int pageIndex);

        void reqAttentionClub(String clubId, int state);
    }

    interface View extends BaseView<AttentionClubListContract.Presenter> {
        void handleAttentionClubList(UIData uiData);

        void handleAttentionClub(UIData uiData);
    }
}
