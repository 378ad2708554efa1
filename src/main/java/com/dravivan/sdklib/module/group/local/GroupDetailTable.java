/*
 * Defines the lazily created singleton table that holds one optional detail row per group, keyed
 * by GROUP_ID.
 */
package com.dravivan.sdklib.module.group.local;

import com.dravivan.sdklib.module.common.local.SimpleTable;

/**
 * Group details fetched on demand: poster, notice, description, shut-up and payment settings.
 */
public class GroupDetailTable extends SimpleTable {

    private static GroupDetailTable instance;

    private GroupDetailTable() {
        // GroupTable.save fills every column with insert or replace, and GroupTable.query
        // left-joins this row, so a group without one still reads back.
        super("GroupDetailTable", "GROUP_ID TEXT PRIMARY KEY NOT NULL, GROUP_POSTER TEXT, GROUP_AFFICHE TEXT, GROUP_DESCRIBE TEXT, GROUP_SHUTUP INTEGER DEFAULT 0, PAY_MONEY INTEGER DEFAULT 0, PAY_TYPE INTEGER DEFAULT 0, SHOW_NOTICE INTEGER DEFAULT 0, SPONSOR_ID INTEGER DEFAULT 0");
    }

    public static synchronized GroupDetailTable getInstance() {
        if (instance == null) {
            instance = new GroupDetailTable();
        }
        return instance;
    }
}
