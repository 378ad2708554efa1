package com.melrivia.minelib.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubExamineEntity;
import com.melrivia.qiaole.baseui.BasePresenter;
import com.melrivia.qiaole.baseui.BaseView;

import java.util.List;

/**
 * Contract for the club join requests: the list is read locally, the agree reply comes back as UIData.
 */
public interface ClubExamineContract {
    interface Presenter extends BasePresenter {
        List<ClubExamineEntity> reqClubExamineList();

        void reqExamineJoinClub(ClubExamineEntity entity, int state);
    }

    interface View extends BaseView<ClubExamineContract.Presenter> {
        void handleExamineJoinClub(UIData uiData);
    }
}
