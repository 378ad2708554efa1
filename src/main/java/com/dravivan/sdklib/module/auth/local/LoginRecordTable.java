/*
 * Stores one login record per account id in the record database and reads back the newest one.
 * insertOrUpdate stamps each write with the current time, and queryLast picks the row with the
 * largest stamp. Both methods log and swallow any exception.
 */
package com.dravivan.sdklib.module.auth.local;

import com.dravivan.sdklib.component.database.DatabaseManager;
import com.dravivan.sdklib.module.common.local.Interface.IBaseTable;
import com.dravivan.sdklib.yueyunsdk.auth.entities.LoginRecord;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * One row per account (iid) that has logged in; the newest TIME is the last login user.
 */
public class LoginRecordTable implements IBaseTable {

    private static volatile LoginRecordTable instance;

    private LoginRecordTable() {
    }

    public static LoginRecordTable getInstance() {
        if (instance == null) {
            synchronized (LoginRecordTable.class) {
                if (instance == null) {
                    instance = new LoginRecordTable();
                }
            }
        }
        return instance;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // IID is the primary key that INSERT OR REPLACE in insertOrUpdate collides on.
        db.execSQL("CREATE TABLE IF NOT EXISTS LoginRecordTable (IID INTEGER PRIMARY KEY, "
                + "ACCOUNT TEXT, TOKEN TEXT, INFO TEXT, TIME INTEGER DEFAULT 0)");
    }

    @Override
    public void updateTable(SQLiteDatabase db) {
        createTable(db);
    }

    public void insertOrUpdate(LoginRecord record) {
        // Writes go to DatabaseManager's record database, not to the db given to createTable. A
        // second login with the same IID replaces the old row and moves TIME forward. For example,
        // logging in A, then B, then A again leaves A newest.
        try {
            DatabaseManager.getInstance().getRecordDatabase().execSQL(
                    "INSERT OR REPLACE INTO LoginRecordTable (ACCOUNT, IID, TOKEN, INFO, TIME) VALUES (?, ?, ?, ?, ?)",
                    new Object[]{record.getAccount(), record.getIid(), record.getToken(), record.getInfo(),
                            System.currentTimeMillis()});
        } catch (Exception e) {
            // A failed write is only logged. The caller is not told, and any earlier row for that
            // IID stays.
            YLog.e(e);
        }
    }

    /**
     * Returns null when no account has logged in yet.
     */
    public LoginRecord queryLast() {
        Cursor cursor = null;
        try {
            cursor = DatabaseManager.getInstance().getRecordDatabase().rawQuery(
                    "SELECT ACCOUNT, IID, TOKEN, INFO FROM LoginRecordTable ORDER BY TIME DESC LIMIT 1", null);
            if (cursor != null && cursor.moveToFirst()) {
                // Column indexes follow the SELECT order: 0 ACCOUNT, 1 IID, 2 TOKEN, 3 INFO.
                return new LoginRecord(cursor.getString(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3));
            }
        } catch (Exception e) {
            YLog.e(e);
        } finally {
            // Closed on every path, including the early return of a found record.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
