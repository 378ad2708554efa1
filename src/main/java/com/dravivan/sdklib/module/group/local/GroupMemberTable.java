package com.dravivan.sdklib.module.group.local;

import com.dravivan.sdklib.module.common.local.SimpleTable;

/**
 * Members of each group with their role.
 */
public class GroupMemberTable extends SimpleTable {

    private static GroupMemberTable instance;

    private GroupMemberTable() {
        super("GroupMemberTable", "GROUP_ID TEXT NOT NULL, IID INTEGER NOT NULL, USER_ROLE INTEGER DEFAULT 0, PRIMARY KEY (GROUP_ID, IID)");
    }

    public static synchronized GroupMemberTable getInstance() {
        if (instance == null) {
            instance = new GroupMemberTable();
        }
        return instance;
    }
}
