/*
 * Sends a password change through the SDK auth service and passes the reply to the view.
 */
package com.melrivia.minelib.presenter;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.melrivia.minelib.contract.ModifyPasswordContract;
import com.melrivia.qiaole.baseui.BaseAbsPresenter;

public class ModifyPasswordPresenter extends BaseAbsPresenter<ModifyPasswordContract.View>
        implements ModifyPasswordContract.Presenter {

    public ModifyPasswordPresenter(ModifyPasswordContract.View view) {
        super(view);
    }

    @Override
    public void reqModifyPassword(String newPassword) {
        // Only the new password comes from the caller. The first argument is a fixed literal.
        YueyunClient.getAuthService().reqModifyPassword("123456", newPassword, callBack);
    }

    /**
     * Every reply reaches handleModifyPassword whatever its function id, as long as the view is
     * still attached.
     */
    private INotifyCallBack callBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            if (view == null) {
                return;
            }
            view.handleModifyPassword(uiData);
        }
    };

}
