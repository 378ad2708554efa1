/*
 * Declares the TCP transfer task table as a lazily created singleton, passing its name and column
 * definitions to SimpleTable.
 */
package com.dravivan.sdklib.component.filetcp;

import com.dravivan.sdklib.module.common.local.SimpleTable;

/**
 * Table of TCP file transfer tasks in the user database.
 */
public class FTransTaskTable extends SimpleTable {

    private static volatile FTransTaskTable instance;

    private FTransTaskTable() {
        // FILE_ID is the primary key, so each file id has at most one task row.
        super("FTransTaskTable", "FILE_ID TEXT PRIMARY KEY, FILE_NAME TEXT, TYPE TEXT, STATE INTEGER");
    }

    public static FTransTaskTable getInstance() {
        if (instance == null) {
            synchronized (FTransTaskTable.class) {
                if (instance == null) {
                    instance = new FTransTaskTable();
                }
            }
        }
        return instance;
    }
}
