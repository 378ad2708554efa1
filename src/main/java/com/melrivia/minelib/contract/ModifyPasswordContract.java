package com.melrivia.minelib.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.melrivia.qiaole.baseui.BasePresenter;
import com.melrivia.qiaole.baseui.BaseView;

/**
 * Contract for changing the password; the reply comes back as UIData.
 */
public interface ModifyPasswordContract {
    interface Presenter extends BasePresenter {
        void reqModifyPassword(String newPassword);
    }

    interface View extends BaseView<ModifyPasswordContract.Presenter> {
        void handleModifyPassword(UIData uiData);
    }
}
