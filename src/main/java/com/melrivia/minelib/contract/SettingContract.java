/*
 * Pairs the settings presenter's Logout request with the view's handleLogout, which receives the
 * reply as UIData.
 */
package com.melrivia.minelib.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.melrivia.qiaole.baseui.BasePresenter;
import com.melrivia.qiaole.baseui.BaseView;

/**
 * Contract for the settings screen: logout.
 */
public interface SettingContract {
    interface Presenter extends BasePresenter {
        void Logout();
    }

    interface View extends BaseView<SettingContract.Presenter> {
        void handleLogout(UIData uiData);
    }
}
