/*
 * Pairs a presenter with one request per editable field (head image, sex, birthday, location) with
 * a view that has two reply handlers: one for the head image and one for user info.
 */
package com.melrivia.minelib.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.melrivia.qiaole.baseui.BasePresenter;
import com.melrivia.qiaole.baseui.BaseView;

/**
 * Contract for editing one's own info; replies come back as UIData.
 */
public interface EditInforContract {
    interface Presenter extends BasePresenter {
        void reqModifyHead(String headPath);

        void reqModifySex(boolean isMale);

        void reqModifyBirthday(long birthday);

        void reqModifyLocation(String location);
    }

    interface View extends BaseView<EditInforContract.Presenter> {
        void handleModifyHead(UIData data);

        void handleModifyUserInfor(UIData data);
    }
}
