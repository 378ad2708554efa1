/*
 * Requests logout from the auth service and passes the reply to the view's logout handler.
 */
package com.melrivia.minelib.presenter;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.melrivia.minelib.contract.SettingContract;
import com.melrivia.qiaole.baseui.BaseAbsPresenter;

public class SettingPresenter extends BaseAbsPresenter<SettingContract.View>
                implements SettingContract.Presenter{


    public SettingPresenter(SettingContract.View view) {
        super(view);
    }

    @Override
    public void Logout() {
        YueyunClient.getAuthService().reqLogout(callBack);
    }


    private INotifyCallBack<UIData> callBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            // With a view present, every reply on this callback goes to handleLogout. There is no
            // function-id check.
            if(view==null) return;

            view.handleLogout(uiData);
        }
    };


}
