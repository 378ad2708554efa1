/*
 * Holds one chat's row in the message list. The constructors fix the id, type, last message, time,
 * pin time and unread count; only the title can change afterwards.
 */
package com.dravivan.sdklib.yueyunsdk.im.entities;

/**
 * One row of the message list: a chat (chatId, chatType 1 single / 2 group) with its last message,
 * unread count and pin time (0 = not pinned).
 */
public class ChatBox {

    private String chatId;
    private int chatType;
    private String chatTitle;
    private String chatContent;
    private int msgType;
    private long timestamp;
    /**
     * Pin time; 0 means not pinned. updateTopTimestamp with an empty text unpins the chat.
     */
    private long topTimestamp;
    private int unreadCount;

    /**
     * Title-only form, as used when listing group chats by name. Content stays null and all
     * numbers stay 0, so the box is unpinned and has no unread messages.
     */
    public ChatBox(String chatId, int chatType, String chatTitle) {
        this.chatId = chatId;
        this.chatType = chatType;
        this.chatTitle = chatTitle;
    }

    /**
     * Full form; it first calls the short constructor for the id, type and title, then sets the
     * rest.
     */
    public ChatBox(String chatId, int chatType, String chatTitle, String chatContent, int msgType, long timestamp,
                   long topTimestamp, int unreadCount) {
        this(chatId, chatType, chatTitle);
        this.chatContent = chatContent;
        this.msgType = msgType;
        this.timestamp = timestamp;
        this.topTimestamp = topTimestamp;
        this.unreadCount = unreadCount;
    }

    public String getChatId() {
        return chatId;
    }

    public int getChatType() {
        return chatType;
    }

    public String getChatTitle() {
        return chatTitle;
    }

    public void setChatTitle(String chatTitle) {
        this.chatTitle = chatTitle;
    }

    public String getChatContent() {
        return chatContent;
    }

    public int getMsgType() {
        return msgType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getTopTimestamp() {
        return topTimestamp;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
