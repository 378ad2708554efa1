package com.dravivan.sdklib.module.common.local;

import com.dravivan.sdklib.module.common.local.Interface.IBaseTable;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * A table known only by its name and column list. Tables of modules whose rows nothing reads yet
 * are plain instances; richer tables extend it and add their queries.
 */
public class SimpleTable implements IBaseTable {

    private final String name;
    private final String columns;

    public SimpleTable(String name, String columns) {
        this.name = name;
        this.columns = columns;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS " + name + " (" + columns + ")";
        YLog.d(sql);
        db.execSQL(sql);
    }

    /**
     * No older layout of these tables exists, so an upgrade only creates a missing table.
     */
    @Override
    public void updateTable(SQLiteDatabase db) {
        createTable(db);
    }
}
