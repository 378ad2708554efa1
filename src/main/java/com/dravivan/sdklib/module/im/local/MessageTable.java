/*
 * Stores im messages in one table keyed by message id and maps rows back to ImMessage objects.
 * Every read shares the SELECT column list and the ROW mapper, which reads by column position, so
 * the two must change together. Writes go through ImTableManager.exec, which logs errors instead
 * of throwing, so the caller gets no signal when an update or delete fails.
 */
package com.dravivan.sdklib.module.im.local;

import android.database.Cursor;

import com.dravivan.sdklib.module.common.local.SimpleTable;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;

import java.util.List;

/**
 * Chat messages of every chat, keyed by message id.
 */
public class MessageTable extends SimpleTable {

    /**
     * The column order fixes the indexes ROW reads: 0 id, 1 chat id, 2 chat type, 3 sender id, 4
     * sender name, 5 msg type, 6 content, 7 timestamp, 8 status, 9 read status. The trailing space
     * lets a where clause be appended directly.
     */
    private static final String SELECT = "select MESSAGE_ID, CHAT_ID, CHAT_TYPE, SENDER_ID, SENDER_NAME, MSG_TYPE, "
            + "MSG_CONTENT, TIMESTAMP, STATUS, READ_STATUS from MessageTable ";

    private static final ImTableManager.Row<ImMessage> ROW = new ImTableManager.Row<ImMessage>() {
        @Override
        public ImMessage read(Cursor c) {
            // The constructor takes sender id, chat id, msg type, content and timestamp, and the
            // remaining fields are set one by one below.
            ImMessage message = new ImMessage(c.getInt(3), c.getString(1), c.getInt(5), c.getString(6), c.getLong(7));
            message.setMessageId(c.getString(0));
            message.setChatType(c.getInt(2));
            message.setSenderName(c.getString(4));
            message.setStatus(c.getInt(8));
            message.setReadStatus(c.getInt(9));
            return message;
        }
    };

    private static MessageTable instance;

    private MessageTable() {
        super("MessageTable", "MESSAGE_ID TEXT PRIMARY KEY NOT NULL, CHAT_ID TEXT, CHAT_TYPE INTEGER DEFAULT 0, SENDER_ID INTEGER DEFAULT 0, SENDER_NAME TEXT, MSG_TYPE INTEGER DEFAULT 0, MSG_CONTENT TEXT, TIMESTAMP INTEGER DEFAULT 0, STATUS INTEGER DEFAULT 0, READ_STATUS INTEGER DEFAULT 0");
    }

    public static synchronized MessageTable getInstance() {
        if (instance == null) {
            instance = new MessageTable();
        }
        return instance;
    }

    /**
     * Returns false when a message with that id is stored already.
     */
    public boolean insert(ImMessage m) {
        // The lookup makes a message that arrives twice get stored once; handleMessagePush stops
        // on false, so a repeated push is neither counted nor broadcast again.
        if (queryById(m.getMessageId()) != null) {
            return false;
        }
        ImTableManager.exec("insert into MessageTable (MESSAGE_ID, CHAT_ID, CHAT_TYPE, SENDER_ID, SENDER_NAME, MSG_TYPE, "
                        + "MSG_CONTENT, TIMESTAMP, STATUS, READ_STATUS) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                m.getMessageId(), m.getChatId(), m.getChatType(), m.getSenderId(), m.getSenderName(), m.getMsgType(),
                m.getMsgContent(), m.getTimestamp(), m.getStatus(), m.getReadStatus());
        return true;
    }

    public List<ImMessage> queryByChat(String chatId, int chatType) {
        // Sorts oldest first, and rowid breaks ties between equal timestamps so those keep
        // insertion order. The chat type is bound as a string because query takes only string
        // args.
        return ImTableManager.query(ROW, SELECT + "where CHAT_ID = ? and CHAT_TYPE = ? order by TIMESTAMP, rowid",
                chatId, String.valueOf(chatType));
    }

    public ImMessage queryById(String messageId) {
        List<ImMessage> list = ImTableManager.query(ROW, SELECT + "where MESSAGE_ID = ?", messageId);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The newest message of the chat that others sent and that is not read yet.
     */
    public ImMessage queryLastUnread(String chatId, int chatType, int selfId) {
        // Leaves out the own user's messages through SENDER_ID and keeps only READ_STATUS 0. The
        // descending order with limit 1 returns just the newest match, or null when none matches.
        List<ImMessage> list = ImTableManager.query(ROW, SELECT + "where CHAT_ID = ? and CHAT_TYPE = ? and SENDER_ID <> ? "
                + "and READ_STATUS = 0 order by TIMESTAMP desc limit 1", chatId, String.valueOf(chatType), String.valueOf(selfId));
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Marks the messages senderId sent in the single chat up to timestamp as read.
     */
    public void markRead(String chatId, int senderId, long timestamp) {
        // Touches only single chats (CHAT_TYPE 1). Both directions use it: reqInformReadMessage
        // passes the other user as both chat and sender, while handleReadPush passes the other
        // user as chat and the own id as sender. For example, a timestamp of 1000 marks every
        // matching row with TIMESTAMP 1000 or less.
        ImTableManager.exec("update MessageTable set READ_STATUS = 1 where CHAT_ID = ? and CHAT_TYPE = 1 and SENDER_ID = ? "
                + "and TIMESTAMP <= ?", chatId, senderId, timestamp);
    }

    public void updateStatus(String messageId, int status) {
        ImTableManager.exec("update MessageTable set STATUS = ? where MESSAGE_ID = ?", status, messageId);
    }

    public void updateContent(String messageId, String content) {
        ImTableManager.exec("update MessageTable set MSG_CONTENT = ? where MESSAGE_ID = ?", content, messageId);
    }

    public void updateType(String messageId, int msgType) {
        ImTableManager.exec("update MessageTable set MSG_TYPE = ? where MESSAGE_ID = ?", msgType, messageId);
    }

    public void delete(String messageId) {
        ImTableManager.exec("delete from MessageTable where MESSAGE_ID = ?", messageId);
    }

    public void deleteChat(String chatId, int chatType) {
        // Removes only message rows; delChatBoxById deletes the chat box row itself just before
        // calling this.
        ImTableManager.exec("delete from MessageTable where CHAT_ID = ? and CHAT_TYPE = ?", chatId, chatType);
    }
}
