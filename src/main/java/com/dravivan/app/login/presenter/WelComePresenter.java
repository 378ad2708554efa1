/*
 * Watches the auth service for one notification, function id 301990144, and hands it to the view
 * as an auto-login error. initNotify builds the listener, and the other hooks register and
 * unregister it under the same id. registNotify passes mNotify as it stands, so initNotify has to
 * have run first.
 */
package com.dravivan.app.login.presenter;

import com.dravivan.app.login.contract.WelComeContract;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.melrivia.qiaole.baseui.BaseAbsPresenter;

public class WelComePresenter extends BaseAbsPresenter<WelComeContract.View>implements WelComeContract.Presenter{

    private INotifyCallBack mNotify;
    public WelComePresenter(WelComeContract.View view) {
        super(view);
    }

    @Override
    protected void initNotify() {
        mNotify = new INotifyCallBack<UIData>() {
            @Override
            public void notifyCallBack(UIData uiData) {
                if (view==null){
                    return;
                }
                // Only this id reaches the view; a response carrying any other id is ignored.
                if (uiData.getFuncId() == 301990144) {
                    view.handleAutoLoginError(uiData);
                }
            }
        };
    }

    @Override
    protected void registNotify() {
        YueyunClient.getAuthService().registNotifier(301990144, mNotify);
    }

    @Override
    protected void unRegistNotify() {
        // Unregisters the same instance that was registered, so mNotify must not be replaced in
        // between.
        YueyunClient.getAuthService().unRegistNotifier(301990144, mNotify);

    }
}
