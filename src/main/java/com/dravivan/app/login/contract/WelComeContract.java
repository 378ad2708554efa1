/*
 * Lets a welcome screen receive auto-login failures; the presenter adds no requests beyond the
 * base presenter.
 */
package com.dravivan.app.login.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.melrivia.qiaole.baseui.BasePresenter;
import com.melrivia.qiaole.baseui.BaseView;

public interface WelComeContract {


    interface View extends BaseView<Presenter>{
        void handleAutoLoginError(UIData uiData);
    }

    interface Presenter extends BasePresenter {

    }
}
