package com.dravivan.sdklib.module.im.local;

import com.dravivan.sdklib.module.common.local.SimpleTable;

/**
 * One row per chat in the message list: last message, unread count, top and do-not-disturb state.
 */
public class ChatBoxTable extends SimpleTable {

    private static ChatBoxTable instance;

    private ChatBoxTable() {
        super("ChatBoxTable", "CHAT_ID TEXT NOT NULL, CHAT_TYPE INTEGER NOT NULL, CHAT_TITLE TEXT, CHAT_CONTENT TEXT, MSG_TYPE INTEGER DEFAULT 0, TIMESTAMP INTEGER DEFAULT 0, TOP_TIMESTAMP TEXT, UNREAD_COUNT INTEGER DEFAULT 0, NOBOTHER INTEGER DEFAULT 0, PRIMARY KEY (CHAT_ID, CHAT_TYPE)");
    }

    public static synchronized ChatBoxTable getInstance() {
        if (instance == null) {
            instance = new ChatBoxTable();
        }
        return instance;
    }
}
