/*
 * Declares the team album screen: the presenter requests a club's albums, and the view gets them
 * as UIData plus a data-free notice that the album set changed.
 */
package com.melrivia.clublib.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.melrivia.qiaole.baseui.BasePresenter;
import com.melrivia.qiaole.baseui.BaseView;

public interface ClubTeamAlbumContract {
    interface Presenter extends BasePresenter {

        void reqClubTeamAlbum(String clubId);
    }

    interface View extends BaseView<Presenter> {

        void handleClubTeamAlbum(UIData data);

        void handleTeamAlbumChange();
    }
}
