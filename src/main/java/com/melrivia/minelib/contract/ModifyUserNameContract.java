package com.melrivia.minelib.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.melrivia.qiaole.baseui.BasePresenter;
import com.melrivia.qiaole.baseui.BaseView;

/**
 * Contract for changing the nick, the signature or the hobby labels; replies come back as UIData.
 */
public interface ModifyUserNameContract {
    interface Presenter extends BasePresenter {
        void reqModifyUserName(String newName);

        void reqModifySignature(String newSignature);

        void reqModifySign(String hobby);
    }

    interface View extends BaseView<ModifyUserNameContract.Presenter> {
        void handleModifyUserName(UIData uiData);

        void handleModifySignature(UIData uiData);
    }
}
