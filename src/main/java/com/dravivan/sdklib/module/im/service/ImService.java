/*
 * Implements the im API. A send stores the message first with status 4, updates its chat box and
 * the screens, and sends it through commonSend; the answer then rewrites the status to 0 on
 * success or 2 on failure. File messages add an upload between storing and sending, and a failed
 * or cancelled upload sets status 2 without sending. Queries and settings delegate straight to the
 * message, chat box and draft tables. notifyUI sends 0x15000100 with a new message, 0x15000200
 * after a status change, and 0x15000300 with the chat id once its chat box has changed.
 */
package com.dravivan.sdklib.module.im.service;

import com.dravivan.sdklib.component.sdk.SdkProtocol;
import com.dravivan.sdklib.module.auth.service.AuthManager;
import com.dravivan.sdklib.module.group.service.GroupManager;
import com.dravivan.sdklib.module.im.local.ImTableManager;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.component.file.tcp.FTransObserver;
import com.dravivan.sdklib.yueyunsdk.component.file.tcp.FileTransferParam;
import com.dravivan.sdklib.yueyunsdk.im.IImService;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseService;
import com.dravivan.sdklib.yueyunsdk.im.entities.ChatBox;
import com.dravivan.sdklib.yueyunsdk.im.entities.CustomMessageContent;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.dravivan.sdklib.yueyunsdk.im.entities.MessageType;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Im service. Messages are stored before they are sent (status 4) and get status 0 or 2 from the
 * server's answer. Requests (tiid = the other user or the group): cid 1 send
 * {i id, t chatType, y msgType, w content, n senderName, s timestamp}, 3 read receipt {b timestamp},
 * 5 revoke {i id, t chatType}.
 */
final class ImService extends BaseService implements IImService {

    private static volatile ImService instance;

    private ImService() {
    }

    /**
     * The volatile field lets the double-checked lock publish a fully built instance to other
     * threads.
     */
    public static ImService getInstance() {
        if (instance == null) {
            synchronized (ImService.class) {
                if (instance == null) {
                    instance = new ImService();
                }
            }
        }
        return instance;
    }

    @Override
    public ImServiceShare getServiceShare() {
        // ImServiceProcess returns the same share, so both sides use one thread pool.
        return ImServiceShare.getInstance();
    }

    @Override
    public int getServiceId() {
        // Matches ImServiceProcess.getServiceId and the mid ImProcess is registered under.
        return 0x15;
    }

    /**
     * Stores a new own message as sending and tells the screens.
     */
    private ImMessage create(String chatId, int chatType, int msgType, String content) {
        // The timestamp is the local clock at creation, and queryByChat orders the chat by it.
        ImMessage message = new ImMessage(SdkProtocol.getSelfId(), chatId, msgType, content, DateUtil.currentTime());
        message.setMessageId(String.valueOf(SdkProtocol.newMsgId()));
        message.setChatType(chatType);
        message.setSenderName(AuthManager.getService().getSelfName());
        message.setStatus(4);
        // Storing before sending keeps the message in queryMessages with status 4 while the answer
        // is pending, and reqResendMessage later updates this same row.
        ImTableManager.getMessageTable().insert(message);
        // Passes false as the last flag, where a pushed message passes true. With no name given,
        // chatTitle uses the group name for a group chat and the friend's nick from FriendManager
        // for a single chat.
        ImTableManager.getChatBoxTable().updateLast(message, ImServiceProcess.chatTitle(chatId, chatType, null), false);
        notifyUI(0x15000100, message);
        notifyUI(0x15000300, chatId);
        return message;
    }

    private void send(final ImMessage message, final INotifyCallBack callBack) {
        String body;
        try {
            body = new JSONObject().put("i", message.getMessageId()).put("t", message.getChatType())
                    .put("y", message.getMsgType()).put("w", message.getMsgContent()).put("n", message.getSenderName())
                    .put("s", message.getTimestamp()).toString();
        } catch (JSONException e) {
            // If building the JSON fails, the request still goes out, with an empty body.
            body = "";
        }
        // The chat id becomes the target id through Integer.parseInt, so it must be a numeric
        // string holding the user or group id.
        commonSend(1, SdkProtocol.getSelfId(), Integer.parseInt(message.getChatId()), body, new INotifyCallBack<UIData>() {
            @Override
            public void notifyCallBack(UIData data) {
                // The status is written to the object, the table and the screens before the
                // caller's callback runs. That callback gets a new UIData with the answer's error
                // code and the message.
                message.setStatus(data.isRspSuccess() ? 0 : 2);
                ImTableManager.getMessageTable().updateStatus(message.getMessageId(), message.getStatus());
                notifyUI(0x15000200, message);
                if (callBack != null) {
                    callBack.notifyCallBack(new UIData(0x15000200, data.getErrorCode(), message));
                }
            }
        });
    }

