/*
 * Declares the table that links group members to a message, with one row per message id and member
 * iid pair. The composite primary key stops one member from being listed twice for the same
 * message.
 */
package com.dravivan.sdklib.module.im.local;

import com.dravivan.sdklib.module.common.local.SimpleTable;

/**
 * Group members a group message names.
 */
public class MessageGroupMemberTable extends SimpleTable {

    private static MessageGroupMemberTable instance;

    private MessageGroupMemberTable() {
        super("MessageGroupMemberTable", "MESSAGE_ID TEXT NOT NULL, IID INTEGER NOT NULL, PRIMARY KEY (MESSAGE_ID, IID)");
    }

    public static synchronized MessageGroupMemberTable getInstance() {
        if (instance == null) {
            instance = new MessageGroupMemberTable();
        }
        return instance;
    }
}
