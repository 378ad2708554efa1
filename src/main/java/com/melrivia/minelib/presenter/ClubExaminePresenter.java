/*
 * Shows pending club join applications and sends the approve/reject decision for one of them. The
 * list is read synchronously from a local table, while the decision goes through the SDK club
 * service and its reply is routed to the view by function id.
 */
package com.melrivia.minelib.presenter;

import com.dravivan.sdklib.module.club.local.ClubExamineTableManage;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.club.constant.ClubDefine;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubExamineEntity;
import com.melrivia.minelib.contract.ClubExamineContract;
import com.melrivia.qiaole.baseui.BaseAbsPresenter;

import java.util.List;

public class ClubExaminePresenter extends BaseAbsPresenter<ClubExamineContract.View> implements ClubExamineContract.Presenter {

    public ClubExaminePresenter(ClubExamineContract.View view) {
        super(view);
    }

    @Override
    public List<ClubExamineEntity> reqClubExamineList() {
        return ClubExamineTableManage.getClubExamineTable().queryAllExamine();
    }

    @Override
    public void reqExamineJoinClub(ClubExamineEntity entity, int state) {
        // The decision is sent together with the whole entity. The outcome arrives later in
        // callBack, not as a return value.
        YueyunClient.getClubService().reqExamineJoinClub(entity, state, callBack);
    }

    private INotifyCallBack<UIData> mCallback;


    /**
     * Only a FUNC_ID_ASS_CHECK_JOIN_APPLY reply reaches the view. Replies with other ids, and any
     * reply after the view is gone, are ignored.
     */
    private INotifyCallBack callBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            if (view == null) {
                return;
            }

            int funcId = uiData.getFuncId();
            switch (funcId){
                case ClubDefine.FUNC_ID_ASS_CHECK_JOIN_APPLY:
                   view.handleExamineJoinClub(uiData);
                    break;
            }
        }
    };
}
