package com.melrivia.minelib.presenter;

import android.os.AsyncTask;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubExamineEntity;
import com.dravivan.sdklib.yueyunsdk.im.entities.ChatBox;
import com.melrivia.minelib.MessageListComparator;
import com.melrivia.minelib.R;
import com.melrivia.minelib.contract.MessageListContract;
import com.melrivia.qiaole.baseui.BaseAbsPresenter;
import com.melrivia.qiaole.util.toast.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageListPresenter extends BaseAbsPresenter<MessageListContract.View> implements MessageListContract.Presenter {
    private INotifyCallBack<UIData> mCallBack;

    public MessageListPresenter(MessageListContract.View view) {
        super(view);
    }

    @Override
    protected void initNotify() {
        super.initNotify();
        // Built here and not at declaration, so registNotify and unRegistNotify pass null until
        // initNotify has run.
        mCallBack = new INotifyCallBack<UIData>() {
            @Override
            public void notifyCallBack(UIData uiData) {
                if (view == null) {
                    return;
                }

                int funcId = uiData.getFuncId();
                // Ids without a case fall to default and are ignored. 385876224, which
                // registNotify subscribes to, is one of them.
                switch (funcId) {
                    case 318767122:
                        ToastUtil.showMessage(uiData.isRspSuccess() ? R.string.add_friend_success_pass : R.string.add_friend_error);
                        break;
                    case 318767135:
                    case 318767872:
                    case 318768384:
                    case 687865863:
                    case 805306383:
                        view.handleUpdate();
                        break;
                    case 318767360:
                    case 318767616:
                        view.handleUpdateListData();
                        break;
                    case 318768128:
                        // Assumes the payload is a UserEntity. Any other type throws
                        // ClassCastException.
                        UserEntity entity = (UserEntity) uiData.getData();
                        view.handleUserNameChange(entity);
                        break;
                    case 352321558:
                        view.handleChatRevokeMsg(uiData);
                        break;
                    case 352321559:
                        view.handleChatRevokeMsg(uiData);
                        break;
                    case 352322304:
                    case 352322560:
                        view.handleUpdateListData();
                        break;
                    case 385875977:
                    case 385876736:
                        view.handleUpdateListData();
                        break;
                    case 385876480:
                        view.handleUpdateListData();
                        break;
                    case 385876992:
                        // This id shows a toast and then refreshes the list, while the other group
                        // ids only refresh.
                        ToastUtil.showMessage(R.string.kick_or_close_group);
                        view.handleUpdateListData();
                        break;
                    default:
                        break;
                }


            }
        };
    }

    @Override
    public ClubExamineEntity queryApplyId(String applyId) {
        return YueyunClient.getClubService().queryApplyId(applyId);
    }

    @Override
    protected void registNotify() {
        super.registNotify();
        // unRegistNotify removes these same ids for the same callback instance. Keep the two sets
        // equal when adding or removing an id.
        YueyunClient.getImService().registNotifiers(mCallBack,
                352322304,
                352322560,
                352321558,
                352321559);
        YueyunClient.getFriendService().registNotifiers(mCallBack,
                318767872,
                318767616,
                318767360);
        YueyunClient.getFriendService().registNotifiers(mCallBack,
                318768128,
                318768384,
                318767135);
        YueyunClient.getClubService().registNotifiers(mCallBack,
                687865863);
        YueyunClient.getGroupService().registNotifiers(mCallBack,
                385876224,
                385876480,
                385876736,
                385876992,
                385875977);
        YueyunClient.getQLContentService().registNotifiers(mCallBack, 805306383);


    }


    @Override
    protected void unRegistNotify() {
        super.unRegistNotify();
        // These are the same friend ids as in registNotify, split into different groups.
        YueyunClient.getImService().unRegistNotifiers(mCallBack,
                352322304,
                352322560,
                352321558,
                352321559);
        YueyunClient.getFriendService().unRegistNotifiers(mCallBack,
                318767872,
                318767616,
                318767360,
                318767135);
        YueyunClient.getFriendService().unRegistNotifiers(mCallBack,
                318768128,
                318768384);
        YueyunClient.getClubService().unRegistNotifiers(mCallBack,
                687865863);
        YueyunClient.getGroupService().unRegistNotifiers(mCallBack,
                385876224,
                385876480,
                385876736,
                385876992,
                385875977);
        YueyunClient.getQLContentService().unRegistNotifiers(mCallBack, 805306383);

    }

    @Override
    public void loadMessageList() {
        MultiPhotoTask task = new MultiPhotoTask();
        task.execute();
    }

    /**
     * Queries chat boxes off the main thread, then sorts and delivers them on it.
     */
    class MultiPhotoTask extends AsyncTask<List<ChatBox>, Integer, List<ChatBox>> {
        @Override
        protected List<ChatBox> doInBackground(List<ChatBox>... chatBoxes) {
            List<ChatBox> chatBoxList = new ArrayList<>();
            // The query fills the list passed in, and that list is returned as is. It is empty if
            // the query adds nothing.
            YueyunClient.getImService().queryChatBoxWithoutStatus(chatBoxList, 1);

            return chatBoxList;
        }

        @Override
        protected void onPostExecute(List<ChatBox> chatBoxes) {
            // The view may have been cleared while the query ran. In that case the sort is skipped
            // too.
            if (view != null) {
                Collections.sort(chatBoxes, new MessageListComparator());
                view.handleMessageList(chatBoxes);
            }
        }
    }

}
