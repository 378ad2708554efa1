/*
 * Sends the followed-club list request and the follow/unfollow club request through the SDK club
 * service, and passes both replies to the view. Both requests hand over the same mCallBack, so the
 * callback tells the replies apart by function id and routes each one to its own view handler.
 */
package com.melrivia.minelib.presenter;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.club.constant.ClubDefine;
import com.melrivia.minelib.contract.AttentionClubListContract;
import com.melrivia.qiaole.baseui.BaseAbsPresenter;

public class AttentionClubListPresenter extends BaseAbsPresenter<AttentionClubListContract.View>
        implements AttentionClubListContract.Presenter {

    public AttentionClubListPresenter(AttentionClubListContract.View view) {
        super(view);
    }

    /**
     * The three lifecycle overrides only call the base class. No push notifiers are subscribed
     * here, because replies come back through the callback passed with each request.
     */
    @Override
    protected void initNotify() {
        super.initNotify();
    }

    @Override
    protected void registNotify() {
        super.registNotify();
    }

    @Override
    protected void unRegistNotify() {
        super.unRegistNotify();
    }

    @Override
    public void reqAttentionClubList(int pageIndex) {
        YueyunClient.getClubService().reqAttentionClubList(pageIndex, mCallBack);
    }

    @Override
    public void reqAttentionClub(String clubId, int state) {
        YueyunClient.getClubService().reqAttentionClub(clubId, state, mCallBack);
    }

    /**
     * Shared reply handler. It does nothing once the view is gone. FUNC_ID_ASS_FOLLOW_LIST replies
     * go to the list handler and FUNC_ID_ASS_USER_FOLLOW replies go to the follow handler. Any
     * other id is dropped.
     */
    private INotifyCallBack mCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            if (view == null) {
                return;
            }

            if(uiData.getFuncId() == ClubDefine.FUNC_ID_ASS_FOLLOW_LIST){
                view.handleAttentionClubList(uiData);
            }else if(uiData.getFuncId() == ClubDefine.FUNC_ID_ASS_USER_FOLLOW){
                view.handleAttentionClub(uiData);
            }
        }
    };


}
