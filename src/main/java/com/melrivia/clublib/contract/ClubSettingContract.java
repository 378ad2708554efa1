/*
 * Declares the club settings screen. The presenter loads the club detail and changes the name,
 * type, description, logo, founding time or face. Every change reports back through the one shared
 * handleModifyClub callback.
 */
package com.melrivia.clublib.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.melrivia.qiaole.baseui.BasePresenter;
import com.melrivia.qiaole.baseui.BaseView;

import java.util.List;

public interface ClubSettingContract {

    interface Presenter extends BasePresenter {

        void reqClubDetail(String cubId);

        void reqModifyClubName(String clubId, String clubName);

        void reqModifyClubType(String clubId, int clubType);

        void reqModifyClubDes(String clubId, String clubDes);

        /**
         * Logo and face changes take files as FileParam lists rather than ids alone.
         */
        void reqModifyClubLogo(String clubId, List<FileParam> params);

        void reqModifyClubCreatTime(String clubId, String creatTime);

        void reqModifyClubFace(String clubId, String faceId, List<FileParam> params);
    }

    interface View extends BaseView<Presenter> {

        void handleClubDetail(UIData data);

        void handleModifyClub(UIData data);
    }

}
