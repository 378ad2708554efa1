/*
 * Requests pages of followed users and follow/unfollow actions through the SDK friend service,
 * then hands the replies to the view. One callback object serves both requests and chooses the
 * view handler by the reply's function id.
 */
package com.melrivia.minelib.presenter;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendDefine;
import com.melrivia.minelib.contract.AttentionUserListContract;
import com.melrivia.qiaole.baseui.BaseAbsPresenter;

public class AttentionUserListPresenter extends BaseAbsPresenter<AttentionUserListContract.View>
        implements AttentionUserListContract.Presenter {


    public AttentionUserListPresenter(AttentionUserListContract.View view) {
        super(view);
    }


    /**
     * These overrides add nothing to the base class. Replies arrive through the callback passed
     * with each request rather than through registered notifiers.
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
    public void reqAttentionList(int pageIndex) {
        // pageIndex is forwarded unchanged. The page's contents come back asynchronously to
        // mCallBack and reach the view through handleAttentionList.
        YueyunClient.getFriendService().reqAttentionList(pageIndex, mCallBack);
    }

    @Override
    public void reqAttentionUser(int userId, int state) {
        YueyunClient.getFriendService().reqAttentionUser(userId, state, mCallBack);
    }

    /**
     * Returns early when the view is null. It sends FUNC_ID_CMD_USER_FOLLOW_LIST to the list
     * handler and FUNC_ID_CMD_USER_FOLLOW_OTHER to the follow handler, and ignores every other id.
     */
    private INotifyCallBack mCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            if (view == null) {
                return;
            }

            if(uiData.getFuncId() == FriendDefine.FUNC_ID_CMD_USER_FOLLOW_LIST){
                view.handleAttentionList(uiData);
            }else if(uiData.getFuncId() == FriendDefine.FUNC_ID_CMD_USER_FOLLOW_OTHER){
                view.handleAttentionUser(uiData);
            }
        }
    };
}
