/*
 * Declares one request, changing a member's helper status in a club by action code, and the view
 * callback that receives its UIData result.
 */
package com.melrivia.clublib.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.melrivia.qiaole.baseui.BasePresenter;
import com.melrivia.qiaole.baseui.BaseView;

public interface ClubMemberSetContract {
    interface Presenter extends BasePresenter {

        void reqCancleClubHelper(int memberUId, String clubId, int action);
    }

    interface View extends BaseView<Presenter> {

        void handleCancleClubHelper(UIData data);
    }
}
