/*
 * Declares the club home screen: the presenter asks for the rolling banner, the selected clubs and
 * a paged, filterable club list, and the view receives each as UIData.
 */
package com.melrivia.clublib.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.melrivia.qiaole.baseui.BasePresenter;
import com.melrivia.qiaole.baseui.BaseView;

public interface ClubMainContract {
    interface Presenter extends BasePresenter {

        void reqClubListBanner();

        void reqClubSelectedList();

        void reqClubList(int pageIndex, int listType, int userId, String clubName);
    }

    interface View extends BaseView<Presenter> {

        void handleClubListBanner(UIData data);

        void handleClubSelectedList(UIData data);

        void handleClubList(UIData data);

    }
}
