/*
 * Declares the member list screen. The presenter pages through a club's members, changes a
 * member's helper status by action code with a reason, and removes a member. The view gets each
 * result as UIData.
 */
package com.melrivia.clublib.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.melrivia.qiaole.baseui.BasePresenter;
import com.melrivia.qiaole.baseui.BaseView;

public interface ClubMemberListContract {
    interface Presenter extends BasePresenter {

        void reqClubMemberList(String clubId, int pageIndex);

        void reqSetClubHelper(int memberUId, String clubId, int action, String reason);

        void reqDelClubMember(String clubId, int memberUId);
    }

    interface View extends BaseView<Presenter> {

        void handleClubMemberList(UIData data);

        void handleSetClubHelper(UIData data);

        void handleDelClubMember(UIData data);

        void handleUploadMember(UIData data);
    }
}
