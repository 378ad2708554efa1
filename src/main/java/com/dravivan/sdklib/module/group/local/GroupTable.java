package com.dravivan.sdklib.module.group.local;

import com.dravivan.sdklib.module.common.local.SimpleTable;

/**
 * Groups the user belongs to, with what the group list shows.
 */
public class GroupTable extends SimpleTable {

    private static GroupTable instance;

    private GroupTable() {
        super("GroupTable", "GROUP_ID TEXT PRIMARY KEY NOT NULL, GROUP_NAME TEXT, GROUP_LOGO TEXT, GROUP_ROLE INTEGER DEFAULT 0, TYPE INTEGER DEFAULT 0");
    }

    public static synchronized GroupTable getInstance() {
        if (instance == null) {
            instance = new GroupTable();
        }
        return instance;
    }
}
