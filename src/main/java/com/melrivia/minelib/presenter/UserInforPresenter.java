/*
 * Wraps friend-service calls for a user's profile: basic info, extra info, adding and deleting
 * friends, following, and a friendship check. The friendship check returns directly. Every other
 * call is asynchronous and shares one callback. That callback routes each reply by function id to
 * one of five view handlers.
 */
package com.melrivia.minelib.presenter;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendDefine;
import com.melrivia.minelib.contract.UserInforContract;
import com.melrivia.qiaole.baseui.BaseAbsPresenter;

public class UserInforPresenter extends BaseAbsPresenter<UserInforContract.View>
                        implements UserInforContract.Presenter{

    public UserInforPresenter(UserInforContract.View view) {
        super(view);
    }

    @Override
    public void reqUserBasicInfor(int userId) {
        YueyunClient.getFriendService().reqUserBasicInfo(userId, callBack);
    }

    @Override
    public boolean isFriend(int userId) {
        // Synchronous. The answer comes straight from the friend service with no callback and no
        // view handler.
        return YueyunClient.getFriendService().isFriend(userId);
    }

    @Override
    public void reqUserExtraInfo(int userId) {
        YueyunClient.getFriendService().reqUserExtraInfo(userId, callBack);
    }

    @Override
    public void reqAddFriend(int userId) {
        // The add-friend request also carries the current user's own name, read from the auth
        // service at call time.
        YueyunClient.getFriendService().reqAddFriend(userId, YueyunClient.getAuthService().getSelfName(), callBack);
    }

    @Override
    public void reqAttentionUser(int attentionId, int attention) {
        // attention is passed through unchanged. The reply is routed to handleAttentionUser by
        // FUNC_ID_CMD_USER_FOLLOW_OTHER.
        YueyunClient.getFriendService().reqAttentionUser(attentionId, attention, callBack);
    }

    @Override
    public void reqDeleteFriend(int friendId) {
        YueyunClient.getFriendService().reqDelFriend(friendId, callBack);
    }

    private INotifyCallBack<UIData> callBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            if(view ==null) return;
            // Each request method's reply id has its own case here. Any other id is ignored.
            switch (uiData.getFuncId()){
                case FriendDefine.FUNC_ID_GET_USER_EXTRA_INFO:
                    view.handleUserExtraInfo(uiData);
                    break;

                case FriendDefine.FUNC_ID_GET_USER_BASIC_INFO:
                    view.handleUserBasicInfo(uiData);
                    break;

                case FriendDefine.FUNC_ID_ADD_FRIEND:
                    view.handleAddFriend(uiData);
                    break;
                case FriendDefine.FUNC_ID_DEL_FRIEND:
                    view.handleDeleteFriendRsp(uiData);
                    break;
                case FriendDefine.FUNC_ID_CMD_USER_FOLLOW_OTHER:
                    view.handleAttentionUser(uiData);
                    break;
            }
        }
    };
}
