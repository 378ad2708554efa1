/*
 * Keeps the "mine" page current by combining push notifications with an extra-info request.
 * initNotify builds callBack, and registNotify subscribes it to friend, content and club ids.
 * Depending on the id, a push updates the user info, marks the page for refresh, or triggers
 * reqUserExtraInfo for the current user. That request replies through the separate notifyCallBack,
 * which passes FUNC_ID_GET_USER_EXTRA_INFO results to the view. initNotify must run before
 * registNotify, since registration passes the callBack field.
 */
package com.melrivia.minelib.presenter;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.club.constant.ClubDefine;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendDefine;
import com.dravivan.sdklib.yueyunsdk.qlcontent.constant.QLContentDefine;
import com.melrivia.minelib.contract.MineFragmentNewContract;
import com.melrivia.qiaole.baseui.BaseAbsPresenter;

public class MineFragmentNewPresenter extends BaseAbsPresenter<MineFragmentNewContract.View> implements MineFragmentNewContract.Presenter {
    private INotifyCallBack<UIData> callBack;

    public MineFragmentNewPresenter(MineFragmentNewContract.View view) {
        super(view);
    }

    @Override
    protected void initNotify() {
        super.initNotify();
        // Sorts pushes into three kinds. Profile edits are handed straight to the view. Follow and
        // club result pushes trigger a fresh extra-info request. Social pushes only trigger
        // handleUpdate.
        callBack = new INotifyCallBack<UIData>() {
            @Override
            public void notifyCallBack(UIData uiData) {
                if (view != null) {
                    int funcId = uiData.getFuncId();
                    switch (funcId) {
                        case FriendDefine.FUNC_ID_MODIFY_EXTRA:
                        case FriendDefine.FUNC_ID_MODIFY_NICKNAME:
                        case FriendDefine.FUNC_ID_UPLOAD_HEAD_POST:
                            view.handleUserInfor(uiData);
                            break;
                        case FriendDefine.NOTIFY_ID_CMD_USER_FOLLOW_OTHER:
                        case ClubDefine.FUNC_ID_ASS_ASS_CREATE_RESULT_PUSH:
                        case ClubDefine.FUNC_ID_ASS_CHECK_RESULT_PUSH:
                            // The current user's extra info is re-requested rather than patched
                            // locally. The result reaches the view later through notifyCallBack,
                            // not through this callback.
                            reqUserExtraInfo(YueyunClient.getSelfId());
                            break;
                        case FriendDefine.FUNC_ID_CMD_USER_FOLLOW_PUSH:
                        case FriendDefine.NOTIFY_ID_FRIEND_INVITE_NOTIFY:
                        case ClubDefine.FUNC_ID_ASS_JOIN_APPLY_PUSH:
                        case QLContentDefine.FUNC_ID_CONT_COMMENT_PUSH:
                            view.handleUpdate();
                            break;
                        default:
                            break;
                    }
                }
            }
        };
    }

    @Override
    protected void registNotify() {
        super.registNotify();
        // Single-id registNotifier takes the id first and the callback second. registNotifiers
        // below takes the callback first followed by any number of ids.
        YueyunClient.getFriendService().registNotifier(FriendDefine.FUNC_ID_MODIFY_NICKNAME, callBack);
        YueyunClient.getFriendService().registNotifier(FriendDefine.FUNC_ID_UPLOAD_HEAD_POST, callBack);
        YueyunClient.getFriendService().registNotifier(FriendDefine.FUNC_ID_MODIFY_EXTRA, callBack);
        YueyunClient.getFriendService().registNotifiers(callBack, FriendDefine.NOTIFY_ID_CMD_USER_FOLLOW_OTHER);
        YueyunClient.getQLContentService().registNotifiers(callBack, QLContentDefine.FUNC_ID_CONT_COMMENT_PUSH);
        YueyunClient.getFriendService().registNotifiers(callBack, FriendDefine.NOTIFY_ID_FRIEND_INVITE_NOTIFY, FriendDefine.FUNC_ID_CMD_USER_FOLLOW_PUSH);
        YueyunClient.getClubService().registNotifiers(callBack, ClubDefine.FUNC_ID_ASS_JOIN_APPLY_PUSH, ClubDefine.FUNC_ID_ASS_ASS_CREATE_RESULT_PUSH, ClubDefine.FUNC_ID_ASS_CHECK_RESULT_PUSH);
    }

    @Override
    protected void unRegistNotify() {
        super.unRegistNotify();
        // Removes every id registered in registNotify, using the matching single-id or varargs
        // form for each.
        YueyunClient.getFriendService().unRegistNotifier(FriendDefine.FUNC_ID_MODIFY_NICKNAME, callBack);
        YueyunClient.getFriendService().unRegistNotifier(FriendDefine.FUNC_ID_UPLOAD_HEAD_POST, callBack);
        YueyunClient.getFriendService().unRegistNotifier(FriendDefine.FUNC_ID_MODIFY_EXTRA, callBack);
        YueyunClient.getFriendService().unRegistNotifiers(callBack, FriendDefine.NOTIFY_ID_CMD_USER_FOLLOW_OTHER);
        YueyunClient.getQLContentService().unRegistNotifiers(callBack, QLContentDefine.FUNC_ID_CONT_COMMENT_PUSH);
        YueyunClient.getFriendService().unRegistNotifiers(callBack, FriendDefine.NOTIFY_ID_FRIEND_INVITE_NOTIFY, FriendDefine.FUNC_ID_CMD_USER_FOLLOW_PUSH);
        YueyunClient.getClubService().unRegistNotifiers(callBack, ClubDefine.FUNC_ID_ASS_JOIN_APPLY_PUSH, ClubDefine.FUNC_ID_ASS_ASS_CREATE_RESULT_PUSH, ClubDefine.FUNC_ID_ASS_CHECK_RESULT_PUSH);
    }

    @Override
    public void reqUserExtraInfo(int userId) {
        // Replies go to notifyCallBack, which is kept apart from the push callback so that only
        // the extra-info reply reaches handleUserExtraInfo.
        YueyunClient.getFriendService().reqUserExtraInfo(userId, notifyCallBack);
    }

    /**
     * Created at construction, so it exists whether or not initNotify has run. It ignores every id
     * except FUNC_ID_GET_USER_EXTRA_INFO.
     */
    private INotifyCallBack notifyCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            if (view == null) {
                return;
            }

            int funcId = uiData.getFuncId();
            switch (funcId) {
                case FriendDefine.FUNC_ID_GET_USER_EXTRA_INFO:
                    view.handleUserExtraInfo(uiData);
                    break;
            }

        }
    };

}
