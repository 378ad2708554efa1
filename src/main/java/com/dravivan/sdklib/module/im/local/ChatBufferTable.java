/*
 * Keeps one draft text per chat id in its own table, reached through a lazily built singleton.
 * Reads and writes go through the static helpers in ImTableManager, against the database that
 * DatabaseManager returns.
 */
package com.dravivan.sdklib.module.im.local;

import com.dravivan.sdklib.module.common.local.SimpleTable;

/**
 * Unsent draft text per chat.
 */
public class ChatBufferTable extends SimpleTable {

    private static ChatBufferTable instance;

    private ChatBufferTable() {
        super("ChatBufferTable", "CHAT_ID TEXT PRIMARY KEY NOT NULL, BUFFER TEXT");
    }

    public static synchronized ChatBufferTable getInstance() {
        if (instance == null) {
            instance = new ChatBufferTable();
        }
        return instance;
    }

    public String query(String key) {
        // Returns null when the chat has no draft row, because queryString gives null on an empty
        // result.
        return ImTableManager.queryString("select BUFFER from ChatBufferTable where CHAT_ID = ?", key);
    }

    public void update(String key, String buffer) {
        // Insert or replace makes this an upsert on the CHAT_ID primary key, so each chat holds at
        // most one draft and a second write overwrites the first.
        ImTableManager.exec("insert or replace into ChatBufferTable (CHAT_ID, BUFFER) values (?, ?)", key, buffer);
    }
}
