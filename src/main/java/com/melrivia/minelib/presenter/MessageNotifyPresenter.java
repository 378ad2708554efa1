/*
 * Backs the notification message screen with two callbacks. mNotifyCallBack is built in initNotify
 * and registered for two friend push ids, and each push it handles makes the view reload its data.
 * mCallback receives replies to the friend invite answer and the content detail request. It
 * reports any non-zero error code to the view before dispatching on function id. initNotify must
 * run before registNotify so that a non-null notifier is registered.
 */
package com.melrivia.minelib.presenter;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendDefine;
import com.dravivan.sdklib.yueyunsdk.qlcontent.constant.QLContentDefine;
import com.melrivia.minelib.contract.MessageNotifyContract;
import com.melrivia.qiaole.baseui.BaseAbsPresenter;

public class MessageNotifyPresenter extends BaseAbsPresenter<MessageNotifyContract.View>
        implements MessageNotifyContract.Presenter {
    private INotifyCallBack mNotifyCallBack;

    public MessageNotifyPresenter(MessageNotifyContract.View view) {
        super(view);
    }

    @Override
    protected void initNotify() {
        super.initNotify();

        // This callback is declared without a type argument, so it receives Object and casts it to
        // UIData. Anything else delivered here would throw ClassCastException.
        mNotifyCallBack = new INotifyCallBack() {
            @Override
            public void notifyCallBack(Object o) {

                if (view == null) {
                    return;
                }

                UIData uiData = (UIData) o;
                switch (uiData.getFuncId()) {
                    case FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY:
                    case FriendDefine.NOTIFY_ID_FRIEND_INVITE_NOTIFY:
                    // These numeric ids lead to the same reloadData as the two friend ids if they
                    // are delivered here. registNotify subscribes only the two friend ids.
                    case 369098746:
                    case 369098747:
                    case 369098767:
                    case 369098770:
                    case 369098772:
                    case 369098775:
                    case 369098781:
                        view.reloadData();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    protected void registNotify() {
        super.registNotify();
        // Subscribes the same two friend ids that unRegistNotify removes, using the same notifier
        // object.
        YueyunClient.getFriendService().registNotifiers(mNotifyCallBack, FriendDefine.NOTIFY_ID_FRIEND_INVITE_NOTIFY,
                FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY);

    }

    @Override
    protected void unRegistNotify() {
        super.unRegistNotify();
        YueyunClient.getFriendService().unRegistNotifiers(mNotifyCallBack, FriendDefine.NOTIFY_ID_FRIEND_INVITE_NOTIFY,
                FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY);
    }

    @Override
    public void reqReplyFriendInvite(boolean isAgree, int userId, String extend, String operateId) {
        // The answer goes to mCallback, not to the push notifier. A successful reply hands the
        // user id back to the view.
        YueyunClient.getFriendService().reqReplyFriendInvite(isAgree, userId, extend, operateId, mCallback);
    }


    @Override
    public void reqContentDetail(String id) {
        // Uses the home content detail request, whose reply is matched as
        // FUNC_ID_CONT_CONTENT_DETAIL in mCallback.
        YueyunClient.getQLContentService().reqHomeContentDetail(id, mCallback);
    }

    private INotifyCallBack<UIData> mCallback = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            if (view == null) {
                return;
            }

            // A non-zero error code stops processing here. Failures of either request reach only
            // showError and never their specific handler.
            if (uiData.getErrorCode() != 0) {
                view.showError(uiData.getErrorCode());
                return;
            }

            int funcId = uiData.getFuncId();

            switch (funcId) {
                case FriendDefine.FUNC_ID_REPLY_FRIEND_INVITE:
                    // Unboxes the reply data as an Integer user id. Data that is null or not an
                    // Integer would throw.
                    int userId = (int) uiData.getData();
                    view.handleReplyFriendInvite(userId);
                    break;
                case QLContentDefine.FUNC_ID_CONT_CONTENT_DETAIL:
                    view.handleContentDetail(uiData);
                    break;
            }

        }
    };

}
