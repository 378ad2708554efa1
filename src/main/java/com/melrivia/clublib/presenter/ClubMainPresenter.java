/*
 * Loads the club home screen's three data sets from the club service, namely the rolling banner,
 * the selected clubs and the paged club list, and routes each reply to its view handler by
 * function id.
 */
package com.melrivia.clublib.presenter;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.club.constant.ClubDefine;
import com.melrivia.clublib.contract.ClubMainContract;
import com.melrivia.qiaole.baseui.BaseAbsPresenter;

public class ClubMainPresenter extends BaseAbsPresenter<ClubMainContract.View>
        implements ClubMainContract.Presenter {

    public ClubMainPresenter(ClubMainContract.View view) {
        super(view);
    }

    /**
     * One callback serves all three requests, so they may be in flight at once; each reply is told
     * apart only by its function id.
     */
    private INotifyCallBack callBack = new INotifyCallBack<UIData>() {

        @Override
        public void notifyCallBack(UIData func) {
            // Replies that arrive while view is null are dropped instead of dispatched.
            if (view == null) {
                return;
            }
            switch (func.getFuncId()) {
                case ClubDefine.FUNC_ID_ASS_ROLL_LIST:
                    view.handleClubListBanner(func);
                    break;
                case ClubDefine.FUNC_ID_ASS_SELECT_LIST:
                    view.handleClubSelectedList(func);
                    break;
                case ClubDefine.FUNC_ID_ASS_GET_ASSOCIATION_LIST:
                    view.handleClubList(func);
                    break;
            }
        }
    };

    @Override
    public void reqClubListBanner() {
        // Neither the banner nor the selected list takes parameters, so the service alone decides
        // their content.
        YueyunClient.getClubService().reqClubListBanner(callBack);
    }

    @Override
    public void reqClubSelectedList() {
        YueyunClient.getClubService().reqClubSelectedList(callBack);
    }

    @Override
    public void reqClubList(int pageIndex, int listType, int userId, String clubName) {
        // The interface's clubName argument is forwarded as the last value of the list request.
        YueyunClient.getClubService().reqClubList(pageIndex, listType, userId, clubName, callBack);
    }

}
