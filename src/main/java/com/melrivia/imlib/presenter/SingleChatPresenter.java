/*
 * Handles one-to-one chat on top of BaseChatPresenter, adding friend nickname lookup and read
 * receipts for the latest unread message while the chat screen is in front.
 */
package com.melrivia.imlib.presenter;

import android.app.Activity;
import android.media.AudioManager;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.dravivan.sdklib.yueyunsdk.utils.ThreadPoolManager;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.melrivia.imlib.IMPlayerWrapper;
import com.melrivia.imlib.contract.ISingleChatView;

public class SingleChatPresenter extends BaseChatPresenter<ISingleChatView> {

    public SingleChatPresenter(Activity activity, String condition, int chatId, int chatType, int selfId, IMPlayerWrapper playerWrapper, AudioManager audioManager) {
        super(activity, condition, chatId, chatType, selfId, playerWrapper, audioManager);
    }

    /**
     * Delegates to the friend service by id.
     */
    public String getUserName(int friendId) {
        return YueyunClient.getFriendService().getUserNick(friendId);
    }

    @Override
    public void notifyCallBack(UIData uiData) {
        super.notifyCallBack(uiData);
    }

    @Override
    protected void setupReceiptMsgStatus() {
        // isViewAttached is checked before getView so a detached view is never used. The query and
        // request then run on the fixed thread pool, off the calling thread.
        if (isViewAttached() && getView().isForeground()) {
            //只有聊天界面在前台时才发送已读回执
            ThreadPoolManager.getIns().executeInFixedPool(new Runnable() {
                @Override
                public void run() {
                    ImMessage lastUnReadMsg = YueyunClient.getImService().queryLastUnreadMsgInSingleChat(String.valueOf(chatId), chatType);
                    YLog.d("lastUnReadMsg:" + lastUnReadMsg);
                    // With nothing unread, no receipt is sent.
                    if (lastUnReadMsg == null)
                        return;

                    // A single receipt, keyed by sender id and timestamp, covers the latest unread
                    // message, and this presenter receives the reply.
                    YueyunClient.getImService().reqInformReadMessage(lastUnReadMsg.getSenderId(), lastUnReadMsg.getTimestamp(), SingleChatPresenter.this);
                }
            });
        }
    }
}
