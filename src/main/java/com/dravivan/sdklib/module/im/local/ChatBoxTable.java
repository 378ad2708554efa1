/*
 * Keeps the message-list rows keyed by chat id and chat type. ensure creates an empty row, so
 * updateLast, updateTop and updateNobother can always finish with a plain update. The other writes
 * only update or delete rows that already exist. queryAll turns rows into ChatBox entries, and
 * unreadCount sums the unread badges.
 */
package com.dravivan.sdklib.module.im.local;

import android.database.Cursor;
import android.text.TextUtils;

import com.dravivan.sdklib.module.common.local.SimpleTable;
import com.dravivan.sdklib.yueyunsdk.im.entities.ChatBox;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;

import java.util.List;

/**
 * One row per chat in the message list: last message, unread count, top and do-not-disturb state.
 * A row made only for its settings has no message yet (TIMESTAMP 0) and is not listed.
 */
public class ChatBoxTable extends SimpleTable {

    private static ChatBoxTable instance;

    private ChatBoxTable() {
        // TOP_TIMESTAMP is text and stays empty while the chat is not pinned; TIMESTAMP stays 0
        // until updateLast sets it.
        super("ChatBoxTable", "CHAT_ID TEXT NOT NULL, CHAT_TYPE INTEGER NOT NULL, CHAT_TITLE TEXT, CHAT_CONTENT TEXT, MSG_TYPE INTEGER DEFAULT 0, TIMESTAMP INTEGER DEFAULT 0, TOP_TIMESTAMP TEXT, UNREAD_COUNT INTEGER DEFAULT 0, NOBOTHER INTEGER DEFAULT 0, PRIMARY KEY (CHAT_ID, CHAT_TYPE)");
    }

    public static synchronized ChatBoxTable getInstance() {
        if (instance == null) {
            instance = new ChatBoxTable();
        }
        return instance;
    }

    /**
     * insert or ignore leaves an existing row untouched; a new row starts unpinned, with zero
     * counts.
     */
    private void ensure(String chatId, int chatType) {
        ImTableManager.exec("insert or ignore into ChatBoxTable (CHAT_ID, CHAT_TYPE, TOP_TIMESTAMP) values (?, ?, '')",
                chatId, chatType);
    }

    /**
     * Makes the message the chat's last one; a received one (unread) counts as unread.
     */
    public void updateLast(ImMessage m, String title, boolean unread) {
        ensure(m.getChatId(), m.getChatType());
        // coalesce keeps the stored title when title is null. An unread message raises
        // UNREAD_COUNT by one, for example from 3 to 4.
        ImTableManager.exec("update ChatBoxTable set CHAT_TITLE = coalesce(?, CHAT_TITLE), CHAT_CONTENT = ?, MSG_TYPE = ?, "
                        + "TIMESTAMP = ?, UNREAD_COUNT = UNREAD_COUNT + ? where CHAT_ID = ? and CHAT_TYPE = ?", title,
                m.getMsgContent(), m.getMsgType(), m.getTimestamp(), unread ? 1 : 0, m.getChatId(), m.getChatType());
    }

    public List<ChatBox> queryAll() {
        return ImTableManager.query(new ImTableManager.Row<ChatBox>() {
            @Override
            public ChatBox read(Cursor c) {
                // An empty or null top value reads as 0; any other text must parse as a long.
                String top = c.getString(6);
                return new ChatBox(c.getString(0), c.getInt(1), c.getString(2), c.getString(3), c.getInt(4),
                        c.getLong(5), TextUtils.isEmpty(top) ? 0 : Long.parseLong(top), c.getInt(7));
            }
        }, "select CHAT_ID, CHAT_TYPE, CHAT_TITLE, CHAT_CONTENT, MSG_TYPE, TIMESTAMP, TOP_TIMESTAMP, UNREAD_COUNT "
                + "from ChatBoxTable where TIMESTAMP > 0");
    }

    public int unreadCount(boolean withNobother) {
        // With withNobother false, only chats not marked do-not-disturb are summed; true makes '1'
        // = '1' hold, so every row counts.
        return ImTableManager.queryInt("select sum(UNREAD_COUNT) from ChatBoxTable where NOBOTHER = 0 or ? = '1'",
                withNobother ? "1" : "0");
    }

    public void clearUnread(String chatId, int chatType) {
        // Affects only an existing row; a chat with no row stays without one.
        ImTableManager.exec("update ChatBoxTable set UNREAD_COUNT = 0 where CHAT_ID = ? and CHAT_TYPE = ?", chatId, chatType);
    }

    public void updateContent(String content, String chatId, int chatType, int msgType) {
        ImTableManager.exec("update ChatBoxTable set CHAT_CONTENT = ?, MSG_TYPE = ? where CHAT_ID = ? and CHAT_TYPE = ?",
                content, msgType, chatId, chatType);
    }

    /**
     * A revoked message that is the chat's last one shows as revoked in the list.
     */
    public void revoked(ImMessage m) {
        // Also matches on TIMESTAMP, so only a row whose last message is the revoked one changes;
        // revoking an older message leaves the row as it is.
        ImTableManager.exec("update ChatBoxTable set MSG_TYPE = ? where CHAT_ID = ? and CHAT_TYPE = ? and TIMESTAMP = ?",
                m.getMsgType(), m.getChatId(), m.getChatType(), m.getTimestamp());
    }

    public void delete(String chatId, int chatType) {
        ImTableManager.exec("delete from ChatBoxTable where CHAT_ID = ? and CHAT_TYPE = ?", chatId, chatType);
    }

    public boolean isTop(String chatId, int chatType) {
        // A missing row and an empty TOP_TIMESTAMP both mean the chat is not pinned.
        return !TextUtils.isEmpty(ImTableManager.queryString("select TOP_TIMESTAMP from ChatBoxTable where CHAT_ID = ? "
                + "and CHAT_TYPE = ?", chatId, String.valueOf(chatType)));
    }

    public void updateTop(String topTimestamp, String chatId, int chatType) {
        // Calling ensure first lets a chat be pinned before it has any message; such a row stays
        // hidden from queryAll until updateLast sets its timestamp.
        ensure(chatId, chatType);
        ImTableManager.exec("update ChatBoxTable set TOP_TIMESTAMP = ? where CHAT_ID = ? and CHAT_TYPE = ?", topTimestamp,
                chatId, chatType);
    }

    public boolean isNobother(String chatId, int chatType) {
        // True only when the stored value is exactly 1.
        return ImTableManager.queryInt("select NOBOTHER from ChatBoxTable where CHAT_ID = ? and CHAT_TYPE = ?", chatId,
                String.valueOf(chatType)) == 1;
    }

    public void updateNobother(boolean nobother, String chatId, int chatType) {
        ensure(chatId, chatType);
        ImTableManager.exec("update ChatBoxTable set NOBOTHER = ? where CHAT_ID = ? and CHAT_TYPE = ?", nobother ? 1 : 0,
                chatId, chatType);
    }
}
