/*
 * Singleton table of (GROUP_ID, IID) pairs, one per member muted on their own; the group-wide mute
 * is kept in GroupDetailTable instead.
 */
package com.dravivan.sdklib.module.group.local;

import com.dravivan.sdklib.module.common.local.SimpleTable;
import com.dravivan.sdklib.module.im.local.ImTableManager;

/**
 * Members shut up in each group (written with the members by GroupMemberTable.replace).
 */
public class GroupShutupUserTable extends SimpleTable {

    private static GroupShutupUserTable instance;

    private GroupShutupUserTable() {
        super("GroupShutupUserTable", "GROUP_ID TEXT NOT NULL, IID INTEGER NOT NULL, PRIMARY KEY (GROUP_ID, IID)");
    }

    public static synchronized GroupShutupUserTable getInstance() {
        if (instance == null) {
            instance = new GroupShutupUserTable();
        }
        return instance;
    }

    /**
     * True when a row exists for that pair; the group-wide GROUP_SHUTUP flag is not consulted
     * here.
     */
    public boolean isShutup(String groupId, int userId) {
        return ImTableManager.queryInt("select count(*) from GroupShutupUserTable where GROUP_ID = ? and IID = ?", groupId,
                String.valueOf(userId)) > 0;
    }
}
