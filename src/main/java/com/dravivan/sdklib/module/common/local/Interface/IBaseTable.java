package com.dravivan.sdklib.module.common.local.Interface;

import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * Schema steps every local table runs when DatabaseManager opens a user database: createTable for
 * a new file or an up-to-date one, updateTable for an older version.
 */
public interface IBaseTable {

    void createTable(SQLiteDatabase db);

    void updateTable(SQLiteDatabase db);
}
