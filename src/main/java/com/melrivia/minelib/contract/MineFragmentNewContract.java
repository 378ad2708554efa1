package com.melrivia.minelib.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.melrivia.qiaole.baseui.BasePresenter;
import com.melrivia.qiaole.baseui.BaseView;

/**
 * Contract for the mine tab: own info and the unread state.
 */
public interface MineFragmentNewContract {
    interface Presenter extends BasePresenter {
        void reqUserExtraInfo(int userId);
    }

    interface View extends BaseView<MineFragmentNewContract.Presenter> {
        void handleUserInfor(UIData uiData);

        void handleUserExtraInfo(UIData uiData);

        void handleUpdate();
    }
}
