/*
 * Runs a club search through the SDK club service with a page, a page size and a query tag, and
 * passes the result to the view. The reply carries the same club-list function id as
 * MineClubListPresenter and goes to the same view handler name.
 */
package com.melrivia.minelib.presenter;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.club.constant.ClubDefine;
import com.melrivia.minelib.contract.MinSeachClubListContract;
import com.melrivia.qiaole.baseui.BaseAbsPresenter;

public class MineSeachClubListPresenter extends BaseAbsPresenter<MinSeachClubListContract.View> implements MinSeachClubListContract.Presenter {

    private INotifyCallBack<UIData> mCallBack;

    public MineSeachClubListPresenter(MinSeachClubListContract.View view) {
        super(view);
    }

    @Override
    public void reqSearchClubList(Integer indexType, int pageIndex, int pageSize, String queryTag) {
        // indexType is an Integer, so a null can be passed here. It is forwarded to reqClubList
        // together with queryTag.
        YueyunClient.getClubService().reqClubList(indexType, pageIndex, pageSize, queryTag, callBack);
    }


    /**
     * Only FUNC_ID_ASS_GET_ASSOCIATION_LIST replies reach handleMineClubList. Other ids, or a
     * detached view, end the call quietly.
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
                    //搜索俱乐部列表

                    view.handleMineClubList(uiData);

                    break;
            }
        }
    };


}
