/*
 * Requests a page of the user's clubs through the SDK club service and passes the reply to the
 * view. The callback accepts only FUNC_ID_ASS_GET_ASSOCIATION_LIST replies.
 */
package com.melrivia.minelib.presenter;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.club.constant.ClubDefine;
import com.melrivia.minelib.contract.MinClubListContract;
import com.melrivia.qiaole.baseui.BaseAbsPresenter;

public class MineClubListPresenter extends BaseAbsPresenter<MinClubListContract.View> implements MinClubListContract.Presenter {

    private INotifyCallBack<UIData> mCallBack;

    public MineClubListPresenter(MinClubListContract.View view) {
        super(view);
    }

    @Override
    public void reqMinClubList(int indexType, int pageIndex, int pageSize) {
        // Passes null as the query tag. MineSeachClubListPresenter makes the same service call but
        // forwards a search tag.
        YueyunClient.getClubService().reqClubList(indexType, pageIndex, pageSize, null, callBack);
    }


    /**
     * Replies after the view is detached, and replies with any id other than the club-list id, are
     * dropped.
     */
    private INotifyCallBack callBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            if (view == null) {
                return;
            }
            int funcId = uiData.getFuncId();
            switch (funcId) {
                case ClubDefine.FUNC_ID_ASS_GET_ASSOCIATION_LIST:
                    view.handleMineClubList(uiData);
                    break;
            }
        }
    };

}