    @Override
    public ImMessage reqSendMessage(String chatId, int chatType, int msgType, String content, INotifyCallBack callBack) {
        ImMessage message = create(chatId, chatType, msgType, content);
        send(message, callBack);
        return message;
    }

    @Override
    public void reqSendFileMessage(String chatId, int chatType, int msgType, String fileName, final INotifyCallBack callBack) {
        // The stored content is the file id derived from the file name. The upload uses that id,
        // and send runs only in onSuccess, so the request carries the id rather than the file.
        final ImMessage message = create(chatId, chatType, msgType, YFileHelper.getFileIdByName(fileName));
        YueyunClient.getFTransManager().upload(message.getMsgContent(), String.valueOf(msgType), 0, fileName, new FTransObserver() {
            @Override
            public void onSuccess(FileTransferParam param, int errorCode) {
                send(message, callBack);
            }

            @Override
            public void onFailure(FileTransferParam param, int errorCode) {
                // Marks the message failed (2) and reports it through callbackUICustom; onCancel
                // takes this same path.
                message.setStatus(2);
                ImTableManager.getMessageTable().updateStatus(message.getMessageId(), 2);
                notifyUI(0x15000200, message);
                callbackUICustom(0x15000200, errorCode, callBack, message);
            }

            @Override
            public void onCancel(FileTransferParam param, int errorCode) {
                onFailure(param, errorCode);
            }

            @Override
            public void onOtherEvent(FileTransferParam param, int eventCode) {
            }

            @Override
            public void onProgress(FileTransferParam param, long transferredSize, long totalSize) {
            }
        });
    }

    @Override
    public void reqResendMessage(ImMessage message, INotifyCallBack callBack) {
        // Resending keeps the message id and sets status 4 first, so the screens show the message
        // as sending again before send runs.
        message.setStatus(4);
        ImTableManager.getMessageTable().updateStatus(message.getMessageId(), 4);
        notifyUI(0x15000200, message);
        send(message, callBack);
    }

    @Override
    public void reqSendCustomMessage(CustomMessageContent content, int chatId, int chatType, INotifyCallBack callBack) {
        // The msg type is TYPE_OTHER offset by the custom type, and the content is the JSON from
        // toJson. The callback is called twice: right away with 0x15000100, and again with the
        // send result.
        ImMessage message = create(String.valueOf(chatId), chatType, MessageType.TYPE_OTHER + content.getCustomMsgType(), content.toJson());
        callbackUICustom(0x15000100, 0, callBack, message);
        send(message, callBack);
    }

    @Override
    public void reqRevokeMessage(final ImMessage message, final INotifyCallBack callBack) {
        // The message id is quoted in the body and the chat type is not. Only a successful answer
        // turns the local message into a revoke line through ImServiceProcess.revoked. The
        // callback runs either way, with the answer's func id.
        commonSend(5, SdkProtocol.getSelfId(), Integer.parseInt(message.getChatId()),
                "{\"i\":\"" + message.getMessageId() + "\",\"t\":" + message.getChatType() + "}", new INotifyCallBack<UIData>() {
                    @Override
                    public void notifyCallBack(UIData data) {
                        if (data.isRspSuccess()) {
                            ImServiceProcess.revoked(message);
                        }
                        if (callBack != null) {
                            callBack.notifyCallBack(new UIData(data.getFuncId(), data.getErrorCode(), message));
                        }
                    }
                });
    }

