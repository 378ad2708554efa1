/*
 * Declares the club works screen: the presenter pages a club's works, sends a like with a type
 * code and deletes a batch of entries, and the view has three UIData handlers for the replies.
 */
package com.melrivia.clublib.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.qlcontent.entities.DynamicContentEntity;
import com.melrivia.qiaole.baseui.BasePresenter;
import com.melrivia.qiaole.baseui.BaseView;

import java.util.List;

public interface ClubWorlistContract {
    interface Presenter extends BasePresenter {

        void reqClubWorkList(String clubId, int pageIndex);

        void reqWorkPrise(String contentId, int type);

        void reqDelClubWork(List<DynamicContentEntity> contents);
    }

    interface View extends BaseView<Presenter> {

        void handleClubWorkList(UIData data);

        void handleWorkPrise(UIData data);

        void handleDynamic(UIData data);
    }
}
