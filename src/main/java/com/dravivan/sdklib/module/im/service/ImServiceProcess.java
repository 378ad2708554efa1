package com.dravivan.sdklib.module.im.service;

import android.content.Context;
import android.content.Intent;

import com.dravivan.sdklib.component.sdk.SdkManager;
import com.dravivan.sdklib.component.sdk.SdkProtocol;
import com.dravivan.sdklib.module.friend.service.FriendManager;
import com.dravivan.sdklib.module.group.service.GroupManager;
import com.dravivan.sdklib.module.im.local.ImTableManager;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.RspHandle;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.dravivan.sdklib.yueyunsdk.im.entities.MessageType;

import org.json.JSONObject;

/**
 * Handles im replies and pushes for ImProcess. Pushes (fiid = the sender): cid 2 a message
 * {i, t, c chatId as the receiver sees it, y, w, n, s}, 4 a read receipt {b timestamp},
 * 0x16 / 0x17 a single / group message was revoked (the push's message id is the message's).
 */
final class ImServiceProcess extends BaseServiceProcess {

    private static volatile ImServiceProcess instance;

    private final RspHandle noData = new RspHandle() {
        @Override
        public Object onSuccess() {
            return null;
        }
    };

    private ImServiceProcess() {
    }

    public static ImServiceProcess getInstance() {
        if (instance == null) {
            synchronized (ImServiceProcess.class) {
                if (instance == null) {
                    instance = new ImServiceProcess();
                }
            }
        }
        return instance;
    }

    @Override
    public ImServiceShare getServiceShare() {
        return ImServiceShare.getInstance();
    }

    @Override
    public int getServiceId() {
        return 0x15;
    }

    /**
     * Messages kept while offline are pushed by the server at login.
     */
    @Override
    protected void syncModuleData() {
    }

    @Override
    public void onStatusChanged() {
    }

    /**
     * The chat box title: the group's name, else the given name, else the user's nick.
     */
    static String chatTitle(String chatId, int chatType, String name) {
        if (chatType == 2) {
            GroupEntity group = GroupManager.getService().queryGroup(chatId);
            return group == null ? name : group.getGroupName();
        }
        return name != null ? name : FriendManager.getService().getUserNickDB(Integer.parseInt(chatId));
    }

    /**
     * A revoked message becomes a system line (type TYPE_SYSTEM_USER_RECALL_TUI_SONG_MESSAGE).
     */
    static void revoked(ImMessage message) {
        message.setMsgType(MessageType.TYPE_SYSTEM_USER_RECALL_TUI_SONG_MESSAGE);
        ImTableManager.getMessageTable().updateType(message.getMessageId(), MessageType.TYPE_SYSTEM_USER_RECALL_TUI_SONG_MESSAGE);
        ImTableManager.getChatBoxTable().revoked(message);
    }

    void handleAnswer(RspParam rsp) {
        commonHandle(rsp, noData);
    }

    /**
     * Stores the message, counts it unread, tells the screens and broadcasts it for the
     * notification (MessageReceiver).
     */
    void handleMessagePush(RspParam rsp) throws Exception {
        ack(rsp);
        JSONObject json = new JSONObject(rsp.getParam());
        ImMessage message = new ImMessage(rsp.getFiid(), json.getString("c"), json.optInt("y"), json.optString("w"),
                json.optLong("s"));
        message.setMessageId(json.getString("i"));
        message.setChatType(json.optInt("t", 1));
        message.setSenderName(json.optString("n"));
        if (!ImTableManager.getMessageTable().insert(message)) {
            return;
        }
        ImTableManager.getChatBoxTable().updateLast(message,
                chatTitle(message.getChatId(), message.getChatType(), message.getChatType() == 1 ? message.getSenderName() : null), true);
        notifyUI(0x15000100, message);
        notifyUI(0x15000300, message.getChatId());
        Context context = SdkManager.getContext();
        context.sendBroadcast(new Intent("com.dravivan.basePro.service.ACTION_MESSAGE").setPackage(context.getPackageName())
                .putExtra("EXTRA_PRODUCTID", YueyunConfigs.PRODUCT_ID).putExtra("EXTRA_INSTANTMESSAGE", message));
    }

    /**
     * The other user (fiid) read the own messages of the chat up to the timestamp.
     */
    void handleReadPush(RspParam rsp) throws Exception {
        ack(rsp);
        String chatId = String.valueOf(rsp.getFiid());
        ImTableManager.getMessageTable().markRead(chatId, SdkProtocol.getSelfId(), new JSONObject(rsp.getParam()).optLong("b"));
        notifyUI(0x15000400, chatId);
    }

    void handleRevokePush(RspParam rsp) {
        ack(rsp);
        ImMessage message = ImTableManager.getMessageTable().queryById(String.valueOf(rsp.getMsgId()));
        if (message != null) {
            revoked(message);
            notifyUI((getServiceId() << 24) | rsp.getCid(), rsp);
        }
    }
}
