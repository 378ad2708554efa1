package com.melrivia.minelib.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.melrivia.qiaole.baseui.BasePresenter;
import com.melrivia.qiaole.baseui.BaseView;

/**
 * Contract for the user's own clubs; replies come back as UIData.
 */
public interface MinClubListContract {
    interface Presenter extends BasePresenter {
        void reqMinClubList(int indexType, int pageIndex, int pageSize);
    }

    interface View extends BaseView<MinClubListContract.Presenter> {
        void handleMineClubList(UIData uiData);
    }
}
