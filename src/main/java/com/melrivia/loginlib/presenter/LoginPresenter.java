/*
 * Presenter for the phone-code login screen that forwards requests to the auth service and routes
 * the results back to the view. reqGetCode and reqCodeLogin share callBack, which tells their
 * responses apart by funcId. A separate mNotify, created in initNotify and registered under
 * 301990144, forwards unsolicited notices with that funcId to handleAutoLoginError.
 */
package com.melrivia.loginlib.presenter;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.melrivia.loginlib.contract.LoginContract;
import com.melrivia.qiaole.baseui.BaseAbsPresenter;

public class LoginPresenter extends BaseAbsPresenter<LoginContract.View> implements LoginContract.Presenter {


    //保存监听
    private INotifyCallBack mNotify;
    //登录，获取验证码的回调
    private INotifyCallBack callBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            // Results that arrive while view is null are dropped, and any funcId other than the
            // two below is ignored.
            if (view != null) {
                int funcId = uiData.getFuncId();
                if(funcId == 301989889){
                    view.handleCodeLogin(uiData);
                }else if(funcId == 268435460){
                    view.handleGetCode(uiData);
                }
            }
        }
    };

    public LoginPresenter(LoginContract.View view) {
        super(view);
    }

    @Override
    protected void initNotify() {
        mNotify = new INotifyCallBack<UIData>() {
            @Override
            public void notifyCallBack(UIData uiData) {
                if (view != null) {
                    if (uiData.getFuncId() == 301990144) {
                        view.handleAutoLoginError(uiData);
                    }
                }
            }
        };
    }

    /**
     * Relies on initNotify having assigned mNotify first. unRegistNotify must pass the same id and
     * the same instance to remove it.
     */
    @Override
    protected void registNotify() {
        //自动登录
        YueyunClient.getAuthService()
                .registNotifier(301990144, mNotify);
    }

    @Override
    protected void unRegistNotify() {
        YueyunClient.getAuthService().unRegistNotifier(301990144, mNotify);
    }

    /**
     * 获取验证码
     */
    @Override
    public void reqGetCode(String mobileNo) {
        // The literal 2 is passed through unchanged, and the response comes back to the shared
        // callBack.
        YueyunClient.getAuthService().reqGetCode(YueyunConfigs.PRODUCT_ID,
                YueyunConfigs.APP_MAIN_VERSION,
                YueyunConfigs.APP_SUB_VERSION,
                2,
                mobileNo,
                callBack);
    }

    @Override
    public void reqCodeLogin(String mobileNo, String code) {
        YueyunClient.getAuthService().reqCodeLogin(mobileNo, code, callBack);
    }


}
