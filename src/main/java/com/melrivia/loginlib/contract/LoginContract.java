package com.melrivia.loginlib.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.melrivia.qiaole.baseui.BasePresenter;
import com.melrivia.qiaole.baseui.BaseView;

/**
 * Ties the login screen to its presenter. The presenter sends code requests, and the view gets
 * each result as UIData.
 */
public interface LoginContract {

    interface View extends BaseView<Presenter> {

        /**
         * 处理获取验证码的回调
         * @param data
         */
        void handleGetCode(UIData data);

        /**
         * 校验验证码的回调
         * @param data
         */
        void handleCodeLogin(UIData data);

        /**
         * 处理自动登录失败的回调
         * @param data
         */
        void handleAutoLoginError(UIData data);
    }

    interface Presenter extends BasePresenter {

        /**
         * 获取验证码
         * @param phoneNum
         */
        void reqGetCode(String phoneNum);

        /**
         * 校验验证码
         * @param phoneNum
         * @param code
         */
        void reqCodeLogin(String phoneNum, String code);

    }
}
