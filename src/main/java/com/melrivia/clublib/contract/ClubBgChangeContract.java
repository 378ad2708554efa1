/*
 * Pairs a presenter that asks for the club's stock background pictures with a view that receives
 * that list as UIData.
 */
package com.melrivia.clublib.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.melrivia.qiaole.baseui.BasePresenter;
import com.melrivia.qiaole.baseui.BaseView;

public interface ClubBgChangeContract {
    interface Presenter extends BasePresenter {
        void reqClubBgPic();
    }

    interface View extends BaseView<Presenter> {
        void handleClubBgPic(UIData data);
    }
}
