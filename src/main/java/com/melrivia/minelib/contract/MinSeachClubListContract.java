package com.melrivia.minelib.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.melrivia.qiaole.baseui.BasePresenter;
import com.melrivia.qiaole.baseui.BaseView;

/**
 * Contract for searching the user's clubs; replies come back as UIData.
 */
public interface MinSeachClubListContract {
    interface Presenter extends BasePresenter {
        void reqSearchClubList(Integer indexType, int pageIndex, int pageSize, String queryTag);
    }

    interface View extends BaseView<MinSeachClubListContract.Presenter> {
        void handleMineClubList(UIData uiData);
    }
}
