package com.dravivan.sdklib.module.im.local;

import com.dravivan.sdklib.module.common.local.SimpleTable;

/**
 * Chat messages of every chat, keyed by message id.
 */
public class MessageTable extends SimpleTable {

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
}
