/*
 * Defines a NAME/VALUE table keyed by NAME behind one lazily built instance. Both schema hooks run
 * the same statement.
 */
package com.dravivan.sdklib.module.auth.local;

import com.dravivan.sdklib.module.common.local.Interface.IBaseTable;
import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * Name/value settings of the account. Only created; nothing reads it yet.
 */
public class ConfigTable implements IBaseTable {

    private static volatile ConfigTable instance;

    private ConfigTable() {
    }

    public static ConfigTable getInstance() {
        if (instance == null) {
            synchronized (ConfigTable.class) {
                if (instance == null) {
                    instance = new ConfigTable();
                }
            }
        }
        return instance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // IF NOT EXISTS makes this a no-op on an existing table, which is why updateTable can
        // simply call it again.
        db.execSQL("CREATE TABLE IF NOT EXISTS ConfigTable (NAME TEXT PRIMARY KEY, VALUE TEXT)");
    }

    @Override
    public void updateTable(SQLiteDatabase db) {
        createTable(db);
    }
}
