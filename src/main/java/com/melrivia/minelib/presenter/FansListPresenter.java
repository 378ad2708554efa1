/*
 * Loads pages of the user's fans and lets the user follow or unfollow one of them, both through
 * the SDK friend service. A single callback receives both replies and dispatches on function id to
 * the matching view handler.
 */
package com.melrivia.minelib.presenter;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendDefine;
import com.melrivia.minelib.contract.FansListContract;
import com.melrivia.qiaole.baseui.BaseAbsPresenter;

public class FansListPresenter extends BaseAbsPresenter<FansListContract.View> implements FansListContract.Presenter {

    public FansListPresenter(FansListContract.View view) {
        super(view);
    }

    /**
     * These overrides only call the base class. This presenter subscribes to no push ids.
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
    public void reqFansList(int pageIndex) {
        YueyunClient.getFriendService().reqFansList(pageIndex, mCallBack);
    }

    @Override
    public void reqAttentionUser(int userId, int state) {
        // This uses the same service call as AttentionUserListPresenter. Its reply therefore
        // carries FUNC_ID_CMD_USER_FOLLOW_OTHER, which the callback below matches.
        YueyunClient.getFriendService().reqAttentionUser(userId, state, mCallBack);
    }

    /**
     * The callback does nothing after the view is detached. FUNC_ID_CMD_FANS_LIST goes to
     * handleFansList and FUNC_ID_CMD_USER_FOLLOW_OTHER goes to handleAttentionUser. All other ids
     * are ignored.
     */
    private INotifyCallBack mCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            if (view == null) {
                return;
            }
            if(uiData.getFuncId() == FriendDefine.FUNC_ID_CMD_FANS_LIST){
                view.handleFansList(uiData);
            }else if(uiData.getFuncId() == FriendDefine.FUNC_ID_CMD_USER_FOLLOW_OTHER){
                view.handleAttentionUser(uiData);
            }

        }
    };

}
