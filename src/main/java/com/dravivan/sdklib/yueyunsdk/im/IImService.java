package com.dravivan.sdklib.yueyunsdk.im;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.common.IBaseService;
import com.dravivan.sdklib.yueyunsdk.im.entities.ChatBox;
import com.dravivan.sdklib.yueyunsdk.im.entities.CustomMessageContent;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;

import java.util.List;

/**
 * Im module service. A chat is (chatId, chatType 1 single / 2 group); a single chat's id is the
 * other user's id. Notifiers: 0x15000100 a message was added to a chat (sent or received, data
 * ImMessage), 0x15000200 a sent message's status changed (data ImMessage), 0x15000016 / 0x15000017
 * a single / group message was revoked (data RspParam whose message id is the revoked one),
 * 0x15000300 a chat box changed: a message in or out, or its unread count (data its chat id),
 * 0x15000400 the other user read the own messages of a single chat (data its chat id).
 */
public interface IImService extends IBaseService {

    /**
     * Sends a message; the callback gets 0x15000200 with the ImMessage (status 0 sent, 2 failed).
     */
    ImMessage reqSendMessage(String chatId, int chatType, int msgType, String content, INotifyCallBack callBack);

    /**
     * Sends a picture (2), voice note (1) or other file of the user dir: the message (content: the
     * file id) shows at once, the file is uploaded, then the message is sent.
     */
    void reqSendFileMessage(String chatId, int chatType, int msgType, String fileName, INotifyCallBack callBack);

    void reqResendMessage(ImMessage message, INotifyCallBack callBack);

    /**
     * The callback gets 0x15000100 before the send and 0x15000200 with the server's answer.
     */
    void reqSendCustomMessage(CustomMessageContent content, int chatId, int chatType, INotifyCallBack callBack);

    /**
     * Own messages only, within two minutes; the callback gets the answer, data the ImMessage.
     */
    void reqRevokeMessage(ImMessage message, INotifyCallBack callBack);

    /**
     * Read receipt: the messages of senderId up to timestamp are read.
     */
    void reqInformReadMessage(int senderId, long timestamp, INotifyCallBack callBack);

    void queryMessages(List<ImMessage> messages, String chatId, int chatType);

    ImMessage queryLastUnreadMsgInSingleChat(String chatId, int chatType);

    ImMessage queryRevokeMessageById(String msgId);

    void delMessage(String msgId);

    void updateMessageContentbyMsgId(String msgId, String content);

    void updateMsgType(String msgId, int msgType);

    /**
     * The chat boxes that have a message; status is not used.
     */
    void queryChatBoxWithoutStatus(List<ChatBox> chatBoxes, int status);

    int queryChatBoxUnReadCount();

    /**
     * Unread messages of the chats not set to no-bother.
     */
    int queryChatBoxUnReadCountFromBother();

    void setMessageReadByChatId(String chatId, int chatType);

    void updateChatboxContent(String content, String chatId, int chatType, int msgType);

    /**
     * Deletes the chat box and the chat's messages.
     */
    void delChatBoxById(String chatId, int chatType);

    void delFilesByChatId();

    boolean isChatTop(String chatId, int chatType);

    /**
     * An empty timestamp unpins the chat.
     */
    void updateTopTimestamp(String topTimestamp, String chatId);

    boolean isNobother(String chatId, int chatType);

    void updateNobother(boolean nobother, String chatId, int chatType);

    String queryChatBuffer(String key);

    void updateChatBuffer(String key, String buffer);
}
