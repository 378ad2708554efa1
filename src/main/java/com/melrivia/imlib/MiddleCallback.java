/*
 * Bridges meeting events into the IM service and relays send results. MeetService calls memNotify
 * with a MiddleCallbackBean. Commands 1, 2 and 3 become start, join and end meeting messages, sent
 * to the bean's group as chat type 2 with this object as the result callback. The IM service then
 * reports through notifyCallBack, which forwards the two known function ids to the ISendIMCallback
 * registered with registSendIMCallback, if there is one.
 */
package com.melrivia.imlib;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.melrivia.imlib.immediatoe.dravivan.bean.MiddleCallbackBean;
import com.melrivia.imlib.immediatoe.dravivan.business.ISendIMCallback;
import com.melrivia.imlib.immediatoe.dravivan.business.MemNotifyInteface;

public class MiddleCallback implements MemNotifyInteface,
        INotifyCallBack<UIData> {

    /**
     * Holds a single listener; registering replaces it, unregistering clears it, and results
     * arriving while it is null are dropped.
     */
    private ISendIMCallback sendIMCallback;

    @Override
    public void registSendIMCallback(ISendIMCallback callback) {
        this.sendIMCallback = callback;
    }

    @Override
    public void unregistSendIMCallback() {
        this.sendIMCallback = null;
    }

    @Override
    public int memNotify(final MiddleCallbackBean middleCallbackBean) throws Exception {
        YLog.d("memNotify cmd:" + middleCallbackBean.getCmd());
        // 消息发往群聊（聊天类型 2）
        switch (middleCallbackBean.getCmd()) {
            // Command 1 becomes sub type 1 (start). The sponsor iid is always the local user from
            // YueyunClient.getSelfId, not a value from the bean.
            case 1:
                //解析发送消息
                MeetingMessageContent messageContent = new MeetingMessageContent();
                messageContent.setType(MeetingMessageContent.SUB_TYPE_START_MEETING);
                messageContent.setSponsorIid(YueyunClient.getSelfId());
                messageContent.setMeetingId(middleCallbackBean.getMeetingId());
                messageContent.createExtJsonString();
                YueyunClient.getImService().reqSendCustomMessage(messageContent,
                        middleCallbackBean.getGroupId(), 2, this);
                break;
            // Command 2 becomes sub type 3 (join), and command 3 below becomes sub type 2 (end),
            // because the sub type numbering differs from the command numbering.
            case 2:
                jumpToGroupChat(middleCallbackBean);
                //解析发送的消息内容
                messageContent = new MeetingMessageContent();
                messageContent.setType(MeetingMessageContent.SUB_TYPE_JOIN_MEETING);
                messageContent.setSponsorIid(YueyunClient.getSelfId());
                messageContent.setMeetingId(middleCallbackBean.getMeetingId());
                messageContent.createExtJsonString();
                YueyunClient.getImService().reqSendCustomMessage(messageContent,
                        middleCallbackBean.getGroupId(), 2, this);
                break;
            case 3:
                //解析会议发送消息的内容
                messageContent = new MeetingMessageContent();
                messageContent.setType(MeetingMessageContent.SUB_TYPE_END_MEETING);
                messageContent.setSponsorIid(YueyunClient.getSelfId());
                messageContent.setMeetingId(middleCallbackBean.getMeetingId());
                messageContent.createExtJsonString();
                YueyunClient.getImService().reqSendCustomMessage(messageContent,
                        middleCallbackBean.getGroupId(), 2, this);
                break;
            // Command 5 sends nothing; commands not listed, such as 4, fall through and still
            // return 0.
            case 5:
                jumpToGroupChat(middleCallbackBean);
                break;

        }
        return 0;
    }

    private void jumpToGroupChat(MiddleCallbackBean middleCallbackBean) {
    }

    @Override
    public void notifyCallBack(final UIData arg) {
        // Other function ids are ignored.
        switch (arg.getFuncId()) {
            case 0x15000100:
                if (sendIMCallback != null)
                    sendIMCallback.onBeforeSendIM(arg);
                break;
            case 0x15000200:
                if (sendIMCallback != null)
                    sendIMCallback.onSendIMRsp(arg);
                break;
        }
    }

}
