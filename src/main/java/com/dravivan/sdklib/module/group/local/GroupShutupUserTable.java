package com.dravivan.sdklib.module.group.local;

import com.dravivan.sdklib.module.common.local.SimpleTable;

/**
 * Members shut up in each group.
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
}
