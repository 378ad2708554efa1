/*
 * Declares club creation: the presenter takes the form fields plus files to upload, and the view
 * gets the creation result as UIData.
 */
package com.melrivia.clublib.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.melrivia.qiaole.baseui.BasePresenter;
import com.melrivia.qiaole.baseui.BaseView;

import java.util.List;

public interface ClubCreatContract {
    interface Presenter extends BasePresenter {

        /**
         * An empty faceId means the face image is among params and is uploaded with the logo.
         */
        void reqClubCreat(String clubName, String clubDes, String clubCreatTime, int clubType, String faceId, List<FileParam> params);
    }

    interface View extends BaseView<Presenter> {

        void handleClubCreat(UIData data);
    }

}
