/*
 * Drives the message list screen in two ways. It loads chat boxes on a background thread and sorts
 * them before display. It also listens for pushes from the IM, friend, club, group and content
 * services that tell the view to refresh. initNotify creates mCallBack, and registNotify and
 * unRegistNotify pass that same object to every service. initNotify must therefore run before
 * registNotify, or a null callback would be registered. Incoming pushes split into a light refresh
 * (handleUpdate), a full reload (handleUpdateListData), a nickname change and recalled chat
 * messages.
 */
package com.melrivia.minelib.presenter;

import android.os.AsyncTask;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.club.constant.ClubDefine;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubExamineEntity;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendDefine;
import com.dravivan.sdklib.yueyunsdk.group.constant.GroupDefine;
import com.dravivan.sdklib.yueyunsdk.im.entities.ChatBox;
import com.dravivan.sdklib.yueyunsdk.qlcontent.constant.QLContentDefine;
import com.melrivia.minelib.MessageListComparator;
import com.melrivia.minelib.R;
import com.melrivia.minelib.contract.MessageListContract;
import com.melrivia.qiaole.baseui.BaseAbsPresenter;
import com.melrivia.qiaole.util.toast.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageListPresenter extends BaseAbsPresenter<MessageListContract.View> implements MessageListContract.Presenter {
    /**
     * The single push handler for this screen. The same instance is handed to every register call
     * and every unregister call.
     */
    private INotifyCallBack<UIData> mCallBack;

    public MessageListPresenter(MessageListContract.View view) {
        super(view);
    }

    @Override
    protected void initNotify() {
        super.initNotify();
        mCallBack = new INotifyCallBack<UIData>() {
            @Override
            public void notifyCallBack(UIData uiData) {
                if (view == null) {
                    return;
                }

                int funcId = uiData.getFuncId();
                // Ids without a case fall to default and are ignored. NOTIFY_ID_INVITE, which
                // registNotify subscribes to, is one of them.
                switch (funcId) {
                    case FriendDefine.FUNC_ID_ADD_FRIEND_PASS:
                        // Shows the success or error string depending on isRspSuccess. The view is
                        // not refreshed for this id.
                        ToastUtil.showMessage(uiData.isRspSuccess() ? R.string.add_friend_success_pass : R.string.add_friend_error);
                        break;
                    case FriendDefine.FUNC_ID_CMD_USER_FOLLOW_PUSH:
                    // These social pushes only trigger handleUpdate, while list-changing ids
                    // further down trigger handleUpdateListData.
                    case FriendDefine.NOTIFY_ID_FRIEND_INVITE_NOTIFY:
                    case FriendDefine.NOTIFY_ID_UPDATE_HEAD:
                    case ClubDefine.FUNC_ID_ASS_JOIN_APPLY_PUSH:
                    case QLContentDefine.FUNC_ID_CONT_COMMENT_PUSH:
                        view.handleUpdate();
                        break;
                    case FriendDefine.NOTIFY_ID_FRIEND_CHANGE_NOTIFY:
                    case FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY:
                        view.handleUpdateListData();
                        break;
                    case FriendDefine.NOTIFY_ID_UPDATE_NICK:
                        // The cast expects the push data to be a UserEntity. Any other type would
                        // throw ClassCastException inside the callback.
                        UserEntity entity = (UserEntity) uiData.getData();
                        view.handleUserNameChange(entity);
                        break;
                    // These raw ids are registered with the IM service in registNotify. Both are
                    // sent to the recalled-message handler along with the full UIData.
                    case 352321558:
                        view.handleChatRevokeMsg(uiData);
                        break;
                    case 352321559:
                        view.handleChatRevokeMsg(uiData);
                        break;
                    // Two more raw IM ids from registNotify. Each one causes a full list reload.
                    case 352322304:
                    case 352322560:
                        view.handleUpdateListData();
                        break;
                    case GroupDefine.FUNC_ID_MY_GROUPS:
                    case GroupDefine.NOTIFY_ID_GROUP_INFO_UPDATE:
                        view.handleUpdateListData();
                        break;
                    case GroupDefine.NOTIFY_ID_MEMBER_CHANGE:
                        view.handleUpdateListData();
                        break;
                    // The toast is shown before the reload, so the user sees it even if the
                    // conversation then disappears from the list.
                    case GroupDefine.NOTIFY_ID_KICK_OR_DISBAND:
                        ToastUtil.showMessage(R.string.kick_or_close_group);
                        view.handleUpdateListData();
                        break;
                    default:
                        break;
                }


            }
        };
    }

    /**
     * Delegates to the club service and returns its result directly. No callback is involved.
     */
    @Override
    public ClubExamineEntity queryApplyId(String applyId) {
        return YueyunClient.getClubService().queryApplyId(applyId);
    }

    @Override
    protected void registNotify() {
        super.registNotify();
        // These four numeric ids must match the numeric cases in the switch, or the pushes would
        // be received but ignored.
        YueyunClient.getImService().registNotifiers(mCallBack,
                352322304,
                352322560,
                352321558,
                352321559);
        YueyunClient.getFriendService().registNotifiers(mCallBack,
                FriendDefine.NOTIFY_ID_FRIEND_INVITE_NOTIFY,
                FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY,
                FriendDefine.NOTIFY_ID_FRIEND_CHANGE_NOTIFY);
        // Together with the call above, this subscribes six friend ids. unRegistNotify removes the
        // same six ids but splits them differently across its two calls.
        YueyunClient.getFriendService().registNotifiers(mCallBack,
                FriendDefine.NOTIFY_ID_UPDATE_NICK,
                FriendDefine.NOTIFY_ID_UPDATE_HEAD,
                FriendDefine.FUNC_ID_CMD_USER_FOLLOW_PUSH);
        YueyunClient.getClubService().registNotifiers(mCallBack,
                ClubDefine.FUNC_ID_ASS_JOIN_APPLY_PUSH);
        YueyunClient.getGroupService().registNotifiers(mCallBack,
                GroupDefine.NOTIFY_ID_INVITE,
                GroupDefine.NOTIFY_ID_MEMBER_CHANGE,
                GroupDefine.NOTIFY_ID_GROUP_INFO_UPDATE,
                GroupDefine.NOTIFY_ID_KICK_OR_DISBAND,
                GroupDefine.FUNC_ID_MY_GROUPS);
        YueyunClient.getQLContentService().registNotifiers(mCallBack, QLContentDefine.FUNC_ID_CONT_COMMENT_PUSH);


    }


    @Override
    protected void unRegistNotify() {
        super.unRegistNotify();
        // Each unregister call uses the same ids as the matching call in registNotify. An id left
        // out here would keep delivering pushes to mCallBack after the screen stops listening.
        YueyunClient.getImService().unRegistNotifiers(mCallBack,
                352322304,
                352322560,
                352321558,
                352321559);
        YueyunClient.getFriendService().unRegistNotifiers(mCallBack,
                FriendDefine.NOTIFY_ID_FRIEND_INVITE_NOTIFY,
                FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY,
                FriendDefine.NOTIFY_ID_FRIEND_CHANGE_NOTIFY,
                FriendDefine.FUNC_ID_CMD_USER_FOLLOW_PUSH);
        YueyunClient.getFriendService().unRegistNotifiers(mCallBack,
                FriendDefine.NOTIFY_ID_UPDATE_NICK,
                FriendDefine.NOTIFY_ID_UPDATE_HEAD);
        YueyunClient.getClubService().unRegistNotifiers(mCallBack,
                ClubDefine.FUNC_ID_ASS_JOIN_APPLY_PUSH);
        YueyunClient.getGroupService().unRegistNotifiers(mCallBack,
                GroupDefine.NOTIFY_ID_INVITE,
                GroupDefine.NOTIFY_ID_MEMBER_CHANGE,
                GroupDefine.NOTIFY_ID_GROUP_INFO_UPDATE,
                GroupDefine.NOTIFY_ID_KICK_OR_DISBAND,
                GroupDefine.FUNC_ID_MY_GROUPS);
        YueyunClient.getQLContentService().unRegistNotifiers(mCallBack, QLContentDefine.FUNC_ID_CONT_COMMENT_PUSH);

    }

    @Override
    public void loadMessageList() {
        // A new task is created per call because an AsyncTask instance can run only once.
        new LoadChatBoxTask().execute();
    }

    /**
     * Fetches chat boxes off the main thread and sorts and delivers them on the main thread. Its
     * input parameter is unused, and the progress type is never published.
     */
    class LoadChatBoxTask extends AsyncTask<List<ChatBox>, Integer, List<ChatBox>> {
        @Override
        protected List<ChatBox> doInBackground(List<ChatBox>... chatBoxes) {
            List<ChatBox> chatBoxList = new ArrayList<>();
            // The service fills the supplied empty list in place, and that list becomes the task's
            // result.
            YueyunClient.getImService().queryChatBoxWithoutStatus(chatBoxList, 1);

            return chatBoxList;
        }

        @Override
        protected void onPostExecute(List<ChatBox> chatBoxes) {
            // Sorting happens on the main thread and only while a view is attached. If the view
            // has gone, the loaded list is discarded.
            if (view != null) {
                Collections.sort(chatBoxes, new MessageListComparator());
                view.handleMessageList(chatBoxes);
            }
        }
    }

}
