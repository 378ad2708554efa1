package com.melrivia.clublib.presenter;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.club.constant.ClubDefine;
import com.melrivia.clublib.contract.ClubMemberSetContract;
import com.melrivia.qiaole.baseui.BaseAbsPresenter;

/**
 * Presenter for cancelling a club helper. Its only handled reply, func id ClubDefine.FUNC_ID_ASS_SET_MANAGER, goes to
 * handleCancleClubHelper.
 */
public class ClubMemberSetPresenter extends BaseAbsPresenter<ClubMemberSetContract.View> implements ClubMemberSetContract.Presenter {

    private INotifyCallBack callBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            if (view == null) {
                return;
            }
            switch (uiData.getFuncId()) {
                case ClubDefine.FUNC_ID_ASS_SET_MANAGER:
                    view.handleCancleClubHelper(uiData);
                    break;
            }
        }
    };

    public ClubMemberSetPresenter(ClubMemberSetContract.View view) {
        super(view);
    }


    @Override
    public void reqCancleClubHelper(int memId, String clubId, int action) {
        // Cancelling reuses the set-helper request with a null remark. The caller's memId is passed
        // through unchanged.
        YueyunClient.getClubService().reqSetClubHelper(memId, clubId, action, null, callBack);
    }
}
