/*
 * Loads the stock background pictures for a club: reqClubBgPic asks the club service, and the
 * shared callback passes the reply to the view.
 */
package com.melrivia.clublib.presenter;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.club.constant.ClubDefine;
import com.melrivia.clublib.contract.ClubBgChangeContract;
import com.melrivia.qiaole.baseui.BaseAbsPresenter;

public class ClubBgChangePresenter extends BaseAbsPresenter<ClubBgChangeContract.View> implements ClubBgChangeContract.Presenter {

    public ClubBgChangePresenter(ClubBgChangeContract.View view) {
        super(view);
    }

    /**
     * Forwards only the default-images reply; other function ids are ignored, and replies arriving
     * while view is null are dropped.
     */
    private INotifyCallBack callBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData func) {
            if (view == null) {
                return;
            }
            switch (func.getFuncId()) {
                case ClubDefine.FUNC_ID_ASS_DEFAULT_IMGS:
                    view.handleClubBgPic(func);
                    break;
            }
        }
    };

    @Override
    public void reqClubBgPic() {
        YueyunClient.getClubService().reqClubBgPic(callBack);
    }
}