    @Override
    public void reqInformReadMessage(int senderId, long timestamp, INotifyCallBack callBack) {
        // Marks the messages read locally before sending the receipt, using the sender id as the
        // single-chat id. The local change stays even if the receipt fails.
        ImTableManager.getMessageTable().markRead(String.valueOf(senderId), senderId, timestamp);
        commonSend(3, SdkProtocol.getSelfId(), senderId, "{\"b\":" + timestamp + "}", callBack);
    }

    @Override
    public void queryMessages(List<ImMessage> messages, String chatId, int chatType) {
        // Appends to the caller's list rather than replacing it, oldest first.
        messages.addAll(ImTableManager.getMessageTable().queryByChat(chatId, chatType));
    }

    @Override
    public ImMessage queryLastUnreadMsgInSingleChat(String chatId, int chatType) {
        return ImTableManager.getMessageTable().queryLastUnread(chatId, chatType, SdkProtocol.getSelfId());
    }

    @Override
    public ImMessage queryRevokeMessageById(String msgId) {
        return ImTableManager.getMessageTable().queryById(msgId);
    }

    @Override
    public void delMessage(String msgId) {
        ImTableManager.getMessageTable().delete(msgId);
    }

    @Override
    public void updateMessageContentbyMsgId(String msgId, String content) {
        ImTableManager.getMessageTable().updateContent(msgId, content);
    }

    @Override
    public void updateMsgType(String msgId, int msgType) {
        ImTableManager.getMessageTable().updateType(msgId, msgType);
    }

    @Override
    public void queryChatBoxWithoutStatus(List<ChatBox> chatBoxes, int status) {
        chatBoxes.addAll(ImTableManager.getChatBoxTable().queryAll());
    }

    @Override
    public int queryChatBoxUnReadCount() {
        // The flag picks which count ChatBoxTable.unreadCount returns: true here, and false in
        // queryChatBoxUnReadCountFromBother.
        return ImTableManager.getChatBoxTable().unreadCount(true);
    }

    @Override
    public int queryChatBoxUnReadCountFromBother() {
        return ImTableManager.getChatBoxTable().unreadCount(false);
    }

    @Override
    public void setMessageReadByChatId(String chatId, int chatType) {
        // Only the chat box's unread state is cleared here; message rows keep their READ_STATUS.
        ImTableManager.getChatBoxTable().clearUnread(chatId, chatType);
        notifyUI(0x15000300, chatId);
    }

    @Override
    public void updateChatboxContent(String content, String chatId, int chatType, int msgType) {
        ImTableManager.getChatBoxTable().updateContent(content, chatId, chatType, msgType);
    }

    @Override
    public void delChatBoxById(String chatId, int chatType) {
        // Deletes the chat box and then every message of that chat; the draft in ChatBufferTable
        // stays.
        ImTableManager.getChatBoxTable().delete(chatId, chatType);
        ImTableManager.getMessageTable().deleteChat(chatId, chatType);
    }

    /**
     * Pictures and voice notes are kept by file id in the user's dir, shared by every chat, so
     * there is nothing to delete per chat.
     */
    @Override
    public void delFilesByChatId() {
    }

    @Override
    public boolean isChatTop(String chatId, int chatType) {
        return ImTableManager.getChatBoxTable().isTop(chatId, chatType);
    }

    /**
     * The caller names no chat type: the chat is a group chat when the user is in a group of that id.
     */
    @Override
    public void updateTopTimestamp(String topTimestamp, String chatId) {
        // For example, chatId "12" gives type 2 when GroupManager knows a group 12, and type 1
        // otherwise.
        ImTableManager.getChatBoxTable().updateTop(topTimestamp, chatId,
                GroupManager.getService().queryGroup(chatId) != null ? 2 : 1);
    }

    @Override
    public boolean isNobother(String chatId, int chatType) {
        return ImTableManager.getChatBoxTable().isNobother(chatId, chatType);
    }

    @Override
    public void updateNobother(boolean nobother, String chatId, int chatType) {
        ImTableManager.getChatBoxTable().updateNobother(nobother, chatId, chatType);
    }

    @Override
    public String queryChatBuffer(String key) {
        return ImTableManager.getChatBufferTable().query(key);
    }

    @Override
    public void updateChatBuffer(String key, String buffer) {
        // A second write with the same key replaces the earlier draft.
        ImTableManager.getChatBufferTable().update(key, buffer);
    }
}
